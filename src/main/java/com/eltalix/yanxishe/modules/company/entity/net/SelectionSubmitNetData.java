/*
 * Holds the result of submitting selections: an integer all-correct flag, a tip text and a boolean
 * field, with isAllCorrect deriving its answer from the integer.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class SelectionSubmitNetData extends BaseNetData {
    private int is_all_correct;
    private String tip_word;
    boolean isAllCorrect;

    public int getIs_all_correct() {
        return is_all_correct;
    }

    public String getTip_word() {
        return tip_word;
    }

    /**
     * Reads is_all_correct only: 1 gives true, while 0 or 2 give false.
     */
    public boolean isAllCorrect() {
        return is_all_correct == 1;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }



    /**
     * Writes both the boolean field and the integer, as 1 or 0, so isAllCorrect() then returns the
     * value passed in.
     */
    public void setAllCorrect(boolean allCorrect) {
        isAllCorrect = allCorrect;
        is_all_correct = allCorrect ? 1 : 0;
    }

    public void setIs_all_correct(int is_all_correct) {
        this.is_all_correct = is_all_correct;
    }

    public void setTip_word(String tip_word) {
        this.tip_word = tip_word;
    }
}
