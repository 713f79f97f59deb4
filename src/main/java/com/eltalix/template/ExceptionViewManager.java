/*
 * Turns a Throwable into ErrorData for an error page and inflates that page from ErrorData,
 * through one shared instance. Timeouts, refused connections, HTTP errors, unknown hosts, other
 * socket errors and any unrecognized throwable all map to the same no-network image and two fixed
 * retry tips. An ApiException maps to the empty-page image, with its message, or a no-data
 * fallback, as the second line. createErrorView reads the image, both tip lines and the bottom
 * padding back out of ErrorData to fill the empty-state layout.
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

public class ExceptionViewManager {

    /**
     * Every view built by buildErrorView carries this string as its tag.
     */
    final String tag = "HDExceptionViewManager";

    private ExceptionViewManager() {

    }

    private static final ExceptionViewManager instance = new ExceptionViewManager();

    public static ExceptionViewManager getInstance() {
        return instance;
    }

    /**
     * 异常页面管理器 构造Throwable错误UI展示数据
     *
     * @param throwable 需要解析的异常
     */
    public ErrorData toErrorData(Throwable throwable) {
        ErrorData errorData;

        String tip;
        String tipSecond;
        @DrawableRes int resId;

        // All network branches produce identical values, so their order changes nothing; only the
        // ApiException branch gives a different result.
        if (throwable instanceof SocketTimeoutException) {
            resId = R.mipmap.template_nonetwork_data_default;
            tipSecond = "页面走到外星去了";
            tip = "稍后再刷新试试呢";
        } else if (throwable instanceof ConnectException) {
            resId = R.mipmap.template_nonetwork_data_default;
            tipSecond = "页面走到外星去了";
            tip = "稍后再刷新试试呢";
        } else if (throwable instanceof HttpException) {
            resId = R.mipmap.template_nonetwork_data_default;
            tipSecond = "页面走到外星去了";
            tip = "稍后再刷新试试呢";
        } else if (throwable instanceof UnknownHostException) {
            resId = R.mipmap.template_nonetwork_data_default;
            tipSecond = "页面走到外星去了";
            tip = "稍后再刷新试试呢";
        } else if (throwable instanceof SocketException) {
            resId = R.mipmap.template_nonetwork_data_default;
            tipSecond = "页面走到外星去了";
            tip = "稍后再刷新试试呢";
        } else if (throwable instanceof ApiException) {
            resId = R.mipmap.template_ic_page_empty;
            // The first line stays blank, and buildErrorView skips empty text, so the layout's own
            // title text remains. Example: an ApiException with a null or empty message shows the
            // no-data fallback as its second line.
            tip = "";
            if(TextUtils.isEmpty(throwable.getMessage())){
                tipSecond = "没有您需要的数据";
            }else{
                tipSecond = throwable.getMessage();
            }
        } else {
            if (Config.IS_DEV_DEVICE) {
                resId = R.mipmap.template_nonetwork_data_default;
            } else {
                resId = R.mipmap.template_nonetwork_data_default;
            }
            tipSecond = "页面走到外星去了";
            tip = "稍后再刷新试试呢";
        }

        errorData = new ErrorData(tipSecond, tip, resId);
        return errorData;
    }

    public View createErrorView(Context context, ErrorData errorData) {
        return buildErrorView(context, errorData.getResId(), errorData.getTip(), errorData.getTipSecond(), errorData.getPaddingBottom());
    }

    private View buildErrorView(Context context, @DrawableRes int resId, String textFirstLine, String textSecondLine, int paddingBottom) {
        View refreshView = View.inflate(context, R.layout.template_layout_emplty, null);

        View contentRoot = refreshView.findViewById(R.id.ll_empty_content);
        // Only the bottom padding of the content block comes from ErrorData; start, top and end
        // are set to 0.
        contentRoot.setPaddingRelative(0, 0, 0, paddingBottom);

        refreshView.setTag(tag);
        // A resId of 0 keeps the layout's default image, and null or empty text keeps the layout's
        // default text, so each part is only overridden when supplied.
        if (resId != 0) {
            ImageView imageView = refreshView.findViewById(R.id.neterror_default_img);
            imageView.setImageResource(resId);
        }

        if (!TextUtils.isEmpty(textFirstLine)) {
            TextView loadingRetryTitle = refreshView.findViewById(R.id.loading_retry_title);
            loadingRetryTitle.setText(textFirstLine);
        }

        if (!TextUtils.isEmpty(textSecondLine)) {
            TextView loadingRetryTitle = refreshView.findViewById(R.id.loading_retry_second_tip);
            loadingRetryTitle.setText(textSecondLine);
        }

        refreshView.setVisibility(View.VISIBLE);
        return refreshView;
    }
}
