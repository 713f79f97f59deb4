package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

/**
 * The practice entry of a course's practice page (practice_data): the topic's title and
 * description and the answer button (answer_edit_info).
 */
public class PractiseEnterInfo implements Serializable {
    private String topic_title;
    private String topic_desc;
    private PractiseBtnInfo answer_edit_info;

    public String getTopic_title() {
        return topic_title;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public PractiseBtnInfo getAnswer_edit_info() {
        return answer_edit_info;
    }
}
