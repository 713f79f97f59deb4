/*
 * Holds one banner entry's image URL, target page URL and id, and turns a list of such entries
 * into Carousel items by copying these three values into each one.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.yanxishe.entity.Carousel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerBean implements Serializable{
    private String img_url;
    private String page_url;
    private String banner_id;

    /**
     * Builds a new list with one Carousel per banner, in input order. An empty input gives an
     * empty list, and a null input throws NullPointerException at the loop.
     */
    public static List<Carousel> ConversionToCarousel(ArrayList<BannerBean> bannerBeanList) {
        List<Carousel> carouselList = new ArrayList<>();
        for (BannerBean bannerBean : bannerBeanList) {
            Carousel carousel = new Carousel(false);
            carousel.setCover_image(bannerBean.getImg_url());
            carousel.setPage_url(bannerBean.getPage_url());
            carousel.setImg_id(bannerBean.getBanner_id());
            carouselList.add(carousel);
        }
        return carouselList;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
