/*
 * Keeps one shared ExoPlayer for short videos and turns its state into PlayerCallback events, with
 * separate mute and speed listener lists. playVideo builds the player on first use, sets the
 * source and starts playback. The Player.Listener then calls notifyPlaying on STATE_READY, which
 * takes audio focus, calls PipManager.closePipMode and starts a 300 ms progress loop on the main
 * handler. pause, stop and release end that loop, and release drops the player so the next
 * playVideo or setMuted builds a new one. preCache separately fills the shared media cache from an
 * IO coroutine.
 */
package com.eltalix.yanxishe.tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.TextureView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.ExoPlayer
import app.common.AppContextHolder
import app.player2.MediaSourceFactory
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.debug.klog.KLog
import com.eltalix.template.AbsBaseActivity
import course.playback.AudioFocusManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 短视频单例播放器
 *
 * */
@UnstableApi
class HDShortVideoPlayManager private constructor() {

    private val appContext = AppContextHolder.getInstance().application!!
    private var player: ExoPlayer? = null
    private var playingUrl: String? = null
    /**
     * Only one callback is held; each playVideo replaces it and stop or release clear it.
     */
    private var playerCallback: PlayerCallback? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 进度上报任务
     */
    private val progressRunnable = object : Runnable {
        // Reposts itself every 300 ms until removed, so progress keeps flowing while playing and
        // stops on pause, stop or release.
        override fun run() {
            reportProgress()
            mainHandler.postDelayed(this, 300)
        }
    }

    private fun stopProgressUpdates() {
        mainHandler.removeCallbacks(progressRunnable)
    }

    private fun reportProgress() {
        player?.let {
            val current = it.currentPosition
            // Duration is passed through unchanged, including C.TIME_UNSET while it is still
            // unknown.
            val duration = it.duration
            playerCallback?.onProgressChanged(current, duration)
        }
    }

    private fun reportVideoSize() {
        // videoFormat stays null until a video format is known, and then no size is reported.
        val videoFormat = player?.videoFormat ?: return
        val width = videoFormat.width
        val height = videoFormat.height
        playerCallback?.onVideoSizeChange(width, height)
    }

    /**
     * 播放状态回调
     * */
    interface PlayerCallback {
        fun onProgressChanged(
            currentPosition: Long,
            duration: Long
        )

        fun onVideoSizeChange(width: Int, height: Int)

