/*
 * Response holding one invite text. The getter returns an empty string instead of null, and
 * hasMoreData reports false.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class InviterInfo extends BaseNetData {

    String invite_info;

    public String getInvite_info() {
        return invite_info == null ? "" : invite_info;
    }


    public void setInvite_info(String invite_info) {
        this.invite_info = invite_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public String toString() {
        return "InviterInfo{" +
                "invite_info='" + invite_info + '\'' +
                '}';
    }
}
