/*
 * Playback entry points call this before starting formal playback. Scenarios other than FORMAL
 * return true with no side effects. In a FORMAL call, the first call subscribes once to RxBus
 * intents. The call then, on the main thread, stops course audio, the short video player, explore
 * video callbacks and GlobalPlayHelper, skipping the caller's own source, and posts a
 * paying-course-close intent when a router path is given. When both an origin manager and an item
 * are passed, the manager's requestPlay decides the result. Otherwise the result is true.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.enhance

import android.content.Intent
import android.os.Handler
import android.os.Looper
import audioplay.AudioPlayMgr
import audioplay.AudioPlayMgr.AudioPlayItem
import app.event.RxBus
import com.eltalix.yanxishe.modules.course.audio.utils.PlayBroadcastUtils
import com.eltalix.yanxishe.tools.GlobalPlayHelper
import com.eltalix.yanxishe.tools.HDShortVideoPlayManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 正式播放协调器。
 *
 * 所有"正式播放"入口在起播前统一经过这里：
 *
 * 1. 在 [Scenario.FORMAL] 场景下统一停掉其它播放源（课程音频、短视频、探索视频等）。
 * 2. 注册一次总线广播监听，响应"停短视频"和"停探索视频"广播。
 */
object FormalPlaybackCoordinator {

    /**
     * 触发正式播放的来源，由各播放链路在调用 [prepareFormalPlayback] 时声明。
     */
    enum class Source {
        /** 课程音频 */
        COURSE_AUDIO,

        /** 短视频 */
        SHORT_VIDEO,

        /** 课程视频 */
        COURSE_VIDEO,

        /** 直播 */
        LIVE,

        /** 回看 */
        REPLAY,

        /** 预览 */
        PREVIEW,
    }

