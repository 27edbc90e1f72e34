/*
 * Lets the user pick one or more friend cards and hands the picked cards back to the calling
 * screen. `onResume`, pull-to-refresh and load-more all call `presenter.getFriendCardList()`. The
 * result arrives in `IsSuccess` under flag 6, which refills `list` (the adapter's data) and
 * rebuilds `listimg`, the checked subset, by card id. Row taps and the check-all box flip
 * `isCheck` and keep `listimg` in step. Confirming puts `listimg` on the intent and finishes with
 * result code 2000.
 */
package com.zx.caohai.ui.home.club_activities.my_information_card

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.ui.home.club_activities.adapter.MyInformationCardAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club_activity.DefaultFriendCard

/**
 * 我的信息卡片
 */
class MyInformationCardActivity : BaseActivity<ClubActivitiesPresenter>(), BaseContract.BaseView {

    var myInformationCardAdapter: MyInformationCardAdapter? = null
    /**
     * Rows shown by the adapter; `IsSuccess` refills this same instance with `clear` and `addAll`
     * rather than assigning a new list.
     */
    var list:MutableList<DefaultFriendCard> = ArrayList()
    /**
     * Checked cards, always entries of `list`; it is what confirm returns.
     */
    var listimg:MutableList<DefaultFriendCard> = ArrayList()


    override fun getPresenter(): ClubActivitiesPresenter {
        return ClubActivitiesPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_my_information_card
    }

    override fun init() {
        findViewById<TextView>(R.id.title_right).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.title_right).setText("添加")
        findViewById<TextView>(R.id.title_right).setTextColor(resources.getColor(R.color.view_42D2E5))
        // Opens the editor with no extras.
        findViewById<TextView>(R.id.title_right).setOnClickListener {
            ARouter.getInstance().build("/ui/home/club_activities/edit_data_card/EditDataCardActivity").navigation()
        }
        // Plays the refresh animation on entry; `onResume` starts its own fetch too.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh() //自动刷新
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refreshlayout ->
            dialog.show()
            presenter.getFriendCardList()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            presenter.getFriendCardList()
        }

        myInformationCardAdapter = MyInformationCardAdapter(R.layout.item_my_information_card,list)
        findViewById<SwipeRecyclerView>(R.id.recyclerView).setAdapter(myInformationCardAdapter)
        findViewById<SwipeRecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        myInformationCardAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_linear -> {
                    // Toggles one card, e.g. an unchecked card becomes checked and is appended to
                    // `listimg`, a checked one is removed from it.
                    if (list[position].isCheck){
                        list[position].isCheck = false
                        listimg.remove(list[position])
                        myInformationCardAdapter?.notifyDataSetChanged()
                    }else{
                        list[position].isCheck = true
                        listimg.add(list[position])
                        myInformationCardAdapter?.notifyDataSetChanged()
                    }
                }
                // Editing does not change the selection.
                R.id.item_phone->{
                    // type 2 opens the editor prefilled with this card's id and fields.
                    ARouter.getInstance().build("/ui/home/club_activities/edit_data_card/EditDataCardActivity")
                        .withInt("type",2)
                        .withInt("id",list[position].id)
                        .withString("name",list[position].name)
                        .withString("phone",list[position].phone)
                        .withInt("gender",list[position].gender)
                        .withInt("defaultFlag",list[position].defaultFlag)
                        .navigation(this)
                }
            }
        }
    }

    override fun initListener() {
        findViewById<CheckBox>(R.id.check_text).setOnClickListener {
            // Flips each card on its own rather than forcing one state. With checks [true, false],
            // the result is [false, true]. The label ends up matching the last card's new state.
            for (i in 0 until list.size) {
                if (list[i].isCheck){
                    list[i].isCheck = false
                    listimg.remove(list[i])
                    findViewById<CheckBox>(R.id.check_text).setText("全选")
                    myInformationCardAdapter?.notifyDataSetChanged()
                }else{
                    list[i].isCheck = true
                    listimg.add(list[i])
                    findViewById<CheckBox>(R.id.check_text).setText("全不选")
                    myInformationCardAdapter?.notifyDataSetChanged()
                }
            }
        }

        //确定
        findViewById<SuperButton>(R.id.confirm_sure).setOnClickListener {
            // An empty selection only shows a toast, and the screen stays open.
            if (listimg.size <= 0) {
                MyUtils.showSingleToast("请选择资料卡")
            } else {
                // Kotlin's `ArrayList()` is `java.util.ArrayList`, so this cast holds for the list
                // created in the field.
                intent.putParcelableArrayListExtra("Mlist", listimg as java.util.ArrayList<DefaultFriendCard>)
                // The caller reads the selection under the key `Mlist` when the result code is
                // 2000. The activity's own launch intent carries it.
                setResult(2000,intent)
                finish()
                removeActivity()
            }

        }
    }

    override fun IsSuccess(flag: Int, `object`: Any?) {
        dialog.dismiss()
        // Both are stopped because either a refresh or a load-more may have started this fetch.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        // Only flag 6 changes data; any other flag just clears the loading indicators.
        when (flag) {
            6 -> {
                val nearbyHotActivitiesDataList =`object` as  List<DefaultFriendCard>
                // Every fetch, including load-more, replaces the whole list rather than appending
                // a page. listimg is rebuilt from the new instances, keeping checks by card id.
                val checkedIds = listimg.map { it.id }
                listimg.clear()
                list.clear()
                list.addAll(nearbyHotActivitiesDataList)
                // Example: with `listimg` holding ids 3 and 7 and a fetch returning ids 3 and 5,
                // only card 3 is re-checked. Id 7 drops out of the selection, and `listimg` ends
                // with one card.
                for (card in list) {
                    if (card.id in checkedIds) {
                        card.isCheck = true
                        listimg.add(card)
                    }
                }
                myInformationCardAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * No work is needed here; indicators are cleared in `IsSuccess` and `showError`.
     */
    override fun complete(flag: Int) {
    }

    /**
     * On failure the current list and selection stay as they were; only the indicators are
     * cleared.
     */
    override fun showError(flag: Int, error: Throwable) {
        dialog.dismiss()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so cards added or edited in the editor appear. The
        // id-based restore in `IsSuccess` keeps existing checks.
        dialog.show()
        presenter.getFriendCardList()
    }



}
