/*
 * Hosts an H5 page in a WebView and bridges it to the native replay player. Page calls arrive as
 * JSON strings on the JS interface and are handled in one of three ways. Some switch or seek the
 * video through the host activity. Some open the pay dialog, share content or open the course
 * directory. Others store a "cb" function name that later native events answer through
 * CommonJsInterface.callback2Web. The stored courseDetail, videoId, layout state and callback
 * names are shared by both directions. Each reply is sent only after the page has registered its
 * callback name.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.eltalix.connect.GsonUtils
import com.eltalix.debug.klog.KLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.application.utils.ActivityStack
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.dialog.ReplayJoinPayDialog
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.web.BaseJsInterface
import com.eltalix.yanxishe.web.BaseWebViewFragment
import com.eltalix.yanxishe.web.jsinterface.CommonJsInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import replaylistener.BRContentCallBack
import app.course.replay.CourseVideoCallback
import account.AccountManager
import display.DisplayHelper
import app.event.EventReceiver
import app.event.RxBus

/**
 * 回放课 AI 文稿页（h5）。
 */
class ReplayAiDocumentFragment() : BaseWebViewFragment() {

    /**
     * Both listeners are taken from the host context in onAttach. They stay null when the host
     * does not implement the interface, and calls through them then do nothing.
     */
    private var directoryListener: BRContentCallBack? = null
    private var courseVideoListener: CourseVideoCallback? = null
    private var courseDetail: CourseDetail? = null
    /**
     * These fields, together with collectCallback and overflowCallback, hold JS function names
     * sent by the page as "cb". Later native events call these functions to reply.
     */
    private var videoInfoCallback: String? = null
    private var videoId: String? = null
    private var collectCallback: String? = null
    private var overflowCallback: String? = null
    private var nestedScrollingEnabled = false
    /**
     * Starting at -1 makes the first updateLayoutParams call with any other mode count as a
     * change.
     */
    private var displayMode = -1

    /**
     * With the no-argument constructor, courseDetail and videoId stay null. The url is then null,
     * and replies that need these values return early.
     */
    constructor(courseDetail: CourseDetail, videoId: String?, nestedScrollingEnabled: Boolean) : this() {
        this.courseDetail = courseDetail
        this.videoId = videoId
        this.nestedScrollingEnabled = nestedScrollingEnabled
    }

