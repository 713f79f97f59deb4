/*
 * Holds the member variant of a recommendation: the same notice, operation and jump texts as
 * RecommentTeamObj, plus a list of TeamUser entries and a ButtonObj. RecommendTeamNetData reads
 * notice_text_1, op_text and jump_url from it when recomment_type is 2.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import java.io.Serializable;
import java.util.List;

public class RecommentMemberObj implements Serializable {

    private String notice_text_1;
    private String notice_text_2;
    private String op_text;
    private String jump_url;

    /**
     * RecommendTeamNetData does not read user_list or button_obj, so callers reach them only
     * through the getters, which hand out the stored list reference itself.
     */
    private List<TeamUser> user_list;
    private ButtonObj button_obj;

    public ButtonObj getButton_obj() {
        return button_obj;
    }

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

    public List<TeamUser> getUser_list() {
        return user_list;
    }

    public void setButton_obj(ButtonObj button_obj) {
        this.button_obj = button_obj;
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

    public void setUser_list(List<TeamUser> user_list) {
        this.user_list = user_list;
    }

    /**
     * ButtonObj has its own jump_url, separate from the outer jump_url, so the button target and
     * the text-level target can differ.
     */
    public static class ButtonObj implements Serializable {

        private String button_text;
        private String jump_url;

        public String getButton_text() {
            return button_text;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

    }
}
