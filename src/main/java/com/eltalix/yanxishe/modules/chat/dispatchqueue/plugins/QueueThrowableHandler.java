package com.eltalix.yanxishe.modules.chat.dispatchqueue.plugins;

/**
 * Handle error that happens while the queue running.
 */
public interface QueueThrowableHandler {
    /**
     * Trigger when encounters an error.
     * The handler can either consume (do nothing) or cast and rethrow the error.
     *
     * @param e to be handled.
     * @throws Exception that caught or cast from Throwable.
     */
    void handle(Throwable e) throws Exception;
}
