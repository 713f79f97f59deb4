/*
 * Holds a user operation request made of op_type, target_uid, room_id and live_id. The two op
 * codes are the strings "1" for moving in and "2" for moving out, and the setter does not check
 * the value, so any other string is stored as given.
 */
package com.eltalix.yanxishe.discussroom.entity.post;

import java.io.Serializable;

public class OperateUserReqeust implements Serializable {
    public static String OP_TYPE_MOVE_IN  = "1";
    public static String OP_TYPE_MOVE_OUT = "2";



    private String op_type;
    private String target_uid;
    private String room_id;
    private String live_id;

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
}
