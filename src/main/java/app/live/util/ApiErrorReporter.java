/*
 * Sends one log report for a failed API call, folding the throwable, room and request origin into
 * fixed fields; nothing is reported while the device is offline.
 */
package app.live.util;

import android.text.TextUtils;

import app.common.NetworkUtils;

import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.KLog;

public class ApiErrorReporter {

    public static void reportApiError(Throwable throwable, String roomId, int requestCode, String className)  {
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        String userFriendlyMessage = null;
        int apiErrorCode = -9527;
        // The error code depends on the case: null gives -9527 with "unknown", an ApiException
        // gives its own code and message, and anything else gives -1 with its toString().
        if (throwable == null) {
            apiErrorCode = -9527;
            userFriendlyMessage = "unknown";
        } else if (throwable instanceof ApiException) {
            apiErrorCode = ((ApiException) throwable).getErrorCode();
            userFriendlyMessage = throwable.getMessage();
        } else {
            apiErrorCode = -1;
            userFriendlyMessage = throwable.toString();
        }
        if (TextUtils.isEmpty(roomId)) {
            roomId = "00000000";
        }
        // The tag is the request code alone, or the class name followed by the code, e.g.
        // "DiscussOnlineLoop" and 103 give "DiscussOnlineLoop103".
        if (TextUtils.isEmpty(className)) {
            className = requestCode + "";
        } else {
            className = className + requestCode;
        }
        KLog.reportLegacyAlt(roomId, 99952, "多人互动接口访问出错",
                "[" + apiErrorCode + "]" + userFriendlyMessage, className);
    }
}
