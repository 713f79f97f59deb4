/*
 * Carries a parsed group ranking response, pairing the current group's entry with the list of
 * ranked groups. Only the list decides whether the response has list content.
 */
package com.eltalix.yanxishe.modules.college.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreGroup;

import java.util.List;

public class CollegeScoreGroupNet extends AbsBaseMultiNetData {
    private CollegeScoreGroup current_group;
    private List<CollegeScoreGroup> group_ranking;

    public CollegeScoreGroup getCurrent_group() {
        return current_group;
    }

    public List<CollegeScoreGroup> getGroup_ranking() {
        return group_ranking;
    }

    /**
     * A null group_ranking and an empty one both give false. A response holding only current_group
     * therefore reads as having no list content.
     */
    @Override
    public boolean isListNotEmpty() {
        return group_ranking != null && group_ranking.size() > 0;
    }

    public void setCurrent_group(CollegeScoreGroup current_group) {
        this.current_group = current_group;
    }

    public void setGroup_ranking(List<CollegeScoreGroup> group_ranking) {
        this.group_ranking = group_ranking;
    }
}
