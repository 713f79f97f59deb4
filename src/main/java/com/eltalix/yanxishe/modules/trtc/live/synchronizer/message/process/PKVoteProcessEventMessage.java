/*
 * PK vote stage message that carries a title, a subtitle and its own rated_user_type and
 * rated_user_list pair. That pair is separate from the base class's rate_user_type and
 * rate_user_list, and it drives the one-argument visibility check here.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.entity.VoteTitle;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

import java.util.List;

import app.common.CollectionUtils;

public class PKVoteProcessEventMessage extends BaseProcessEventMessage {


    VoteTitle title;
    String sub_title;

    /**
     * 0：所有人都展示，其他：只展示rated_user_list中的人
     */
    int rated_user_type;
    List<String> rated_user_list;


    @Override
    protected String getBizLogInfo() {
        return "PK投票";
    }

    public List<String> getRated_user_list() {
        return rated_user_list;
    }

    public String getSub_title() {
        return sub_title;
    }

    public VoteTitle getTitle() {
        return title;
    }

    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_PK_VOTE_PROCESS;
    }

    /**
     * Overloads the base two-argument check, not overrides it. Type 0 shows everyone; any other
     * type shows the user only when rated_user_list is non-empty and contains the id. For example,
     * type 2 with list ["a"] shows "a" but not "b".
     */
    public boolean isUserNeedShowing(String userId) {

        return 0 == rated_user_type ? true : CollectionUtils.isEmpty(rated_user_list) ? false : rated_user_list.contains(userId);
    }

    public void setRated_user_list(List<String> rated_user_list) {
        this.rated_user_list = rated_user_list;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(VoteTitle title) {
        this.title = title;
    }
}
