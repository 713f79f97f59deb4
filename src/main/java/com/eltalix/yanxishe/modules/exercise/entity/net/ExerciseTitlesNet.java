/*
 * Wraps a page of practice-exercise rows for the shared paged list. The list comes either from the
 * constructor or through setPractice_list. getList hands the same list to the paging code, and
 * hasMoreData is true while the page holds at least one row.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;

import java.io.Serializable;
import java.util.List;

public class ExerciseTitlesNet extends BaseNetListData<ExerciseTitleNet> implements Serializable {

    List<ExerciseTitleNet> practice_list;

    @Override
    public String toString() {
        return "ExerciseTitlesNet{" +
                "practice_list=" + practice_list +
                '}';
    }

    /**
     * Stores the given list reference without copying it, so later changes to the caller's list
     * show up here; a null argument leaves the page empty.
     */
    public ExerciseTitlesNet(List<ExerciseTitleNet> list) {
        practice_list = list;
    }

    public List<ExerciseTitleNet> getPractice_list() {
        return practice_list;
    }

    public void setPractice_list(List<ExerciseTitleNet> practice_list) {
        this.practice_list = practice_list;
    }

    @Override
    public boolean hasMoreData() {
        return !ListUtils.isEmpty(practice_list);
    }

    @Override
    public List<ExerciseTitleNet> getList() {
        return practice_list;
    }

}
