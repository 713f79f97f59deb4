package com.eltalix.yanxishe.modules.sytafen.entity.net;

import java.io.Serializable;
import java.util.List;

/**
 * A team member as the team answers name it: the leader (owner_obj), members, those who finished a task.
 */
public class TeamUser implements Serializable {

    private String user_id;
    private String name;
    private String user_title;
    private String head_img;
    private String icon_url;
    private String jump_url;

    /**
     * The members' avatars in list order, or null for no members.
     */
    public static String[] getUserImgHeads(List<? extends TeamUser> users) {
        if (users == null || users.isEmpty()) {
            return null;
        }
        String[] heads = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            TeamUser user = users.get(i);
            heads[i] = user == null ? null : user.getHead_img();
        }
        return heads;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