    /**
     * 起播场景；仅 [FORMAL] 会停掉其它播放源。
     */
    enum class Scenario {
        /**
         * Only this value triggers stopping; every other value makes prepareFormalPlayback return
         * true at once.
         */
        FORMAL,
        EXPLORE_MUTED,
        WEBVIEW_MIX,
        CAPTURE,
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * On the main thread the action runs inline, so the stops finish before the caller continues.
     * From any other thread it is posted, so requestPlay and the return may happen before the
     * stops run.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            mainHandler.post { action.invoke() }
        }
    }

    /**
     * Copy-on-write, so iteration in runCallbacks works on a snapshot and a callback may remove
     * itself while running.
     */
    private val callbacks = CopyOnWriteArrayList<Runnable>()
    /**
     * Flips to true only once, so the bus subscription is made at most once per process.
     */
    private val registered = AtomicBoolean(false)

    /**
     * 在触发正式播放前调用，返回 true 表示允许起播。
     */
    @JvmOverloads
    @JvmStatic
    fun canStartFormal(source: FormalPlaybackCoordinator.Source, scenario: Scenario = Scenario.FORMAL): Boolean {
        // No origin manager is passed, so this returns true in every scenario.
        return prepareFormalPlayback(source = source, scenario = scenario)
    }

    /**
     * 在触发正式播放前调用，返回 true 表示允许起播。
     *
     * @param source 本次起播来源，停其它播放时排除该来源
     * @param scenario 起播场景，默认 [Scenario.FORMAL]
     * @param originPlayMgr 原有播放 mgr，与 [originPlayItem] 均非空时由其决定是否起播
     * @param originPlayItem 原有播放 item，配合 mgr 使用
     * @param currentRouterPath 当前路由路径，非空时随关闭付费课程广播一并发送
     * @return 是否允许起播
     */
    @JvmOverloads
    @JvmStatic
    fun prepareFormalPlayback(
        source: FormalPlaybackCoordinator.Source,
        scenario: Scenario = Scenario.FORMAL,
        originPlayMgr: AudioPlayMgr? = null,
        originPlayItem: AudioPlayItem? = null,
        currentRouterPath: String? = null,
    ): Boolean {
        // EXPLORE_MUTED / WEBVIEW_MIX 等非正式场景不干预其它音源，直接放行
        if (scenario != Scenario.FORMAL) return true

        // The subscriber is created on the first FORMAL call, not when the object loads. Bus
        // intents posted before then are not handled here.
        ensureBusHandlersRegistered()

        // 在主线程执行
        runOnMain {
            // 真正起播前统一停一次其它音频
            stopOtherPlayback(
                exclude = source,
                currentRouterPath = currentRouterPath
            )
        }
        // Both must be non-null. With only one of them given, the result is true. The stops above
        // are requested whatever requestPlay answers.
        if (originPlayMgr != null && originPlayItem != null) {
            return originPlayMgr.requestPlay(originPlayItem)
        }
        return true
    }

    /**
     * 统一停其它播放源。
     *
     * 会停掉的源：
     * - 课程音频（[exclude] 为 COURSE_AUDIO 时除外）
     * - 短视频播放器（[exclude] 为 SHORT_VIDEO 时除外）
     * - 探索视频（通过 [addCallback] 注册的回调及总线广播）
     * - [GlobalPlayHelper] 正在进行的播放
     */
    @JvmOverloads
    @JvmStatic
    fun stopOtherPlayback(
        exclude: FormalPlaybackCoordinator.Source,
        currentRouterPath: String? = null,
    ) {
        // Example: COURSE_VIDEO matches neither exclusion, so both course audio and short video
        // are stopped. COURSE_AUDIO keeps course audio and stops short video.
        if (exclude != Source.COURSE_AUDIO) {
            PlayBroadcastUtils.stopPlay()
        }

        if (exclude != Source.SHORT_VIDEO) {
            HDShortVideoPlayManager.getInstance().stop()
        }

        // Explore video has no Source value, so no exclusion can skip it.
        stopExploreVideo() // 总是调用一次

        if (GlobalPlayHelper.getInstance().isPlaying) {
            GlobalPlayHelper.stop()
        }

        // Posted last, and only when a non-empty path was passed.
        broadcastPayingClose(currentRouterPath)
    }

    /**
     * Once the bus subscriber exists, the posted intent makes it run the callbacks again on the
     * main thread, so each callback can run twice per stop.
     */
    private fun stopExploreVideo() {
        // 1. 直接回调
        runCallbacks()
        // 2. 发送总线广播
        RxBus.getInstance().post(Intent("formal_playback_stop_explore_video"))
    }

    /**
     * A null or empty path posts nothing.
     */
    private fun broadcastPayingClose(realUcl: String?) {
        if (realUcl.isNullOrEmpty()) {
            return
        }

        val intent = Intent("action_paying_course_close")
        intent.putExtra("open_router_path", realUcl)
        RxBus.getInstance().post(intent)
    }

    /**
     * 注册 EXPLORE 视频停止回调。
     */
    @JvmStatic
    fun addCallback(action: Runnable) {

        callbacks.add(action)
    }

    /**
     * 注销 EXPLORE 视频停止回调。
     */
    @JvmStatic
    fun removeCallback(action: Runnable) {

        callbacks.remove(action)
    }

    private fun runCallbacks() {
        for (r in callbacks) {
            try {
                r.run()
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * 注册总线广播监听（幂等），在主线程处理停短视频与停探索视频广播。
     */
    private fun ensureBusHandlersRegistered() {
        if (!registered.compareAndSet(false, true)) {
            return
        }
        // The returned disposable is not stored, so the subscription stays active for the life of
        // the process. It also handles these actions when any other code posts them.
        RxBus.getInstance().toFlowable(Intent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { intent ->
                when (intent.action) {
                    "formal_playback_stop_short_video" -> HDShortVideoPlayManager.getInstance().stop()
                    "formal_playback_stop_explore_video" -> runCallbacks()
                }
            }
    }

    /**
     * 在触发正式播放前调用，并在 [originPlayMgr] 与 [originPlayItem] 均非空时由其决定是否起播。
     */
    @JvmOverloads
    @JvmStatic
    fun canStartFormalWith(
        source: FormalPlaybackCoordinator.Source,
        scenario: Scenario = Scenario.FORMAL,
        originPlayMgr: AudioPlayMgr? = null,
        originPlayItem: AudioPlayItem? = null
    ): Boolean = prepareFormalPlayback(source, scenario, originPlayMgr, originPlayItem)
}
