/*
 * Wraps one RecommentMemberObj as a list item. The member object is given at construction and read
 * back through its getter, and no setter replaces it.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.sytafen.entity.net.RecommentMemberObj;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class RecommentMemberItem extends SquareBaseMultiItem {

    private RecommentMemberObj memberObj;

    public RecommentMemberItem(RecommentMemberObj memberObj) {
        this.memberObj = memberObj;
    }

    public RecommentMemberObj getMemberObj() {
        return memberObj;
    }

}
