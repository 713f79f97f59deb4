/*
 * Holds a course purchase reply as two strings, charge_ok and fail_toast, read and replaced
 * through plain accessors; hasMoreData always returns false, so the reply never signals further
 * data.
 */
package com.eltalix.yanxishe.modules.course.entity;

import com.eltalix.connect.bean.BaseNetData;

public class CourseBuyResult extends BaseNetData {

    private String charge_ok;
    private String fail_toast;

    public String getCharge_ok() {
        return charge_ok;
    }

    public String getFail_toast() {
        return fail_toast;
    }

    public void setCharge_ok(String charge_ok) {
        this.charge_ok = charge_ok;
    }

    public void setFail_toast(String fail_toast) {
        this.fail_toast = fail_toast;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
