/*
 * Batch of status events sharing one sequence number and one global sequence number, reported
 * under MESSAGE_TRTCROOM_STATE. getEvent_list() copies both numbers onto every entry on its first
 * call only, so the sequence setters reach the entries only if they are used before that call.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.util.List;

public class StatusEventListMessage extends EltaLixMessageBasic {
    int seq_no;
    private int global_seq_no;
    List<EventMessageUnparseMeta> event_list;
    private boolean isInnerSetSeqNo;

    public int getGlobal_seq_no() {
        return global_seq_no;
    }

    public int getSeq_no() {
        return seq_no;
    }

    public void setGlobal_seq_no(int global_seq_no) {
        this.global_seq_no = global_seq_no;
    }

    public void setSeq_no(int seq_no) {
        this.seq_no = seq_no;
    }

    public List<EventMessageUnparseMeta> getEvent_list() {
        if (!isInnerSetSeqNo){
            List<EventMessageUnparseMeta> list = event_list;
            // A null list is returned as null, yet the flag is still set, so a list set later is
            // never stamped.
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

    public void setEvent_list(List<EventMessageUnparseMeta> event_list) {
        this.event_list = event_list;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_TRTCROOM_STATE;
    }
}
