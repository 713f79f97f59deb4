/*
 * Wraps a response that carries only a list of speakers and always reports no further data.
 */
package com.eltalix.yanxishe.modules.course.question.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.entity.Speaker;

import java.util.List;

public class SpeakerList extends BaseNetData {
    private List<Speaker> speaker_list;

    public List<Speaker> getSpeaker_list() {
        return speaker_list;
    }

    public void setSpeaker_list(List<Speaker> speaker_list) {
        this.speaker_list = speaker_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
