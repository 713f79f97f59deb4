package media.player;

import duration.DurationSource;

/**
 * Implementations must report duration and position as int, in the same unit seekTo accepts.
 */
public interface CoursePlayer {
	/**
	 * @param filename 视频链接
	 * @param decodeType 硬解 ,软解
	 */
	void setSource(String filename, String decodeType);

	/**
	 * 获取总时长
	 */
	int getDuration();

	/**
	 * 是否播放
	 */
	boolean isPlaying();

	/**
	 * 指定位置播放
	 */
	void seekTo(int playPos);

	/**
	 * 设置时长监听器
	 */
	void setOnCourseDurationListener(DurationSource durationSource);

}
