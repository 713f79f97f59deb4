package com.eltalix.yanxishe.modules.innovation.alberel;

import com.eltalix.yanxishe.entity.Carousel;

import java.util.List;

/**
 * What the alumni home's banner ({@link com.eltalix.yanxishe.modules.innovation.alberel.widget.BannerView}) shows: its
 * carousel pages and the height-to-width ratio of a page (0 or less keeps the banner's height).
 */
public interface BannerInfo {

    float getAspect_ratio();

    List<Carousel> getCarousel_list();
}
