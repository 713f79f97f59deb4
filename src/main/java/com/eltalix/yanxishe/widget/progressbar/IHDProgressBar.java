/*
 * Contract for a message-bearing progress indicator with margins and visibility query.
 */
package com.eltalix.yanxishe.widget.progressbar;

public interface IHDProgressBar {
    void showProgress(boolean canclable, String str);

    void hideProgress();

    boolean isProgressShowing();

    void setProgressMargin(int top,int bottom,int startPadding,int endPadding);
}
