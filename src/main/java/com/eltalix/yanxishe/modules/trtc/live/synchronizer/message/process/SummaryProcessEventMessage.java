/*
 * Carries the result-delivery stage event, reporting the summary protocol as its section and
 * holding a maximum text count for it.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

public class SummaryProcessEventMessage extends BaseProcessEventMessage {
    /**
     * Upper bound on text count; it stays 0 unless set.
     */
    int text_max_count;

    /**
     * Builds a sample instance with a maximum of 1000; the other fields keep their defaults.
     */
    public static SummaryProcessEventMessage test() {
        SummaryProcessEventMessage t = new SummaryProcessEventMessage();
        t.setText_max_count(1000);
        return t;
    }

    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_SUMMARY_PROCESS;
    }

    @Override
    protected String getBizLogInfo() {
        return "结果交付";
    }

    public int getText_max_count() {
        return text_max_count;
    }

    public void setText_max_count(int text_max_count) {
        this.text_max_count = text_max_count;
    }
}
