/*
 * Response holding one notice_doc string; getNotice_doc turns null into "", toString prints the
 * raw field, and hasMoreData is always false.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Description：申请判题
 */
public class ExerciseApplyReviewerResult extends BaseNetData {
    String notice_doc;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public String toString() {
        return "ExerciseApplyReviewerResult{" +
                "notice_doc='" + notice_doc + '\'' +
                '}';
    }

    public String getNotice_doc() {
        return notice_doc == null ? "" : notice_doc;
    }

    public void setNotice_doc(String notice_doc) {
        this.notice_doc = notice_doc;
    }
}
