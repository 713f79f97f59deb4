package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A custom view set up from its constructors: setUp runs initView once; onShow/onHide are told
 * when the host shows or hides it.
 */
public interface ActivityWidget {

    default void setUp(Context context) {
        initView(context);
    }

    default void setUp(Context context, AttributeSet attrs) {
        initView(context);
    }

    void initView(Context context);

    void onShow();

    void onHide();
}
