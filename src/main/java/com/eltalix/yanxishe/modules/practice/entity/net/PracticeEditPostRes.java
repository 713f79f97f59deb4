/*
 * Holds the result of posting an edit: an answer id, a completion text, a toast message and a next
 * URL; first_complete_words and next_url read as "" when null but toast does not, and hasMoreData
 * always returns false.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class PracticeEditPostRes extends BaseNetData {

    /**
     * Fields are package-private rather than private, so classes in this package can read and
     * write them directly, bypassing the null-to-empty getters.
     */
    int answer_id;
    String first_complete_words;
    String toast;
    String next_url;

    public int getAnswer_id() {
        return answer_id;
    }

    public String getFirst_complete_words() {
        return first_complete_words==null?"":first_complete_words;
    }

    public String getNext_url() {
        return next_url==null?"":next_url;
    }

    public String getToast() {
        return toast;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setFirst_complete_words(String first_complete_words) {
        this.first_complete_words = first_complete_words;
    }

    public void setNext_url(String next_url) {
        this.next_url = next_url;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