    override fun createJsInterface(): BaseJsInterface {
        return object : BaseJsInterface(webView) {
            override fun getCurrentFragment(): AbsBaseFragment = this@ReplayAiDocumentFragment

            override fun getActivity(): AbsBaseActivity? =
                this@ReplayAiDocumentFragment.activity as? AbsBaseActivity

            /**
             * Expects {"video_id", "time"}. A missing key or malformed JSON throws, and the
             * exception is swallowed, so the page gets no error back.
             */
            @JavascriptInterface
            fun seekCourseVideo(jsonParam: String?) {
                jsonParam ?: return
                try {
                    val jsonObject = JSONObject(jsonParam)
                    val videoId = jsonObject.getString("video_id")
                    val time = jsonObject.getInt("time")
                    seekVideo(videoId, time)
                } catch (e: Exception) {
                }
            }

            @JavascriptInterface
            fun getCurrentVideoInfo(jsonParam: String?) {
                jsonParam ?: return
                try {
                    // The callback is stored as well as answered now, so that setVideoId can push
                    // later video switches to the page.
                    val callback = JSONObject(jsonParam).getString("cb")
                    this@ReplayAiDocumentFragment.videoInfoCallback = callback
                    callbackVideoToWeb()
                } catch (e: Exception) {
                }
            }

            @JavascriptInterface
            fun openDhyDialog(jsonParam: String?) {
                // Only the null check uses the argument; its content is ignored.
                jsonParam ?: return
                try {
                    showJoinPayDialog()
                } catch (e: Exception) {
                }
            }

            @JavascriptInterface
            fun setCourseCollect(jsonParam: String?) {
                jsonParam ?: return
                try {
                    val jsonObject = JSONObject(jsonParam)
                    // The page is not answered here. The reply goes out when a CollectEvent
                    // arrives and callbackCollectState runs.
                    collectCallback = jsonObject.getString("cb")
                    setCollectState(jsonObject.getInt("is_collect"))
                } catch (e: Exception) {
                }
            }

            @JavascriptInterface
            fun shareForKeyword(jsonParam: String?) {
                jsonParam ?: return
                try {
                    val jsonObject = JSONObject(jsonParam)
                    shareContent(jsonObject.getString("content"))
                } catch (e: Exception) {
                }
            }

            @JavascriptInterface
            fun openCourseDir(jsonParam: String?) {
                // Unlike the other bridge methods, this one ignores its argument entirely, even
                // when it is null.
                openCourseDirectory()
            }

            @JavascriptInterface
            fun getWebviewOverflowsScreen(jsonParam: String?) {
                jsonParam ?: return
                try {
                    val jsonObject = JSONObject(jsonParam)
                    // The stored name is reused by notifyBottomOffset each time the layout state
                    // later changes.
                    overflowCallback = jsonObject.getString("cb")
                    notifyBottomOffset()
                } catch (e: Exception) {
                }
            }

            @JavascriptInterface
            fun playCourseVideo(jsonParam: String?) {
                jsonParam ?: return
                try {
                    val jsonObject = JSONObject(jsonParam)
                    val videoId = jsonObject.getString("video_id")
                    playVideo(videoId)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        webView.setNestedScrollingEnabled(nestedScrollingEnabled)
        // Every CollectEvent seen on the bus pushes the current is_collect value back to the page,
        // whatever the source of the event.
        RxBus.getInstance().observeEvents(BaseCollectModel.CollectEvent::class.java)
            .subscribe(CollectEventReceiver().bindComponent(this))
    }

    /**
     * 课程收藏状态变更事件
     */
    inner class CollectEventReceiver : EventReceiver<BaseCollectModel.CollectEvent>() {
        override fun onReceive(event: BaseCollectModel.CollectEvent?) {
            callbackCollectState()
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // On first load the raw h5_url is used, whereas setCourseDetail passes it through
        // decodeUrl.
        url = courseDetail?.new_layout?.h5_url
        KLog.log("ReplayAiDocumentFragment", "加载ai文稿页面:$url")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe casts give null instead of throwing when the host lacks an interface.
        directoryListener = context as? BRContentCallBack
        courseVideoListener = context as? CourseVideoCallback
    }

    private fun setCollectState(collectState: Int) {
        // Updates only the local model; callbackCollectState reads this value when the page is
        // answered.
        courseDetail?.is_collect = collectState
    }

    private fun shareContent(content: String) {
        val list = ArrayList<String>()
        list.add(content)
        CourseShareManager.getInstance().shareGoodWords(
            ActivityStack.getInstance().topActivity,
            courseDetail?.courseId,
            list,
            courseDetail?.skuMode,
            AccountManager.getInstance().skuQuota,
            getShareActionEventJsonObject()
        )
    }

    private fun getShareActionEventJsonObject(): JSONObject {
        // In org.json, putting a null value removes the key, so course_id and content_no are
        // absent when courseDetail is null.
        return JSONObject().apply {
            try {
                put("page_id", routerPath)
                put("content_type", "课程")
                put("course_id", courseDetail?.courseId)
                put("content_no", courseDetail?.courseId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun callbackVideoToWeb() {
        // Each guard returns silently. Example payload: {"course_id":"c1","video_id":"v9"}; a null
        // courseId is sent as "".
        webView ?: return
        val videoInfoCallback = videoInfoCallback ?: return
        val courseDetail = courseDetail ?: return
        val videoId = videoId
        if (videoId.isNullOrEmpty()) {
            return
        }
        val callbackData = mutableMapOf<String, Any>()
        callbackData["course_id"] = courseDetail.courseId ?: ""
        callbackData["video_id"] = videoId
        val callbackJson = GsonUtils.getInstance().toJsonOrNull(callbackData)
        CommonJsInterface.callback2Web(getActivity(), webView, videoInfoCallback, callbackJson)
        KLog.log("ReplayAiDocumentFragment", "callbackVideo2Web:$callbackJson")
    }

    private fun showJoinPayDialog() {
        // JavascriptInterface methods run on a WebView background thread, so the work moves to the
        // main thread before touching the fragment manager.
        lifecycleScope.launch(Dispatchers.Main) {
            // Nothing is shown if the fragment is not attached to an AbsBaseActivity.
            val activtiy = activity as? AbsBaseActivity ?: return@launch

            val joinName = courseDetail?.playback_button?.join_name ?: ""
            ReplayJoinPayDialog.show(activtiy.supportFragmentManager, joinName)
        }
    }

    private fun playVideo(videoId: String) {
        // The switch is done on the main thread because the call comes from the JS bridge thread.
        lifecycleScope.launch(Dispatchers.Main) {
            courseVideoListener?.onCourseVideoSwitchByVideoId(videoId)
        }
    }

    private fun seekVideo(videoId: String, time: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            courseVideoListener?.onCourseVideoSwitchByVideoId(videoId, time)
        }
    }

    fun callbackCollectState() {
        webView ?: return
        val collectCallback = collectCallback ?: return
        val courseDetail = courseDetail ?: return
        val callbackData = mutableMapOf<String, Any>()
        callbackData["course_id"] = courseDetail.courseId ?: ""
        // A null is_collect is reported as 0.
        callbackData["is_collect"] = courseDetail.is_collect ?: 0
        val callbackJson = GsonUtils.getInstance().toJsonOrNull(callbackData)
        CommonJsInterface.callback2Web(getActivity(), webView, collectCallback, callbackJson)
    }

    fun computePlayerHeight(mode: Int): Int {
        // displayMode is added as a raw pixel amount. Example: width 1080 gives 1080*9/16f =
        // 607.5; minus dpToPx(44), say 132, gives 475.5; plus mode -1 gives 474.5, which toInt
        // makes 474.
        return (DisplayHelper.getInstance().getScreenWidth(mContext) * 9 / 16f -
            DisplayHelper.getInstance().dpToPx(44f) + mode)
            .toInt()
    }

    fun notifyBottomOffset() {
        webView ?: return
        // The height is always computed, but it is used only when nested scrolling is on.
        // Otherwise the page is told the bottom is 0.
        val mode = computePlayerHeight(displayMode)
        val offset = if (nestedScrollingEnabled) {
            DisplayHelper.getInstance().safeAreaBottom(mode)
        } else {
            0
        }
        // Without a registered page callback, the method returns here and sends nothing.
        val overflowCallback = overflowCallback ?: return
        val callbackJson = GsonUtils.getInstance().toJsonOrNull(mutableMapOf("bottom" to offset))
        CommonJsInterface.callback2Web(getActivity(), webView, overflowCallback, callbackJson)
    }

    fun openCourseDirectory() {
        directoryListener?.onShowReplayDirectory()
    }

    fun applyNestedScrolling(nestedScrollingEnabled: Boolean, displayMode: Int) {
        // Nothing happens before the WebView exists. The stored state is updated only through
        // updateLayoutParams, which also decides whether the page is told.
        webView?.let {
            it.setNestedScrollingEnabled(nestedScrollingEnabled)
            updateLayoutParams(nestedScrollingEnabled, displayMode)
        }
    }

    /**
     * The videoId and the stored callback names are kept across the course switch. An empty
     * decoded url falls back to reloading the current page.
     */
    fun setCourseDetail(courseDetail: CourseDetail) {
        this.courseDetail = courseDetail
        // The page address carries the user's common parameters, as on the first load.
        url = decodeUrl(courseDetail.new_layout?.h5_url)
        // Loads the new course's page so it fetches data for the new course.
        if (url.isNullOrEmpty()) webView?.reload() else loadUrl(url)
    }

    fun setVideoId(videoId: String) {
        // The page learns of the new id only if it has already registered its callback through
        // getCurrentVideoInfo.
        this.videoId = videoId
        callbackVideoToWeb()
    }

    fun updateLayoutParams(nestedScrollingEnabled: Boolean, displayMode: Int) {
        webView ?: return
        // The page is notified only on an actual change. For example, repeating (true, 2) after
        // (true, 2) sends nothing.
        if (this.nestedScrollingEnabled != nestedScrollingEnabled || this.displayMode != displayMode) {
            this.nestedScrollingEnabled = nestedScrollingEnabled
            this.displayMode = displayMode
            notifyBottomOffset()
        }
    }
}
