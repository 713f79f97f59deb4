package com.eltalix.yanxishe.modules.tencent.entity;

import java.io.Serializable;

/**
 * The study team named in a team-invite IM message (MessageShowTeamText): its head image, name and
 * leader, as the message's team_obj carries them.
 */
public class TeamObj implements Serializable {

    private String head_img;
    private String name;
    private OwnerObj owner_obj;

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public OwnerObj getOwner_obj() {
        return owner_obj;
    }

    /**
     * The team leader: name and title.
     */
    public static class OwnerObj implements Serializable {
        private String name;
        private String title;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
