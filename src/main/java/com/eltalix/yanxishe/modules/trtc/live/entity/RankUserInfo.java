package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.yanxishe.entity.UserTitleList;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a room's rank list: the member, their rank and score, their titles and whether the
 * user follows them.
 */
public class RankUserInfo implements Serializable {

    private String user_id;

    private String user_name;

    private String user_image;

    private int rank;

    private int score;

    private boolean follow;

    private List<UserTitleList> user_title_list;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public List<UserTitleList> getUser_title_list() {
        return user_title_list;
    }
}
