/*
 * Carries a sub-valuation list together with an integer half-grade flag as one network payload,
 * whose hasMoreData always reports false.
 */
package com.eltalix.yanxishe.modules.discuss.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.discuss.entity.CourseSubCommentList;

public class CourseSubCommentNet extends BaseNetData {
    private int is_allow_half_grade;
    private CourseSubCommentList sub_valuations;

    public int getIs_allow_half_grade() {
        return is_allow_half_grade;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public CourseSubCommentList getSub_valuations() {
        return sub_valuations;
    }

    public void setIs_allow_half_grade(int is_allow_half_grade) {
        this.is_allow_half_grade = is_allow_half_grade;
    }

    public void setSub_valuations(CourseSubCommentList sub_valuations) {
        this.sub_valuations = sub_valuations;
    }
}
