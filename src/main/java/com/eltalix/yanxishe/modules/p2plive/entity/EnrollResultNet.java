/*
 * Holds the reply to an enroll request: an enroll status code, plus an operation text and type,
 * all filled through setters. hasMoreData is always false, so the reply is treated as a single
 * object.
 */
package com.eltalix.yanxishe.modules.p2plive.entity;

import com.eltalix.connect.bean.BaseNetData;

public class EnrollResultNet extends BaseNetData {
    private int enroll_status;
    private String op_text;
    private int op_type;

    public int getEnroll_status() {
        return enroll_status;
    }

    public String getOp_text() {
        return op_text;
    }

    public int getOp_type() {
        return op_type;
    }

    public void setEnroll_status(int enroll_status) {
        this.enroll_status = enroll_status;
    }

    public void setOp_text(String op_text) {
        this.op_text = op_text;
    }

    public void setOp_type(int op_type) {
        this.op_type = op_type;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
