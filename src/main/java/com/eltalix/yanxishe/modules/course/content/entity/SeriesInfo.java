/*
 * Maps series fields from JSON through Gson's @SerializedName keys and derives series checks from
 * them. Two string getters turn null into an empty string, while the int fields default to 0 when
 * a key is absent.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeriesInfo implements Serializable {

    /** 系列课类型 - 系列课 **/
    public static final int SERIES_TYPE_XLK = 0;
    /** 系列课类型 - 365系列课 **/
    public static final int SERIES_TYPE_XXF = 1;


    /** 是否系列课 0 不是 1 是 **/
    @SerializedName("is_series")
    private int is_series;

    /** 购买url **/
    @SerializedName("purchase_url")
    private String purchase_url;

    @SerializedName("parent_id")
    private String parent_id;

    /** 系列课类型 0 系列课 1 365系列课 **/
    @SerializedName("series_type")
    private int series_type;

    /** 剧集数 **/
    @SerializedName("subset_num")
    private int subset_num;

    /** 显示购买系列课集图标；0为不显示，1为显示 **/
    @SerializedName("show_buy_icon")
    private int show_buy_icon;

    public int getIs_series() {
        return is_series;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public String getPurchase_url() {
        return purchase_url == null ? "" : purchase_url;
    }

    public void setPurchase_url(String purchase_url) {
        this.purchase_url = purchase_url;
    }

    public String getParent_id() {
        return parent_id == null ? "" : parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getSeries_type() {
        return series_type;
    }

    public void setSeries_type(int series_type) {
        this.series_type = series_type;
    }

    public int getSubset_num() {
        return subset_num;
    }

    public void setSubset_num(int subset_num) {
        this.subset_num = subset_num;
    }

    public int getShow_buy_icon() {
        return show_buy_icon;
    }

    public void setShow_buy_icon(int show_buy_icon) {
        this.show_buy_icon = show_buy_icon;
    }

    /**
     * Only the value 1 counts; 0, 2 or any other number reads as not a series.
     */
    public boolean isSeries() {
        return is_series == 1;
    }

    /**
     * Null-safe form: a null SeriesInfo gives false instead of throwing.
     */
    public static boolean isSeries(SeriesInfo seriesInfo) {
        return seriesInfo != null ? seriesInfo.isSeries() : false;
    }

    /**
     * Because series_type defaults to 0, an object with is_series 1 and no series_type key counts
     * as SERIES_TYPE_XLK.
     */
    public boolean isSeries_XLK() {
        return isSeries() && series_type == SERIES_TYPE_XLK;
    }

    /**
     * Same result as isSeries() && series_type == SERIES_TYPE_XXF, written as a ternary; is_series
     * 0 gives false whatever series_type holds.
     */
    public boolean isSeries_XXF() {
        return isSeries() ? series_type == SERIES_TYPE_XXF : false;
    }
}
