/*
 * Network data for a set of reasons: a title, a list of reason strings and a separate "other"
 * text, carried on the BaseNetData base type.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class NPSLowStarReason extends BaseNetData {

    private String reason_title;
    private List<String> reason_list;
    private String reason_other;

    public String getReason_title() {
        return reason_title;
    }

    public void setReason_title(String reason_title) {
        this.reason_title = reason_title;
    }

    public List<String> getReason_list() {
        return reason_list;
    }

    public void setReason_list(List<String> reason_list) {
        this.reason_list = reason_list;
    }

    public String getReason_other() {
        return reason_other;
    }

    public void setReason_other(String reason_other) {
        this.reason_other = reason_other;
    }

    /**
     * Always false, so this data never reports that more can be loaded beyond what it holds.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
