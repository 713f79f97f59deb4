/*
 * Holds one invite-history row from a network response and serves it as a list item. Its string
 * getters turn null into an empty string, so views can set the text directly. hasMoreData is
 * always false, as a single row is not a page.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;

public class InviteModle extends BaseNetData implements ListItem {
    String invite_time;
    String invite_str;
    String reward_str;
    /**
     * Reward kind: 1 makes InviteViewModle show the dollar icon, and any other value, including
     * the default 0, shows the time icon.
     */
    int    type;

    public String getInvite_time() {
        return invite_time == null ? "" : invite_time;
    }

    public void setInvite_time(String invite_time) {
        this.invite_time = invite_time;
    }

    public String getReward_str() {
        return reward_str == null ? "" : reward_str;
    }

    public void setReward_str(String reward_str) {
        this.reward_str = reward_str;
    }

    public String getInvite_str() {
        return invite_str == null ? "" : invite_str;
    }

    public void setInvite_str(String invite_str) {
        this.invite_str = invite_str;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
