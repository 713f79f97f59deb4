/*
 * handleException maps a throwable to at most one toast by testing its type in a fixed order.
 * handleExceptionWithCallback first logs a warning for an ApiException and then delegates to it.
 * On a dev device the stack trace is printed even when isShowError is false; with isShowError
 * false nothing else happens. An ApiException with an empty message shows no toast.
 */
package com.eltalix.connect.exceptions;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.DebugLog;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Tells the user what went wrong with a request. ConnectException is tested before its parent
 * SocketException, and a 504 before other HTTP errors.
 */
public class ExceptionHandle {

    public static void handleException(Throwable throwable, boolean isShowError) {
        // Printing comes before the isShowError check, so a silent failure still leaves a trace on
        // a dev device.
        if (Config.IS_DEV_DEVICE) {
            throwable.printStackTrace();
        }
        if (!isShowError) {
            return;
        }
        if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showShortStatus("网络超时，请检查您的网络状态", ToastUtils.ToastStatus.ERROR);
        } else if (throwable instanceof ConnectException) {
            ToastUtils.showShortStatus("网络中断，请检查您的网络状态", ToastUtils.ToastStatus.ERROR);
        } else if (throwable instanceof HttpException && ((HttpException) throwable).code() == 504) {
            ToastUtils.showShortStatus("网络中断，请检查您的网络状态", ToastUtils.ToastStatus.ERROR);
        } else if (throwable instanceof HttpException) {
            ToastUtils.showShortStatus("服务器异常，请稍后重试", ToastUtils.ToastStatus.ERROR);
        } else if (throwable instanceof UnknownHostException || throwable instanceof SocketException) {
            ToastUtils.showShortStatus("请检查您是否连接网络", ToastUtils.ToastStatus.ERROR);
        } else if (throwable instanceof JsonErrorException) {
            ToastUtils.showShortStatus("数据解析错误", ToastUtils.ToastStatus.ERROR);
        } else if (throwable instanceof ApiException) {
            // The server's own message, as a warning; none when it sent none.
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                ToastUtils.showShortStatus(throwable.getMessage(), ToastUtils.ToastStatus.WARNING);
            }
        } else {
            // Any throwable not matched above gets the generic message.
            ToastUtils.showShortStatus("访问出错了", ToastUtils.ToastStatus.ERROR);
        }
    }

    /**
     * Logs which callback an ApiException reached, then tells the user as handleException does.
     */
    public static void handleExceptionWithCallback(Throwable throwable, boolean isShowError, IHttpCallBack callback) {
        if (throwable instanceof ApiException) {
            // A null callback logs an empty class name instead of failing; the error code and
            // message follow as params.
            DebugLog.logWarnFormat("ExceptionHandle", callback != null ? callback.getClass().getCanonicalName() : "",
                    ((ApiException) throwable).getErrorCode(), throwable.getMessage());
        }
        handleException(throwable, isShowError);
    }
}
