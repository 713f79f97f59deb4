/*
 * Keeps a process-wide registry of Exo enhancers and TXVodPlayer instances, held through weak
 * references, and re-applies enhancement when the config repository signals an update or an
 * audio-route broadcast arrives. The first registration of either kind of player also registers
 * the route receiver. Each refresh runs on the main thread. Exo enhancers get
 * refresh(deferUpgrade). TX players get a volume built from AudioEnhanceParamsFactory output,
 * which uses the current route and the cached config. Config updates defer volume increases, while
 * route changes apply them at once.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.enhance

import android.bluetooth.BluetoothA2dp
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import appcontext.AppHolder
import com.tencent.rtmp.TXVodPlayer
import exoenhance.ExoAudioEnhancer
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 听感增强中心。
 *
 * 这里把“监听配置变化 + 监听耳机/蓝牙变化 + 选择增强实现 + 应用到播放器”串起来：
 * - ExoPlayer：提供 ExoAudioEnhancer
 * - TXVodPlayer：直接设置播放音量
 */
object AudioEnhanceCenter {
    /**
     * Lets a refresh started from a background thread run on the main thread instead.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Weak references keep the registry from holding enhancers alive; cleared entries are dropped
     * on unregister and on refresh, and the copy-on-write list allows iterating while other
     * threads add or remove.
     */
    private val enhancers = CopyOnWriteArrayList<WeakReference<ExoAudioEnhancer>>()
    private val txPlayers = CopyOnWriteArrayList<TrackedPlayer>()

    /**
     * Only ever set from false to true, so the route receiver is registered at most once per
     * process.
     */
    private val receiverRegistered = AtomicBoolean(false)

    /**
     * Config changes pass deferUpgrade = true, so a louder target does not raise a TX player's
     * volume right away.
     */
    private val configUpdateListener: () -> Unit = {
        refreshAllEnhancers(deferUpgrade = true)
    }

    /**
     * Runs when the object is first accessed, so the listener is added before any registration
     * call completes.
     */
    init {
        AudioPlayConfigRepository.addListener(configUpdateListener)
    }

    private val routeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reset happens before the refresh, so the detect calls made during the refresh come
            // after it; route changes apply volume increases immediately.
            AudioRouteMonitor.reset()
            refreshAllEnhancers(deferUpgrade = false)
        }
    }

    fun reloadConfig() {
        AudioPlayConfigRepository.refreshIfStale()
    }

    fun release() {
        AudioPlayConfigRepository.release()
    }

    private fun registerRouteReceiver() {
        // compareAndSet lets just one caller through even if several register at the same time.
        if (!receiverRegistered.compareAndSet(false, true)) return

        val app = AppHolder.getInstance().get()
        val filter = IntentFilter().apply {
            addAction("android.intent.action.HEADSET_PLUG")
            addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        }

        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED; older versions take
        // no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(routeChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            app.registerReceiver(routeChangeReceiver, filter)
        }
    }

    fun registerEnhancer(enhancer: ExoAudioEnhancer) {
        enhancers.add(WeakReference(enhancer))
        registerRouteReceiver()
    }

    fun unregisterExoEnhancer(enhancer: ExoAudioEnhancer) {
        // Also sweeps out any references whose enhancer has already been collected.
        enhancers.removeAll { it.get() == null || it.get() === enhancer }
    }

    fun createEnhancer(
        context: Context,
        mediaType: AudioEnhanceMediaType,
        playerFamily: AudioEnhancePlayerFamily
    ): AudioEnhanceParams {
        val (scene, headphoneLike) = AudioRouteMonitor.detect(context)
        val cachedConfig = AudioPlayConfigRepository.getCachedConfig()
        // Records whether the params came from a cached config or from defaults.
        val sceneResolution = if (cachedConfig != null) "cache" else "default"
        return AudioEnhanceParamsFactory.create(
            config = cachedConfig,
            mediaType = mediaType,
            scene = scene,
            headphoneLike = headphoneLike,
            playerFamily = playerFamily,
            sceneResolution = sceneResolution
        )
    }

    fun registerTxPlayer(player: TXVodPlayer, mediaType: AudioEnhanceMediaType) {
        pruneStaleTxPlayers()

        // 同一个 player 只保留一份记录
        txPlayers.removeAll { it.player() === player }
        // A new record starts at volume 100 until applyVolume stores a value.
        txPlayers.add(TrackedPlayer(WeakReference(player), mediaType))
        registerRouteReceiver()
    }

    fun unregisterTxPlayer(player: TXVodPlayer) {
        txPlayers.removeAll {
            val trackedPlayer = it.player()
            trackedPlayer == null || trackedPlayer === player
        }
    }

    fun getVolume(player: TXVodPlayer?): Int {
        // A null or untracked player reports 100.
        if (player == null) return 100
        pruneStaleTxPlayers()
        return txPlayers.firstOrNull { it.player() === player }?.volume ?: 100
    }

    fun resolveVolume(player: TXVodPlayer?, mediaType: AudioEnhanceMediaType, deferUpgrade: Boolean): Int {
        if (player == null) return 100
        pruneStaleTxPlayers()

        val context = AppHolder.getInstance().get()
        val params = createEnhancer(context, mediaType, AudioEnhancePlayerFamily.TX_VOD)

        // Example: target 120 with current 100 and deferUpgrade true returns 100 without touching
        // the player, while target 80 applies 80; disabled params target 100.
        val targetVolume = if (params.enabled) params.volume else 100
        val currentVolume = txPlayers.firstOrNull { it.player() === player }?.volume ?: 100

        // 延迟升级时不立即调大音量，保持当前值
        return if (deferUpgrade && targetVolume > currentVolume) {
            currentVolume
        } else {
            applyVolume(player, targetVolume)
        }
    }

    fun applyVolume(player: TXVodPlayer?, volume: Int): Int {
        if (player == null) return 100

        // Range is 0..150, so 180 becomes 150; an untracked player still gets the volume, but
        // nothing is recorded for it.
        val clamped = volume.coerceIn(0, 150)
        player.setAudioPlayoutVolume(clamped)
        txPlayers.firstOrNull { it.player() === player }?.volume = clamped
        return clamped
    }

    fun refreshAllEnhancers(deferUpgrade: Boolean) {
        runOnMainThread {
            refreshAllEnhancersOnMainThread(deferUpgrade)
        }
    }

    private fun refreshAllEnhancersOnMainThread(deferUpgrade: Boolean) {
        // Pruning first keeps the loops below from visiting collected players.
        enhancers.removeAll { it.get() == null }
        pruneStaleTxPlayers()

        enhancers.forEach { weakRef ->
            weakRef.get()?.refresh(deferUpgrade = deferUpgrade)
        }

        txPlayers.forEach { tracked ->
            val player = tracked.player() ?: return@forEach
            // Each call rebuilds params from the current route and cached config.
            resolveVolume(player, tracked.mediaType, deferUpgrade)
        }
    }

    private fun runOnMainThread(task: () -> Unit) {
        // On the main thread the task runs synchronously; otherwise it is posted and runs after
        // the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task()
        } else {
            mainHandler.post(task)
        }
    }

    private fun pruneStaleTxPlayers() {
        txPlayers.removeAll { it.player() == null }
    }

    /**
     * Per-player record; volume holds the last clamped value set through applyVolume.
     */
    private class TrackedPlayer(
        private val playerRef: WeakReference<TXVodPlayer>,
        val mediaType: AudioEnhanceMediaType,
        var volume: Int = 100
    ) {
        fun player(): TXVodPlayer? = playerRef.get()
    }
}
