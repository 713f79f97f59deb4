/*
 * Two calls that show and hide a loading indicator, with no arguments.
 */
package com.eltalix.yanxishe.uikit.progressbar;

/**
 * 菊花进度条
 */
public interface IHDLoading {

    void showLoading();

    void hideLoading();

}
