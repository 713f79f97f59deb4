/*
 * Writes a message to Android's Log at one of six levels chosen by a numeric type, cutting long
 * messages into 4000-character chunks so that each chunk is sent as its own log call. printLong is
 * the only public entry. It hands each chunk to printByLevel, which picks the helper for the
 * level. Each helper calls Log directly in debug builds and otherwise looks up the same static Log
 * method by reflection and invokes it, printing the stack trace if the lookup or the call fails.
 */
package com.eltalix.debug.klog.klog;

import android.util.Log;

import com.eltalix.debug.Config;

import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 基本类型打印
 * </pre>
 */
public class BaseLog {

    /**
     * Send a wtf log message.
     * 非 debug 构建通过反射调用 Log
     */
    private static void logWtf(String tag, String msg) {
        // The debug branch returns at once so the message is logged only once.
        if (Config.buildTypeIsDebug()) {
            Log.wtf(tag, msg);
            return;
        }
        try {
            // The method is static, so it is invoked with a null receiver; class, method or
            // invocation failures are caught and printed, never thrown to the caller.
            Class<?> clazz = Class.forName("android.util.Log");
            Method method = clazz.getMethod("wtf",  String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Send a {@link Log#DEBUG} log message.
     */
    private static void logDebug(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.d(tag, msg);
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.util.Log");
            Method method = clazz.getMethod("d", String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Send an {@link Log#ERROR} log message.
     */
    private static void logError(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.e(tag, msg);
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.util.Log");
            Method method = clazz.getMethod("e",  String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Send an {@link Log#INFO} log message.
     */
    private static void logInfo(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.i(tag, msg);
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.util.Log");
            Method method = clazz.getMethod("i",  String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     */
    private static void logVerbose(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.v(tag, msg);
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.util.Log");
            Method method = clazz.getMethod("v",  String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Send a {@link Log#WARN} log message.
     */
    private static void logWarn(String tag, String msg) {
        if (Config.buildTypeIsDebug()) {
            Log.w(tag, msg);
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.util.Log");
            Method method = clazz.getMethod("w",  String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 分段添加，全部出来。
     * @param type
     * @param tag
     * @param msg
     */
    public static void printLong(int type, String tag, String msg) {

        int maxLength = 4000;

        // msg must not be null, since length() would throw NullPointerException.
        int length = msg.length();

        // Example: 9500 characters gives total 2, so chunks 0 to 4000 and 4000 to 8000 are logged,
        // then the tail from 8000 to 9500; a length that is an exact multiple, such as 8000, ends
        // with an empty final chunk.
        int total = length / maxLength;
        int index=0;

        if(total>0){
            for(;index<total;index++){
                printByLevel(type,tag
                        ,msg.substring(index*maxLength,(index+1)*maxLength));
            }
            //最后未达到maxLength也要输出
            printByLevel(type,tag
                    ,msg.substring(index*maxLength,length));
        }else{
            // Messages shorter than 4000 characters go out in a single call.
            printByLevel(type,tag,msg);
        }
    }

    // 1:verbose 2:debug 3:info 4:warn 5:error 6:wtf
    private static void printByLevel(int type, String tag, String msg){
        // Types outside 1 to 6 match no case, so nothing is logged.
        switch (type) {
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
                logWtf(tag, msg);
                break;
        }
    }


}
