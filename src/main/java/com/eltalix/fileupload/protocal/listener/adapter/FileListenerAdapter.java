/*
 * Folds the success and failure callbacks into one abstract onFinished, so a subclass handles
 * every result in one place and checks isSucceed to tell them apart; start and progress events are
 * ignored unless overridden.
 */
package com.eltalix.fileupload.protocal.listener.adapter;

import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.IFileUploadListener;

/**
 * 文件上传适配器
 */
public abstract class FileListenerAdapter implements IFileUploadListener {
    @Override
    public void onSuccess2(FileUploadInfo fileUploadResult) {
        onFinished(fileUploadResult);
    }

    @Override
    public void onFailure2(FileUploadInfo fileUploadResult) {
        onFinished(fileUploadResult);
    }

    @Override
    public void onProgress(FileUploadInfo fileUploadResult, float progress) {
        //空实现即可，不是每个都要实现
    }

    @Override
    public void onStart(FileUploadInfo fileUploadResult) {
        //空实现即可，不是每个都要实现
    }

    /**
     * 完成
     *
     * @param fileUploadResult 文件上传结果
     */
    public abstract void onFinished(FileUploadInfo fileUploadResult);

}
