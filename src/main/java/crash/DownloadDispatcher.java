package crash;

import android.util.Log;

import java.util.Map;

import callback.AnimationCallback;
import crash.reporter.CrashReportExecutor;

/**
 * Crash reporting: a reported throwable is written to the error log off the calling thread,
 * together with the extra details the registered crash callback adds.
 */
public class DownloadDispatcher {

    /** Crash type of an exception the app caught and reports itself. */
    public static final int CRASH_TYPE_CAUGHT = 0;

    public interface CrashCallback {
        Map<String, String> onCrash(AnimationCallback crash);
    }

    private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();
    private final CrashReportExecutor executor = new CrashReportExecutor();
    private volatile CrashCallback crashCallback;

    public static DownloadDispatcher getInstance() {
        return INSTANCE;
    }

    public void setCrashCallback(CrashCallback callback) {
        crashCallback = callback;
    }

    public void reportException(Throwable throwable) {
        executor.execute(() -> {
            CrashCallback callback = crashCallback;
            Map<String, String> extras = callback == null ? null
                    : callback.onCrash(new AnimationCallback(CRASH_TYPE_CAUGHT, throwable.getClass().getName(), throwable.getMessage()));
            Log.e("CrashReport", "caught exception" + (extras == null ? "" : " " + extras), throwable);
        });
    }
}
