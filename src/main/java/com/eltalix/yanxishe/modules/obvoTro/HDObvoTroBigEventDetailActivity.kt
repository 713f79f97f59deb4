/*
 * Shows a big event's detail screen with a header, a title bar and a paged list of dynamic cards.
 * Loading first requests the event detail and the first list page together; the cards fill the
 * shared dynamicCards list, and the detail fills the header and the title bar. Reaching the end of
 * the list asks for page currentPage + 1 through fetchDynamicList, which reports the outcome back
 * to the adapter's load-more state. One of two adapters is chosen by mTopicId, and both are built
 * over dynamicCards, so appending to that list and notifying currentAdapter refreshes whichever
 * one is shown.
 */
package com.eltalix.yanxishe.modules.obvoTro

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.kotlin.ktx.setFullScreen
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAIBigEventDetailHeaderView
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoView
import com.eltalix.yanxishe.tools.ColorUtils
import com.eltalix.yanxishe.tools.MathUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.obvotro.api.ObvoTroApi
import app.analytics3.EventTracker
import app.common.ScreenUtils
import com.eltalix.astonmartin.StatusBarUtils
import app.http.HttpRestManager
import analytics.ElementTrack
import scroll.ScrollTracker
import router.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@Route(path = HDObvoTroBigEventDetailActivity.ROUTER_PATH)
class HDObvoTroBigEventDetailActivity : AbsBaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, DynamicVideoCallback {

    /**
     * Route path and the extra keys ARouter uses to fill mBigEventId and mTopicId.
     */
    companion object {
        const val ROUTER_PATH = "/obvotro/bigEvent/detail"
        const val KEY_BIG_EVENT_ID = "big_event_id"
        const val KEY_TOPIC_ID = "topic_id"
    }

    /**
     * Filled from the extra named KEY_BIG_EVENT_ID, and stays 0 when that extra is absent.
     */
    @JvmField
    @Autowired(name = KEY_BIG_EVENT_ID)
    var mBigEventId: Int = 0

    /**
     * A nonzero value selects the topic adapter in initView; both ids are sent with every request.
     */
    @JvmField
    @Autowired(name = KEY_TOPIC_ID)
    var mTopicId: Int = 0

    /**
     * Last page loaded by fetchDynamicList. It starts at 0, so the first load-more asks for page
     * 1, and it only advances when a page returns cards.
     */
    private var currentPage: Int = 0
    private val obvoTroApi by lazy { HttpRestManager.getInstance().createService(ObvoTroApi::class.java) }
    /**
     * Backing list for both adapters; it is only appended to, so cards pile up across pages.
     */
    private val dynamicCards = mutableListOf<HDAISchoolDynamicCardInfo>()
    private val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
    private val dynamicAdapter = HDObvoTroBigEventDetailDynamicAdapter(R.layout.item_ai_big_event_dynamic, dynamicCards)
    private val dynamicTopicAdapter = HDObvoTroBigEventDetailDynamicTopicAdapter(R.layout.item_ai_topic_dynamic, dynamicCards)
    /**
     * Assigned in initView, and the fetch callbacks read it, so initView must have run before any
     * response arrives.
     */
    private lateinit var currentAdapter: BaseQuickAdapter<HDAISchoolDynamicCardInfo, BaseViewHolder>
    private lateinit var recyclerView: RecyclerView
    private lateinit var headerView: HDAIBigEventDetailHeaderView
    private lateinit var titleContainer: View
    private lateinit var backButton: ImageButton
    private lateinit var titleText: TextView
    private lateinit var rightTitleText: TextView
    /**
     * Running sum of vertical scroll deltas, used as the list's distance from the top for the
     * title fade.
     */
    private var scrollOffset = 0

    /**
     * Both requests start at once in async blocks and are awaited in turn, so neither part updates
     * until both finish. showError is false here, unlike in fetchDynamicList, and a failed request
     * just leaves its part of the screen unchanged.
     */
    private fun fetchBigEventDetailData() {
        lifecycleScope.launch(Dispatchers.Main) {
            val dynamicRequest =  async { apiCall(showError = false) { obvoTroApi.getAiDynamicList(bigEventId = mBigEventId, topicId = mTopicId) } }
            val detailRequest = async { apiCall(showError = false) { obvoTroApi.getBigEventDetail(bigEventId = mBigEventId, topicId = mTopicId) } }
            val dynamicData = dynamicRequest.await()
            val bigEventDetailData = detailRequest.await()
            // Cards are added before the header is set; a null data or task_card adds nothing.
            if (dynamicData is ApiResponse.Success) {
                dynamicData.data?.task_card?.let {
                    dynamicCards.addAll(it)
                    currentAdapter.notifyDataSetChanged()
                }
            }
            if (bigEventDetailData is ApiResponse.Success) {
                val data = bigEventDetailData.data
                headerView.setData(data, mTopicId)
                rightTitleText.text = data?.title_info?.right_title
                titleText.text = data?.title_info?.head_title
                // The click is tracked first, then page_url is opened through the router only when
                // it is non-empty.
                rightTitleText.setOnClickListener { _ ->
                    val properties = EventProperties()
                    properties.put("page_id", routerPath)
                    properties.put("element_name", data?.title_info?.right_title)
                    ElementTrack.trackElementClick(properties)
                    if (data?.title_info?.page_url.isNullOrEmpty()) return@setOnClickListener
                    val targetUrl = data?.title_info?.page_url ?: return@setOnClickListener
                    Router.getInstance().build(Uri.parse(targetUrl)).navigation(mContext)
                }

            }
        }
    }

