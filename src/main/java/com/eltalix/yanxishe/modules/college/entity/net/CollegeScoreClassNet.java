/*
 * Carries a parsed class ranking response, pairing the list of ranked classes with the current
 * class entry. Whether the response has list content depends only on the ranking list.
 */
package com.eltalix.yanxishe.modules.college.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreClass;

import java.util.List;

public class CollegeScoreClassNet extends AbsBaseMultiNetData {
    private List<CollegeScoreClass> class_ranking;
    private CollegeScoreClass current_class;

    public List<CollegeScoreClass> getClass_ranking() {
        return class_ranking;
    }

    public CollegeScoreClass getCurrent_class() {
        return current_class;
    }

    /**
     * A null class_ranking and a zero-size one are treated alike and give false. current_class is
     * ignored here.
     */
    @Override
    public boolean isListNotEmpty() {
        return class_ranking != null && class_ranking.size() > 0;
    }

    public void setClass_ranking(List<CollegeScoreClass> class_ranking) {
        this.class_ranking = class_ranking;
    }

    public void setCurrent_class(CollegeScoreClass current_class) {
        this.current_class = current_class;
    }
}
