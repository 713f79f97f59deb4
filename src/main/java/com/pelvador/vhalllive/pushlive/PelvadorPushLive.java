/*
 * Publisher side of the live SDK: the constructor takes the native publisher, registers this
 * object as its observer and turns mute off. startPublish hands the push parameters and URL to the
 * native layer. Capture starts only when native event 0 arrives on the Handler, which then starts
 * the camera and the audio capturer and rolls everything back if audio capture fails. Events 1 and
 * 8 stop the camera, native publishing and audio capture, and every event is forwarded to the
 * delegate. The public push methods let callers feed their own audio, AAC or H.264 data straight
 * to the native layer.
 */
package com.pelvador.vhalllive.pushlive;

import android.os.Handler;
import android.os.Message;

import com.pelvador.vhalllive.AudioRecordThread;
import com.pelvador.vhalllive.LiveObs;
import com.pelvador.vhalllive.LiveParam;
import com.pelvador.vhalllive.LogManager;
import com.pelvador.vhalllive.NativeLive;
import com.pelvador.vhalllive.NativeLiveHelper;
import com.pelvador.vhalllive.common.AudioCaptureAbstract;
import com.pelvador.vhalllive.common.CameraInterface;

public class PelvadorPushLive implements LiveObs.LiveCallback{

	private final String TAG="PelvadorPushLive";
	private AudioCaptureAbstract mAudioCaptureAbstract = null;
	/**
	 * Must be set through setPushConfigParam before startPublish, which reads it without a null
	 * check.
	 */
	private LiveParam.PushParam mPushConfigParam = null;
	
	private NativeLive mNativeLive = null;
	private PelvadorPushEventDelegate mPelvadorPushEventDelegate = null;
	private CameraInterface mCamera = null;
	/**
	 * Changes only on handler events and in stopPublish, not on startPublish's return value, so it
	 * turns true only after event 0 is processed.
	 */
	private boolean isPublishing = false;

	public interface PelvadorPushEventDelegate {
		void onEvent(int pelvadorEvent, String content);
	}

	 /**
	  * 构造方法
	  */
	public PelvadorPushLive(){
		mNativeLive = NativeLiveHelper.getNativeLivePush();
		mNativeLive.AddPushObs(new LiveObs(this));
		// Mute is read and written through AudioRecordThread's static methods, and each new
		// instance resets it to off.
		setOpenMute(false);
	}

	public void setAudioCaptureAbstract(AudioCaptureAbstract audioCapture) {

		mAudioCaptureAbstract = audioCapture;
	}

	/**
	 * 设置监控日志参数
	 */
	public int setMonitorLogParam(String key) {
		return mNativeLive.SetMonitorLogParam(key);
	}
	/**
	 * 添加推流配置参数
	 */
	public void setPushConfigParam(LiveParam.PushParam param){
		mPushConfigParam = param;
	}

	/**
	  * 设置监听器
	  */
	public void setPelvadorPushEventDelegate(PelvadorPushEventDelegate delegate){
		mPelvadorPushEventDelegate = delegate;
	}
	
	/**
	  * 设置摄像头视图
	  */
	public void setCameraView(CameraInterface playView){
		mCamera = playView;
	}

	 /**
	  * 启动静音功能
	  * true -> 打开静音功能，推流音频为静音
	  * false -> 关闭静音功能，推流音频正常采集数据
	  */
	public void setOpenMute(boolean openMute){
		AudioRecordThread.setOpenMute(openMute);
	}

	/**
	 * 获取静音状态
	 */
	public boolean getOpenMute() {
		return AudioRecordThread.getOpenMute();
	}
	/**
	  * 获取推流状态
	  * true -> 正在推流
	  * false -> 推流停止
	  */
	public boolean getPublishStatus(){
		return isPublishing;
	}

