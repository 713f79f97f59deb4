/*
 * Wraps a StudyCardList as data under BaseContent; the list object is stored and returned by
 * reference, so callers share it rather than receive a copy.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.StudyCardList;

public class StudyCardContent extends BaseContent {
    private StudyCardList data;

    public StudyCardList getData() {
        return data;
    }

    public void setData(StudyCardList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StudyCardContent{" +
                "data=" + data +
                '}';
    }
}
