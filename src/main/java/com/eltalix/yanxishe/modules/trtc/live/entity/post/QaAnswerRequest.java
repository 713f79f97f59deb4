/*
 * Request body for submitting answers. The activity and room ids are set from ints and stored as
 * decimal strings, and the answer list is stored by reference and returned unchanged by its
 * getter, so later edits to that list show up in the request.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import com.eltalix.yanxishe.modules.trtc.live.entity.UserAnswer;

import java.io.Serializable;
import java.util.List;

/**
 * 答题请求
 *
 */

public class QaAnswerRequest implements Serializable {

    /**
     * 活动id
     */
    String act_id;
    /**
     * 用户答案列表
     */
    List<UserAnswer> score_list;
    /**
     * 房间id
     */
    String room_id;

    public List<UserAnswer> getScore_list() {
        return score_list;
    }

    public void setAct_id(int actId) {
        act_id = String.valueOf(actId);
    }

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }

    public void setScore_list(List<UserAnswer> score_list) {
        this.score_list = score_list;
    }
}
