/*
 * Builds a SimpleExoPlayer from a default track selector, default load control and a renderers
 * factory that prefers extension decoders. It attaches an EventLogger for playback diagnostics and
 * turns off the wrong-thread exception before returning the player.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;

public class SimpleExo2Media {

    public static SimpleExoPlayer createPlayer(Context context) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        DefaultRenderersFactory rendersFactory = new DefaultRenderersFactory(context);
        // PREFER mode places extension renderers ahead of the built-in ones when both can handle a
        // format.
        rendersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(context, rendersFactory);
        playerBuilder.setTrackSelector(trackSelector);
        playerBuilder.setLoadControl(loadControl);
        SimpleExoPlayer player = playerBuilder.build();
        // EventLogger uses the track selector to report the selected tracks in its log output.
        player.addAnalyticsListener(new EventLogger(trackSelector));
        // Calls made from a thread other than the player's application thread are no longer thrown
        // as errors.
        player.setThrowsWhenUsingWrongThread(false);
        return player;
    }

}
