/*
 * Progress indicator that can be shown with a message, hidden, offset by margins and queried.
 */
package com.eltalix.template.widget;

public interface IHDProgressBar {
    public void hideProgress();

    /**
     * 进度是否在显示
     */
    public boolean isProgressShowing();

    public void setProgressMargin(int left, int top, int right, int bottom);

    public void showProgress(boolean show, String message);
}
