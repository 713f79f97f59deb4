/*
 * Callbacks for playback start, progress against a maximum, finish and speed changes.
 */
package app.progress;

public interface PlayerListener {
    void onStart();

    void onProgress(long progress, long max);

    void onFinish();

    void onSpeedChanged(float speed);
}
