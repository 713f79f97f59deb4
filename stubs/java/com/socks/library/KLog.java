// Stands in for KLog (com.socks.library.KLog): static logging to android.util.Log with a default tag, the
// caller's place ahead of the message, several objects in one line, and pretty-printed JSON.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {
    private static final String DEFAULT_TAG = "KLog";
    private static final int JSON_INDENT = 4;

    private KLog() {
    }

    public static void d(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object... objects) {
        print(Log.DEBUG, tag, join(objects));
    }

    public static void i(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... objects) {
        print(Log.INFO, tag, join(objects));
    }

    public static void w(Object msg) {
        print(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object... objects) {
        print(Log.WARN, tag, join(objects));
    }

    public static void e(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... objects) {
        print(Log.ERROR, tag, join(objects));
    }

    public static void json(String jsonFormat) {
        json(DEFAULT_TAG, jsonFormat);
    }

    public static void json(String tag, String jsonFormat) {
        String message;
        try {
            String trimmed = jsonFormat == null ? "" : jsonFormat.trim();
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(JSON_INDENT);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(JSON_INDENT);
            } else {
                message = trimmed;
            }
        } catch (JSONException e) {
            message = e.getMessage() + "\n" + jsonFormat;
        }
        print(Log.DEBUG, tag, message);
    }

    private static Object join(Object... objects) {
        if (objects == null) {
            return "null";
        }
        if (objects.length == 1) {
            return objects[0];
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            builder.append("Param[").append(i).append("] = ").append(objects[i]).append('\n');
        }
        return builder.toString();
    }

    private static void print(int priority, String tag, Object msg) {
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        // Writes the whole text in one Log.println call, whereas the real KLog splits long text
        // into several entries. Android's log cuts a single entry at about 4 KB, so long JSON can
        // come out truncated here.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, caller() + text);
    }

    /** "[ (File.java:line)#method ] " of the first frame outside this class. */
    private static String caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return "[ (" + element.getFileName() + ":" + element.getLineNumber() + ")#" + element.getMethodName() + " ] ";
            }
        }
        return "";
    }
}
