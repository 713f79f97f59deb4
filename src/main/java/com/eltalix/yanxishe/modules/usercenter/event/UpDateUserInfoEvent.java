/*
 * Event that carries one boolean, fixed when constructed and read back through its getter by
 * whatever handles the event.
 */
package com.eltalix.yanxishe.modules.usercenter.event;

import com.eltalix.broadcast.BaseEvent;

public class UpDateUserInfoEvent extends BaseEvent {

    private boolean onlyUpdateVideoFlag;

    public UpDateUserInfoEvent(boolean onlyUpdateVideoFlag) {
        this.onlyUpdateVideoFlag = onlyUpdateVideoFlag;
    }

    public boolean isOnlyUpdateVideoFlag() {
        return onlyUpdateVideoFlag;
    }
}
