/*
 * Serializable holder for a short video's share state: an integer share flag and two header
 * strings, one for the shared case and one for the non-shared case.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import java.io.Serializable;

/**
 * 分享短视频
 */

public class ShortVideoShareInfo implements Serializable {

    /**
     * Defaults to 0 when absent. Unlike other models in this package, the string getters here
     * return null when a value is unset.
     */
    private int is_shared;
    private String head_shared;
    private String head_non_shared;

    public int getIs_shared() {
        return is_shared;
    }

    public void setIs_shared(int is_shared) {
        this.is_shared = is_shared;
    }

    public String getHead_shared() {
        return head_shared;
    }

    public void setHead_shared(String head_shared) {
        this.head_shared = head_shared;
    }

    public String getHead_non_shared() {
        return head_non_shared;
    }

    public void setHead_non_shared(String head_non_shared) {
        this.head_non_shared = head_non_shared;
    }


}
