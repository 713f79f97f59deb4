/*
 * Holds one process-wide QueueThrowableHandler, starting with a default that rethrows. A
 * replacement may be registered once. getQueueThrowableHandler returns whichever handler is
 * current.
 */
package com.eltalix.yanxishe.dispatchqueue.plugins;

import java.util.concurrent.atomic.AtomicReference;

public class QueuePlugins {

    private static final QueueThrowableHandler DEFAULT_THROWABLE_HANDLER = new QueueThrowableHandler() {
        @Override
        public void handleThrowable(Throwable throwable) throws Exception {
            // Default policy: null is ignored, an Exception is rethrown as is, and any other
            // Throwable, such as an Error, is wrapped in a new Exception.
            if (throwable == null) {
                return;
            }
            if (throwable instanceof Exception) {
                throw (Exception) throwable;
            }
            throw new Exception(throwable);
        }
    };

    private static final QueuePlugins INSTANCE = new QueuePlugins();

    private final AtomicReference<QueueThrowableHandler> throwableHandler =
            new AtomicReference<QueueThrowableHandler>(DEFAULT_THROWABLE_HANDLER);

    public static QueuePlugins getInstance() {
        return INSTANCE;
    }

    public QueueThrowableHandler getQueueThrowableHandler() {
        return throwableHandler.get();
    }

    public void registerThrowableHandler(QueueThrowableHandler throwableHandlerImpl) {
        if (throwableHandlerImpl == null) {
            throw new IllegalStateException("Can't register null");
        }
        // Succeeds only while the default is still installed, so a second registration throws and
        // names the handler already in place.
        if (!throwableHandler.compareAndSet(DEFAULT_THROWABLE_HANDLER, throwableHandlerImpl)) {
            throw new IllegalStateException("Another strategy was already registered: " + throwableHandler.get());
        }
    }
}
