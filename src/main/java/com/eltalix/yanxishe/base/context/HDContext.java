package com.eltalix.yanxishe.base.context;

import com.eltalix.yanxishe.widget.progressbar.IHDProgressBar;

/**
 * Context级别接口类
 *
 */
public interface HDContext {
    /**
     * 展示加载框
     */
    public void showLoading(boolean cancleEnable, String tip);

    /**
     * 隐藏加载框
     */
    public void hideLoadingProgress();

    /**
     * 获取加载框是否展示中
     */
    public boolean isLoadingProgressShowing();

    /**
     * 获取加载对象
     */
    public IHDProgressBar getProgressBar();

    /**
     * 获取封装好界面的加载对象
     */
    public IHDProgressBar getXProgressBar();

    /**
     * 设置加载框间隔
     */
    public void setProgressMargin(int l, int t, int r, int b);

    /**
     * 展示键盘
     */
    public void showKeyboard();

    /**
     * 隐藏键盘
     */
    public void hideKeyboard();

    /**
     * 页面是否在前台
     */
    public boolean isForeground();

    /**
     * 展示信息
     */
    public void showMsg(String message);

    /**
     * 展示长时间信息
     */
    public void showMsgLong(String message);
}
