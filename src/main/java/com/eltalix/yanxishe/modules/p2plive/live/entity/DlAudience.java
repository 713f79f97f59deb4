/*
 * Holds one live-room audience member as a serializable bean, keyed by user id through
 * getUniqueKey. Role checks compare user_role_code against fixed codes. The has_followed and
 * op_type ints are set through boolean setters that store 1 for true and 0 for false.
 * DlAudiencesData fills chatroom_seat_no when it hands out its list.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.yanxishe.modules.usercenter.RelationUserPraiseObj;

import java.io.Serializable;

import listitem.core.UniqueKeyed;

public class DlAudience implements Serializable, UniqueKeyed {

    /**
     * Overwritten by DlAudiencesData.getList with the member's 1-based list position on each call.
     */
    private int chatroom_seat_no;
    private String head_img;
    private long id;
    private String last_room_msg;
    private RelationUserPraiseObj relation_praise_obj;
    private String room_id;
    private long ssLiveId;
    private String user_id;
    private String user_name;
    private int user_role_code;

    /**
     * Read by getUserAction and written by setUserIsInRoom, so after setUserIsInRoom(true) it
     * reads 1 and after false it reads 0.
     */
    private int op_type;
    private int has_followed;

    public int getChatroom_seat_no() {
        return chatroom_seat_no;
    }

    public String getHead_img() {
        return head_img;
    }

    public long getId() {
        return id;
    }

    public String getLast_room_msg() {
        return last_room_msg;
    }

    public RelationUserPraiseObj getRelation_praise_obj() {
        return relation_praise_obj;
    }

    public String getRoom_id() {
        return room_id;
    }

    public long getSsLiveId() {
        return ssLiveId;
    }

    /**
     * Two audiences with the same user_id share a key, and a null user_id gives a null key.
     */
    @Override
    public String getUniqueKey() {
        return user_id;
    }

    public int getUserAction() {
        return op_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUser_role() {
        return user_role_code;
    }

    /**
     * Each role predicate tests one code: 110 here, 105 in isTeacher and 5 in isWhiltListUser. At
     * most one of them is true for a given object.
     */
    public boolean isAssistant() {
        return user_role_code == 110;
    }

    /**
     * Only a stored 1 counts as followed; any other value reads as false.
     */
    public boolean isFollowd() {
        return has_followed == 1;
    }

    public boolean isTeacher() {
        return user_role_code == 105;
    }

    public boolean isWhiltListUser() {
        return user_role_code == 5;
    }

    public void setChatroom_seat_no(int chatroom_seat_no) {
        this.chatroom_seat_no = chatroom_seat_no;
    }

    public void setFollowd(boolean followd) {
        has_followed = followd ? 1 : 0;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLast_room_msg(String last_room_msg) {
        this.last_room_msg = last_room_msg;
    }

    public void setRelation_praise_obj(RelationUserPraiseObj relation_praise_obj) {
        this.relation_praise_obj = relation_praise_obj;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSsLiveId(long ssLiveId) {
        this.ssLiveId = ssLiveId;
    }

    public void setUserIsInRoom(boolean userIsInRoom) {
        op_type = userIsInRoom ? 1 : 0;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_role(int user_role) {
        this.user_role_code = user_role;
    }
}
