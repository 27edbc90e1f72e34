/*
 * Shows a club ranking. init requests the ranking and pull-to-refresh requests it again. IsSuccess
 * handles flag 9 as ClubData: it numbers every record by position, puts the first three into a
 * podium header and passes the rest to LeaderboardAdapter. The fragment keeps one list that is
 * cleared and refilled in place before the adapter is notified. The toolbar finishes the activity,
 * and the add icon opens a web page route through ARouter.
 */
package com.zx.caohai.ui.home.club.fragment.leaderboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record

class LeaderboardFragment : BaseFragment<ClubPresenter>(),BaseContract.BaseView {
    var leaderboardAdapter: LeaderboardAdapter?= null
    /**
     * Holds only the rows below the podium; IsSuccess replaces its contents with the records from
     * rank 4 on.
     */
    var list = mutableListOf<Record>()
    override fun getPresenter(): ClubPresenter  = ClubPresenter()

    override fun init() {
        dialog.dismiss()
        presenter.getClubsRanking()

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                dialog.dismiss()
                presenter.getClubsRanking()
            }
        })
        // The ranking is requested without page parameters, so load more is turned off.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)

        // Built once around list; later results change list itself and then call
        // notifyDataSetChanged on this adapter.
        leaderboardAdapter = LeaderboardAdapter(R.layout.item_leaderboard,list)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = leaderboardAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)

        leaderboardAdapter!!.setOnItemClickListener { adapter, view, position ->

        }
    }

    override fun initListener() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.finish()
            }
        })
        // Opens the WebViewActivity route, passing a name string and type 4 as extras.
        requireView().findViewById<ImageView>(R.id.ic_club_add).setOnClickListener {
            ARouter
                .getInstance()
                .build("/ui/mian/WebViewActivity")
                .withString("name","排行榜规则")
                .withInt(
                    "type",
                    4
                )
                .navigation()
        }
    }

    /**
     * For every flag, the dialog is closed and the refresh animation is ended before the flag is
     * checked, so a non-ranking response also stops the spinner.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        when(flag){
            9->{
                o as ClubData
                o?.let {
                    // The top three clubs fill the header, the rest go into the list
                    for (i in o.records.indices){
                        // Ranks are written before drop(3) so list rows keep their real position;
                        // with 5 records, the podium shows 1 to 3 and the list gets numbers 4 and
                        // 5.
                        o.records[i].number=i+1
                    }
                        // getOrNull avoids an index error when fewer than three records arrive: a
                        // missing slot loads null into its image, and its name and score text end
                        // up empty.
                        Glide.with(this).load(o.records.getOrNull(0)?.logo).into(requireView().findViewById<ImageView>(R.id.ic_number_one))
                        Glide.with(this).load(o.records.getOrNull(1)?.logo).into(requireView().findViewById<ImageView>(R.id.ic_number_two))
                        Glide.with(this).load(o.records.getOrNull(2)?.logo).into(requireView().findViewById<ImageView>(R.id.ic_number_three))
                        requireView().findViewById<TextView>(R.id.ic_number_one_name).text = o.records.getOrNull(0)?.clubName
                        requireView().findViewById<TextView>(R.id.ic_number_two_name).text = o.records.getOrNull(1)?.clubName
                        requireView().findViewById<TextView>(R.id.ic_number_three_name).text = o.records.getOrNull(2)?.clubName
                        requireView().findViewById<TextView>(R.id.ic_number_one_number).text = "${o.records.getOrNull(0)?.haiScore ?: ""}"
                        requireView().findViewById<TextView>(R.id.ic_number_two_number).text = "${o.records.getOrNull(1)?.haiScore ?: ""}"
                        requireView().findViewById<TextView>(R.id.ic_number_three_number).text = "${o.records.getOrNull(2)?.haiScore ?: ""}"
                        list.clear()
                        list.addAll(o.records.drop(3))
                        leaderboardAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * On failure the refresh ends with success false, and the header and list keep whatever the
     * last successful response put there.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
    }

    override fun complete(flag: Int) {
    }

    override fun rootView(): Int  = R.layout.fragment_leaderboard
}
