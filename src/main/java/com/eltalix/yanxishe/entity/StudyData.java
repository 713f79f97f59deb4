/*
 * A single statistic entry with a key label, a value and a page URL. Three checks classify the
 * entry by looking for a fixed label inside stat_key.
 */
package com.eltalix.yanxishe.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class StudyData implements Serializable {
    private String stat_key;
    private String stat_value;
    private String page_url;

    /**
     * Each check below matches its label anywhere within stat_key, so a key that contains the
     * label plus other text still matches.
     */
    private static final String STUDY_DATA_DESC_TYPE_COIN = "研值";
    private static final String STUDY_DATA_DESC_TYPE_DEGREE = "学分";
    private static final String STUDY_DATA_DESC_TYPE_FISSION = "邀请学习";

    public StudyData() {
    }

    public String getPage_url() {
        return page_url;
    }

    /**
     * Returns "" in place of null, whereas getPage_url returns its field raw.
     */
    public String getStat_key() {
        return stat_key == null ? "" : stat_key;
    }

    public String getStat_value() {
        return stat_value == null ? "" : stat_value;
    }

    /**
     * A null or empty stat_key gives false before contains runs. A key that contains more than one
     * label makes more than one of these checks return true.
     */
    public boolean isCoinData() {
        return !TextUtils.isEmpty(stat_key) && stat_key.contains(STUDY_DATA_DESC_TYPE_COIN);
    }

    public boolean isDegreeData() {
        return !TextUtils.isEmpty(stat_key) && stat_key.contains(STUDY_DATA_DESC_TYPE_DEGREE);
    }

    public boolean isInviteLearnData() {
        return !TextUtils.isEmpty(stat_key) && stat_key.contains(STUDY_DATA_DESC_TYPE_FISSION);
    }


    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setStat_key(String stat_key) {
        this.stat_key = stat_key;
    }

    public void setStat_value(String stat_value) {
        this.stat_value = stat_value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("StudyData{");
        builder.append("stat_key='");
        builder.append(stat_key);
        builder.append('\'');
        builder.append(", stat_value='");
        builder.append(stat_value);
        builder.append('\'');
        builder.append(", page_url='");
        builder.append(page_url);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    /**
     * The parameter order is page_url, stat_key, stat_value, which differs from the field
     * declaration order, so callers must pass arguments in this order.
     */
    public StudyData(String page_url, String stat_key, String stat_value) {
        this.stat_key = stat_key;
        this.stat_value = stat_value;
        this.page_url = page_url;
    }
}
