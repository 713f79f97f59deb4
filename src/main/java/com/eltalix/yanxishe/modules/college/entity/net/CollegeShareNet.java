/*
 * Carries a parsed share-card response for one user: image and QR code URLs, name and id, and
 * numeric ranking, percent and study-time values. Each numeric value is paired with a separate
 * description string. Unlike the multi-list responses beside it, this class extends BaseNetData
 * directly and always reports that there is no more data.
 */
package com.eltalix.yanxishe.modules.college.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class CollegeShareNet extends BaseNetData {
    private String image_url;
    private String node_time;
    /**
     * Held as the raw number. percent_desc is a separate string, and this class never derives one
     * from the other.
     */
    private double percent;
    private String percent_desc;
    private String qrcode_url;
    /**
     * Left at 0 if never set, since it is a primitive int; percent and study_time likewise stay at
     * 0.0. ranking_desc is stored independently of this value.
     */
    private int ranking;
    private String ranking_desc;
    /**
     * Numeric study time. study_time_desc carries the text form independently, and no unit
     * conversion is done here.
     */
    private double study_time;
    private String study_time_desc;
    private String user_id;
    private String user_name;

    public String getImage_url() {
        return image_url;
    }

    public String getNode_time() {
        return node_time;
    }

    public double getPercent() {
        return percent;
    }

    public String getPercent_desc() {
        return percent_desc;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public int getRanking() {
        return ranking;
    }

    public String getRanking_desc() {
        return ranking_desc;
    }

    public double getStudy_time() {
        return study_time;
    }

    public String getStudy_time_desc() {
        return study_time_desc;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setNode_time(String node_time) {
        this.node_time = node_time;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setPercent_desc(String percent_desc) {
        this.percent_desc = percent_desc;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRanking_desc(String ranking_desc) {
        this.ranking_desc = ranking_desc;
    }

    public void setStudy_time(double study_time) {
        this.study_time = study_time;
    }

    public void setStudy_time_desc(String study_time_desc) {
        this.study_time_desc = study_time_desc;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Always false, whatever the fields hold, so callers of hasMoreData never treat this response
     * as having more to fetch.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
