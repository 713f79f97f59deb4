/*
 * Wraps one TeamObj as a list item, fixed at construction. Unlike MyTeamItem, it builds no
 * background drawable.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class RecommentTeamItem extends SquareBaseMultiItem {

    private TeamObj teamObj;

    public RecommentTeamItem(TeamObj teamObj) {
        this.teamObj = teamObj;
    }

    public TeamObj getTeamObj() {
        return teamObj;
    }
}
