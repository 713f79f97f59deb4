package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Alipay mPaaS Nebula's H5TitleBarFrameLayout (the H5 container's title-bar frame; the
 * vendor repository's SDK is not served): a plain FrameLayout with its three constructors, the
 * parent of the app's H5TitleBarFrameLayoutExt; its background is the colour getContentBgView answers.
 */
public class H5TitleBarFrameLayout extends FrameLayout {

    private final ColorDrawable contentBg = new ColorDrawable();

    public H5TitleBarFrameLayout(Context context) {
        super(context);
        setBackground(contentBg);
    }

    public H5TitleBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(contentBg);
    }

    public H5TitleBarFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(contentBg);
    }

    public ColorDrawable getContentBgView() {
        return contentBg;
    }
}
