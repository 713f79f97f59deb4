/*
 * Batch of process events received as one message, carrying a single sequence number and a single
 * global sequence number for the whole batch. The first call to getEvent_list() stamps both
 * numbers onto every entry, so each entry can later be handled on its own. Later calls return the
 * list untouched.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.util.List;

public class ProcessEventListMessage extends EltaLixMessageBasic {

    private int seq_no = 0;
    private int global_seq_no = 0;
    private List<EventMessageUnparseMeta> event_list;
    /**
     * Stays false until the first getEvent_list() call. setEvent_list does not reset it, so a list
     * set afterwards is returned without being stamped.
     */
    private boolean isInnerSetSeqNo;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_TRTCROOM_PROCESS;
    }

    public List<EventMessageUnparseMeta> getEvent_list() {
        if (!isInnerSetSeqNo) {
            List<EventMessageUnparseMeta> list = event_list;
            if (list != null){
                for (EventMessageUnparseMeta eventMessageUnparseMeta : list) {
                    eventMessageUnparseMeta.setSeqNo(seq_no);
                    eventMessageUnparseMeta.setGlobalSeqNo(global_seq_no);
                }
            }
            isInnerSetSeqNo = true;
        }
        return event_list;
    }

    public int getGlobal_seq_no() {
        return global_seq_no;
    }

    public int getSeq_no() {
        return seq_no;
    }

    public void setEvent_list(List<EventMessageUnparseMeta> event_list) {
        this.event_list = event_list;
    }

    public void setGlobal_seq_no(int global_seq_no) {
        this.global_seq_no = global_seq_no;
    }

    public void setSeq_no(int seq_no) {
        this.seq_no = seq_no;
    }
}
