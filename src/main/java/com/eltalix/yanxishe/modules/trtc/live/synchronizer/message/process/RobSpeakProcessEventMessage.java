/*
 * Carries the hand-raising stage event. It reports the rob-speak protocol as its section and
 * exposes a user list and whether interjecting is allowed.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

import java.util.List;

public class RobSpeakProcessEventMessage extends BaseProcessEventMessage{
    int can_interpose;//1可以插话
    @Override
    protected String getBizLogInfo() {
        return "举手阶段";
    }

    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_ROBSPEAK_PROCESS;
    }

    public List<String> getRate_user_list() {
        return rate_user_list;
    }

    /**
     * Only the exact value 1 allows interjecting; the default 0 or any other value does not.
     */
    public boolean isCanInterpose(){
        return can_interpose == 1;
    }

    public void setRate_user_list(List<String> rate_user_list) {
        this.rate_user_list = rate_user_list;
    }
}
