/*
 * Pretty-prints a JSON object or array string with four-space indentation. It then logs it at
 * debug level line by line, between KLogUtil borders, after a head string.
 */
package app.log;

import android.util.Log;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.debug.klog.KLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式Log
 */
public class JsonLogger {
    public static void printJson(String tag, String msg, String headString) {

        String message;
        try {
            // Only the first character picks the parser. Text that fails to parse, or starts with
            // anything else, is logged unchanged. msg must be non-null because startsWith runs
            // before any check.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        KLogUtil.printBorder(tag, true);

        // Head and message are joined and then split so that each line gets its own box-edge
        // prefix.
        String[] lines = (headString + EltaLixLog.LINE_SEPARATOR + message).split(EltaLixLog.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        KLogUtil.printBorder(tag, false);
    }
}
