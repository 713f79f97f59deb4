/*
 * Callback that reports a page scroll through a single int position.
 */
package com.eltalix.yanxishe.interfaces;

public interface OnPageScrollListener {

    void onPageScrolled2(int position);
}
