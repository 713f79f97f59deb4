/*
 * Carries a pull-in command for the interactive classroom under MESSAGE_DISCUSS_ROOM_PULL_IN, with
 * the room's finish time and an optional list of target user ids. A receiver passes its own id to
 * isTargetUser to decide whether the command applies to it.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.util.List;

import app.common.CollectionUtils;

/**
 * 操作：用户拉入互动课堂。
 */
public class MessageControlDisRoomPushIn extends EltaLixMessageBasic {
    /**
     * 老师互动课堂关闭时间信息
     */
    private long discuss_finish_time;

    private List<String> room_join_users;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_DISCUSS_ROOM_PULL_IN;
    }

    public List<String> getRoom_join_users() {
        return room_join_users;
    }

    /**
     * A null or empty list means the command is meant for everyone in the room.
     */
    public boolean isAllUserAction(){
        return CollectionUtils.isEmpty(room_join_users);
    }

    /**
     * Returns true for every id when the list is null or empty, and otherwise only for listed ids.
     * For example, the list ["a"] accepts "a" and rejects "b".
     */
    public boolean isTargetUser(String userId){
        if(CollectionUtils.isEmpty(room_join_users)){
            return true;
        }else {
            if(room_join_users.contains(userId)){
                return true;
            }
        }
        return false;
    }

    public void setRoom_join_users(List<String> room_join_users) {
        this.room_join_users = room_join_users;
    }

    public long getDiscuss_finish_time() {
        return discuss_finish_time;
    }

    public void setDiscuss_finish_time(long discuss_finish_time) {
        this.discuss_finish_time = discuss_finish_time;
    }
}
