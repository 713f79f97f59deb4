/*
 * Setup contract for a custom view: an init entry point taking a Context, plus separate steps for
 * attributes, views, data and listeners.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.util.AttributeSet;

public interface IView {
    void init(Context context);

    void initAttri(Context context, AttributeSet attrs);

    void initView(Context context);

    void initData();

    void bindListener();
}
