/*
 * Serializable snapshot holding a list of unparsed event messages, stamped on read.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.EventMessageUnparseMeta;

import java.io.Serializable;
import java.util.List;

public class ProcessSnapShot implements Serializable {
    List<EventMessageUnparseMeta> event_list;

    /**
     * Each call stamps every event in place, setting seqNo to pageNum and globalSeqNo to
     * pageCount, then returns the same list. A later call with other values overwrites the stamps,
     * and a null list is returned as null.
     */
    public List<EventMessageUnparseMeta> getEvent_list(int pageNum, int pageCount) {
        if (event_list != null) {
            for (EventMessageUnparseMeta event : event_list) {
                event.setSeqNo(pageNum);
                event.setGlobalSeqNo(pageCount);
            }
        }
        return event_list;
    }

    public void setEvent_list(List<EventMessageUnparseMeta> event_list) {
        this.event_list = event_list;
    }
}
