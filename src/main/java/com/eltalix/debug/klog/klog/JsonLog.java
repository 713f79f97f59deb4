/*
 * Pretty-prints a JSON object or array string with a four-space indent. Text that starts with
 * neither bracket, or that fails to parse, is kept raw. It then logs the header and each line at
 * debug level, each prefixed with a box bar, between two borders from KLogUtil.
 */
package com.eltalix.debug.klog.klog;

import android.util.Log;

import com.eltalix.debug.klog.KLog;
import com.eltalix.debug.klog.KLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {

    public static void printJson(String tag, String msg, String headString) {

        String message;

        try {
            // Only JSONException is caught, so a null msg throws NullPointerException here.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);//返回格式化的json字符串，其中的数字4是缩进字符数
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
        message = headString + KLog.LINE_SEPARATOR + message;
        // Splitting gives one Log.d call per line, so every line carries the bar prefix.
        String[] lines = message.split(KLog.LINE_SEPARATOR);
        for (String line : lines) {
            String s = "\u2551" + " " + line;
            Log.d(tag, s);
        }
        KLogUtil.printBorder(tag, false);
    }
}
