/*
 * Holds four text fields for a join-team prompt: two notice lines, an operation text and a jump
 * URL, each with a plain getter and setter. It is Serializable and has no logic, so every field
 * stays null until a setter runs.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import java.io.Serializable;

public class JoinTeamObj implements Serializable {

    private String jump_url;
    private String notice_text_1;
    private String notice_text_2;
    private String op_text;

    public String getJump_url() {
        return jump_url;
    }

    public String getNotice_text_1() {
        return notice_text_1;
    }

    public String getNotice_text_2() {
        return notice_text_2;
    }

    public String getOp_text() {
        return op_text;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setNotice_text_1(String notice_text_1) {
        this.notice_text_1 = notice_text_1;
    }

    public void setNotice_text_2(String notice_text_2) {
        this.notice_text_2 = notice_text_2;
    }

    public void setOp_text(String op_text) {
        this.op_text = op_text;
    }
}
