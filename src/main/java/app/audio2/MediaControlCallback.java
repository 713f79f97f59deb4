/*
 * Receives media-session transport commands and supplies the current playback position in return.
 */
package app.audio2;

public interface MediaControlCallback {

    void onMediaPause();

    void onMediaNext();

    void onMediaPlay();

    void onMediaPrev();

    void onMediaRelease();

    long getMediaCurrentPosition();
}
