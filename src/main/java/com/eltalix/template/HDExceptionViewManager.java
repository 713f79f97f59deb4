/*
 * Singleton that turns a failure into a shared error placeholder view. toErrorData maps a
 * Throwable to an image resource and two tip strings, and createErrorView inflates the template
 * layout and fills it from an ErrorData. Network failures get the no-network image with the
 * default tips, while an ApiException gets the empty-page image and shows its own message. The
 * returned view carries a fixed tag string and is already visible.
 */
package com.eltalix.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.Config;
import com.eltalix.template.entity.ErrorData;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 功能: 构建统一异常显示view
 */
public class HDExceptionViewManager {
    final String logTag = "HDExceptionViewManager";

    private static final HDExceptionViewManager instance = new HDExceptionViewManager();
    private HDExceptionViewManager() {

    }
    public static HDExceptionViewManager getInstance() {
        return instance;
    }

    public View createErrorView(Context context, ErrorData errorData) {
        // Passes tip as the first text line and tipSecond as the second, with the bottom padding
        // also taken from the ErrorData.
        return buildErrorView(context, errorData.getResId(), errorData.getTip(), errorData.getTipSecond(), errorData.getPaddingBottom());
    }

    public ErrorData toErrorData(Throwable exception) {
        int resId;
        String tip = "稍后再刷新试试呢";
        String tipSecond = "页面走到外星去了";
        // Checks run top to bottom, so a ConnectException matches its own branch before the
        // broader SocketException one; every network branch yields the same image and tips.
        if (exception instanceof SocketTimeoutException) {
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (exception instanceof ConnectException) {
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (exception instanceof HttpException) {
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (exception instanceof UnknownHostException) {
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (exception instanceof SocketException) {
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (exception instanceof ApiException) {
            resId = R.mipmap.template_ic_page_empty;
            // An ApiException clears the first tip and puts its message in the second, falling
            // back to a fixed no-data text when the message is null or empty.
            tip = "";
            if (!TextUtils.isEmpty(exception.getMessage())) {
                tipSecond = exception.getMessage();
            } else {
                tipSecond = "没有您需要的数据";
            }
        } else {
            // Any other Throwable, including a null one, falls through to this branch and keeps
            // both default tips.
            resId = Config.IS_DEV_DEVICE ? R.mipmap.template_nonetwork_data_default : R.mipmap.template_nonetwork_data_default;
        }
        return new ErrorData(tipSecond, tip, resId);
    }

    /**
     * 构建异常界面
     *
     * @param context       上下文
     * @param resId         显示图片
     * @param title         显示第一行文字
     * @param msg           显示第二行文字
     * @param paddingBottom 内容区域底部内边距
     */
    private View buildErrorView(Context context, @DrawableRes int resId, final String title, final String msg, int paddingBottom) {
        View rootErrorView = View.inflate(context, R.layout.template_layout_emplty, null);
        rootErrorView.findViewById(R.id.ll_empty_content).setPaddingRelative(0, 0, 0, paddingBottom);
        rootErrorView.setTag("HDExceptionViewManager");
        // A zero resource id keeps the layout's own image, and empty texts keep the layout's
        // default strings.
        if (resId != 0) {
            ((ImageView) rootErrorView.findViewById(R.id.neterror_default_img)).setImageResource(resId);
        }

        if (!TextUtils.isEmpty(title))
            ((TextView) rootErrorView.findViewById(R.id.loading_retry_title)).setText(title);

        if (!TextUtils.isEmpty(msg))
            ((TextView) rootErrorView.findViewById(R.id.loading_retry_second_tip)).setText(msg);

        rootErrorView.setVisibility(View.VISIBLE);
        return rootErrorView;
    }
}
