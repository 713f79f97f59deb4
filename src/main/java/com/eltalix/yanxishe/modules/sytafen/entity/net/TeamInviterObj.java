/*
 * Extends TeamUser with one extra field, invite_reason, and is the type of TeamObj's inviter_obj.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

public class TeamInviterObj extends TeamUser{

    private String invite_reason;

    public String getInvite_reason() {
        return invite_reason;
    }

    public void setInvite_reason(String invite_reason) {
        this.invite_reason = invite_reason;
    }
    
}
