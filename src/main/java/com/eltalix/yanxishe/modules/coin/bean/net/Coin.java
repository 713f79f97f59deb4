/*
 * Carries the points summary from the network layer: the total, a list of CoinDetail entries, tip
 * and invitor notice texts, and the amounts that will expire and that never expire. As a
 * BaseNetData subclass it reports through hasMoreData that no further page follows, and toString
 * builds a debug text from its fields.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.CoinDetail;

import java.util.List;

public class Coin extends BaseNetData {
    private int total;
    private String decuple_tips;
    private List<CoinDetail> detail;
    /**
     * should_fill_invitor is a string, not a flag, so callers decide how to read its value.
     */
    private String should_fill_invitor;
    private String invitor_notice;
    private int will_expire_value;
    /**
     * never_expire_value is public and has no getter or setter, so it is read and written
     * directly, and toString does not include it.
     */
    public int never_expire_value;

    public int getTotal() {
        return total;
    }

    public String getDecuple_tips() {
        return decuple_tips;
    }

    public List<CoinDetail> getDetail() {
        return detail;
    }

    public String getShould_fill_invitor() {
        return should_fill_invitor;
    }

    public String getInvitor_notice() {
        return invitor_notice;
    }

    public int getWill_expire_value() {
        return will_expire_value;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDecuple_tips(String decuple_tips) {
        this.decuple_tips = decuple_tips;
    }

    public void setDetail(List<CoinDetail> detail) {
        this.detail = detail;
    }

    public void setShould_fill_invitor(String should_fill_invitor) {
        this.should_fill_invitor = should_fill_invitor;
    }

    public void setInvitor_notice(String invitor_notice) {
        this.invitor_notice = invitor_notice;
    }

    public void setWill_expire_value(int will_expire_value) {
        this.will_expire_value = will_expire_value;
    }

    @Override
    public String toString() {
        return "Coin{" +
                "total=" + total +
                ", decuple_tips='" + decuple_tips + '\'' +
                ", detail=" + detail +
                ", should_fill_invitor='" + should_fill_invitor + '\'' +
                ", invitor_notice='" + invitor_notice + '\'' +
                ", will_expire_value=" + will_expire_value +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
