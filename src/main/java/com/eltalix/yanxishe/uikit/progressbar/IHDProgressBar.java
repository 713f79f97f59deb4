package com.eltalix.yanxishe.uikit.progressbar;

/**
 * 进度表。 在App开发过程中需要用到的地方最好使用它，降低耦合度。
 */
public interface IHDProgressBar {

    /**
     * @param cancleEnable 是否可取消
     * @param message      提示消息
     */
    void showProgress(boolean cancleEnable, String message);

    void hideProgress();

    boolean isProgressShowing();

    void setProgressMargin(int left, int top, int right, int bottom);


}
