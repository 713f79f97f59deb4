/*
 * Reports a failed network call to KLog with an error code and message taken from the throwable,
 * but only while the device is online.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import android.text.TextUtils;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.KLog;

public class ExceptionMsgLogUtils {
    /**
     * 把请求错误记录到日志
     */
    public static void logApiError(Throwable e, String resTag, int logTag, String clsName) {
        if (!NetUtils.isNetworkConnected()) {
            return;
        }

        int code = -1;
        String message = "unknown";

        // A null throwable still produces a report, with a fixed sentinel code and the default
        // message.
        if (e == null) {
            code = -9527;
        } else if (e instanceof ApiException) {
            code = ((ApiException) e).getErrorCode();
            message = e.getMessage();
        } else {
            message = e.toString();
        }

        resTag = TextUtils.isEmpty(resTag) ? "00000000" : resTag;
        // The numeric tag is appended to the class name, so "Foo" with 103 gives "Foo103". With no
        // class name the field is the tag alone, "103".
        clsName = TextUtils.isEmpty(clsName) ? String.valueOf(logTag) : clsName + logTag;

        KLog.reportLegacyAlt(resTag, 99952, "多人互动接口访问出错", "[" + code + "]" + message, clsName);
    }

}