        fun onPlay()
        fun onPause()
        fun onPrepare()
        fun onLoading()
        fun onStop()
        fun onPlayEnd()
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // The listener is only added to a built player, so player is non-null here; a paused
            // player can also be READY, hence the playWhenReady check.
            if (state == Player.STATE_READY && player!!.playWhenReady) {
                notifyPlaying()
            }
            if (state == ExoPlayer.STATE_BUFFERING) {
                notifyLoading()
            }
            if (state == Player.STATE_ENDED) {
                playerCallback?.onPlayEnd()
            }
        }
    }

    private val focusHelper = AudioFocusManager()
    private val focusListener = FocusPlayBackListener()

    // 播放速度
    private var playSpeed = 1f
    private var muteListeners = ArrayList<MuteListener>()
    private var speedListeners = ArrayList<SpeedListener>()

    /**
     * An empty url only shows a toast and logs; otherwise the existing player is reused, its
     * source replaced at startPosition, and playback starts once prepared.
     */
    fun playVideo(
        url: String?,
        surface: TextureView?,
        startPosition: Long,
        callback: PlayerCallback?
    ) {
        if (url.isNullOrEmpty()) {
            ToastUtils.showLong("播放数据异常，请稍后再试")
            KLog.logErrorFormat(
                "HDShortVideoPlayManager",
                "${url}+播放数据异常，请稍后再试"
            )
            return
        }
        playingUrl = url
        if (player == null) {
            player = ExoPlayer.Builder(appContext).build()
            // A new player runs at 1x, so the stored speed is reapplied: playSpeed 1.5 differs
            // from 1.0, so it is set and speed listeners hear 1.5.
            setPlaybackSpeed(playSpeed)
        }
        player!!.also {
            it.addListener(playerListener)
            playerCallback = callback
            it.setMediaSource(
                MediaSourceFactory.create(appContext).createConcatenatedSource(url),
                startPosition
            )
            it.setVideoTextureView(surface)
            playerCallback?.onPrepare()
            it.prepare()
            it.playWhenReady = true
            it.repeatMode = Player.REPEAT_MODE_OFF
        }
    }

    fun play() {
        Log.d("HDShortVideoPlayManager", "start() called")
        player?.play()
        // Resuming from pause leaves the playback state unchanged, so the listener would not fire;
        // play notifies directly.
        notifyPlaying()
    }

    fun pause() {
        player?.also {
            it.pause()
            stopProgressUpdates()
            playerCallback?.onPause()
        }
    }

    /**
     * Keeps the player for reuse; the callback gets onStop and is then dropped, so later player
     * events reach no callback.
     */
    fun stop() {
        if (isPlaying()) {
            player?.stop()
        }
        stopProgressUpdates()
        playerCallback?.onStop()
        playerCallback = null
        playingUrl = null
    }

    /**
     * After release the speed and mute listeners are gone and audio focus is given up; the player
     * is rebuilt on demand.
     */
    fun release() {
        stop()
        player?.release()
        player = null
        playerCallback = null
        speedListeners.clear()
        muteListeners.clear()
        focusHelper.abandonFocus()
    }

    interface SpeedListener {
        fun onPlaySpeedChange(speed: Float)
    }

    interface MuteListener {
        fun onMuteChanged(isMuted: Boolean)
    }

    fun togglePlayPause() {
        if (isPlaying()) {
            pause()
        } else {
            play()
        }
    }

    fun addMuteListener(listener: MuteListener) {
        // Duplicates, by equals, are ignored, so each listener hears a change once.
        if (muteListeners.contains(listener)) {
            return
        }
        muteListeners.add(listener)
    }

    fun removeMuteListener(listener: MuteListener) {
        if (!muteListeners.contains(listener)) {
            return
        }
        muteListeners.remove(listener)
    }

    fun addSpeedListener(listener: SpeedListener) {
        if (speedListeners.contains(listener)) {
            return
        }
        speedListeners.add(listener)
    }

    fun removeSpeedListener(listener: SpeedListener) {
        if (!speedListeners.contains(listener)) {
            return
        }
        speedListeners.remove(listener)
    }

    fun notifyMuteChanged(isMute: Boolean) {
        muteListeners.forEach {
            it.onMuteChanged(isMute)
        }
    }

    fun notifySpeedChanged(speed: Float) {
        speedListeners.forEach {
            it.onPlaySpeedChange(speed)
        }
    }

    /**
     * Writes up to 2,000,000 bytes of url into the shared cache, keyed by url, on Dispatchers.IO.
     * startTimeInMills is the byte position for both the check and the DataSpec; null means 0.
     */
    private suspend fun cacheUrl(url: String?, startTimeInMills: Long?) {
        withContext(Dispatchers.IO) {
            if (url.isNullOrEmpty()) {
                return@withContext
            }
            val simpleCache = MediaSourceFactory.getSharedCache(appContext)
            // Only a fully cached range skips the write; a partly cached one still goes to
            // CacheWriter.
            if (simpleCache.isCached(url, startTimeInMills ?: 0, 2_000_000L)) {
                return@withContext
            }

            // 创建缓存数据源
            val cacheDataSourceFactory = MediaSourceFactory.create(appContext).createCacheDataSource(url)

            // 创建CacheWriter,开始缓存
            try {
                val dataSpec = DataSpec.Builder()
                    .setUri(url)
                    .setKey(url)
                    .setPosition(startTimeInMills ?: 0)
                    .setLength(2_000_000L)
                    .build()
                val cacheWriter = CacheWriter(
                    cacheDataSourceFactory,
                    dataSpec,
                    null,
                    null
                )
                // cache() blocks this IO thread until the range is written or fails; failures are
                // printed, not rethrown, and the factory is closed either way.
                cacheWriter.cache()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cacheDataSourceFactory.close()
            }
        }
    }

    private fun notifyLoading() {
        playerCallback?.onLoading()
    }

    /**
     * Called from both play() and the READY state; removing before posting keeps a single progress
     * loop instead of two.
     */
    private fun notifyPlaying() {
        reportVideoSize()
        focusHelper.requestFocus(focusListener)
        PipManager.closePipMode()
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.post(progressRunnable)
        playerCallback?.onPlay()
    }

    /**
     * 设置静音状态
     * */
    fun setMuted(muted: Boolean) {
        // Builds the player if needed so mute can be set before playVideo; the reused player keeps
        // that volume for later videos.
        if (player == null) {
            player = ExoPlayer.Builder(appContext).build()
            setPlaybackSpeed(playSpeed)
        }
        player?.volume = if (muted) 0f else 1f
        notifyMuteChanged(muted)
    }

    /**
     * 设置播放速度
     *
     */
    fun setPlaybackSpeed(speed: Float) {
        // Speeds outside 0..2 are ignored and playSpeed stays as it was.
        if(speed !in 0f..2f) {
            return
        }
        // Stored before the comparison so a speed set with no player is applied when playVideo
        // builds one; listeners hear a change only when a player exists and its speed differs.
        playSpeed = speed
        if (speed == getPlaybackSpeed()) {
            return
        }
        player?.also {
            it.playbackParameters = PlaybackParameters(playSpeed)
            notifySpeedChanged(playSpeed)
        }
    }

    /**
     * 跳转到指定位置
     * */
    fun seekTo(position: Long) {
        player?.seekTo(position.coerceAtLeast(0))
    }

    fun preCache(context: Context, url: String?, startTimeInMills: Long? = 0) {
        if (url.isNullOrEmpty()) {
            return
        }

        // An AbsBaseActivity ties the coroutine to its lifecycleScope; other contexts fall back to
        // GlobalScope, bound to no lifecycle.
        val lifecycleCoroutineScope =
            if (context is AbsBaseActivity) {
                context.lifecycleScope
            } else {
                GlobalScope
            }

        lifecycleCoroutineScope.launch {
            cacheUrl(url, startTimeInMills)
        }
    }

    /**
     * Maps audio-focus events onto the manager: both loss callbacks pause and regained focus calls
     * play.
     */
    inner class FocusPlayBackListener : AudioFocusManager.FocusPlaybackCallback {

        override fun isFocusPlayBackPlaying() = isPlaying()

        override fun onFocusPlayBackRelease() {
            Log.d("HDShortVideoPlayManager", "onFocusPlayBackRelease() called")
            pause()
        }

        override fun onFocusPlayBackPause() {
            Log.d("HDShortVideoPlayManager", "onFocusPlayBackPause() called")
            pause()
        }

        override fun onFocusPlayBackResume() {
            play()
        }
    }

    /**
     * 获取播放倍速
     */
    fun getPlaybackSpeed() = player?.playbackParameters?.speed ?: 1.0f

    fun getCurrentPosition() = player?.currentPosition ?: 0L

    /**
     * With no player this is false, so stop skips player.stop and togglePlayPause calls play.
     */
    fun isPlaying() = player?.isPlaying ?: false

    companion object {
        private var instance: HDShortVideoPlayManager? = null

        /**
         * Lazily creates the one instance; the second null check inside synchronized stops two
         * threads that both passed the first from each building one.
         */
        fun getInstance(): HDShortVideoPlayManager {
            if (instance == null) {
                synchronized(HDShortVideoPlayManager::class.java) {
                    if (instance == null) {
                        instance = HDShortVideoPlayManager()
                    }
                }
            }
            return instance!!
        }
    }
}
