package com.eltalix.fileupload.protocal.listener.adapter;

import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.IFilesListUploadListener;

import java.util.List;

/**
 * 文件列表上传适配器
 */
public abstract class FileListListenerAdapter extends IFilesListUploadListener {
    /**
     * Counts files finished either way. Nothing here resets it, so use one instance per batch.
     */
    int finishedCount = 0;
    /**
     * The batch's file count, given when the batch is handed to the uploader.
     */
    int fileCount = 0;
    List<FileUploadInfo> files;

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    @Override
    public void onSuccess2(FileUploadInfo fileUploadResult) {
        finishedCount++;
        // files is only assigned in onAllSuccess or onAllFailure, so until then totalCount is the
        // given file count. With 4 files, the third result gives 3/4 = 0.75.
        int totalCount = files == null ? fileCount : files.size();
        float progress = totalCount == 0 ? 1 : (float) finishedCount / totalCount;
        onOverallProgress(progress);
    }

    @Override
    public void onFailure2(FileUploadInfo fileUploadResult) {
        finishedCount++;
        int totalCount = files == null ? fileCount : files.size();
        float progress = totalCount == 0 ? 1 : (float) finishedCount / totalCount;
        onOverallProgress(progress);
    }

    @Override
    public void onProgress(FileUploadInfo fileUploadResult, float progress) {
        //空实现
    }

    @Override
    public void onStart(FileUploadInfo fileUploadResult) {
        //空实现
    }

    @Override
    public void onAllSuccess(List<FileUploadInfo> fileUploadInfos) {
        // The list is stored before onFilesAssigned runs, so allSucceeded can be called from
        // inside that callback.
        files = fileUploadInfos;
        onFilesAssigned();
    }

    @Override
    public void onAllFailure(List<FileUploadInfo> fileUploadInfos) {
        files = fileUploadInfos;
        onFilesAssigned();
    }

    @Override
    public void onTotalProgress(float allProgress) {
        //不实现即可
    }

    /**
     * 全部文件处理完成回调，成功or失败，可以通过allSucceeded判断是否全部成功
     */
    public void onFilesAssigned() {
        //空实现
    }

    /**
     * 全部成功
     *
     * @return 是否全部成功
     */
    public boolean allSucceeded(){
        // A null list and null entries are skipped, so an empty or missing batch counts as all
        // succeeded.
        if (files!=null){
            for (FileUploadInfo file : files) {
                if (file != null) {
                    boolean succeed=file.isSucceed();
                    if (!succeed){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 整体进度
     *
     * @param overallProgress 进度
     */
    public void onOverallProgress(float overallProgress){

    }

}
