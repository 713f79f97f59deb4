/*
 * Holds the response to a course ticket purchase as two strings, charge_ok and fail_toast, with no
 * logic of its own; both stay null until set, and unlike most entities here it is not
 * Serializable.
 */
package com.eltalix.yanxishe.entity;

public class TicketBuyCourse {

    private String charge_ok;//是否收纳购票提示,目前购票。收纳购票都只需要这个值
    private String fail_toast;//报错提示，仅免费课程报错使用，其他用网络工具使用

    public String getCharge_ok() {
        return charge_ok;
    }

    public void setCharge_ok(String charge_ok) {
        this.charge_ok = charge_ok;
    }

    public String getFail_toast() {
        return fail_toast;
    }

    public void setFail_toast(String fail_toast) {
        this.fail_toast = fail_toast;
    }

    @Override
    public String toString() {
        return "TicketBuyCourse{" +
                "charge_ok='" + charge_ok + '\'' +
                ", fail_toast='" + fail_toast + '\'' +
                '}';
    }
}
