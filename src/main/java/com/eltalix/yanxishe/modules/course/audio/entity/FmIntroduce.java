/*
 * Holds introduction data for an audio course page: titles, descriptive texts, images and a color
 * string used for the toolbar. String getters return "" for null, getToolBarColor turns the color
 * string into an ARGB int, and hasMoreData always reports false.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

/**
 * @Description: 简介实体
 */
public class FmIntroduce extends BaseNetData {

    private String back_image;
    private String color_adapte;
    private String desc;
    private String icon;
    private String icon_title;
    private String introduce_small_image;
    private String introduce_text;
    private String slogan;
    private String title;

    public String getBack_image() {
        return back_image == null ? "" : back_image;
    }

    public String getColor_adapte() {
        return color_adapte == null ? "" : color_adapte;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getIcon_title() {
        return icon_title == null ? "" : icon_title;
    }

    public String getIntroduce_small_image() {
        return introduce_small_image == null ? "" : introduce_small_image;
    }

    public String getIntroduce_text() {
        return introduce_text == null ? "" : introduce_text;
    }

    public String getSlogan() {
        return slogan == null ? "" : slogan;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * An empty or null color_adapte gives 0, which is fully transparent black. Otherwise
     * Color.parseColor is used, so "#FF5722" gives 0xFFFF5722, and a string it cannot parse throws
     * IllegalArgumentException.
     */
    public int getToolBarColor() {
        return !TextUtils.isEmpty(color_adapte) ? Color.parseColor(color_adapte) : 0;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public void setColor_adapte(String color_adapte) {
        this.color_adapte = color_adapte;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_title(String icon_title) {
        this.icon_title = icon_title;
    }

    public void setIntroduce_small_image(String introduce_small_image) {
        this.introduce_small_image = introduce_small_image;
    }

    public void setIntroduce_text(String introduce_text) {
        this.introduce_text = introduce_text;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
