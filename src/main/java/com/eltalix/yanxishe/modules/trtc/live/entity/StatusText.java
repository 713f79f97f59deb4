/*
 * Holds a speech-bubble text, a countdown duration, and the speaking user's name text and id.
 * resetDuration counts the duration down. The long-text check decides whether the content embeds
 * the countdown.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 每个房间内部人当前发表内容的气泡
 */
public class StatusText implements Serializable {
    /**
     * content : 是否应该废除电车难题？
     * duration : 16
     */

    /**
     * 长文本中倒计时数字的占位标记
     * */
    public static final String TIME_REPLACED_MARK = "##time##";
    String content;
    int duration;
    /**
     * 正在说话时的用户名
     */
    String speaking_content;
    String userId;

    public String getSpeaking_content() {
        return speaking_content;
    }

    public void setSpeaking_content(String speaking_content) {
        this.speaking_content = speaking_content;
    }

    public String getText_content() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getText_duration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "StatusText{" +
                "content='" + content + '\'' +
                ", duration=" + duration +
                '}';
    }

    /**
     * Only content is checked, so a bubble with a duration but null or empty content counts as
     * empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(this.content);
    }

    /**
     * 如果不为空 且带有内容说明，那么会出现内容和后面剩余的时间;
     * 否则默认情况下只出现剩余的时间.
     * */
    public boolean isLongTextWithCutDownAttr() {
        // True only when time remains and content holds the ##time## mark. Example: duration 16
        // with a marked text gives true, while duration 0 or a text without the mark gives false.
        return (duration > 0 && content != null && content.contains(TIME_REPLACED_MARK));
    }

    /**
     * Subtracts the elapsed time and clamps at zero, so the duration is never negative. Example:
     * 16 minus 5 leaves 11, and 16 minus 20 leaves 0.
     */
    public void resetDuration(int duration) {
        this.duration  -= duration;
        this.duration = Math.max(this.duration, 0);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
