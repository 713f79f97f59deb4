package videolistener;

/**
 * Stands in for PictureSelector's video player listener (a shrunk package name in the app's imports): what a video
 * player engine tells its listeners of the player's state.
 */
public interface PlayerListener {
    void onReady();

    void onBuffering();

    void onEnded();

    void onError();
}
