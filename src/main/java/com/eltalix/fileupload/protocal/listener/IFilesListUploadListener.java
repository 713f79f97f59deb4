package com.eltalix.fileupload.protocal.listener;

import com.eltalix.fileupload.protocal.entity.FileUploadInfo;

import java.util.List;

/**
 * Batch listener: it still gets every per-file callback, and adds batch-wide completion and total
 * progress.
 */
public abstract class IFilesListUploadListener implements IFileUploadListener {
    /**
     * 所有成功回调
     *
     * @param fileUploadInfos 文件信息
     */
    public abstract void onAllSuccess(final List<FileUploadInfo> fileUploadInfos);

    /**
     * 所有失败回调
     *
     * @param fileUploadInfos 文件上传信息
     */
    public abstract void onAllFailure(final List<FileUploadInfo> fileUploadInfos);

    /**
     * 总进度
     *
     * @param allProgress 进度
     */
    public abstract void onTotalProgress(float allProgress);

}
