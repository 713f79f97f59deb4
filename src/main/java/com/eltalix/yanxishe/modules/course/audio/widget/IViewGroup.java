/*
 * Setup contract for a custom view group: an init entry point taking attributes and a container, a
 * layout resource id with a step that inflates into that container, plus separate steps for
 * attributes, views, data and listeners.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public interface IViewGroup {
    void init(Context context, AttributeSet attrs, ViewGroup container);

    int inflaterId();

    void layoutInflater(Context context, ViewGroup container);

    void initAttri(Context context, AttributeSet attrs);

    void initView(Context context);

    void initData();

    void bindListener();
}
