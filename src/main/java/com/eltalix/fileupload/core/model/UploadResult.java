/*
 * Immutable result for one file in a batch: its index in the upload list, its success flag, and
 * its URL, which is null when no upload info came back.
 */
package com.eltalix.fileupload.core.model;

/**
 * 批量上传中一个文件的结果：它在上传列表里的位置、是否成功、上传后的访问地址
 */
public class UploadResult {

    private final int index;
    private final boolean success;
    private final String url;

    public UploadResult(int index, boolean success, String url) {
        this.index = index;
        this.success = success;
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
