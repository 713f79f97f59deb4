package com.eltalix.yanxishe.widget;

/**
 *
 * 监听屏幕尺寸变化
 * size变化的原因可能有很多，例如全屏
 */
public interface OnScreenSizeChangeListener {

    /**
     * 监听屏幕大小的变化
     */
    void onScreenSizeChanged();

}
