/*
 * Base for audio capturers: init records the format and copies the sample rate and channel count
 * into the push parameters. Subclasses implement start and stop and hand captured bytes to the
 * delegate set through setDataDelegate.
 */
package com.pelvador.vhalllive.common;

import com.pelvador.vhalllive.LiveParam;

//集成只需要给开始采集语言传递进来集成接口即可～
public abstract class AudioCaptureAbstract {
	
	public static interface AudioCaptureDelegate{
		void onAudioData( byte[] data, int size);
	}

	private int mSampleRate = 0;
	private int mChannelNum = 0;
	private int mBitRate = 0;
	protected AudioCaptureDelegate mDataDelegate = null;
	
	public void setDataDelegate(AudioCaptureDelegate dataDelegate) {
		mDataDelegate = dataDelegate;
	}
	
	public int getSampleRate() {
		return mSampleRate;
	}
	
	public int getChannelNum() {
		return mChannelNum;
	}
	
	public int getBitRate() {
		return mBitRate;
	}
	
	public boolean init(int sampleRate, int channalNum) {
		mSampleRate = sampleRate;
		mChannelNum = channalNum;
		// Bit depth is fixed at 16 whatever the caller passes, and init always returns true.
		mBitRate = 16;
		LiveParam.PushParam param = LiveParam.getPushParam(null);
		param.channel_num = mChannelNum;
		param.sample_rate = mSampleRate;
		return true;
	}
	public abstract boolean startAudioCapture();
	public abstract boolean stopAudioCapture();
}
