/*
 * Shared base for synchronizer event payloads, holding sequence numbers, timestamps, the acting
 * user's details, display scales and status texts. Subclasses supply only getBizLogInfo().
 * generalProcessLog() joins that text with the common sequence and user lines to build a
 * ProcessItem stamped with the event time and the local receive time. The two timestamps have
 * setters but no getters here, so they leave the object only through that log item.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessItem;
import com.eltalix.yanxishe.modules.trtc.live.entity.StatusText;

import java.io.Serializable;

public abstract class BaseEventData implements Serializable {
    /**
     * seq序列号
     */
    protected int seqNo;
    protected int globalSeqNo;
    /**
     * 自定义时间戳
     */
    protected long timeStamp;

    /**
     * Set through setRecTimeStamp and passed on by generalProcessLog as the item's local time.
     */
    protected long recTimeStamp;
    protected String user_id;
    protected String user_name;
    protected String user_image;
    protected String user_title_url;
    protected int audio_id;
    protected String toast;

    protected float scale;
    protected float height_scale;

    /**
     * Joins the base lines and the subclass detail with " :" between them. timeStamp becomes the
     * item's create time and recTimeStamp its local time, so both should be set before calling;
     * otherwise they stay 0.
     */
    public ProcessItem generalProcessLog() {
        String logInfo = getBaseLogInfo() + " :" + getBizLogInfo();
        ProcessItem processItem = new ProcessItem(logInfo);
        processItem.setCreateTime(timeStamp);
        processItem.setLocalTime(recTimeStamp);
        return processItem;
    }


    protected StatusText status_text_long ;
    protected StatusText status_text_short ;


    public int getAudio_id() {
        return audio_id;
    }

    public int getGlobalSeqNo() {
        return globalSeqNo;
    }

    public float getHeight_scale() {
        return height_scale;
    }

    public float getScale() {
        return scale;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public StatusText getStatus_text_long() {
        return status_text_long;
    }

    public StatusText getStatus_text_short() {
        return status_text_short;
    }

    public String getToast() {
        return toast;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    /**
     * Subclass-specific text appended after the base log lines on every generalProcessLog() call.
     */
    protected abstract String getBizLogInfo();

    /**
     * Produces three newline-terminated lines. For example, global 7, seq 3 and user "u1" give "
     * global_seq_no:7\n sep_no:3\n user_id:u1\n", and a null user id prints as "null".
     */
    protected String getBaseLogInfo() {

        return " global_seq_no:" + globalSeqNo + "\n" +
                " sep_no:" + seqNo + "\n" +
                " user_id:" + user_id + "\n";
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public void setGlobalSeqNo(int globalSeqNo) {
        this.globalSeqNo = globalSeqNo;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setRecTimeStamp(long recTimeStamp) {
        this.recTimeStamp = recTimeStamp;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setStatus_text_long(StatusText status_text_long) {
        this.status_text_long = status_text_long;
    }

    public void setStatus_text_short(StatusText status_text_short) {
        this.status_text_short = status_text_short;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }
}
