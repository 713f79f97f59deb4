/*
 * Reports a course video's watch position to the server without waiting for the result. Each
 * public method forwards to postWatchProgress, which turns milliseconds into whole seconds, fills
 * a PostVideoProgress with the video's ids and the current time, and subscribes to the upload with
 * a callback that only logs. The full-watch variant reports the video's whole duration, and the
 * positive variant drops a position of exactly zero.
 */
package com.eltalix.yanxishe.modules.college.help;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.api.TrainApi;
import com.eltalix.yanxishe.modules.college.entity.post.PostVideoProgress;

public class UploadVideoProgressHelp {
	public static String videoSeeCompletedAction = "video_see_completed_action";
	public static String seeCompletedPartId = "see_completed_part_id";
	private static class WatchProgressCallback extends CallBackBinder<EmptNetData> {
		@Override
		public void onFail(int errno, Throwable t) {
			KLog.d("onFail");
		}

		@Override
		public void onSuccess(int code, EmptNetData result) {
			KLog.d("onSuccess");
		}
	}


	//上报整段视频观看进度
	public static void postFullWatchProgress(CourseVideo currentVideo) {
		if (currentVideo == null) return;
		postWatchProgress(currentVideo,currentVideo.getDurationMilliSecond());
	}

	//上报指定播放进度
	private static void postWatchProgress(CourseVideo currentVideo , long milliSecond) {

		if (currentVideo == null) return;

		KLog.d("postWatchProgress");
		// Integer division truncates: 90500 ms becomes 90 s and 999 ms becomes 0.
		int progress = (int) (milliSecond/1000);//毫秒转换为秒
		PostVideoProgress postVideoProgress = new PostVideoProgress();
		// Client time as whole seconds since the epoch, sent as a string.
		postVideoProgress.setClient_time(String.valueOf(System.currentTimeMillis() / 1000));
		// The request's course_id comes from the video's series id and its node_id from the
		// video's course id.
		postVideoProgress.setCourse_id(currentVideo.getSeries_id());
		postVideoProgress.setNode_id(currentVideo.getCourse_id());
		postVideoProgress.setPart_id(currentVideo.getPart_id());
		postVideoProgress.setVideo_id(currentVideo.getVideo_id());
		postVideoProgress.setProgress(String.valueOf(progress));
		postVideoProgress.setSemester_id(currentVideo.getSemester_id());
		// Each call creates a new service and callback, and the outcome is only logged.
		HttpRxCom.subscribe(HttpRestManager.getInstance().createService(TrainApi.class).postVideoProgress(postVideoProgress),
				new WatchProgressCallback());
		KLog.d(postVideoProgress.toString());
	}

	//指定时间戳上报观看位置
	public static void postWatchProgressAt(CourseVideo currentVideo, long position) {
		postWatchProgress(currentVideo,position);
	}

	//时间戳不为0才上报
	public static void postWatchProgressIfPositive(CourseVideo currentVideo, long position) {
		// Only exactly 0 is dropped; negative positions are still posted.
		if(position==0)return;

		postWatchProgress(currentVideo,position);
	}
}
