/*
 * One event entry as received, with its activity id, event type, timing and submit flag, and with
 * the payload left as an unparsed JSON tree. The factory reads these values to choose and fill a
 * concrete event message. The sequence numbers are filled in by the enclosing list message when
 * its event list is first read.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class EventMessageUnparseMeta implements Serializable {
    /**
     * 活动id
     */
    int act_id;
    /**
     * 事件类型
     */
    int event_type;
    /**
     * 时间
     */
    long start_tm;
    /**
     * 最后一次确认时间
     */
    int last_tm;
    /**
     * 是否确认提交过
     */
    int is_submit;

    int seqNo;

    int globalSeqNo;

    JsonElement data;


    public int getAct_id() {
        return act_id;
    }

    public JsonElement getData() {
        return data;
    }

    public int getEvent_type() {
        return event_type;
    }

    public int getGlobalSeqNo() {
        return globalSeqNo;
    }

    public int getLast_tm() {
        return last_tm;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public long getStart_tm() {
        return start_tm;
    }

    /**
     * Only the value 1 counts as submitted; 0 or any other number gives false.
     */
    public boolean isSubmited() {
        return is_submit == 1;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setGlobalSeqNo(int globalSeqNo) {
        this.globalSeqNo = globalSeqNo;
    }

    public void setLast_tm(int last_tm) {
        this.last_tm = last_tm;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setStart_tm(long start_tm) {
        this.start_tm = start_tm;
    }
}
