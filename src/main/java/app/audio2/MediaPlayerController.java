package app.audio2;

import android.content.Intent;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.entity.MediaSessionData;

import java.util.List;

import duration.DurationSource;

/**
 * Control surface of the audio player: playback, the play list, speed, notification and
 * media-session data.
 */
public interface MediaPlayerController{

    int onDestroy();

    /**
     * The start command that selected this controller is passed on with its flags and start id.
     */
    void onStartCommand(Intent intent, int flags, int startId);

    /**
     * 切换播放状态：同一课程时暂停或继续，否则建立播放资源
     */
    void togglePlay(String skuMode, String sceneId, String courseId, String videoId, boolean isFm, boolean isOffline);

    /**
     * 开始播放音频
     */
    void startPlayback();

    boolean isPlaying();

    /**
     * 暂停音频的播放
     */
    void pause();

    /**
     * 继续播放音频
     */
    void resume();

    /**
     * 跳转至指定进度
     */
    void seekTo(int progress);

    /**
     * 获取播放进度
     */
    int getCurrentPosition();

    int getDuration();

    /**
     * 立即停止
     */
    void stopPlayback2();

    /**
     * 切换音频
     *
     * @param courseVideo 音频的内容
     */
    void playVideo(CourseVideo courseVideo);

    /**
     * 获取播放器播放的列表
     *
     * @return 播放的列表
     */
    List<CourseVideo> getVideoList();

    /**
     * 建立播放资源
     */
    void setSource(String skuMode, String sceneId, boolean isOffline, String courseId, String videoId, boolean isFm);

    CourseVideo getCourseVideo();

    /**
     * 获取音频播放器的状态
     */
    DurationSource getPlayerState();

    void setWatchSource(String source);

    void playNext();

    void setSpeed(float speed);

    void onSpeedChanged(float speed);

    void playPrevious();

    void release();

    void releaseProvider();

    /**
     * Playback progress is persisted separately from stop, release and reset.
     */
    void syncWatchProgress(long progress);

    void onPlayStart();

    void onPlayIdle();

    void onPlayProgress(long progress, long duration, long secondaryProgress);

    void onPlayComplete();

    void onPlayStopped();

    void onNetworkChanged();

    void onNetworkChoice(int choice);

    void clearCache();

    /**
     * Called after clearCache when the system dialogs close (home key); nothing more to do by
     * default.
     */
    default void onSystemDialogsDismiss() {
    }

    String getVideoInfo();

    MediaNotification.MediaData buildMediaData();

    MediaSessionData getMediaSessionData();

    float getSpeed();

    AudioCourseInfo getCourseInfo();


}
