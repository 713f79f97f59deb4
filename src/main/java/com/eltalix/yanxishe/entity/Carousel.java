/*
 * Describes one home carousel slide: an image, a jump_type code, a page URL and three optional
 * jump targets, one each for an article, a course and an H5 page. Nothing in the class ties
 * jump_type to which target is filled, so a reader should null-check the target it picks. The
 * accessors are plain, apart from the page URL getter, which turns null into an empty string.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 首页限时优惠(轮播图)相关数据
 *
 */
public class Carousel implements Serializable {
    /**
     * 图片id
     */
    private String img_id;
    /**
     * 图片地址
     */
    private String cover_image;
    /**
     * 跳转类型 0:无效 1:文章 2:课程 3:url
     */
    private int jump_type;
    /**
     * 页面地址
     */
    private String page_url;
    /**
     * 跳转文章
     */
    private CarouselToArt article_jump;
    /**
     * 跳转课程
     */
    private CarouselToCourse course_jump;
    /**
     * 跳转H5
     */
    private CarouselToWeb h5_jump;
    /**
     * 所在页面id、页面标签（埋点用）
     */
    private String page_id;
    /**
     * page_id and view_tab have getters but no setter in this class.
     */
    private String view_tab;

    /**
     * Set only by the boolean constructor; the no-argument one leaves it false, and no setter
     * exists.
     */
    private boolean isLocal;

    public Carousel() {
    }

    public Carousel(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public CarouselToArt getArticle_jump() {
        return article_jump;
    }

    public CarouselToCourse getCourse_jump() {
        return course_jump;
    }

    public String getCover_image() {
        return cover_image;
    }

    public CarouselToWeb getH5_jump() {
        return h5_jump;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getView_tab() {
        return view_tab;
    }

    public int getJump_type() {
        return jump_type;
    }


    public boolean isLocal() {
        return isLocal;
    }

    /**
     * Turns null into "" so callers can use the URL without a null check; a stored empty string
     * comes back as is.
     */
    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public void setArticle_jump(CarouselToArt article_jump) {
        this.article_jump = article_jump;
    }

    public void setCourse_jump(CarouselToCourse course_jump) {
        this.course_jump = course_jump;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setH5_jump(CarouselToWeb h5_jump) {
        this.h5_jump = h5_jump;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
