package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A branch (分社) as the older screens show it: its image and its notices.
 */
public class BranchResult implements Serializable {

    private String image;
    private List<String> notice;

    public String getImage() {
        return image;
    }

    public List<String> getNotice() {
        return notice;
    }
}
