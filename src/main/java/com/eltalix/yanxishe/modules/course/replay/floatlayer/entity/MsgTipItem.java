/*
 * Plain text tip that stays for the 3-second default duration.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.entity;

public class MsgTipItem extends BaseTipItem {

    public MsgTipItem(String tip) {
        this.tipTitle = tip;
    }

    @Override
    public long getTipsDuration() {
        return DEFAULT_TIPS_DURATION;
    }
}
