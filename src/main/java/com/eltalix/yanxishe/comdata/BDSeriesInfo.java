/*
 * Describes whether a course belongs to a series and how to buy it, as a serializable bean whose
 * fields are mapped to JSON keys through Gson annotations. Getters return the raw values, except
 * for the null-safe string getters and the two isSeries checks.
 */
package com.eltalix.yanxishe.comdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BDSeriesInfo implements Serializable {

    public static final int SERIES_TYPE_XLK = 0;
    public static final int SERIES_TYPE_XXF = 1;

    @SerializedName("is_series")
    private int is_series;
    @SerializedName("parent_id")
    private String parent_id;
    @SerializedName("series_type")
    private int series_type;
    @SerializedName("subset_num")
    private int subset_num;

    @SerializedName("show_buy_icon")
    private int show_buy_icon;
    @SerializedName("purchase_url")
    private String purchase_url;

    public int getIs_series() {
        return is_series;
    }

    public String getParent_id() {
        // parent_id and purchase_url come back as an empty string when absent, so callers cannot
        // tell a missing value from an empty one.
        return parent_id == null ? "" : parent_id;
    }

    public String getPurchase_url() {
        return purchase_url == null ? "" : purchase_url;
    }

    public int getSeries_type() {
        return series_type;
    }

    public int getShow_buy_icon() {
        return show_buy_icon;
    }

    public int getSubset_num() {
        return subset_num;
    }

    public boolean isSeries() {
        // Only the exact value 1 counts as a series; 0, 2 or any other number gives false.
        return is_series == 1;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPurchase_url(String purchase_url) {
        this.purchase_url = purchase_url;
    }

    public void setSeries_type(int series_type) {
        this.series_type = series_type;
    }

    public void setShow_buy_icon(int show_buy_icon) {
        this.show_buy_icon = show_buy_icon;
    }

    public void setSubset_num(int subset_num) {
        this.subset_num = subset_num;
    }

    public static boolean isSeries(BDSeriesInfo bdSeriesInfo) {
        // Null-safe form: a null info object counts as not a series instead of throwing.
        return bdSeriesInfo != null ? bdSeriesInfo.isSeries() : false;
    }
}
