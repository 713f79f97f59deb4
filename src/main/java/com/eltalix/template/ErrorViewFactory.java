package com.eltalix.template;

import android.content.Context;
import android.view.View;

import com.eltalix.template.entity.ErrorData;

/**
 * The error pages of {@link ExceptionViewManager} under the name and forms the older generation's
 * files use: the tips and picture for a failure, and the view that shows them.
 */
public class ErrorViewFactory {

    private static final ErrorViewFactory instance = new ErrorViewFactory();

    public static ErrorViewFactory getInstance() {
        return instance;
    }

    public ErrorData getErrorData(Throwable throwable) {
        return ExceptionViewManager.getInstance().toErrorData(throwable);
    }

    public ErrorData parseError(Throwable throwable) {
        return getErrorData(throwable);
    }

    public View createErrorView(Context context, ErrorData errorData) {
        return ExceptionViewManager.getInstance().createErrorView(context, errorData);
    }

    public View getErrorView(Context context, ErrorData errorData) {
        return createErrorView(context, errorData);
    }
}
