/*
 * Serves one shared instance of the parent factory and converts each ErrorData the parent returns
 * into this package's subclass. Every error-data method here ends in getErrorData and gives the
 * same kind of result. Both view methods hand off to the parent's createErrorView.
 */
package com.eltalix.yanxishe.tools.viewutil;

import android.content.Context;
import android.view.View;

/**
 * {@link com.eltalix.template.ErrorViewFactory} under the package the older generation's files
 * import, giving this package's {@link ErrorData}.
 */
public class ErrorViewFactory extends com.eltalix.template.ErrorViewFactory {

    private static final ErrorViewFactory instance = new ErrorViewFactory();

    public static ErrorViewFactory getInstance() {
        return instance;
    }

    @Override
    public ErrorData getErrorData(Throwable throwable) {
        // The parent's data is copied field by field into a new object of this package's type, so
        // the returned object is never the one the parent built.
        com.eltalix.template.entity.ErrorData data = super.getErrorData(throwable);
        return new ErrorData(data.getTip(), data.getTipSecond(), data.getResId());
    }

    @Override
    public ErrorData parseError(Throwable throwable) {
        // This overrides the parent's parseError and routes through getErrorData, so it too
        // returns this package's type.
        return getErrorData(throwable);
    }

    public ErrorData createErrorData(Throwable throwable) {
        return getErrorData(throwable);
    }

    public ErrorData toErrorData(Throwable throwable) {
        return getErrorData(throwable);
    }

    public View create(Context context, com.eltalix.template.entity.ErrorData errorData) {
        return createErrorView(context, errorData);
    }

    public View createView(Context context, com.eltalix.template.entity.ErrorData errorData) {
        return createErrorView(context, errorData);
    }
}
