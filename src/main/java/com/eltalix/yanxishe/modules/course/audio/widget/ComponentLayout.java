/*
 * Lifecycle contract for widgets that inflate a layout resource into a root ViewGroup; the default
 * methods hand off to ViewHelper, where initLayout leads to initWithAttributes, which inflates,
 * reads attributes, binds the Activity, builds child views and adds listeners in that order.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public interface ComponentLayout {
    /**
     * Returning 0 makes ViewHelper.inflateLayout skip inflation entirely.
     */
    int getLayoutResId();

    /**
     * 配置自定义layout内 context 相关设置
     */
    void bindContext(Context context);

    /**
     * 配置子view
     */
    void setupViews();

    /**
     * 读取自定义属性
     */
    default void readAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * 配置监听
     */
    void setupListeners();

    /**
     * 初始绑定
     */
    default void initWithAttributes(Context context, AttributeSet attrs, ViewGroup rootLayout) {
        ViewHelper.initView(this, context, attrs, rootLayout);
    }

    /**
     * 加载页面
     */
    default void inflateLayout(Context context, ViewGroup rootLayout) {
        ViewHelper.inflateLayout(this, context, rootLayout);
    }

    /**
     * 挂载到父布局
     */
    default void initLayout(Context context, ViewGroup rootLayout) {
        ViewHelper.attachView(this, context, rootLayout);
    }
}
