package com.eltalix.yanxishe.widget.banner;

/**
 * Generic over the banner data, so the click gets the item with no cast.
 */
public interface OnBannerListener<T>{
    /**
     * Banner点击的监听
     * @param o 返回点击的数据
     * @param position 点击位置
     */
    void OnBannerClick(T o,int position);
}
