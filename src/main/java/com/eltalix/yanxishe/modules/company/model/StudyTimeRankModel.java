/*
 * Wraps college rank entries as list items whose view type is TYPE_TIME_RANK.
 */
package com.eltalix.yanxishe.modules.company.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeRankData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class StudyTimeRankModel implements MultiItemEntity, Serializable {

    public static final int TYPE_TIME_RANK = 1;

    private CollegeRankData rankData;

    private int type;


    /**
     * Builds one model per entry, in input order; when CollectionUtils reports the input empty, it
     * returns a new empty list rather than null.
     */
    public static List<StudyTimeRankModel> convertUIData(List<CollegeRankData> data){
        List<StudyTimeRankModel> result = new ArrayList<>();
        if(CollectionUtils.isEmpty(data)){
            return result;
        }

        for(CollegeRankData rankData : data){
            StudyTimeRankModel model = new StudyTimeRankModel();
            model.setType(TYPE_TIME_RANK);
            model.setRankData(rankData);
            result.add(model);
        }

        return result;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public CollegeRankData getRankData() {
        return rankData;
    }

    public int getType() {
        return type;
    }

    public void setRankData(CollegeRankData rankData) {
        this.rankData = rankData;
    }

    public void setType(int type) {
        this.type = type;
    }
}
