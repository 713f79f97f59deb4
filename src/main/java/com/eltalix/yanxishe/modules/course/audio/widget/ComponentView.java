/*
 * Setup contract for self-drawing widgets that WidgetBinder drives: readAttributes comes before
 * init, and init runs bindContext, setupViews, then setupListeners.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.util.AttributeSet;

public interface ComponentView {
    /**
     * 配置自定义view内 context 相关设置
     */
    void bindContext(Context context);

    /**
     * 配置子view
     */
    void setupViews();

    /**
     * 读取自定义属性
     */
    void readAttributes(Context context, AttributeSet attrs);

    /**
     * 配置监听
     */
    void setupListeners();

    /**
     * 初始绑定
     */
    void init(Context context);
}
