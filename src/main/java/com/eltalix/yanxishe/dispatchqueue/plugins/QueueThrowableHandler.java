/*
 * Callback that receives a Throwable and may rethrow it as an Exception.
 */
package com.eltalix.yanxishe.dispatchqueue.plugins;

public interface QueueThrowableHandler {
    void handleThrowable(Throwable throwable) throws Exception;
}
