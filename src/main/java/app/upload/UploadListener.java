/*
 * Callbacks for start, progress as two long counts, and finish with a CoursePlayer and an mp3
 * path.
 */
package app.upload;

import media.player.CoursePlayer;

public interface UploadListener {

    void onStart();

    void onProgress(long current, long acturalCount);

    void onFinish(CoursePlayer coursePlayer, String mp3Path);

}
