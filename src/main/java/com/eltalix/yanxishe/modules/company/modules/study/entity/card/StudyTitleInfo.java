/*
 * Holds a study card's title row: a title, images for normal and dark display, a right-hand title,
 * a target page URL, a red-point flag read through showRedPoint, and a page id for the multi-item
 * entity interface.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity.card;

import com.google.gson.annotations.Expose;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class StudyTitleInfo implements IBaseMultiItemEntity {

    private String page_url;
    @Expose(serialize = false, deserialize = false)
    private String mPropertiesPageId;
    private int red_point;
    private String right_title;
    private String title;
    private String title_img;
    private String title_img_dark;

    /**
     * Only the exact value 1 shows the point: 0, 2 or -1 all give false, and an unset red_point is
     * 0, so it gives false too.
     */
    public boolean showRedPoint() {
        return getRed_point() == 1;
    }
    public String getPage_url() {
        return page_url;
    }

    @Override
    public String getPropertiesPageId() {
        return mPropertiesPageId;
    }

    public int getRed_point() {
        return red_point;
    }

    public String getRight_title() {
        return right_title;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getTitle_img_dark() {
        return title_img_dark;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPropertiesPageId(String propertiesPageId) {
        mPropertiesPageId = propertiesPageId;
    }

    public void setRed_point(int red_point) {
        this.red_point = red_point;
    }

    public void setRight_title(String right_title) {
        this.right_title = right_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setTitle_img_dark(String title_img_dark) {
        this.title_img_dark = title_img_dark;
    }
}
