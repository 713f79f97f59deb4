/*
 * Lets callers switch a layout manager's scrolling on and off.
 */
package com.eltalix.yanxishe.modules.training.utils;

/**
 * 可禁用滚动的列表布局管理器
 */
public interface OverlayLayoutManager {

    void setScrollEnabled(boolean flag);
}
