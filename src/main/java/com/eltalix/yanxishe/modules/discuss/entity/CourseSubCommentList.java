/*
 * Serializable holder pairing a hint string with a list of CourseSubComment entries. The list is
 * stored and returned as the same reference, without copying.
 */
package com.eltalix.yanxishe.modules.discuss.entity;

import java.io.Serializable;
import java.util.List;

public class CourseSubCommentList implements Serializable {

    private String top_hint;
    private List<CourseSubComment> valuation_list;

    public String getTop_hint() {
        return top_hint;
    }

    public List<CourseSubComment> getValuation_list() {
        return valuation_list;
    }

    public void setTop_hint(String top_hint) {
        this.top_hint = top_hint;
    }

    public void setValuation_list(List<CourseSubComment> valuation_list) {
        this.valuation_list = valuation_list;
    }
}
