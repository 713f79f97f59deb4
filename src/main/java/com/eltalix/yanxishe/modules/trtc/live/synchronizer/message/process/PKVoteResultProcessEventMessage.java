/*
 * PK vote result stage message that carries the pk_result list from the payload and reports
 * MESSAGE_PK_VOTE_FEEDBACK_PROCESS; its timing and visibility rules come from the base class.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.entity.TeamPkResult;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

import java.util.List;

public class PKVoteResultProcessEventMessage extends BaseProcessEventMessage {


    /**
     * PK投票结果
     */
    List<TeamPkResult> pk_result;

    public List<TeamPkResult> getPk_result() {
        return pk_result;
    }

    @Override
    protected String getBizLogInfo() {
        return "PK投票结果反馈";
    }

    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_PK_VOTE_FEEDBACK_PROCESS;
    }
}
