/*
 * Shows a club's activities for status 5 in a two-column grid, with pull-to-refresh, load-more and
 * search by activity name. Refresh, load-more and search each set currentPage and call
 * presenter.getFindByActivity1 with clubId, activityName and status. The presenter answers through
 * IsSuccess or showError. Both close the dialog and the refresh and load-more indicators. A flag
 * 29 result replaces or extends list, which backs both the adapter and the item clicks.
 */
package com.zx.caohai.ui.home.club.details.view_activity_status.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record

class FinishedFragment : BaseFragment<ClubPresenter>(), BaseContract.BaseView{
    var finishedAdapter:FinishedAdapter? = null
    /**
     * Status code sent with every request from this page.
     */
    var status :Int = 5
    /**
     * Refresh and search request page 1; load-more requests the next page.
     */
    var currentPage:Int = 1
    /**
     * Records asked for per request.
     */
    var pageSize:Int = 10
    var activityName :String = ""
    var clubId :String = ""
    /**
     * Records on screen. The adapter is built on this list, and the click handler indexes it by
     * position.
     */
    var list:MutableList<Record> = ArrayList<Record>()
    var listrecord:MutableList<Record> = ArrayList<Record>()

    override fun init() {
        // Reads the club id that the hosting activity put in this fragment's Bundle.
        clubId = arguments?.get("clubId").toString()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            dialog.show()
            // Going back to page 1 makes IsSuccess clear the list instead of appending to it.
            currentPage = 1
            presenter.getFindByActivity1(currentPage, pageSize, clubId, activityName , status )
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            dialog.show()
            // The page is advanced before the request. From page 2 this asks for page 3, and
            // showError steps it back if the request fails.
            currentPage++
            presenter.getFindByActivity1(currentPage, pageSize, clubId, activityName , status )
        }
        finishedAdapter = FinishedAdapter(R.layout.item_club_activities,list)
        // Two columns, scrolling vertically.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = finishedAdapter
        // Opens event details for the record at the tapped position. This depends on list matching
        // the adapter's rows.
        finishedAdapter!!.setOnItemClickListener { adapter, view, i ->
            ARouter.getInstance().build("/ui/home/club_activities/event_details/EventDetailsActivity").withString("activityId",list[i].activityId).navigation()
        }
    }

    override fun initListener() {
        requireView().findViewById<AppCompatEditText>(R.id.ic_search).addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Each keystroke sends a request with the current text. The activityName field keeps
            // the text, so a later refresh uses the search text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The delete icon is shown only while the search box has text.
                requireView().findViewById<ImageView>(R.id.ic_delete).visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                activityName = requireView().findViewById<AppCompatEditText>(R.id.ic_search).text.toString()
                currentPage = 1
                presenter.getFindByActivity1(currentPage, pageSize, clubId, activityName , status )
            }

        })
        requireView().findViewById<ImageView>(R.id.ic_delete).setOnClickListener{
            // Clearing the text fires onTextChanged, which requests again with an empty name and
            // hides the delete icon.
            requireView().findViewById<AppCompatEditText>(R.id.ic_search).setText("")
        }

    }

    override fun rootView()=R.layout.frgament_recommend

    override fun complete(flag: Int) {

    }

    override fun showError(flag: Int, e: Throwable?) {
        // Undoes a failed load-more, so the same page is asked for again. If loading page 3 fails,
        // currentPage goes back to 2 and the next load-more asks for 3. Page 1 is never lowered.
        if (currentPage > 1) currentPage--
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        // The dialog and both indicators are closed for every flag, including ones that are
        // otherwise ignored.
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()

        when (flag) {
            // Only results with flag 29 are applied. A page 1 response replaces the shown records;
            // later pages append to them.
            29 -> {
                (o as ClubData).run {
                    if (currentPage == 1) list.clear()
                    list.addAll(records)
                }
                // The adapter is notified only after list is changed, so the grid shows the
                // replaced or appended records.
                finishedAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun getPresenter()=ClubPresenter()

}
