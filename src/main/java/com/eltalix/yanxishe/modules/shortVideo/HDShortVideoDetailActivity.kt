/*
 * Shows a vertical, page-snapping list of short videos that the short-video API returns page by
 * page, plays the fully visible one and pre-caches the next few. initData loads page 0 for
 * firstId, and once the activity is resumed and 500 ms have passed it starts playback and
 * preloading. Each time scrolling settles, the scroll listener plays, preloads, may request the
 * next page and reports a lost network. pageIndex is shared by the first load and by load-more.
 * Pausing pauses playback, and destroying stops the media thread and releases the play schedule.
 */
package com.eltalix.yanxishe.modules.shortVideo

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode
import com.eltalix.yanxishe.kotlin.ktx.setStatusBarMode
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread
import com.eltalix.yanxishe.modules.course.mediaplay.base.WeakDurationProvider
import com.eltalix.yanxishe.modules.shortVideo.adapter.HDShortVideoAdapter
import com.eltalix.yanxishe.modules.shortVideo.bean.Album
import com.eltalix.yanxishe.modules.shortVideo.bean.HDShortVideoPlayData
import com.eltalix.yanxishe.modules.shortVideo.model.HDShortVideoModel
import com.eltalix.yanxishe.tools.HDShortVideoPlayManager
import com.eltalix.yanxishe.tools.VideoPlaySchedule
import com.eltalix.yanxishe.tools.system.setting.configureSystemBars
import course.player.VideoPlayerCallback
import com.eltalix.yanxishe.modules.shortVideo.api.IShortVideoApi
import app.http.HttpRestManager
import app.common.NetworkUtils
import app.common.ScreenUtils3
import account.AccountManager
import app.event.EventReceiver
import app.event.RxBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField

