package tv.danmaku.ijk.media.player;

/**
 * Stand-in of ijkplayer's player interface (see README): only the listeners service/AudioPlayerService
 * hands to IjkMediaPlayer.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }
}
