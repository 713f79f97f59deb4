/*
 * Pairs an upload task with whether its start succeeded. The flag is fixed when the object is
 * built, and cancel goes straight to the task.
 */
package com.eltalix.fileupload.core;

import com.eltalix.fileupload.protocal.ITask;

/**
 * 一次上传任务：是否已经开始，可以取消
 */
public class UploadTask {

    private final ITask task;
    private final boolean started;

    public UploadTask(ITask task, boolean started) {
        this.task = task;
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    public void cancel() {
        task.cancel();
    }
}
