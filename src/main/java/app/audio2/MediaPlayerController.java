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

    void playAt(int nextPlayIndex);

    /**
     * startPosition and startSpeed are passed alongside the intent that started playback.
     */
    void handleStartIntent(Intent intent, int startPosition, int startSpeed);


    /**
     * 更新播报任务，即更新每个tab的播放地址及条目
     *
     * @param mAudioSource 音频源类型
     * @param biz_card_id  音频id
     * @param course_id    课程id
     * @param course_name  课程名称
     * @param isDaily      是否来自每日一课
     */
    void updatePlayTask(String mAudioSource, String biz_card_id, String course_id,
                     String course_name, boolean isDaily, boolean mIsIntelligentTranslation);

    /**
     * 开始播放音频
     */
    void play();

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

    /**
     * 获取音频位置
     */
    String getAudioLocation();

    int getDuration();

    void stop();

    /**
     * 切换音频
     *
     * @param mTempCourseVideo 音频的内容
     */
    void switchAudio(CourseVideo mTempCourseVideo);

    /**
     * 播放器切换成对应的TabPosition
     */
    void switchTab(String tabPosition);


    /**
     * 获取播放器播放的列表
     *
     * @return 播放的列表
     */
    List<CourseVideo> getPlayList();

    /**
     * 建立播放资源
     */
    void setSource(String url, String mTargetType, boolean playSpeech, String course_id, String biz_card_id, boolean shouldShowText);

    void cancelNotification();


    CourseVideo getCurrentVideo();

    /**
     * 获取音频播放器的状态
     */
    DurationSource getPlayerState();

    /**
     * The three identifiers are passed as longs here, while updatePlayTask and setSource take
     * strings.
     */
    void playDaily(long course_id, long biz_card_id, long mPackageNames);

    void playCurrentAudio();

    /**
     * 立即停止
     */
    void stopImmediately();


    void setSpeed(float speed);


    void playNext();

    void playPrevious();

    void release();

    void reset();

    void prepare();

    /**
     * Playback progress is persisted separately from stop, release and reset.
     */
    void saveProgress();

    void updateNotification();

    MediaNotification.MediaData getMediaData();

    MediaSessionData getMediaSessionData();

    float getSpeed();

    AudioCourseInfo getAudioCourseInfo();


}
