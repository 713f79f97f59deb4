/*
 * Contract for a screen helper that combines loading display from ILoadingView and ProgressView
 * with a page progress bar, soft keyboard control, a foreground check and short or long toast
 * messages.
 */
package com.eltalix.template.context;

import com.eltalix.template.widget.IHDProgressBar;

public interface HDContext extends ILoadingView, app.ui.progress.ProgressView {

    IHDProgressBar getProgressBar();

    /**
     * 这个的ProgressBar是可以获取的
     */
    IHDProgressBar getXProgressBar();

    void hideKeyboard();

    /**
     * 是否前台
     */
    boolean isForeground();

    /**
     * loading view 是否正在显示
     */
    boolean isLoadingProgressShowing();

    /**
     * 设置一个加载progress bar内容顶部与屏幕顶部的距离，返回ActionBar下面...它的单位需要自己转化
     */
    void setProgressMargin(int left, int top, int right, int bottom);

    void showKeyboard();

    void showMsg(String msg);

    void showMsgLong(String msg);

}
