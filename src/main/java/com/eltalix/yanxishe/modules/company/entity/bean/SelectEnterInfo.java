/*
 * Serializable holder for a choice entry: two int flags, choice_exist and choice_complete, plus
 * choice_url, all set and read without checks or defaults beyond Java's zero and null.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class SelectEnterInfo implements Serializable {
    /**
     * No boolean helpers here; callers compare the raw ints themselves.
     */
    private int choice_exist;
    private int choice_complete;
    private String choice_url;

    public int getChoice_complete() {
        return choice_complete;
    }

    public int getChoice_exist() {
        return choice_exist;
    }

    public String getChoice_url() {
        return choice_url;
    }

    public void setChoice_complete(int choice_complete) {
        this.choice_complete = choice_complete;
    }

    public void setChoice_exist(int choice_exist) {
        this.choice_exist = choice_exist;
    }

    public void setChoice_url(String choice_url) {
        this.choice_url = choice_url;
    }
}
