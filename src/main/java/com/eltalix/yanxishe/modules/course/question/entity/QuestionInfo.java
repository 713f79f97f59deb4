/*
 * Holds the response of the question list request. It carries an open flag kept as a string, the
 * speakers the question can be filtered by, and the page of QuestionDetail entries.
 * QuestionHelper.buildList turns ask_list into adapter rows. getTeacherName looks names up in a
 * speaker list.
 */
package com.eltalix.yanxishe.modules.course.question.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.entity.Speaker;

import java.util.List;

public class QuestionInfo extends BaseNetData {
    /**
     * Stored as the raw string from the response, with no parsing to a boolean.
     */
    private String ask_is_open;
    private List<Speaker> speaker_list;
    private List<QuestionDetail> ask_list;

    public String getAsk_is_open() {
        return ask_is_open;
    }

    public void setAsk_is_open(String ask_is_open) {
        this.ask_is_open = ask_is_open;
    }

    public List<Speaker> getSpeaker_list() {
        return speaker_list;
    }

    public void setSpeaker_list(List<Speaker> speaker_list) {
        this.speaker_list = speaker_list;
    }

    public List<QuestionDetail> getAsk_list() {
        return ask_list;
    }

    public void setAsk_list(List<QuestionDetail> ask_list) {
        this.ask_list = ask_list;
    }


    /**
     * Always reports no further data, whatever ask_list holds.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
