package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.sytafen.entity.net.SytafenMustSee;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

/**
 * List item that wraps one SytafenMustSee entry, which the setter can replace after
 * construction.
 */
public class SytafenMustSeeItem extends SquareBaseMultiItem {

    private SytafenMustSee sytafenMustSee;

    public SytafenMustSeeItem(SytafenMustSee sytafenMustSee) {
        this.sytafenMustSee = sytafenMustSee;
    }

    public SytafenMustSee getSytafenMustSee() {
        return sytafenMustSee;
    }

    public void setSytafenMustSee(SytafenMustSee sytafenMustSee) {
        this.sytafenMustSee = sytafenMustSee;
    }


}
