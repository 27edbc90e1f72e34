package com.zx.caohai.ui.official_events

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.zx.caohai.R
import com.zx.caohai.ui.official_events.adapter.OfficialEventsAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import com.zx.tidalseamodule.domin.mine.news.MessageCount
import com.zx.tidalseamodule.domin.official_events.FindVideo
import kotlinx.android.synthetic.main.fragment_official_events.*

class OfficialEventsFragment : BaseFragment<OfficialEventsPresenter>(), BaseContract.BaseView {
    var officialEventsAdapter: OfficialEventsAdapter? = null
    var clubId = -1
    var currentPage = 1
    var pageSize = 10
    var message_number = -1
    var list: MutableList<Record> = ArrayList()
    var listrecord: MutableList<Record> = ArrayList()

    override fun getPresenter(): OfficialEventsPresenter {
        return OfficialEventsPresenter()
    }

    override fun init() {
        MyUtils.setStatusBarColor(activity, true)
        dialog.show()
        presenter.getFindVideo()
        presenter.getContentpage(currentPage, pageSize, clubId.toString())
        if (mmkv.decodeString("token") != null) {
            presenter.getMessageCount()
        }
        smartRefreshLayout!!.setOnRefreshListener {
            presenter.getFindVideo()
            presenter.getContentpage(currentPage, pageSize, clubId.toString())
            if (mmkv.decodeString("token") != null) {
                presenter.getMessageCount()
            }
        }

        smartRefreshLayout!!.setOnLoadMoreListener {
            presenter.getFindVideo()
            pageSize += 10
            presenter.getContentpage(currentPage, pageSize, clubId.toString())
            if (mmkv.decodeString("token") != null) {
                presenter.getMessageCount()
            }
        }

        officialEventsAdapter = OfficialEventsAdapter(R.layout.item_official_events, list)

        recyclerView!!.layoutManager = StaggeredGridLayoutManager(1, 1)
        recyclerView!!.adapter = officialEventsAdapter
        officialEventsAdapter!!.setOnItemClickListener { adapter, view, i ->
            if (mmkv.decodeString("token") != null) {
                ARouter.getInstance().build("/ui/home/club/details/my_circle/MyCircleActivity")
                    .withString("id", list[i].id.toString())
                    .withInt("type", 2)
                    .navigation()
            } else {
                ARouter.getInstance().build("/mian/login/LoginActivity")
                    .withInt("type", 1)
                    .navigation()
            }
        }
    }

    override fun rootView(): Int {
        return R.layout.fragment_official_events
    }

    override fun complete(flag: Int) {}

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout!!.finishRefresh()
        smartRefreshLayout!!.finishLoadMore()
        if (flag == 1) {
            var list = o as List<FindVideo>
            for (i in list.indices) {
                val view = ImageView(activity)
                view.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(view).load(list[i].bannerUrl).into(view)
                video_player!!.thumbImageView = view
                video_player!!.backButton.visibility = View.GONE
                video_player!!.isAutoFullWithSize = true
                video_player!!.isShowFullAnimation = true
                video_player!!.setUp(list[i].bannerUrl, true, "")
                video_player!!.fullscreenButton.setOnClickListener {
                    video_player!!.startWindowFullscreen(activity, true, true)
                }
            }
        } else if (flag == 2) {
            var clubData = o as ClubData
            if (clubData.records != null && clubData.records.size > 0) {
                list.clear()
                list.addAll(clubData.records)
                val text = ic_search!!.text.toString().trim()
                listrecord.clear()
                list.filterTo(listrecord) { it.title?.contains(text) == true }
                officialEventsAdapter!!.notifyDataSetChanged()
            }
        } else if (flag == 3) {
            var messageCount = o as List<MessageCount>
            for (i in messageCount.indices) {
                when (messageCount.get(i).type) {
                    1 -> {
                        if (messageCount.get(i).num > 0) {
                            message_number = messageCount.get(i).num
                        }
                    }
                    2 -> {
                        if (messageCount.get(i).num > 0) {
                            message_number = messageCount.get(i).num
                        }
                    }
                    3 -> {
                        if (messageCount.get(i).num > 0) {
                            message_number = messageCount.get(i).num
                        }
                    }
                }
            }
            Log.e("TAG", "IsSuccess: " + message_number)
            if (message_number > 0) {
                ic_message_number!!.visibility = View.VISIBLE
                if (message_number > 99) {
                    ic_message_number!!.setText("....");
                } else {
                    ic_message_number!!.setText(message_number.toString());
                }
            }
        }
    }

    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout!!.finishRefresh()
        smartRefreshLayout!!.finishLoadMore()
    }

    override fun initListener() {
        ic_search!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ic_delete!!.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                var text = ic_search!!.text.toString().trim()
                listrecord!!.clear()
                for (i in list.indices) {
                    if (list.get(i).title!!.contains(text)) {
                        listrecord!!.add(list.get(i))
                    }

                    officialEventsAdapter =
                        OfficialEventsAdapter(R.layout.item_official_events, listrecord)

                    recyclerView!!.adapter = officialEventsAdapter
                    recyclerView!!.layoutManager = LinearLayoutManager(activity)
                    officialEventsAdapter!!.setOnItemClickListener { adapter, view, i ->
                        ARouter.getInstance()
                            .build("/ui/home/club/details/my_circle/MyCircleActivity")
                            .withString("id", listrecord[i].id.toString())
                            .withInt("type", 2)
                            .navigation()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        ic_delete!!.setOnClickListener { View -> ic_search!!.setText("") }
        ic_message!!.setOnClickListener {
            ARouter.getInstance().build("/new/newsactivity")
                .navigation()
        }
        ic_square_activities!!.setOnClickListener {
            ARouter.getInstance().build("/ui/official_events/officiallist/OfficialListActivity")
                .navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mmkv.decodeString("token") != null) {
            presenter.getMessageCount()
        }
    }
}
