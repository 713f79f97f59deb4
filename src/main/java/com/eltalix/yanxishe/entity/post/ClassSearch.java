/*
 * Post entity pairing a classroom_id with a SearchLimits filter, both held on a BasePostEntity
 * subtype.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

public class ClassSearch extends BasePostEntity {
    /**
     * A primitive int, so it reads 0 until set rather than null.
     */
    private int classroom_id;
    /**
     * Null until set; there is no default filter.
     */
    private SearchLimits search_limits;

    public int getClassroom_id() {
        return classroom_id;
    }

    public void setClassroom_id(int classroom_id) {
        this.classroom_id = classroom_id;
    }

    public SearchLimits getSearch_limits() {
        return search_limits;
    }

    public void setSearch_limits(SearchLimits search_limits) {
        this.search_limits = search_limits;
    }
}
