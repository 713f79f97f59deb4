/*
 * Dialog base whose constructor gives the window a transparent background from the common color
 * resource and turns off cancelling.
 */
package com.eltalix.yanxishe.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.common.R;

import java.util.Objects;

/**
 * 背景透明的弹窗基类，实现了初始化时将背景置为透明且不允许用户手动进行取消。
 */
public class BaseWithXCancelDialog extends Dialog {

    /**
     * The field is set before initTransparentWindow runs, because that method reads the resources
     * from it.
     */
    public Context context;

    public BaseWithXCancelDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initTransparentWindow();
    }

    private void initTransparentWindow() {
        Drawable drawable = context.getResources().getDrawable(R.color.transparent);
        Window window = getWindow();
        // getWindow can return null, so this fails fast with a NullPointerException before
        // setBackgroundDrawable.
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(drawable);
        setCancelable(false);
    }
}