	/**
	 * 打开直播
	 * param
	 * 	url 推流地址
	 */
	public int startPublish(String url){

		int rst  = -1;

		if (url != null){

			int res = mNativeLive.SetParam(mPushConfigParam.getParamStr(),NativeLive.LiveCreateType.kLivePublish.getValue());
			if (res >= 0){

				// The state is only logged: -2, -1 and 0 each get a message, any other value gets
				// none, and publishing starts in every case.
				int paramState = mPushConfigParam.getParamState();
				switch (paramState){
					case -2:
						LogManager.e(TAG,"设备不支持此参数！！");
						break;
					case -1:
						LogManager.d(TAG,"参数设置被修改 frame_rate： " + mPushConfigParam.getFrame_rate() +
								" 宽："+ LiveParam.getVideoWidth(mPushConfigParam.getPixel_type()) +
								"高：" + LiveParam.getVideoHeight(mPushConfigParam.getPixel_type()));
						break;
					case 0:
						LogManager.d(TAG,"参数设置正常！");
						break;
				}
				 rst = mNativeLive.StartPublish(url);
			}
		}
		return rst;
	}
	
	public void stopPublish(){
		// Stops native publishing, then the camera, then audio capture, and clears isPublishing
		// even when nothing was running.
		if (mNativeLive != null){
			mNativeLive.StopPublish();
		}
		isPublishing = false;
		if (mCamera != null){
			mCamera.stopPublish();
		}
		if (mAudioCaptureAbstract != null){
			mAudioCaptureAbstract.stopAudioCapture();
		}
	}
	
	/* 可以采用本方式自行入流*/
	public void pushAudioData(byte[] data, int len){
		if (mNativeLive != null){
			mNativeLive.PushAudioData(data, len);
		}
	}
	/*自行采集AAC*/
	public int PushAACDataTs(byte[] aacdata, int aaclen,int type,long pts){
		if (mNativeLive!=null){
			return mNativeLive.PushAACDataTs(aacdata, aaclen, type,pts);
		}
		return -1;
	}

	/*自行采集视频数据*/
	public int PushH264DataTs(byte[] data, int len,int type, long pts){
		if (mNativeLive!=null){
			return mNativeLive.PushH264DataTs(data, len, type,pts);
		}
		return -1;
	}

	private Handler handler = new Handler() {
        
		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
			// 推流开始，启动摄像头和音频采集
			case 0:
				isPublishing = true;
				if (mCamera != null){
					mCamera.startPublish();
				}
				// Defaults to true so that having no audio capturer is not treated as a failure.
				boolean rst = true;
				if (mAudioCaptureAbstract !=null){
					rst = mAudioCaptureAbstract.startAudioCapture();
				}
				// 音频采集未能启动：上报错误并停止推流
				if (!rst){
					try {
						Message ms = new Message();
						ms.what = 101;
						ms.obj = "audio record init error!!!";
						// The 101 error is posted to this same handler, so it reaches the delegate
						// on a later pass, after the rollback below has already run.
						handler.sendMessage(ms);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (mNativeLive != null){
						mNativeLive.StopPublish();
					}
					if (mAudioCaptureAbstract != null){
						mAudioCaptureAbstract.stopAudioCapture();
					}
					if (mCamera != null){
						mCamera.stopPublish();
					}
					isPublishing = false;
				}
				break;
			// 推流结束，停止采集
			case 1:
				isPublishing = false;
				if (mCamera != null){
					mCamera.stopPublish();
				}
				if (mNativeLive != null){
					mNativeLive.StopPublish();
				}
				if (mAudioCaptureAbstract != null){
					mAudioCaptureAbstract.stopAudioCapture();
				}
				break;
			// Same teardown as event 1, but with audio capture stopped before native publishing.
			case 8:
				isPublishing = false;
				if (mCamera != null){
					mCamera.stopPublish();
				}
				if (mAudioCaptureAbstract != null){
					mAudioCaptureAbstract.stopAudioCapture();
				}
				if (mNativeLive != null){
					mNativeLive.StopPublish();
				}
				break;
			default:
				break;
			}

            // Every event code, including 101 and ones the switch ignores, is forwarded with its
            // text.
            if (mPelvadorPushEventDelegate != null){
    			mPelvadorPushEventDelegate.onEvent(msg.what, msg.obj.toString());
    		}
            
        };
    };
	
	@Override
	public void notifyEvent(int x, String msg) {
		if(handler!=null){
			try {
				Message ms = new Message();
				ms.what = x;
				ms.obj = msg;
				handler.sendMessage(ms);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onH264Video(byte[] in, int len, int flag) {

	}

	@Override
	public void notifyVideoData(byte[] in) {
		
	}

	@Override
	public int notifyAudioData(byte[] in, int len) {
		
		// Publishing ignores decoded audio and always returns 0.
		return 0;
	}
}
