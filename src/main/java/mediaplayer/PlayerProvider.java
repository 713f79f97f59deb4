package mediaplayer;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Creates the Media3 player that ExoPlayerView drives.
 */
public class PlayerProvider {

    public static ExoPlayer createPlayer(Context context) {
        return new ExoPlayer.Builder(context.getApplicationContext()).build();
    }
}
