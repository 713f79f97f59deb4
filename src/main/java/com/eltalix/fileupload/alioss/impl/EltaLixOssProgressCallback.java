/*
 * Turns OSS SDK byte counts for one upload into fractional progress and forwards it to an
 * IFileUploadListener on the Android main thread, skipping small steps. The owner sets the
 * listener, the FileUploadInfo and a starting lastProgress before attaching this callback to a
 * request, and setCancelled(true) stops further reports.
 */
package com.eltalix.fileupload.alioss.impl;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.IFileUploadListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class EltaLixOssProgressCallback implements OSSProgressCallback<PutObjectRequest>
{
    private float lastProgress = 0;
    private IFileUploadListener listener;
    private boolean cancelled;
    private FileUploadInfo uploadInfo;

    @SuppressLint("CheckResult")
    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize)
    {
        if (cancelled)
        {
            return;
        }

        if (listener != null)
        {
            // The ratio runs from 0 to 1; 3000 of 4000 bytes gives 0.75.
            final float currentProgress = 1.f * currentSize / totalSize;
            // 只更新(2%)以上的项目
            if (isStepReached(currentProgress, lastProgress))
            {
                // lastProgress is updated at once on the calling thread, while the listener
                // receives the captured value later on the main thread.
                Observable.just(currentProgress).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Float>()
                        {
                            @Override
                            public void accept(Float aFloat) throws Exception
                            {
                                listener.onProgress(uploadInfo, aFloat);
                            }
                        });
                // 重新记录 lastProgress
                lastProgress = currentProgress;
            }
        }
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }



    public void setUploadInfo(FileUploadInfo info)
    {
        this.uploadInfo = info;
    }

    public void setListener(IFileUploadListener listener)
    {
        this.listener = listener;
    }

    public void setLastProgress(float lastProgress)
    {
        this.lastProgress = lastProgress;
    }

    /**
     * Compares whole percents after truncation and needs a gap above 2: from 10%, a value of 0.129
     * gives 12-10=2 and is skipped, while 0.13 gives 3 and is sent. From 98%, a final 100% differs
     * by 2 and is not sent.
     */
    private boolean isStepReached(float current,float last){
        return ((int)(100 *current))-((int)(100*last)) > 2;
    }
}
