/*
 * Contract for a course media player. A URL or a titled source is set, optionally with a cookie
 * header and listener configuration. The player is then prepared and driven through start, pause,
 * resume, seekTo and stop until release.
 */
package player;

import app.upload.BatchUploadListener;
import app.upload.PlayerListener;
import app.upload.UploadListener;
import media.player.CoursePlayer;

public interface MediaPlayer2 {

    void start();

    void reset();

    String getCurrentUrl();

    void setUrl(String url);

    void setListener(PlayerListener mPlayerListener);

    void prepareAsync();

    boolean isPlaying();

    boolean isBuffering();

    void setPlayerConfig(UploadListener uploadListener);

    /**
     * The header is given as one cookie name and value pair.
     */
    void setHeaders(String cookieName,String cookieValue);

    String getDataSource();

    void setDataSourceWithConfig(String urlPath, UploadListener uploadListener);

    void clearCache();

    CoursePlayer getStatus();

    String getTitle();

    void setSource(String url,String title);

    void setErrorListener(BatchUploadListener errorListener);

    void pause();
    void resume();

    void prepare();

    boolean isCompleted();

    void release();

     void seekTo(int i);

     void stop();

}
