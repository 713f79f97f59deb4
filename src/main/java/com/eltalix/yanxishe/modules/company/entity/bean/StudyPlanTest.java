/*
 * Serializable holder for one test section in a study plan: its page address, test number text,
 * lock state as an int plus its text and icon, a prompt and an image. Three string getters, for
 * lock_state_str, prompting and test_num_str, turn null into an empty string; the others return
 * null when unset.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class StudyPlanTest implements Serializable {
    private String page_url;
    private String test_num_str;
    /**
     * lock_state is a raw int with no mapping in this class; lock_state_str and lock_state_icon
     * are set separately and are not derived from it.
     */
    private int lock_state;
    private String lock_state_str;
    private String prompting;
    private String lock_state_icon;//图标
    private String test_img;

    public int getLock_state() {
        return lock_state;
    }

    public String getLock_state_icon() {
        return lock_state_icon;
    }

    public String getLock_state_str() {
        return lock_state_str==null?"":lock_state_str;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getPrompting() {
        return prompting==null?"":prompting;
    }

    public String getTest_img() {
        return test_img;
    }

    public String getTest_num_str() {
        return test_num_str==null?"":test_num_str;
    }

    public void setLock_state(int lock_state) {
        this.lock_state = lock_state;
    }

    public void setLock_state_icon(String lock_state_icon) {
        this.lock_state_icon = lock_state_icon;
    }

    public void setLock_state_str(String lock_state_str) {
        this.lock_state_str = lock_state_str;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPrompting(String prompting) {
        this.prompting = prompting;
    }

    public void setTest_img(String test_img) {
        this.test_img = test_img;
    }

    public void setTest_num_str(String test_num_str) {
        this.test_num_str = test_num_str;
    }
}
