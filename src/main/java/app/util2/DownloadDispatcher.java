package app.util2;

/**
 * The task ThrowableUtils reads: it hands out its own error.
 */
public interface DownloadDispatcher {
    Throwable getError();
}
