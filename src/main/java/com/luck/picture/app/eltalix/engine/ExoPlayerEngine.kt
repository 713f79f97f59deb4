/*
 * Plays videos in a media3 PlayerView for the VideoPlayerEngine interface. The view is created
 * once, but a new ExoPlayer is built and bound each time the view attaches to a window, and it is
 * released on detach or destroy. onStarPlayer turns a media path into a MediaItem and plays it on
 * whatever player the view holds. One shared Player.Listener passes state changes on to the
 * registered OnPlayerListener callbacks.
 */
package com.luck.picture.app.eltalix.engine

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.ui.PlayerView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import com.luck.picture.lib.engine.VideoPlayerEngine
import mimetype.MediaTypes as MediaPathUtils
import com.luck.picture.lib.interfaces.OnPlayerListener

@UnstableApi
class ExoPlayerEngine : VideoPlayerEngine<PlayerView> {
    /**
     * Copy-on-write, so playerListener can iterate while listeners are added or removed;
     * addPlayListener keeps entries unique.
     */
    private val listeners = CopyOnWriteArrayList<OnPlayerListener>()

    /**
     * Builds a fresh player for each attach, preferring extension renderers over built-in ones
     * when both can decode a format, and logs player events through EventLogger.
     */
    private fun createPlayer(context: Context): ExoPlayer {
        val trackSelector = DefaultTrackSelector(context)
        val renderersFactory = DefaultRenderersFactory(context)
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        val loadControl = DefaultLoadControl()
        return ExoPlayer.Builder(context, renderersFactory).apply {
            setTrackSelector(trackSelector)
            setLoadControl(loadControl)
        }.build().apply {
            addAnalyticsListener(EventLogger(trackSelector))
        }
    }

    /**
     * A null listener removes every registered listener rather than none.
     */
    override fun removePlayListener(listener: OnPlayerListener?) {
        if (listener != null) {
            listeners.remove(listener)
        } else {
            listeners.clear()
        }
    }

    override fun onCreateVideoPlayer(context: Context): View {
        return PlayerView(context).apply {
            useController = true
            // Controls hide 2 seconds after interaction and do not appear on their own when
            // playback starts, pauses or ends.
            controllerShowTimeoutMs = 2_000
            controllerAutoShow = false
        }
    }

    override fun addPlayListener(listener: OnPlayerListener) {
        // The contains check stops a listener registered twice from getting each callback twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Unlike onPlayerDetachedFromWindow, the released player stays set on the view.
     */
    override fun destroy(exoPlayer: PlayerView) {
        if (exoPlayer.player != null) {
            exoPlayer.player?.removeListener(playerListener)
            exoPlayer.player?.release()
        }
    }

    override fun isPlaying(exoPlayer: PlayerView): Boolean {
        return exoPlayer.player?.isPlaying ?: false
    }

    override fun onPause(exoPlayer: PlayerView) {
        exoPlayer.player?.pause()
    }

    override fun onPlayerAttachedToWindow(exoPlayer: PlayerView) {
        // A new player is created on every attach; onStarPlayer returns early until this has run.
        val player = createPlayer(exoPlayer.context)
        exoPlayer.player = player
        player.addListener(playerListener)
    }

    /**
     * Clearing the view's player makes later pause, resume and onStarPlayer calls no-ops until
     * onPlayerAttachedToWindow runs again.
     */
    override fun onPlayerDetachedFromWindow(exoPlayer: PlayerView) {
        exoPlayer.player?.let { player ->
            player.removeListener(playerListener)
            player.release()
            exoPlayer.player = null
        }
    }

    override fun onResume(exoPlayer: PlayerView) {
        exoPlayer.player?.play()
    }

    override fun onStarPlayer(exoPlayer: PlayerView, media: LocalMedia) {
        val player = exoPlayer.player ?: return
        var mediaItem: MediaItem
        val mediaPath: String? = media.availablePath
        // Content URIs are parsed, network URLs are passed as strings, and anything else is taken
        // as a local file path, so /storage/a.mp4 becomes a file URI.
        if (MediaPathUtils.isContentUri(mediaPath)) {
            mediaItem = MediaItem.fromUri(Uri.parse(mediaPath))
        } else if (MediaPathUtils.isNetworkUrl(mediaPath)) {
            mediaItem = MediaItem.fromUri(mediaPath!!)
        } else {
            val file = File(mediaPath)
            mediaItem = MediaItem.fromUri(Uri.fromFile(file))
        }
        // The current item loops when the global selection config enables loop auto-play;
        // otherwise playback stops at the end and STATE_ENDED is reported.
        player.repeatMode =
            if (PictureSelectionConfig.getInstance().isLoopAutoPlay) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        player.setMediaItem(mediaItem)
        // prepare starts loading, usually moving through STATE_BUFFERING to STATE_READY, which
        // playerListener reports as onPlayerLoading and then onPlayerReady.
        player.prepare()
        player.play()
    }

    /**
     * Forwards player state to registered listeners; STATE_IDLE and other states are ignored.
     * Attached in onPlayerAttachedToWindow and removed before each release.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    listeners.forEach { listener ->
                        listener.onPlayerReady()
                    }
                }

                Player.STATE_ENDED -> {
                    listeners.forEach { listener ->
                        listener.onPlayerEnd()
                    }
                }

                Player.STATE_BUFFERING -> {
                    listeners.forEach { listener ->
                        listener.onPlayerLoading()
                    }
                }

                else -> {}
            }
        }

        // Every playback error is reported the same way, and the exception itself is not passed
        // on.
        override fun onPlayerError(error: PlaybackException) {
            listeners.forEach { listener ->
                listener.onPlayerError()
            }
        }
    }
}
