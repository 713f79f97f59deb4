/*
 * Loading display that callers can use without knowing the context.
 */
package com.eltalix.template.context;

/**
 * 加载显示，但是和上下文无关
 */
public interface ILoadingView {

    void showLoading(boolean visible, String message);

    void hideLoadingProgress();
}
