/*
 * Wraps one JoinTeamObj as a list item. The object is fixed at construction and has no setter.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.sytafen.entity.net.JoinTeamObj;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class JoinTeamItem extends SquareBaseMultiItem {

    private JoinTeamObj teamObj;

    public JoinTeamItem(JoinTeamObj teamObj) {
        this.teamObj = teamObj;
    }

    public JoinTeamObj getTeamObj() {
        return teamObj;
    }
}
