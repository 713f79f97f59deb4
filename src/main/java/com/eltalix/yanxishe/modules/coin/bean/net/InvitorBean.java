/*
 * Carries the result for both sides of an invitation: the invitor's name, notice and points
 * obtained, and the self notice and points obtained. Unlike InviteStatusBean and NeedFillBean,
 * these getters return null fields as they are, so string values must be checked before use. The
 * int amounts default to 0.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 邀请人、被邀请人信息
 */
public class InvitorBean extends BaseNetData {
    private String invitor_notice;
    private String self_notice;
    private String invitor_name;
    private int invitor_obtain_value;
    private int self_obtain_value;

    public String getInvitor_name() {
        return invitor_name;
    }

    public String getInvitor_notice() {
        return invitor_notice;
    }

    public int getInvitor_obtain_value() {
        return invitor_obtain_value;
    }

    public String getSelf_notice() {
        return self_notice;
    }

    public int getSelf_obtain_value() {
        return self_obtain_value;
    }

    public void setInvitor_name(String invitor_name) {
        this.invitor_name = invitor_name;
    }

    public void setInvitor_notice(String invitor_notice) {
        this.invitor_notice = invitor_notice;
    }

    public void setInvitor_obtain_value(int invitor_obtain_value) {
        this.invitor_obtain_value = invitor_obtain_value;
    }

    public void setSelf_notice(String self_notice) {
        this.self_notice = self_notice;
    }

    public void setSelf_obtain_value(int self_obtain_value) {
        this.self_obtain_value = self_obtain_value;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
