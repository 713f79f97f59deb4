/*
 * Carries a parsed personal score-detail response: a list of records plus a total score kept as a
 * String. Only the records list decides whether the response has list content.
 */
package com.eltalix.yanxishe.modules.college.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.college.entity.CollegePersonalScoreDetailItem;

import java.util.List;

public class CollegePersonalScoreDetailNet extends AbsBaseMultiNetData {
    private List<CollegePersonalScoreDetailItem> records;
    private String total_score;

    public List<CollegePersonalScoreDetailItem> getRecords() {
        return records;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setRecords(List<CollegePersonalScoreDetailItem> records) {
        this.records = records;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    /**
     * Null and empty records both give false. total_score is not checked, so a response with a
     * total but no records still reads as empty.
     */
    @Override
    public boolean isListNotEmpty() {
        return records != null && records.size() > 0;
    }
}
