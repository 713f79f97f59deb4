package com.eltalix.fileupload.core;

/**
 * 一次上传任务：是否已经开始
 */
public class UploadTask {

    private final boolean started;

    public UploadTask(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }
}
