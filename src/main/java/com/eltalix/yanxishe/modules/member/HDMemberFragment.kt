/*
 * Shows a member home screen as one RecyclerView list built from two API calls.
 * fetchMemberHomeData runs the member card request and the first recommendation page together,
 * then replaces the whole list. Paging then appends later recommendation pages through
 * onLoadMoreRequested and fetchMemberRecommendData, with pageNum as the shared page counter.
 * Divider providers check neighbouring item view types, so the divider beside a decor row looks
 * different from the gap between ordinary cards. Pull-to-refresh, a bus event and the first resume
 * (when preloading is off) all restart the full load.
 */
package com.eltalix.yanxishe.modules.member

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.main.HomeTabFragment
import com.eltalix.yanxishe.modules.member.adapter.HDMemberAdapter
import com.eltalix.yanxishe.modules.member.bean.HDMemberTitleCardData
import com.eltalix.yanxishe.modules.member.model.HDMemberModel
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import account.AccountManager
import analytics.ElementTrack
import app.common.ScreenUtils
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRestManager
import member.api.MemberApi

class HDMemberFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Built on first access, which happens in the first fetch after the views exist.
     */
    private val mMemberApi by lazy {
        HttpRestManager.getInstance().createService<MemberApi>(MemberApi::class.java)
    }

    /**
     * Page of recommendations last asked for; a full reload sets it back to 1, and paging raises
     * it before each request.
     */
    private var pageNum: Int = 1

    /**
     * Created with the fragment, so the adapter exists before initView sets it on the
     * RecyclerView.
     */
    private val mAdapter = HDMemberAdapter()

    private lateinit var mRvCardInfo: RecyclerView
    private lateinit var mSwRefresh: XSwipeRefreshLayout
    /**
     * Read from the arguments in initData; when false, the first load waits for onResume.
     */
    private var isPreload = true

    /**
     * 获取会员主页数据
     */
    private fun fetchMemberHomeData() {
        // The reload restarts paging, so the recommendation request below always asks for page 1.
        pageNum = 1
        lifecycleScope.launch {
            // Both requests start before either is awaited, so they run at the same time and the
            // wait is about as long as the slower call.
            val responseMemberSync = async {
                apiCall {
                    mMemberApi.getMemberHomePage(AccountManager.getInstance().uid2)
                }
            }
            val responseRecommendSync = async {
                apiCall {
                    mMemberApi.getMainHomeInfo(pageNum)
                }
            }
            val memberRes = responseMemberSync.await()
            val recommendRes = responseRecommendSync.await()

            // The refresh spinner stops whatever the results are, even when both calls failed.
            mSwRefresh.isRefreshing = false
            mSwRefresh.hideRefreshView()

            val dataList =
                arrayListOf<HDMemberModel?>()

            // A failed member call only drops the member cards; recommendations can still be shown
            // alone.
            if (memberRes is ApiResponse.Success) {
                dataList.addAll(
                    HDMemberModel.fromDisplayItems(
                        memberRes.data?.card_list
                    )
                )
            }

            if (recommendRes is ApiResponse.Success) {
                // Type 1000 marks this title row; the divider and decor checks below look for the
                // same value.
                val titleItem = HDMemberModel()
                titleItem.type = 1000
                titleItem.mTitleCardInfo = HDMemberTitleCardData("为你推荐")
                dataList.add(titleItem)
                dataList.addAll(
                    HDMemberModel.fromDiscoveryItems(recommendRes.data?.item_list)
                )
            }

            // Replaces all rows, including any pages added before, so a refresh never keeps stale
            // items.
            mAdapter.setNewData(dataList)
        }
    }

    /**
     * 获取会员推荐数据
     */
    private fun fetchMemberRecommendData() {
        // pageNum has already been raised by onLoadMoreRequested when this runs.
        lifecycleScope.launch {
            val res =
                apiCall {
                    mMemberApi.getMainHomeInfo(pageNum)
                }

            // Ends the loading state before the result is handled, so each branch below only has
            // to pick end, fail or append.
            mAdapter.loadMoreComplete()
            when (res) {
                is ApiResponse.Success -> {
                    val dataList =
                        HDMemberModel.fromDiscoveryItems(
                            res.data?.item_list
                        )

                    // An empty or null page means no more data; the counter goes back, so
                    // pageNum=3 returning nothing leaves it at 2.
                    if (dataList.isNullOrEmpty()) {
                        mAdapter.loadMoreEnd()
                        pageNum--
                    } else {
                        mAdapter.addData(dataList)
                    }
                }
                is ApiResponse.Failure -> {
                    // Moving the counter back means a retry asks for the same page again instead
                    // of skipping it.
                    pageNum--
                    mAdapter.loadMoreFail()
                }
                else -> {}
            }
        }
    }

    /**
     * 当前item的位置是不是间隔边界
     */
    private fun isBoundaryPosition(position: Int): Boolean {
        // A divider counts as a boundary when the item or the one before it is a decor row; at
        // position 0 the check for -1 returns false, so only item 0 decides.
        return isDecorItem(position - 1) || isDecorItem(position)
    }

    /**
     * 是否是decor item
     */
    private fun isDecorItem(position: Int): Boolean {
        // Positions outside the list, such as -1 from the caller above, are never decor.
        if (position < 0 || position >= mAdapter.itemCount) {
            return false
        }

        val type = mAdapter.getItemViewType(position)
        if (type == 1000) {
            return true
        }

        // View types 56 and 59 are treated the same as the title row.
        return when (type) {
            56, 59 -> true
            else -> false
        }
    }

    /**
     * 自己的父Fragment上报tab滑动信息
     */
    private fun notifyTabScroll(recycleView: RecyclerView, dy: Int) {
        // Only a LinearLayoutManager can report the first visible position, so other managers skip
        // the report.
        val layoutManager = recycleView.layoutManager
        if (layoutManager is LinearLayoutManager){
            val first = layoutManager.findFirstVisibleItemPosition()
            // The flag is false only when the top visible row has view type 1002.
            val isLight = mAdapter.getItemViewType(first) != 1002

            val pFragment = parentFragment
            if (pFragment is HomeTabFragment){
                pFragment.trackTabPage(dy, isLight)
            }
        }
    }

    /**
     * Runs after initView, because it uses mRvCardInfo, which is set there.
     */
    override fun bindListener() {
        mAdapter.setOnLoadMoreListener(this)

        // 监听列表滚动，通知父Fragment
        mRvCardInfo.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                notifyTabScroll(recyclerView, dy)
            }
        })

        // The subscription is passed to bindComponent(this); a matching refresh action reloads the
        // whole list, not just the next page.
        RxBus.getInstance()
                .subscribeIntent(object : EventReceiver<Intent>() {
                    override fun onReceive(intent: Intent?) {
                        intent?.let {
                            when (it.action) {
                                "ORDER_ACTION_REFRESH_MAIN_HOME" -> {
                                    fetchMemberHomeData()
                                }
                            }
                        }
                    }
                }.bindComponent(this))
    }

    override fun bindData() {

    }

    override fun initData() {
        // With no arguments the fragment preloads by default.
        isPreload = arguments?.getBoolean(BUNDLE_KEY_PRELOAD) ?: true
        if (isPreload) {
            mSwRefresh.showRefreshView()
            fetchMemberHomeData()
        }
    }

    /**
     * The divider providers below call isBoundaryPosition for each divider, so their output
     * follows the adapter's current view types.
     */
    override fun initView(view: View) {
        mSwRefresh = view.findViewById(R.id.sw_refresh)
        mRvCardInfo = view.findViewById(R.id.rv_card_info)
        // item分割线
        mRvCardInfo.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Boundary dividers are drawn in #f5f5f5 and the other gaps in #f7f7f7.
        val colorProvider = FlexibleDividerDecoration.ColorProvider { position, _ ->
            if (isBoundaryPosition(position)) Color.parseColor("#f5f5f5") else Color.parseColor("#f7f7f7")
        }
        // A boundary gets a 1dp line; every other gap is a 10dp band.
        val sizeProvider = FlexibleDividerDecoration.SizeProvider { position, _ ->
            if (isBoundaryPosition(position)) ScreenUtils.getInstance().dpToPx(1F) else ScreenUtils.getInstance().dpToPx(10F)
        }
        // Boundary lines are inset by 16dp on both sides, while the 10dp bands span the full
        // width.
        val marginProvider = object : HorizontalDividerItemDecoration.MarginProvider {
            override fun dividerLeftMargin(position: Int, parent: RecyclerView?): Int {
                return if (isBoundaryPosition(position)) ScreenUtils.getInstance().dpToPx(16F) else ScreenUtils.getInstance().dpToPx(0F)
            }

            override fun dividerRightMargin(position: Int, parent: RecyclerView?): Int {
                return if (isBoundaryPosition(position)) ScreenUtils.getInstance().dpToPx(16F) else ScreenUtils.getInstance().dpToPx(0F)
            }
        }
        // Returns true for the title row type 1000, which this provider uses to hide that row's
        // divider.
        val visibilityProvider = FlexibleDividerDecoration.VisibilityProvider { position, _ ->
            mAdapter.getItemViewType(position) == 1000
        }
        mRvCardInfo.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                        .colorProvider(colorProvider)
                        .sizeProvider(sizeProvider)
                        .marginProvider(marginProvider)
                        .visibilityProvider(visibilityProvider)
                        .build()
        )
        mRvCardInfo.adapter = mAdapter

        // Pull-to-refresh reloads both sources and resets paging.
        mSwRefresh.setOnRefreshListener { fetchMemberHomeData() }
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_menber, container, false)
    }

    /**
     * The counter moves before the request; fetchMemberRecommendData moves it back on empty or
     * failed pages.
     */
    override fun onLoadMoreRequested() {
        pageNum++
        fetchMemberRecommendData()
    }

    override fun onResume() {
        super.onResume()
        // Handles the deferred first load once; setting isPreload afterwards stops later resumes
        // from reloading.
        if (!isPreload) {
            mSwRefresh.showRefreshView()
            fetchMemberHomeData()
            isPreload = true
        }

        // dy of 0 reports the current top-row state without any scroll.
        notifyTabScroll(mRvCardInfo, 0)

        val properties = EventProperties()
        (mContext as? AbsBaseActivity)?.let {
            properties.put("page_id", it.routerPath)
        }
        // Uses the fragment title when it is not empty, otherwise the fixed member label.
        properties.put(
            "view_tab",
            title.takeIf { TextUtils.isEmpty(it).not() }?.toString() ?: "会员"
        )
        ElementTrack.trackViewExposure(properties)

    }

    companion object {
        /**
         * 预加载
         */
        const val BUNDLE_KEY_PRELOAD = "BUNDLE_KEY_PRELOAD"

        /**
         * Wraps the preload flag in the arguments so that initData can read it back.
         */
        fun newInstance(preload: Boolean): HDMemberFragment {
            val args = Bundle().apply {
                putBoolean(BUNDLE_KEY_PRELOAD, preload)
            }

            val fragment = HDMemberFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
