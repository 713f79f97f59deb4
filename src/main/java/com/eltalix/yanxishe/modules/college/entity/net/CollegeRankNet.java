/*
 * Carries a parsed ranking response: the current user's entry and the full ranking list, both made
 * of CollegeRankPlayer. Only the list decides whether there is list content.
 */
package com.eltalix.yanxishe.modules.college.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankPlayer;

import java.util.List;

public class CollegeRankNet extends AbsBaseMultiNetData {
    private CollegeRankPlayer current_user;
    private List<CollegeRankPlayer> ranking_list;

    public CollegeRankPlayer getCurrent_user() {
        return current_user;
    }

    public List<CollegeRankPlayer> getRanking_list() {
        return ranking_list;
    }

    /**
     * False for a null or empty ranking_list even when current_user is set, because only the list
     * is examined.
     */
    @Override
    public boolean isListNotEmpty() {
        return ranking_list != null && ranking_list.size() > 0;
    }

    public void setCurrent_user(CollegeRankPlayer current_user) {
        this.current_user = current_user;
    }

    public void setRanking_list(List<CollegeRankPlayer> ranking_list) {
        this.ranking_list = ranking_list;
    }
}
