/*
 * Serializable holder for one branch's display data, keyed by community_id. Nothing in the class
 * assigns a field, so each stays null unless it is filled from outside.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A branch (分社) of the community: its name, tag, image, leader and introduction.
 */
public class Branch implements Serializable {

    /**
     * The branch's key is a string, so compare it with equals, not ==.
     */
    private String community_id;
    private String name;
    private String tag;
    private String image;
    private String leader;
    private String introduce;

    public String getCommunity_id() {
        return community_id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getImage() {
        return image;
    }

    public String getLeader() {
        return leader;
    }

    public String getIntroduce() {
        return introduce;
    }
}
