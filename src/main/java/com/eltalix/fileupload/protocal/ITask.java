package com.eltalix.fileupload.protocal;

/**
 * Handle for one upload: start reports whether it began, and isRunning whether it is still alive.
 */
public interface ITask {

    /**
     * 开始
     *
     * @return 是否开始成功
     */
    boolean start();

    /**
     * 通知取消
     */
    void cancel();

    /**
     * 是否存活，即是否运行
     *
     * @return 是否存活
     */
    boolean isRunning();

}
