/*
 * Shows a club's posts in a two-column staggered grid where they can be selected and deleted in
 * bulk. Refresh and load-more requests go to the presenter, and IsSuccess with flag 5 replaces the
 * shown records. The list field is shared with the adapter and holds what is on screen. listRecord
 * holds the checked records and is kept in step with each record's check flag by item clicks, the
 * select-all toggle and the cancel button. Delete sends the ids in listRecord, and flag 30 then
 * clears the selection and reloads.
 */
package com.zx.caohai.ui.home.club.details.managementc_circle

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.details.ClubDetailsAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import kotlinx.android.synthetic.main.activity_managementc_circle.*

public class ManagementcCircleActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView{
    override fun rootView() = R.layout.activity_managementc_circle

    override fun getPresenter() = ClubPresenter()

    // Built in init over the same list instance, so any change to list appears after
    // notifyDataSetChanged.
    var clubDetailsAdapter: ClubDetailsAdapter? = null

    @JvmField
    var clubId: String? = null

    var ids: String? = null

    var currentPage : Int = 1

    var pageSize : Int = 10

    var list: MutableList<Record> = java.util.ArrayList()

    // Checked records, always taken from list. Adding or removing here must match the record's
    // setCheck call, or the delete request and the grid will disagree.
    var listRecord: MutableList<Record> = java.util.ArrayList()

    override fun init() {
        ARouter.getInstance().inject(this);

        // Every request asks for page 1 (currentPage never changes). Load-more grows pageSize by
        // a page, so the first pageSize posts are shown, and a refresh or delete keeps that many.
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            dialog.show()
            presenter.getContentpage(currentPage,pageSize,clubId.toString())
        }
        smartRefreshLayout.setEnableLoadMore(true)
        smartRefreshLayout.setOnLoadMoreListener {
            pageSize += 10
            dialog.show()
            presenter.getContentpage(currentPage,pageSize,clubId.toString())
        }

        clubDetailsAdapter = ClubDetailsAdapter(R.layout.item_managementc_circle, list)
        recyclerView.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        recyclerView.setAdapter(clubDetailsAdapter)
        // A tap toggles the record's check flag and adds it to or removes it from listRecord to
        // match.
        clubDetailsAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (list.get(position).isCheck()){
                list.get(position).setCheck(false)
                listRecord.remove(list.get(position))
                clubDetailsAdapter?.notifyDataSetChanged()
            }else{
                list.get(position).setCheck(true)
                listRecord.add(list.get(position))
                clubDetailsAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun initListener() {
        //全选/全不选
        managementc_circle_checkbox.setOnClickListener {
            // All items are checked unless all already are, in which case all are cleared. On an
            // empty list the label stays unchanged.
            val checkAll = list.any { !it.isCheck() }
            for (i in 0 until list.size){
                if (!checkAll){
                    list.get(i).setCheck(false)
                    listRecord.remove(list.get(i))
                    managementc_circle_checkbox.setText("全选")
                    clubDetailsAdapter?.notifyDataSetChanged()
                }else{
                    // This guard keeps an already checked record from being added to listRecord
                    // twice.
                    if (!list.get(i).isCheck()) listRecord.add(list.get(i))
                    list.get(i).setCheck(true)
                    managementc_circle_checkbox.setText("全不选")
                    clubDetailsAdapter?.notifyDataSetChanged()
                }
            }
        }

        //取消
        managementc_circle_canle.setOnClickListener {
            // Unchecks every record. The label is reset only when at least one record was checked.
            managementc_circle_checkbox.setChecked(false)
            for (i in 0 until list.size){
                if (list.get(i).isCheck()){
                    list.get(i).setCheck(false)
                    listRecord.remove(list.get(i))
                    managementc_circle_checkbox.setText("全选")
                    clubDetailsAdapter?.notifyDataSetChanged()
                }
            }

        }

        //删除
        confirm_relationship_delete.setOnClickListener {
            // Ids are collected in the order the records were selected. With nothing selected, the
            // request is still sent.
            var idList:MutableList<Int> = ArrayList<Int>()
            idList.clear()
            for (i in 0 until listRecord.size){
                idList.add(listRecord.get(i).id)
            }
            dialog.show()
            ids = MyUtils.listToString(idList)
            presenter.getContentdel(ids.toString())
        }
    }

    override fun complete(flag: Int) {

    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        // Both indicators are finished whichever request completed, since only one of them can be
        // active.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when(flag){
            5-> {
                var data: ClubData = o as ClubData
                // A null records list leaves the items already on screen. The new records come
                // unchecked, so the selection is dropped with the old ones.
                if (data.records != null) {
                    // The selection is cleared before the records are replaced, so listRecord
                    // never holds records that are no longer shown.
                    listRecord.clear()
                    list.clear()
                    list.addAll(data.records)
                    clubDetailsAdapter!!.notifyDataSetChanged()
                }
            }
            // Flag 30 follows a delete. The same page size is requested again so the grid keeps as
            // many posts as before, minus the deleted ones.
            30->{
                listRecord.clear()
                dialog.show()
                presenter.getContentpage(currentPage,pageSize,clubId.toString())
            }
        }
    }

    // On failure only the dialog and the refresh indicators stop. The list and the selection stay
    // as they were.
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun onResume() {
        super.onResume()

    }
}
