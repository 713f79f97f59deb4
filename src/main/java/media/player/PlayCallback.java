/*
 * Receives player events with a parameter, and progress given as video duration, current time and
 * cached time.
 */
package media.player;

/**
 * 定义播放器的播放回调类
 */

public interface PlayCallback {

	void onEvent(int event, Object param);

	void onPlayCallBackProgress(long videoDuration, long currentTime, long cacheTime);

}
