package logging;

import android.util.Log;

/**
 * Logs for one class, under that class's simple name as the tag.
 */
public class ClassLogger {
    private final String tag;

    ClassLogger(String tag) {
        this.tag = tag;
    }

    public void warn(Throwable error) {
        Log.w(tag, error);
    }
}
