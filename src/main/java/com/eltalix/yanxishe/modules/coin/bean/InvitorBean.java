/*
 * Result of linking an invitor: the amount each side obtained, the invitor's name, and one notice
 * for each side.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.yanxishe.httpclient.BaseNetData;

public class InvitorBean extends BaseNetData {

    /**
     * Amount for the current user; pairs with self_notice.
     */
    private int self_obtain_value;
    /**
     * Amount for the invitor; pairs with invitor_notice.
     */
    private int invitor_obtain_value;
    private String invitor_name;
    private String self_notice;
    private String invitor_notice;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public int getSelf_obtain_value() {
        return self_obtain_value;
    }

    public void setSelf_obtain_value(int self_obtain_value) {
        this.self_obtain_value = self_obtain_value;
    }

    public int getInvitor_obtain_value() {
        return invitor_obtain_value;
    }

    public void setInvitor_obtain_value(int invitor_obtain_value) {
        this.invitor_obtain_value = invitor_obtain_value;
    }

    /**
     * Unlike the other invite beans, these getters return null as is, so callers must check before
     * display.
     */
    public String getInvitor_name() {
        return invitor_name;
    }

    public void setInvitor_name(String invitor_name) {
        this.invitor_name = invitor_name;
    }

    public String getSelf_notice() {
        return self_notice;
    }

    public void setSelf_notice(String self_notice) {
        this.self_notice = self_notice;
    }

    public String getInvitor_notice() {
        return invitor_notice;
    }

    public void setInvitor_notice(String invitor_notice) {
        this.invitor_notice = invitor_notice;
    }
}
