/*
 * Keeps one process-wide ErrorHandler in an AtomicReference behind a static singleton. The default
 * handler ignores null and rethrows anything else, wrapping throwables that are not Exceptions.
 */
package app.errors;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Registry holding the global error handler.
 */
public class ErrorHandlerRegistry {

    private static final ErrorHandler DEFAULT_HANDLER = new ErrorHandler() {
        @Override
        public void handle(Throwable e) throws Exception {
            if (e == null) {
                return;
            }
            if (e instanceof Exception) {
                // rethrow as is; anything else is wrapped in an Exception
                throw (Exception) e;
            } else {
                throw new Exception(e);
            }
        }
    };

    /**
     * Must stay after DEFAULT_HANDLER. Static fields initialize in textual order, so moving this
     * line up would seed handlerRef with null.
     */
    private static final ErrorHandlerRegistry INSTANCE = new ErrorHandlerRegistry();

    public static ErrorHandlerRegistry getInstance() {
        return INSTANCE;
    }

    private final AtomicReference<ErrorHandler> handlerRef =
            new AtomicReference<ErrorHandler>(DEFAULT_HANDLER);

    public ErrorHandler getErrorHandler() {
        return handlerRef.get();
    }
}
