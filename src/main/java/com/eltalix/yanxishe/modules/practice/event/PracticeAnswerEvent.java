/*
 * Event object carrying a practice answer change through the broadcast layer. The type field is
 * set to one of the three string constants, and practiceId and isDraftSave give the topic and
 * whether the save was a draft. Receivers compare type with equals against the constants.
 */
package com.eltalix.yanxishe.modules.practice.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * @desc 发布回答成功、删除回答
 */

public class PracticeAnswerEvent extends BaseEvent {

    /**
     * 发布回答成功
     */
    public static final String NEW_ANSWER_PUBLISHED = "NEW_ANSWER_PUBLISHED";

    /**
     * 删除回答
     */
    public static final String DELETE_ANSWER = "DELETE_ANSWER";

    /**
     * 删除草稿箱的草稿
     */
    public static final String DELETE_DRAFT = "DELETE_DRAFT";
    /**
     * 事件对应的问题的id
     */
    private int practiceId;
    /**
     * 是否为草稿保存,0-不是，1-是
     */
    private int isDraftSave;
    /**
     * 事件类型
     */
    private String type;

    public int getIsDraftSave() {
        return isDraftSave;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public String getType() {
        return type;
    }

    /**
     * True only when isDraftSave is exactly 1; the default 0 and any other value count as not a
     * draft.
     */
    public boolean isDraftSave() {
        return isDraftSave == 1;
    }

    public void setIsDraftSave(int isDraftSave) {
        this.isDraftSave = isDraftSave;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    /**
     * Accepts any string; only the three constants above are named here.
     */
    public void setType(String type) {
        this.type = type;
    }
}
