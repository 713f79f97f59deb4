/*
 * Player side of the live SDK: the constructor takes the native player and registers this object
 * as its observer. startPlay sends the watch parameters and then the URL to the native layer.
 * Native events are posted through notifyEvent onto a Handler, which tracks isWatching, starts
 * audio playback once the decoded audio format is reported, and forwards every event to the
 * delegate. Decoded video frames go to the play view once it is ready, and decoded PCM goes to the
 * AudioPlay once it is initialised.
 */
package com.pelvador.vhalllive.playlive;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Message;

import com.pelvador.vhalllive.AudioPlay;
import com.pelvador.vhalllive.LiveObs;
import com.pelvador.vhalllive.LiveParam;
import com.pelvador.vhalllive.LogManager;
import com.pelvador.vhalllive.NativeLive;
import com.pelvador.vhalllive.NativeLiveHelper;
import com.pelvador.vhalllive.common.GLPlayInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PelvadorPlayLive implements LiveObs.LiveCallback{

	private final String TAG="PelvadorPlayLive";
	private AudioPlay mAudioPlay = null;
	private GLPlayInterface mPlayView = null;	
	private NativeLive mNativeLive = null;
	private PelvadorPlayEventDelegate mPelvadorPlayEventDelegate = null;
	/**
	 * Must be set through setWatchParam before startPlay, which calls getParamStr on it.
	 */
	private LiveParam.WatchParam mParam = null;
	private boolean isWatching = false;

	public interface PelvadorPlayEventDelegate {
		void onEvent(int pelvadorEvent, String content);
	}

	public PelvadorPlayLive(){
		mNativeLive = NativeLiveHelper.getNativeLivePlayer();
		mNativeLive.AddPlayerObs(new LiveObs(this));
	}
	
	public void setPelvadorPlayEventDelegate(PelvadorPlayEventDelegate delegate){
		mPelvadorPlayEventDelegate = delegate;
	}
	
	public void setPlayView(GLPlayInterface play){
		mPlayView = play;
	}

	public int setMonitorLogParam(String key) {
		return mNativeLive.SetMonitorLogParam(key);
	}
	
	public void setWatchParam(LiveParam.WatchParam param){
		mParam = param;
	}
	
	public boolean getIsWatching(){
		return isWatching;
	}
	
	public int GetRealityBufferTime(){

		int realityBufferTime = 0;

		if (mNativeLive != null){
			realityBufferTime = mNativeLive.GetRealityBufferTime();
		}
		return realityBufferTime;

	}
	
	public int startPlay(String url){

		int rst = -1;
		// Parameters are applied before the URL is checked, so a null URL still returns -1, but
		// only after SetParam has run.
		int res = mNativeLive.SetParam(mParam.getParamStr(),NativeLive.LiveCreateType.kLivePlayer.getValue());
		if (res >= 0){
			if(url==null) {
				return -1;
			}

			rst = mNativeLive.StartRecv(url);
		}
		return rst;
	}
	
	public void stopPlay(){
		isWatching = false;
		mNativeLive.StopRecv();
		stopAudioPlay();
	}

	private void startAudioPlay(int sampleRate, int channelConfig,
			int audioFormat) {

		// Only the first decoded-audio event creates the player; later ones are ignored until
		// stopAudioPlay clears it.
		if (mAudioPlay == null) {
			mAudioPlay = new AudioPlay();
			mAudioPlay.init(sampleRate, channelConfig, audioFormat);
		}
	}

	private void stopAudioPlay(){

		isWatching = false;
		if (mAudioPlay != null){
			mAudioPlay.destroy();
			mAudioPlay = null;
		}

	}

	//事件和编码、解码消息回调
	private Handler handler = new Handler() {
        // Runs on the looper of the thread that built this object, so event handling, the
        // isWatching updates and the delegate call happen there rather than on the native callback
        // thread.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            
            switch (msg.what) {
			// 开始观看
			case 2:
				isWatching = true;
				break;
			// 停止接收
			case 3:
				isWatching = false;
				mNativeLive.StopRecv();
				break;
			case 7:
				isWatching = false;
				mNativeLive.StopRecv();
				break;
			// 解码音频信息，按其参数启动音频播放
			case 13:
				String jsonStr = (String) msg.obj;
				LogManager.e(TAG, "INFO_Decoded_Audio------------>" + jsonStr);
				try {
					JSONObject audioObj = new JSONObject(jsonStr);
					// optInt yields 0 for a missing key, so an absent bitsPerSample falls to 8-bit
					// and an absent numOfChannels to stereo; e.g. {bitsPerSample:16,
					// numOfChannels:1, samplesPerSecond:44100} starts mono 16-bit playback at
					// 44100 Hz.
					int bitsPerSample = audioObj.optInt("bitsPerSample");
					int numOfChannels = audioObj.optInt("numOfChannels");
					int sampleRate = audioObj.optInt("samplesPerSecond");
					
					if(bitsPerSample == 16){
						bitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
					}else{
						bitsPerSample = AudioFormat.ENCODING_PCM_8BIT;
					}
					if(numOfChannels==1){
						numOfChannels = AudioFormat.CHANNEL_OUT_MONO;
					}else{
						numOfChannels = AudioFormat.CHANNEL_OUT_STEREO;
					}
					LogManager.e(TAG, "sampleRate:" + sampleRate + "numOfChannels:"
							+ numOfChannels + "bitsPerSameple:"
							+ bitsPerSample);
					startAudioPlay(sampleRate, numOfChannels,
							bitsPerSample);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;
			default:
				break;
			}

            // Runs after the switch for every event code, including ones the switch ignores.
            if (mPelvadorPlayEventDelegate != null){
    			mPelvadorPlayEventDelegate.onEvent(msg.what, msg.obj.toString());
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
		
		if (mPlayView != null) {
			if(mPlayView.isReady())
				mPlayView.playView(in);
		}
	}

	@Override
	public int notifyAudioData(byte[] in, int len) {
		
		if (mAudioPlay != null) {
			if(mAudioPlay.isInitOK()){
				mAudioPlay.play(in, len);
			}
		}
		// Always reports 1, whether or not the audio player accepted the data.
		return 1;
	}
}
