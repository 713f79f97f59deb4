/*
 * Holds one sku item, extending BaseDiscoveryItemEntity with name, image, slogan, links, mode,
 * category and several int fields. Only getSku_desc turns null into "". Every other String getter
 * returns null when the value is absent, so callers must check those. The Gson @SerializedName
 * annotation on sku_image ties that field to a differently named JSON key.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;

import java.io.Serializable;

/**
 * Description: 发现首页掌上大学Item
 */
public class DiscoverySku extends BaseDiscoveryItemEntity implements Serializable {

    private int type;

    private String sku_name;

    /**
     * Gson reads and writes this field under the JSON key sku_image_v2, so a key spelled sku_image
     * is not mapped to it. getSku_image and setSku_image keep the Java name.
     */
    @SerializedName("sku_image_v2")
    private String sku_image;

    private String sku_slogan;

    private String page_url;

    private String sku_mode;

    private String sku_desc;

    /**
     * The only camelCase field; like the other int fields it reads 0 when never set.
     */
    private int itemWidth;

    private int is_member;

    private int semester_id;

    private String h5_ad_url;

    private int is_always_show;

    private String category;

    private String tip_wording;

    public String getCategory() {
        return category;
    }

    public String getH5_ad_url() {
        return h5_ad_url;
    }

    public int getIs_always_show() {
        return is_always_show;
    }

    public int getIs_member() {
        return is_member;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getSemester_id() {
        return semester_id;
    }

    /**
     * Returns "" for null, unlike every other String getter of this class.
     */
    public String getSku_desc() {
        return sku_desc == null?"":sku_desc;
    }

    public String getSku_image() {
        return sku_image;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getSku_slogan() {
        return sku_slogan;
    }

    public String getTip_wording() {
        return tip_wording;
    }

    public int getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setH5_ad_url(String h5_ad_url) {
        this.h5_ad_url = h5_ad_url;
    }

    public void setIs_always_show(int is_always_show) {
        this.is_always_show = is_always_show;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setSemester_id(int semester_id) {
        this.semester_id = semester_id;
    }

    public void setSku_desc(String sku_desc) {
        this.sku_desc = sku_desc;
    }

    public void setSku_image(String sku_image) {
        this.sku_image = sku_image;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setSku_slogan(String sku_slogan) {
        this.sku_slogan = sku_slogan;
    }

    public void setTip_wording(String tip_wording) {
        this.tip_wording = tip_wording;
    }

    public void setType(int type) {
        this.type = type;
    }
}
