/*
 * Keeps one process-wide instance whose AtomicReference holds the handler that AbstractQueue calls
 * when a task throws. The reference starts as the default handler, and this class exposes only a
 * getter for it.
 */
package com.eltalix.yanxishe.modules.chat.dispatchqueue.plugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A manager for different plugins.
 */
public class QueuePlugins {
    /**
     * A null throwable is ignored. An Exception is rethrown as it is, and any other Throwable,
     * such as an Error, is wrapped in an Exception, so this handler never consumes a failure.
     */
    private static final QueueThrowableHandler DEFAULT_HANDLER = new QueueThrowableHandler() {
        @Override
        public void handle(final Throwable e) throws Exception {
            if (e == null) {
                return;
            }

            if (e instanceof Exception) {
                throw (Exception) e;
            } else {
                throw new Exception(e);
            }
        }
    };
    private static final QueuePlugins INSTANCE = new QueuePlugins();
    private final AtomicReference<QueueThrowableHandler> handler = new AtomicReference<>(DEFAULT_HANDLER);

    public static QueuePlugins getInstance() {
        return INSTANCE;
    }

    /**
     * Get the throwable handler.
     *
     * @return current handler.
     */
    public QueueThrowableHandler getThrowableHandler() {
        return handler.get();
    }
}
