/*
 * Returns whatever error the given dispatcher holds, through one static call.
 */
package app.util2;

public final class ThrowableUtils {

    public static Throwable getThrowable(DownloadDispatcher task) {
        return task.getError();
    }
}
