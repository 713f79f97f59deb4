package com.eltalix.fileupload.protocal.listener;

import com.eltalix.fileupload.protocal.entity.FileUploadInfo;

/**
 * Per-file callbacks. The adapters in this module treat onSuccess2 and onFailure2 as the two
 * finishing events for a file.
 */
public interface IFileUploadListener {

    /**
     * 成功回调
     *
     * @param fileUploadResult 文件上传信息
     */
    void onSuccess2(FileUploadInfo fileUploadResult);

    /**
     * 失败回调
     *
     * @param fileUploadResult 文件上传信息
     */
    void onFailure2(FileUploadInfo fileUploadResult);

    /**
     * 上传进度
     *
     * @param fileUploadResult 文件上传信息
     * @param progress         上传进度，0～1
     */
    void onProgress(FileUploadInfo fileUploadResult, float progress);

    /**
     * 开始上传回调
     *
     * @param fileUploadResult 文件上传信息
     */
    void onStart(FileUploadInfo fileUploadResult);

}
