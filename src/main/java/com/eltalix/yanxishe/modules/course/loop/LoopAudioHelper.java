/*
 * Drives a repeating report loop: start() or detect() posts SEND_LOOP to MyHandler, which calls
 * the registered BuildDataListener. sendReplayAudioLoop sends the course id, the isFront flag, the
 * video id, progress in seconds and the network type through LoopOldHttp. LoopCallBack then
 * reposts SEND_LOOP after loopTime seconds, whether the request succeeded or failed.
 * getLoopInterval can replace loopTime from the server, and an RxBus lifecycle subscription keeps
 * isFront current. onDestroy ends the cycle by removing the pending message and blocking any
 * rescheduling.
 */
package com.eltalix.yanxishe.modules.course.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.old.SimpleRequestListener;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.api.LoopApi;
import com.eltalix.yanxishe.modules.course.loop.entity.LoopInterval;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;
import com.eltalix.astonmartin.NetUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoopAudioHelper {
	private MyHandler mHandler;
	private LoopCallBack mLoopCallBack;
	private LoopApi mLoopApi;
	private Context mContext;

	private static final int SEND_LOOP = 1;
	private BuildDataListener mBuildDataListener;
	/**
	 * Seconds between reports; it is multiplied by 1000 when scheduling, so the default 3 gives a
	 * 3000 ms delay until getLoopInterval overwrites it.
	 */
	private int loopTime = 3;
	private String isFront = "1";
	/**
	 * LoopCallBack checks this before rescheduling; once onDestroy clears it, responses still in
	 * flight no longer restart the loop.
	 */
	private boolean isContinueLoop = true;

	public void setBuildDataListener(BuildDataListener buildDataListener) {
		mBuildDataListener = buildDataListener;
	}

	public LoopAudioHelper(Context context) {
		mContext = context;
		initData();
	}

	private void initData() {
		mLoopApi = HttpRestManager.getInstance().create(LoopApi.class);
		mHandler = new MyHandler(this);
		mLoopCallBack = new LoopCallBack();
		RxBus.getDefault().toObservable(ActivityLifecycleEvent.class)
				.subscribe(new ActivityLifecycleReceiver().bindComponent(mContext));
	}

	public void start() {
		mHandler.sendEmptyMessage(SEND_LOOP);
	}

	public void onDestroy() {
		mHandler.removeMessages(SEND_LOOP);
		isContinueLoop = false;
	}

	public void detect() {
		// Same as start(), but the first tick is delayed by 10 seconds.
		mHandler.sendEmptyMessageDelayed(SEND_LOOP, 10000);
	}


	public void getLoopInterval(){
		HttpRxCom.doApi(mLoopApi.getLoopInterval(), new LoopIntervalCallBack());
	}


	public interface BuildDataListener {
		void buildData();
	}

	private void buildData() {
		if (mBuildDataListener != null) {
			mBuildDataListener.buildData();
		}
	}


	public void sendReplayAudioLoop(PlayData mPlayData , int currentPosition){
		String net = NetUtils.getNetworkTypeName();
		// Integer division turns milliseconds into whole seconds, e.g. 65432 ms becomes "65".
		String progress = String.valueOf(currentPosition / 1000);
		LoopOldHttp.loopReplayAudio(mLoopCallBack,mPlayData.getCourseId() , isFront , mPlayData.getVideoId() , progress , net);
	}



	private static class MyHandler extends Handler {
		/**
		 * Held weakly so queued messages do not keep the helper alive; once it has been collected,
		 * a SEND_LOOP message is silently dropped.
		 */
		private final WeakReference<LoopAudioHelper> mHelper;

		public MyHandler(LoopAudioHelper mHelper) {
			this.mHelper = new WeakReference<LoopAudioHelper>(mHelper);
		}

		@Override
		public final void handleMessage(Message msg) {
			LoopAudioHelper mHelper = this.mHelper.get();
			if (mHelper != null) {
				switch (msg.what) {
					case SEND_LOOP://通知
						mHelper.buildData();
						break;
				}
			}
		}

	}


	private class LoopCallBack extends SimpleRequestListener {
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			super.onSuccess(response, headers, url, actionId);
			if (isContinueLoop) {
				mHandler.sendEmptyMessageDelayed(SEND_LOOP, loopTime * 1000);
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			super.onError(errorMsg, url, actionId);
			if (isContinueLoop) {
				mHandler.sendEmptyMessageDelayed(SEND_LOOP, loopTime * 1000);
			}
		}
	}


	private class LoopIntervalCallBack extends CallBackBinder<LoopInterval>{

		@Override
		public void onSuccess(int requestCode, LoopInterval data) {
			// The new value takes effect from the next reschedule; a failed request (onFail)
			// leaves loopTime at its previous value.
			loopTime = data.getQuestion_loop_interval();
		}

		@Override
		public void onFail(int requestCode, Throwable throwable) {

		}
	}

	private class ActivityLifecycleReceiver extends EventReceiver<ActivityLifecycleEvent> {
		@Override
		public void onReceive(ActivityLifecycleEvent mEvent) {
			// Event type 1 sets isFront to "1" and type 2 sets it to "0"; any other type keeps the
			// last value.
			if (mEvent.getType() == 1) {
				isFront = "1";
			} else if (mEvent.getType() == 2) {
				isFront = "0";
			}
		}
	}

}
