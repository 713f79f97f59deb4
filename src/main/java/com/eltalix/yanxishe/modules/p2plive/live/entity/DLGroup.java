/*
 * One discussion room with its id, name, capacity, current user count and user list, plus the live
 * id, an expanded flag and a user id to move. The class is Serializable, so the DlAudience
 * elements of a non-null user list must be serializable too for a group to serialize.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;
import java.util.List;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

public class DLGroup implements Serializable, UniqueKeyed {

    private int max_num;
    private int user_num;
    private String room_id;
    private String room_name;

    private String moveUserId;

    private long mSsLiveId;
    private List<DlAudience> user_list;

    private boolean isExpanded;

    public int getMax_num() {
        return max_num;
    }

    /**
     * The key comes from UniqueKeys.keyOf applied to this whole object, not from room_id alone.
     */
    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }

    public String getMoveUserId() {
        return moveUserId;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public long getSsLiveId() {
        return mSsLiveId;
    }

    public List<DlAudience> getUser_list() {
        return user_list;
    }

    public int getUser_num() {
        return user_num;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public void setMoveUserId(String moveUserId) {
        this.moveUserId = moveUserId;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setSsLiveId(long mSsLiveId) {
        this.mSsLiveId = mSsLiveId;
    }

    public void setUser_list(List<DlAudience> user_list) {
        this.user_list = user_list;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }
}
