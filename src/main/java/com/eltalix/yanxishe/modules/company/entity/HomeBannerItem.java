/*
 * Pairs a list of HomeBannerData with one aspect ratio that applies to the whole list; a plain
 * Serializable holder with no checks.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.HomeBannerData;

import java.io.Serializable;
import java.util.List;

public class HomeBannerItem implements Serializable {
    private List<HomeBannerData> banners;
    /**
     * getAspect_ratio returns whatever was stored, or 0f if it was never set.
     */
    private float aspect_ratio;

    public float getAspect_ratio() {
        return aspect_ratio;
    }

    public List<HomeBannerData> getBanners() {
        return banners;
    }

    public void setAspect_ratio(float aspect_ratio) {
        this.aspect_ratio = aspect_ratio;
    }

    public void setBanners(List<HomeBannerData> banners) {
        this.banners = banners;
    }
}
