package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

/**
 * One row of a company study-time rank (CollegeRankNetData's lists). rankType is stamped by the
 * list it came in; the other fields come with the rank screens that read them.
 */
public class CollegeRankData implements Serializable {
    private int rankType;

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
