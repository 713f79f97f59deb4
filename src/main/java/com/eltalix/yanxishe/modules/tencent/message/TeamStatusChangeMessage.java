/*
 * Message type TEAM_STATUS_CHANGE_MSG carrying a StudyGroupEntry for the user's own team and the
 * ID of the receiving user, both filled from JSON and exposed through plain getters and setters.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.modules.p2plive.live.entity.StudyGroupEntry;

public class TeamStatusChangeMessage extends EltaLixMessageBasic {

    private StudyGroupEntry own_team_obj; //StudyGroupEntry 用户自己小组信息
    private String recev_user_id; //String 收消息的用户ID

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.TEAM_STATUS_CHANGE_MSG;
    }

    public StudyGroupEntry getOwn_team_obj() {
        return own_team_obj;
    }

    public String getRecev_user_id() {
        return recev_user_id;
    }

    public void setOwn_team_obj(StudyGroupEntry own_team_obj) {
        this.own_team_obj = own_team_obj;
    }

    public void setRecev_user_id(String recev_user_id) {
        this.recev_user_id = recev_user_id;
    }
}
