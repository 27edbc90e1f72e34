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

    var clubDetailsAdapter: ClubDetailsAdapter? = null

    @JvmField
    var clubId: String? = null

    var ids: String? = null

    var currentPage : Int = 1

    var pageSize : Int = 10

    var list: MutableList<Record> = java.util.ArrayList()

    var listRecord: MutableList<Record> = java.util.ArrayList()

    override fun init() {
        ARouter.getInstance().inject(this);

        // Every refresh asks for currentPage, which never changes, so only page 1 (10 items) is
        // ever shown.
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            dialog.show()
            presenter.getContentpage(currentPage,pageSize,clubId.toString())
        }
        smartRefreshLayout.setEnableLoadMore(false)

        // The adapter holds this same list instance, so list is only changed in place
        // (clear/addAll), never reassigned.
        clubDetailsAdapter = ClubDetailsAdapter(R.layout.item_managementc_circle, list)
        recyclerView.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        recyclerView.setAdapter(clubDetailsAdapter)
        // Tapping an item flips its check flag and keeps listRecord holding exactly the checked
        // items.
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
            // Each item is flipped on its own, so in a mixed selection checked items become
            // unchecked and the others checked. The label follows the last item, and on an empty
            // list it stays unchanged.
            for (i in 0 until list.size){
                if (list.get(i).isCheck()){
                    list.get(i).setCheck(false)
                    listRecord.remove(list.get(i))
                    managementc_circle_checkbox.setText("全选")
                    clubDetailsAdapter?.notifyDataSetChanged()
                }else{
                    list.get(i).setCheck(true)
                    listRecord.add(list.get(i))
                    managementc_circle_checkbox.setText("全不选")
                    clubDetailsAdapter?.notifyDataSetChanged()
                }
            }
        }

        //取消
        managementc_circle_canle.setOnClickListener {
            // Clears every checked item and its entry in listRecord, returning to no selection.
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
            // Built from listRecord, so an empty selection still sends a delete request.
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
        // Runs for every result, including deletes that did not start a refresh.
        smartRefreshLayout.finishRefresh()
        when(flag){
            5-> {
                var data: ClubData = o as ClubData
                // A null records list leaves the items already on screen.
                if (data.records != null) {
                    list.clear()
                    list.addAll(data.records)
                    clubDetailsAdapter!!.notifyDataSetChanged()
                }
            }
            // Flag 30 follows a delete; the page is loaded again to show the remaining items.
            30->{
                listRecord.clear()
                dialog.show()
                presenter.getContentpage(currentPage,pageSize,clubId.toString())
            }
        }
    }

    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
    }

    override fun onResume() {
        super.onResume()

    }
}
