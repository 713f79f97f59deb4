/*
 * Logs through android.util.Log at a numeric priority, splitting long content into pieces of up to
 * 4000 characters. Each level method calls Log directly when Config reports a debug build.
 * Otherwise it looks up the same static method by reflection and invokes it, printing the stack
 * trace of any failure instead of throwing. logChunked is the only public entry; it feeds
 * logAtLevel, which maps 1 to 6 onto verbose, debug, info, warn, error and assert.
 */
package app.log;

import android.util.Log;

import com.eltalix.debug.Config;

import java.lang.reflect.Method;

public class LogHelper {


    /**
     * Both branches end in Log.wtf. The release branch invokes it reflectively with a null
     * receiver because the method is static; the other level methods below follow the same
     * pattern.
     */
    private static void logAssert(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            android.util.Log.wtf(tag, msg);
        } else {
            try {
                Class<?> clazz = Class.forName("android.util.Log");
                Method method = clazz.getMethod("wtf", new Class[]{String.class, String.class});
                method.invoke(null, new Object[]{tag, msg});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private static void logDebug(String tag, String msg) {
        if(Config.buildTypeIsDebug()) {
            Log.d(tag, msg);
        } else {
            try {
                Class<?> clazz = Class.forName("android.util.Log");
                Method method = clazz.getMethod("d", new Class[]{String.class, String.class});
                method.invoke(null, new Object[]{tag, msg});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logError(String tag, String msg) {
        if(Config.buildTypeIsDebug()) {
            Log.e(tag, msg);
        } else {
            try {
                Class<?> clazz = Class.forName("android.util.Log");
                Method method = clazz.getMethod("e", new Class[]{String.class, String.class});
                method.invoke(null, new Object[]{tag, msg});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static void logInfo(String tag, String msg) {
        if(Config.buildTypeIsDebug()) {
            Log.i(tag, msg);
        } else {
            try {
                Class<?> clazz = Class.forName("android.util.Log");
                Method method = clazz.getMethod("i", new Class[]{String.class, String.class});
                method.invoke(null, new Object[]{tag, msg});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static void logVerbose(String tag, String msg) {
        if(Config.buildTypeIsDebug()) {
            Log.v(tag, msg);
        } else {
            try {
                Class<?> clazz = Class.forName("android.util.Log");
                Method method = clazz.getMethod("v", new Class[]{String.class, String.class});
                method.invoke(null, new Object[]{tag, msg});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static void logWarn(String tag, String msg) {
        if(Config.buildTypeIsDebug()) {
            Log.w(tag, msg);
        } else {
            try {
                Class<?> clazz = Class.forName("android.util.Log");
                Method method = clazz.getMethod("w", new Class[]{String.class, String.class});
                method.invoke(null, new Object[]{tag, msg});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends content in pieces of at most 4000 characters. Example: 9500 characters gives
     * chunkCount 2, which logs [0,4000) and [4000,8000), then the remainder [8000,9500). A length
     * that is an exact multiple, such as 8000, ends with an empty final piece. content must be
     * non-null.
     */
    public static void logChunked(int priority, String tag, String content) {
        int length = content.length();
        int MAX_LENGTH = 4000;
        int chunkCount = length / MAX_LENGTH;
        int i;
        if (chunkCount > 0) {
            int start = 0;
            for (i = 0; i < chunkCount; i++) {
                int end = start + MAX_LENGTH;
                logAtLevel(priority, tag, content.substring(start, end));
                start = end;
            }
            logAtLevel(priority, tag, content.substring(start, length));
        } else {
            // Content shorter than 4000 characters is logged in a single call.
            logAtLevel(priority, tag, content);
        }
    }

    /**
     * Priorities outside 1 to 6 match no case and log nothing. Callers must use this 1 to 6 scale:
     * Android's Log constants (2 to 7) would land one level higher, for example Log.DEBUG (3) logs
     * at info.
     */
    private static void logAtLevel(int priority, String tag, String msg) {
        switch (priority) {
            case 1:
                logVerbose(tag, msg);
                break;
            case 2:
                logDebug(tag, msg);
                break;
            case 3:
                logInfo(tag, msg);
                break;
            case 4:
                logWarn(tag, msg);
                break;
            case 5:
                logError(tag, msg);
                break;
            case 6:
                logAssert(tag, msg);
        }

    }

}
