/*
 * Response model for the answer area: a list of answer entries, a list of write buttons, a team
 * id, and a new-data code with its show flag. Each write button carries an icon URL, a jump URL
 * and a text. The class extends BaseNetData and reports no further data regardless of what it
 * holds.
 */
package com.eltalix.yanxishe.square.subjecthall.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

/**
 * @function 回答区数据入口
 */
public class SquareAnswerNetData extends BaseNetData {
    private List<SquareAnswerData> answers;
    private List<WriteBtn> btn_list;

    private int team_id;

    private String new_data_code;

    /**
     * Read by newDataShow, where only the value 1 counts as showing.
     */
    private int new_data_show_is;

    public List<SquareAnswerData> getAnswers() {
        return answers;
    }

    public List<WriteBtn> getBtn_list() {
        return btn_list;
    }

    public String getNew_data_code() {
        return new_data_code;
    }

    public int getNew_data_show_is() {
        return new_data_show_is;
    }

    public int getTeam_id() {
        return team_id;
    }

    /**
     * True only when the flag equals exactly 1; 0, 2 or any other value gives false.
     */
    public boolean newDataShow() {
        return new_data_show_is == 1;
    }

    public void setAnswers(List<SquareAnswerData> answers) {
        this.answers = answers;
    }

    public void setBtn_list(List<WriteBtn> btn_list) {
        this.btn_list = btn_list;
    }

    public void setNew_data_code(String new_data_code) {
        this.new_data_code = new_data_code;
    }

    public void setNew_data_show_is(int new_data_show_is) {
        this.new_data_show_is = new_data_show_is;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * SquareAnswerNetData and cannot be created without one.
     */
    public class WriteBtn implements Serializable {
        private String icon_url;

        private String jump_url;

        private String txt;

        public String getIcon_url() {
            return icon_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getTxt() {
            return txt;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * Always false, even when answers is non-empty.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
