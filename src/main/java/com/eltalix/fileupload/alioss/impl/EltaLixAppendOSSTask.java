/*
 * Uploads one local file to OSS with append requests, continuing from the remote object's current
 * length. start asks OSSClientManager for a client through StartListener, which issues a HEAD
 * request; HeadCallback turns the remote length into a start position for startAppend, and
 * AppendCallback reports the outcome to the listener on the main thread. The canceled flag is
 * shared by all these steps: cancel or completion sets it, after which late callbacks are ignored
 * and start refuses to run again.
 */
package com.eltalix.fileupload.alioss.impl;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.AppendObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.SPUtils;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.OSSClientManager;
import com.eltalix.fileupload.protocal.ITask;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.IFileUploadListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 以追加方式把文件上传到OSS，从已上传的长度处续传
 */
public class EltaLixAppendOSSTask implements ITask {
	private final String tag = "ExampleOSSTask";
	private File file ;
	private OSSAsyncTask appendTask ;
	private AppendCallback appendCallback;
	private EltaLixAppendOssProgressCallback progressCallback;
	
	/**
	 * listener, objectKey and headTask are package-visible because StartListener and HeadCallback
	 * read them, and StartListener stores the HEAD task here.
	 */
	IFileUploadListener listener;
	String objectKey;
	OSSAsyncTask headTask;
	
	private boolean canceled = false;
	public EltaLixAppendOSSTask(File file,String objectKey, IFileUploadListener listener) {
		this.objectKey = objectKey;
		this.file = file;
		this.listener = listener;
	}
	

	/**
	 * Besides dropping references, this marks the task canceled, so a finished task cannot be
	 * started again.
	 */
	private void reset() {
		this.progressCallback = null;
		this.appendTask = null;
		this.headTask = null;
		this.appendCallback = null;
		
		this.canceled = true;
	}
	
	private boolean checkCanceled(FileUploadInfo info) {
		if (this.canceled) {
			KLog.debug(this.tag, "Task Cancle ResultStatus:" + info.toString());	
			return true;
		}
		
		return false;
	}
	
	/**
	 * 从某个位移长度开始上传
	 * @param postion 追加上传的起始位置
	 */
	final void startAppend(OSS oss, String url, long postion, FileUploadInfo info) {
		// Covers a cancel that arrives while the client lookup or HEAD request was still pending.
		if (checkCanceled(info)) {
			return;
		}
		String bucketName = OSSClientManager.getInstance().getBucketName();
		KLog.info(this.tag,String.format("startUploadAppendPosition buckedName:%s;endpoint:%s;nextPosition;%d", 
				bucketName,
				OSSClientManager.getInstance().getEndPoint(),
				postion
				));
		// The URL set here later serves as the preferences key under which the next append
		// position is stored.
		info.setUrl(url);
		
		try{
			// 构造追加上传请求类
			AppendObjectRequest appendObjectRequest = new AppendObjectRequest(bucketName, this.objectKey, file.getAbsolutePath());
			//---设置流的类型为字节流
			ObjectMetadata objectMetadata = new ObjectMetadata();
			objectMetadata.setContentType("application/octet-stream");
			appendObjectRequest.setMetadata(objectMetadata);
			//---设置起始位置
			appendObjectRequest.setPosition(postion);
			
			//设置进度回调
			this.progressCallback = new EltaLixAppendOssProgressCallback();
			// A fresh progress callback per request, starting from zero so the first step of more
			// than two percent is reported.
			this.progressCallback.setLastProgress(0);
			this.progressCallback.setListener(this.listener);
			this.progressCallback.setUploadInfo(info);
			
			appendObjectRequest.setProgressCallback(this.progressCallback);
			// 异步调用追加接口
			this.appendCallback = new AppendCallback(info);
			appendTask = oss.asyncAppendObject(appendObjectRequest, this.appendCallback);
			
			
			// onStart runs on the caller's thread, not switched to the main thread like the
			// completion callbacks.
			if (this.listener != null) {
				this.listener.onStart(info);
			}
			
			KLog.info(this.tag,"start success",info.toString());
		}
		catch(Exception ex){
			KLog.warn(this.tag,"start failed",info.toString());
			ex.printStackTrace();
			// Failures while building the request go straight to onFailure2 without any completion
			// callback.
			if (this.listener != null) {
				this.listener.onFailure2(info);
			}
		}
	}
	