    /**
     * Maps one load-more result onto the adapter: no cards ends loading, cards complete it and
     * advance currentPage, and a non-success result fails it, leaving currentPage unchanged so the
     * next attempt asks for the same page.
     */
    private fun fetchDynamicList(page: Int) {
        Log.d(TAG, "fetchDynamicData() called with: page = $page")
        lifecycleScope.launch {
            val result = apiCall { obvoTroApi.getAiDynamicList(bigEventId = mBigEventId, topicId = mTopicId, pageNo = page) }
            if (result is ApiResponse.Success) {
                val data = result.data
                if (data?.task_card.isNullOrEmpty()) {
                    // isLoading limits the footer change to requests started by load-more.
                    if (currentAdapter.isLoading) {
                        currentAdapter.loadMoreEnd()
                    }
                    return@launch
                }
                if (data != null) {
                    currentPage = page
                    if (currentAdapter.isLoading) {
                        currentAdapter.loadMoreComplete()
                    }
                    data.task_card?.let {
                        dynamicCards.addAll(it)
                        currentAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                if (currentAdapter.isLoading) {
                    currentAdapter.loadMoreFail()
                }
            }
        }
    }

    private var videoView: DynamicVideoView? = null
    /**
     * Creates the player view on the first call and returns that same instance afterwards, so one
     * DynamicVideoView serves every card.
     */
    override fun onGotDynamicVideoView(): DynamicVideoView? {
        if (videoView == null) {
            videoView = DynamicVideoView(mContext)
        }
        return videoView
    }

    override fun onLoadMoreRequested() {
        Log.d(TAG, "onLoadMoreRequested() called")
        fetchDynamicList(currentPage + 1)
    }

    /**
     * Releases the shared player; onPause calls this so playback stops when the screen goes to the
     * background.
     */
    override fun onStopPlay() {
        videoView?.release()
    }

    override fun onPause() {
        super.onPause()
        onStopPlay()
    }

    override fun onResume() {
        super.onResume()
        val properties = EventProperties()
        properties.put("page_id", routerPath)
        EventTracker.trackWithProperties("AppViewScreen", properties)
    }

    override fun bindListener() {
        backButton.setOnClickListener {
            finish()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy is positive when scrolling down, so the sum tracks the distance from the top.
                scrollOffset += dy
                // Fade the title bar in over the first 60dp of scrolling
                if (Math.abs(scrollOffset) < ScreenUtils.getInstance().dpToPx(60f)) {
                    // Example: if 60dp is 180px, an offset of 90px gives a ratio of 0.5 before
                    // MathUtils.formatRatio, which makes a half-transparent white bar.
                    val alpha = MathUtils.formatRatio(Math.abs(scrollOffset) * 1f / ScreenUtils.getInstance().dpToPx(60f)).toFloat()
                    val color = ColorUtils.withAlpha(resources.getColor(R.color.HD_white), alpha)
                    // Past 0.8, for example 144px of 180px, the back icon and the title switch to
                    // dark so they stay visible on the nearly white bar.
                    if (alpha > 0.8) {
                        backButton.setImageResource(R.mipmap.ic_back_normal)
                        titleText.setTextColor(resources.getColor(R.color.grey01))
                    } else {
                        backButton.setImageResource(R.mipmap.ic_back_withe)
                        titleText.setTextColor(resources.getColor(R.color.white))
                    }
                    titleContainer.setBackgroundColor(color)
                    StatusBarHelper.setStatusBarColor2(this@HDObvoTroBigEventDetailActivity, color, 0)
                } else {
                    titleContainer.setBackgroundColor(resources.getColor(R.color.HD_white))
                    StatusBarHelper.setStatusBarColor2(this@HDObvoTroBigEventDetailActivity, resources.getColor(R.color.HD_white), 0)
                }
                ScrollTracker.onScrollChanged()
            }
        })
    }

    /**
     * Loading starts here, and its callbacks use the adapter and views set up in initView.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        fetchBigEventDetailData()
    }

    override fun initView() {
        recyclerView = findViewById<RecyclerView>(R.id.rv_big_event_detail).apply {
            layoutManager = this@HDObvoTroBigEventDetailActivity.layoutManager
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                    .size(ScreenUtils.getInstance().dpToPx(8)).color(Color.TRANSPARENT).build()
            )
            // Chosen once: a nonzero topic id selects the topic row layout.
            currentAdapter = if (mTopicId != 0) {
                dynamicTopicAdapter
            }else {
                dynamicAdapter
            }
            adapter = currentAdapter
        }

        titleContainer = findViewById(R.id.v_title_content)
        backButton = findViewById(R.id.iv_back)
        titleText = findViewById(R.id.tv_title)
        rightTitleText = findViewById(R.id.tv_title_right)

        // Because setContentView turns on full-screen mode, the title bar is pushed down by the
        // status-bar height.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight()
        val lp = titleContainer.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = statusBarHeight
        }
        titleContainer.layoutParams = lp

        headerView = HDAIBigEventDetailHeaderView(mContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The header and the load-more listener go only on the chosen adapter, so currentAdapter
        // must be set above first.
        currentAdapter.apply {
            addHeaderView(headerView)
            setOnLoadMoreListener(this@HDObvoTroBigEventDetailActivity, this@HDObvoTroBigEventDetailActivity.recyclerView)
        }
    }

    override fun setContentView() {
        setFullScreen(true)
        setContentView(R.layout.activity_ai_school_big_event_detail)
    }

}
