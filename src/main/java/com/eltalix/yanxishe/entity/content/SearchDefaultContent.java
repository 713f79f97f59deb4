/*
 * Carries a RecommendResultBean in recommend_result on a BaseContent subtype; the field is
 * protected, so subclasses and same-package classes can read it directly, bypassing the accessors.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.RecommendResultBean;

public class SearchDefaultContent extends BaseContent {

    protected RecommendResultBean recommend_result;

    public RecommendResultBean getRecommend_result() {
        return recommend_result;
    }

    public void setRecommend_result(RecommendResultBean recommend_result) {
        this.recommend_result = recommend_result;
    }

    @Override
    public String toString() {
        return "SearchDefultContent{" +
                "recommend_result=" + recommend_result +
                '}';
    }
}