	/**
	 * 上传完成回调，结果切到主线程通知UI
	 *
	 */
	class AppendCallback implements OSSCompletedCallback<AppendObjectRequest, AppendObjectResult> {
		FileUploadInfo uploadInfo;
		public AppendCallback(FileUploadInfo info) {
			this.uploadInfo = info;
		}
		@SuppressLint("CheckResult")
		@Override
		public void onSuccess(AppendObjectRequest request, AppendObjectResult result) {
			this.uploadInfo.setSucceed(true);
			long nextPosition = result.getNextPosition();
			// The next position is saved before the cancel check, so it is recorded even for a
			// canceled task.
			SPUtils.putLongToContext(this.uploadInfo.getUrl(), nextPosition, ApplicationContextHolder.getInstance().getApplication());
			
			if (checkCanceled(this.uploadInfo)) return;
			
			KLog.info(tag,"upload onSuccess", uploadInfo.toString(),  result.toString());
			if (listener != null) {
				// Switches to the main thread before calling the listener; reset follows right
				// after scheduling, not after delivery.
				Observable.just(uploadInfo).observeOn( AndroidSchedulers.mainThread()).subscribe(new Consumer<FileUploadInfo>() {
                    @Override
                    public void accept(FileUploadInfo str) throws Exception {
                    	listener.onSuccess2(uploadInfo);
                    }
                });
			}
			reset();
		}
		
		@SuppressLint("CheckResult")
		@Override
		public void onFailure(AppendObjectRequest request, ClientException clientException,
				ServiceException serviceException) {
			this.uploadInfo.setSucceed(false);
			
			if (checkCanceled(this.uploadInfo)) return;
			
			// Logging is guarded so a failure there cannot stop the failure notification.
			try{
				KLog.debugValues(tag, clientException, serviceException);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			if (NetUtils.isNetworkConnected()) {
				KLog.warn(tag, "upload onFailure", uploadInfo.toString());
			}
			if (listener != null) {
				Observable.just(uploadInfo).observeOn( AndroidSchedulers.mainThread()).subscribe(new Consumer<FileUploadInfo>() {
                    @Override
                    public void accept(FileUploadInfo str) throws Exception {
                    	listener.onFailure2(uploadInfo);
                    }
                });
			}
			reset();
		}
    }	
	
	@Override
	public void cancel(){
		KLog.debug(tag, "cacle");
		// The flag is set first so callbacks arriving during cancellation already see it.
		this.canceled = true;
		if (this.progressCallback != null) {
			this.progressCallback.setCanceled(true);
		}
		
		// Only tasks still pending are canceled; completed or already canceled ones are left
		// alone.
		if (this.appendTask != null && !this.appendTask.isCompleted() && !this.appendTask.isCanceled() ) {
			this.appendTask.cancel();
		}

		
		
		if (this.headTask != null && !this.headTask.isCompleted() && !this.headTask.isCanceled() ) {
			this.headTask.cancel();
		}


		
		reset();
	}
	
	/**
	 * 是否正在执行
	 */
	@Override
	public boolean isRunning(){
		// The append task takes precedence: once it exists, the HEAD task's state is not
		// consulted. After reset both are null, so this returns false.
		if (this.appendTask != null) {
			return !this.appendTask.isCanceled() && !this.appendTask.isCompleted();
		}
		
		if (this.headTask != null) {
			return !this.headTask.isCanceled() && !this.headTask.isCompleted();
		}
		
		return false;
	}
	
	/**
	 * 开启上传
	 * @return 是否已开始
	 */
	@Override
	public boolean start(){
		if (this.canceled) {
			KLog.debug(this.tag, "start faile the task has been destroyed");
			return false;
		}
		// Returning true only means the client lookup began; later failures arrive through
		// listener.onFailure2.
		if (!FileUtils.isExistingFile(file)) {
			KLog.debug(this.tag, "start faile the file donot exist");
			return false;
		}
		
		FileUploadInfo info = new FileUploadInfo(false, null, 0, file.getAbsolutePath());
		OSSClientManager.getInstance().withClient(new StartListener(this,info));
		return true;
	}
}