@Route(path = HDShortVideoDetailActivity.ROUTER_PATH)
class HDShortVideoDetailActivity : AbsBaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var ivBack: ImageView
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var playListView: RecyclerView

    private val adapter: HDShortVideoAdapter = HDShortVideoAdapter()

    private val videoApi by lazy {
        HttpRestManager.getInstance().createService(IShortVideoApi::class.java)
    }

    /**
     * The list view uses this manager from initView on, and every position lookup for playback,
     * preloading and load-more reads it.
     */
    private val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

    private val mediaThread = MediaThread()

    /**
     * Shows the toast only while the activity is visible and the network is down. Both the
     * settled-scroll handler and the network receiver call it.
     */
    private fun onNetworkStatesChanged(isAvailable: Boolean) {
        if (isActivityVisible && !isAvailable) {
            ToastUtils.showShort("\u7f51\u7edc\u5f02\u5e38")
        }
    }

    /**
     * The router injector sets this from the SVIDEO_ID extra. Every play-list request sends it,
     * both the first load and load-more.
     */
    @JvmField
    @Autowired(name = SVIDEO_ID)
    var firstId: String? = null

    /**
     * Zero-based page of the last accepted request. loadMoreData raises it before the call and
     * lowers it again when the page fails or comes back empty.
     */
    var pageIndex = 0

    companion object {
        const val ROUTER_PATH = "/course/knowledge/detail"
        const val SVIDEO_ID = "svideo_id"
    }

    override fun setContentView() {
        setContentView(R.layout.activity_short_video_detail)
        ScreenUtils3.keepScreenOn(this)
        setSwipeBackEnable(false)
    }

    override fun initView() {
        contentLayout = findViewById<ConstraintLayout>(R.id.cl_content).apply {
            setPadding(0, ScreenUtils3.getStatusBarHeight(), 0, 0)
        }

        ivBack = findViewById(R.id.iv_back)
        playListView = findViewById<RecyclerView>(R.id.rv_play_list).apply {
            layoutManager = this@HDShortVideoDetailActivity.layoutManager
            adapter = this@HDShortVideoDetailActivity.adapter
        }

        configureSystemBars(
            true, false, false, 0, 0
        ) {
            Log.d(TAG, "setContentView() called with: systemBarsStatus = $it")
        }

        // Keeps three off-screen item views cached instead of rebinding them.
        playListView.setItemViewCacheSize(3)
        setupSnapHelper()

    }

    private fun setupSnapHelper() {
        // PagerSnapHelper makes each fling settle on a single item, which is what the
        // fully-visible position lookups rely on.
        PagerSnapHelper().attachToRecyclerView(playListView)
    }

    override fun initData() {
        super.initData()
        fetchPlayData()
    }

    private fun fetchPlayData() {
        lifecycleScope.launch {
            val apiResult = apiCall {
                videoApi.getShortsPlayList(AccountManager.getInstance().uid2, firstId, pageIndex)
            }
            // A successful first load replaces the adapter data. Any other result leaves the list
            // as it was and shows no message.
            if (apiResult is ApiResponse.Success) {
                val respData = apiResult.data?.play_list
                adapter.setNewData(HDShortVideoModel.fromPlayDataList(respData))
                // Playback needs a laid-out, fully visible view holder, so this waits for the
                // resumed state and then 500 ms after setNewData.
                lifecycleScope.launchWhenResumed {
                    delay(500)
                    playFirstVisibleVideo()
                    preloadVideos()
                }

            }
        }
    }

    private fun playFirstVisibleVideo() {
        // With no fully visible item this does nothing. If the holder at that position is not a
        // VideoPlayerCallback, the current play is stopped instead.
        val visIndex = layoutManager.findFirstCompletelyVisibleItemPosition()

        if (visIndex == RecyclerView.NO_POSITION) {
            return
        }

        val videoItem = playListView.findViewHolderForAdapterPosition(visIndex)
                as? VideoPlayerCallback

        if (videoItem != null) {
            // The media thread gets a weak wrapper around the holder, and the schedule records
            // which index is playing.
            mediaThread.start(WeakDurationProvider(videoItem))
            VideoPlaySchedule.play(visIndex, videoItem)
        } else {
            VideoPlaySchedule.stopCurrentPlay2()
        }
    }

    private fun preloadVideos() {
        try {
            // Example: when item 2 is the first fully visible one, indexes 3 to 6 are prepared.
            // When none is visible, -1 + 1 starts the range at 0.
            val firstVis = layoutManager.findFirstCompletelyVisibleItemPosition() + 1

            // Pre-cache the four items after the first fully visible one
            for (index in firstVis..firstVis + 3) {
                prepareItem(index)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only items of type 1 are pre-cached. The album is taken at play_index, or 0 when that is
     * null, and a missing item, album or HD URL ends the step quietly.
     */
    private fun prepareItem(index: Int) {
        var item = adapter.getItem(index)
        if (item == null || item.itemType != 1) {
            return
        }
        val playData = item.getData(1) as? HDShortVideoPlayData ?: return
        val albumListBean: Album = playData.album_list?.getOrNull(playData.play_index ?: 0) ?: return
        val videoUrl = albumListBean.video_url?.decrypt_Hd_url ?: return
        HDShortVideoPlayManager.getInstance().preCache(mContext, videoUrl)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarMode(StatusBarMode.LIGHT)
    }

    override fun bindListener() {
        ivBack.setOnClickListener {
            onBackClick(it)
        }

        playListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on a settled scroll runs play, preload and load-more once per page
                // turn rather than during the drag.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                playFirstVisibleVideo()
                preloadVideos()
                maybeLoadMore()
                onNetworkStatesChanged(NetworkUtils.isNetworkConnected())
            }
        })

        adapter.setOnLoadMoreListener(this)

        // Posts a receiver bound to this activity on RxBus, so network_state_changed intents reach
        // onNetworkStatesChanged.
        RxBus.getInstance().post(NetworkStateReceiver2().bindComponent(this))
    }

    // Requests the next page once the first fully visible item is five from the end
    private fun maybeLoadMore() {
        val visIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Triggers only on equality: with 20 items it loads when item 15 is the first fully
        // visible one. The adapter's own load-more callback also calls loadMoreData.
        if (visIndex == adapter.itemCount - 5) {
            loadMoreData()
        }
    }

    inner class NetworkStateReceiver2 : EventReceiver<Intent>() {
        override fun onReceive(intent: Intent) {
            if (TextUtils.equals("network_state_changed", intent.action)) {
                onNetworkStatesChanged(NetworkUtils.isNetworkConnected())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the media thread and releases the schedule after the base class teardown.
        mediaThread.stop()
        VideoPlaySchedule.release()
    }

    override fun onLoadMoreRequested() {
        loadMoreData()
    }

    private fun loadMoreData() {
        // The page number is raised before the request, so the call asks for the next page.
        pageIndex++
        lifecycleScope.launch {
            val apiResult = apiCall {
                videoApi.getShortsPlayList(AccountManager.getInstance().uid2, firstId, pageIndex)
            }

            when (apiResult) {
                is ApiResponse.Success -> {
                    val respData = apiResult.data
                    // An empty page marks the end and puts pageIndex back, so a later request asks
                    // for that page again. The empty list is still passed to addData.
                    if (respData?.play_list.isNullOrEmpty()) {
                        adapter.loadMoreEnd()
                        pageIndex--
                    }
                    adapter.addData(HDShortVideoModel.fromPlayDataList(respData?.play_list))
                }
                is ApiResponse.Failure -> {
                    // A failed page also puts pageIndex back and lets the adapter show its
                    // load-more failure state.
                    pageIndex--
                    adapter.loadMoreFail()
                }
                else -> {}
            }

            // Closes any load-more still in progress after the result is handled.
            if (adapter.isLoading) {
                adapter.loadMoreComplete()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the schedule's playback whenever the activity leaves the foreground, and onResume
        // does not restart it.
        VideoPlaySchedule.pause()
    }

    override fun getRouterPath(): String = "/knowledge/detail"

    private fun onBackClick(view: View) {
        finish()
    }
}
