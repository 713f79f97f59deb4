/*
 * Contract for starting and stopping a loading animation.
 */
package com.eltalix.yanxishe.widget.progressbar;

public interface IHDLoading {
    /**
     * 显示加载动画
     */
     void showLoading();

    /**
     * 隐藏加载动画
     */
     void hideLoading();
}
