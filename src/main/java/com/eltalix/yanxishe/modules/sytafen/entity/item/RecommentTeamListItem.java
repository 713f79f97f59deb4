/*
 * Wraps one RecommentTeamObj as a list item. The object is given at construction, exposed by a
 * getter, and never replaced.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.sytafen.entity.net.RecommentTeamObj;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class RecommentTeamListItem extends SquareBaseMultiItem {

    private RecommentTeamObj teamObj;

    public RecommentTeamListItem(RecommentTeamObj teamObj) {
        this.teamObj = teamObj;
    }

    public RecommentTeamObj getTeamObj() {
        return teamObj;
    }
}
