/*
 * Turns a failed network or API call into a short toast, chosen by checking the exception type in
 * a fixed order. showError only decides the message and shows it. handleError first logs
 * ApiException details together with the callback's class, then hands off to showError. On dev
 * devices, both methods print the stack trace.
 */
package network;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.exceptions.JsonErrorException;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.DebugLog;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.callback.HttpCallback2;

import retrofit2.HttpException;

public class NetworkExceptionHandler {

    public static void showError(Throwable throwable, boolean isShowError) {
        // The stack trace is printed even when isShowError is false.
        if(Config.IS_DEV_DEVICE) {
            throwable.printStackTrace();
        }
        if(isShowError) {
            // Order matters: ConnectException is a subclass of SocketException, so its branch must
            // stay above the SocketException one, or it would get the more general message.
            if (throwable instanceof SocketTimeoutException) {
                ToastUtils.showShortStatus("网络超时，请检查您的网络状态", ToastUtils.ToastStatus.ERROR);
            }else if (throwable instanceof ConnectException) {
                ToastUtils.showShortStatus("网络中断，请检查您的网络状态", ToastUtils.ToastStatus.ERROR);
            }else if (throwable instanceof HttpException  &&((HttpException) throwable).code() == 504 ){//504 : Gateway Time-out
                ToastUtils.showShortStatus("网络中断，请检查您的网络状态", ToastUtils.ToastStatus.ERROR);
            }else if (throwable instanceof HttpException) {
                ToastUtils.showShortStatus("服务器异常，请稍后重试", ToastUtils.ToastStatus.ERROR);
            }else if (throwable instanceof UnknownHostException) {
                ToastUtils.showShortStatus("请检查您是否连接网络", ToastUtils.ToastStatus.ERROR);
            } else if (throwable instanceof SocketException){
                ToastUtils.showShortStatus("请检查您是否连接网络",ToastUtils.ToastStatus.ERROR);
            }else if (throwable instanceof JsonErrorException) {
                ToastUtils.showShortStatus("数据解析错误",ToastUtils.ToastStatus.ERROR);
            }else if(throwable instanceof ApiException){
                // An ApiException with a null or empty message shows nothing at all. When it does
                // show, it uses its own server message and WARNING status instead of ERROR.
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    ToastUtils.showShortStatus(throwable.getMessage(), ToastUtils.ToastStatus.WARNING);
                }
            }else {
                // Any type not matched above, including a null-message case of none of these
                // types, gets the generic error toast.
                ToastUtils.showShortStatus("访问出错了",ToastUtils.ToastStatus.ERROR);
            }
        }
    }

    public static void handleError(Throwable throwable, boolean isShowError, HttpCallback2 callback) {
        if(Config.IS_DEV_DEVICE) {
            throwable.printStackTrace();
        }
        if(throwable instanceof ApiException){
            // getCanonicalName returns null for anonymous or local callback classes, so the logged
            // name can be null even when callback is set.
            DebugLog.logWarnFormat("NetExceptionHandle", callback != null ? callback.getClass().getCanonicalName() : "",((ApiException)throwable).getErrorCode(),throwable.getMessage());
        }

        // Logging happens whether or not isShowError is set; only the toast depends on it.
        showError(throwable, isShowError);
    }

}
