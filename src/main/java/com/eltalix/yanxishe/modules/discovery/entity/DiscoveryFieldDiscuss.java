/*
 * Extends DiscoveryBaseField with two values: a count description string, whose getter turns null
 * into "", and a String array whose getter may return null.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

/**
 * Description: 话题讨论
 */
public class DiscoveryFieldDiscuss extends DiscoveryBaseField {

    private String actor_num_desc;
    /**
     * Returned as the same array reference, with no copy.
     */
    private String[] actor_head_imgs;

    public String[] getActor_head_imgs() {
        return actor_head_imgs;
    }

    public String getActor_num_desc() {
        return actor_num_desc == null ? "" : actor_num_desc;
    }

    public void setActor_head_imgs(String[] actor_head_imgs) {
        this.actor_head_imgs = actor_head_imgs;
    }

    public void setActor_num_desc(String actor_num_desc) {
        this.actor_num_desc = actor_num_desc;
    }
}
