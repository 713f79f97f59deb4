/*
 * Progress listener for an append request that throttles updates: it forwards progress to the
 * upload listener on the main thread only when the whole-percent value has risen by more than two
 * points since the last forwarded value.
 */
package com.eltalix.fileupload.alioss.impl;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.IFileUploadListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

//====================================== 监听进度回调 ===========================
public class EltaLixAppendOssProgressCallback implements OSSProgressCallback<AppendObjectRequest>{
	private IFileUploadListener listener;
	private FileUploadInfo uploadInfo;
	private boolean canceled;
	
	private float lastProgress = 0;
	@SuppressLint("CheckResult")
	@Override
	public void onProgress(AppendObjectRequest request, long currentSize, long totalSize) {
		// Set by the task's cancel, so an in-flight request stops reporting.
		if (this.canceled) {
			return;
		}
		
		KLog.debugValues("OSSTask", "upload onProgress", uploadInfo.toString(), currentSize, totalSize);
		if (listener != null) {
			float progress = (float)currentSize/totalSize;
			//阀值
			if (isStepReached(progress, lastProgress)) {
				Observable.just(progress).observeOn( AndroidSchedulers.mainThread()).subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float value) throws Exception {
                    	listener.onProgress(uploadInfo, value);
                    }
                });
				// Updated only when a step is forwarded, so small increments accumulate until they
				// cross the threshold.
				lastProgress = progress;
			}
		}
	}
	
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
	

	public void setUploadInfo(FileUploadInfo uploadInfo) {
		this.uploadInfo = uploadInfo;
	}

	public void setListener(IFileUploadListener listener) {
		this.listener = listener;
	}
	
	public void setLastProgress(float lastProgress) {
		this.lastProgress = lastProgress;
	}

	/**
	 * Fractions are truncated to whole percents: last 0.10 and current 0.125 give 12-10=2, not
	 * reported; current 0.13 gives 3, reported. A final 100% is forwarded only if the last
	 * reported percent was below 98.
	 */
	private boolean isStepReached(float current, float last) {
		int currentPercent = (int) (current * 100);
		int lastPercent =  (int) (last * 100);
		return currentPercent-lastPercent > 2;
	}
}
