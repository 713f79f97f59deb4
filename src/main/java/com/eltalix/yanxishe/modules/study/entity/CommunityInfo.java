/*
 * Holds a community's id and name; both getters turn a null field into an empty string, so callers
 * never get null from them, while the setters store whatever they receive.
 */
package com.eltalix.yanxishe.modules.study.entity;

import java.io.Serializable;

public class CommunityInfo implements Serializable {
    private String community_id;
    private String community_name;

    public String getCommunity_id() {
        return community_id == null ? "" : community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_name() {
        return community_name == null ? "" : community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public CommunityInfo() {
    }
}
