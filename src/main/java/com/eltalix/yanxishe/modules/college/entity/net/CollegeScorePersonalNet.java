/*
 * Carries a parsed personal score ranking: the current user's CollegeScorePlayer entry and the
 * ranked list of players. Only the list decides whether there is list content.
 */
package com.eltalix.yanxishe.modules.college.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.college.entity.CollegeScorePlayer;

import java.util.List;

public class CollegeScorePersonalNet extends AbsBaseMultiNetData {
    private CollegeScorePlayer current_user;
    private List<CollegeScorePlayer> ranking_list;

    public CollegeScorePlayer getCurrent_user() {
        return current_user;
    }

    public List<CollegeScorePlayer> getRanking_list() {
        return ranking_list;
    }

    /**
     * Null or empty ranking_list gives false no matter what current_user holds. For example, a
     * response with one current_user and zero list entries reports false.
     */
    @Override
    public boolean isListNotEmpty() {
        return ranking_list != null && ranking_list.size() > 0;
    }

    public void setCurrent_user(CollegeScorePlayer current_user) {
        this.current_user = current_user;
    }

    public void setRanking_list(List<CollegeScorePlayer> ranking_list) {
        this.ranking_list = ranking_list;
    }
}
