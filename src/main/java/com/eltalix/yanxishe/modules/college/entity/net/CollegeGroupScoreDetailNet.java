/*
 * Carries a parsed group score-detail response for a multi-list screen: one entry for the current
 * user is held apart from the records list. Only the records list decides whether the response
 * counts as having list content.
 */
package com.eltalix.yanxishe.modules.college.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.college.entity.CollegeGroupScoreDetailItem;

import java.util.List;

public class CollegeGroupScoreDetailNet extends AbsBaseMultiNetData {
    private CollegeGroupScoreDetailItem current_user;
    private List<CollegeGroupScoreDetailItem> records;

    public CollegeGroupScoreDetailItem getCurrent_user() {
        return current_user;
    }

    public List<CollegeGroupScoreDetailItem> getRecords() {
        return records;
    }

    /**
     * True only for a non-null list with at least one record. Null and empty lists both give
     * false, and current_user plays no part.
     */
    @Override
    public boolean isListNotEmpty() {
        return records != null && records.size() > 0;
    }

    public void setCurrent_user(CollegeGroupScoreDetailItem current_user) {
        this.current_user = current_user;
    }

    public void setRecords(List<CollegeGroupScoreDetailItem> records) {
        this.records = records;
    }
}
