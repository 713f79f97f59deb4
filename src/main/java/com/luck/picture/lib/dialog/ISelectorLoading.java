/*
 * Contract for a loading indicator that callers show with a message and a cancel flag, update with
 * new text while it is visible, then hide.
 */
package com.luck.picture.lib.dialog;

public interface ISelectorLoading {

    /**
     * 展示Loading框
     */
    void showLoading(String message, boolean cancelable);

    /**
     * 隐藏
     */
    void hideLoading();

    /**
     * 更新Loading框提示文字
     */
    void updateLoadingTip(String message);


}
