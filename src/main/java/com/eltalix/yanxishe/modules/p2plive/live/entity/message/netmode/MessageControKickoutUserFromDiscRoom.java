/*
 * Carries a discussion-room kick-out command under the MESSAGE_DISCUSS_ROOM_KICKOUT protocol. It
 * holds the ids of the users to remove, and a receiver calls matchKickOutUser with its own id to
 * learn whether it is among them.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.util.List;

public class MessageControKickoutUserFromDiscRoom extends EltaLixMessageBasic {
    /**
     * 表示将指定的人员从互动课堂踢出去
     */
    private List<String> room_join_users;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_DISCUSS_ROOM_KICKOUT;
    }

    public List<String> getRoom_join_users() {
        return room_join_users;
    }

    /**
     * Unlike the pull-in message, a null list here targets nobody, so the method returns false
     * instead of true.
     */
    public boolean matchKickOutUser(String uid){
        if(room_join_users != null){
            return room_join_users.contains(uid);
        }
        return false;
    }

    public void setRoom_join_users(List<String> room_join_users) {
        this.room_join_users = room_join_users;
    }
}
