package com.eltalix.yanxishe.widget.banner.indicator;

import androidx.annotation.Px;

/**
 * onPageScrolled gives the scroll offset as a fraction and in pixels. onPageChanged also passes
 * the real item count.
 */
public interface Indicator {
    /**
     * 滚动事件
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    /**
     * 状态改变时回调
     * @param state
     */

    void onPageScrollStateChanged(int state);

    /**
     * Banner改变回调
     * @param position
     * @param realSize
     */
    void onPageChanged(int position, int realSize);

    /**
     * Banner选中回调
     * @param realSelectPosition
     */
    void onPageSelected(int realSelectPosition);
}
