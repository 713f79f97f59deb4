/*
 * Wraps the recommended course of a network response. Its nested RecommendCourse builds a styled
 * two-part label from the teacher's name and position. The label is cached on first use, so
 * repeated calls return the same CharSequence.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseData extends BaseNetData {
    private RecommendCourse recommend_course;

    public RecommendCourse getRecommend_course() {
        return recommend_course;
    }

    public void setRecommend_course(RecommendCourse recommend_course) {
        this.recommend_course = recommend_course;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class RecommendCourse extends SurfaceMeta {
        private CharSequence mRichTextTeacher;

        /**
         * Returns null when there is no teacher; otherwise it builds the label once and reuses it,
         * so the cached label stays in place for later calls even if the teacher is changed
         * afterwards.
         */
        public CharSequence getRichTextTeacher() {
            if (getTeacher() == null) {
                return null;
            }

            if (this.mRichTextTeacher == null) {
                List<RichText> richTexts = new ArrayList<>();

                // First segment is the teacher's name, white and bold.
                RichText t = new RichText();
                t.setStr(getTeacher().getName());
                t.setTextColorId(R.color.white);
                t.setBold(true);
                richTexts.add(t);

                // Second segment is a space followed by the position, white but not bold, so the
                // name and the position read as separate words with different weight.
                t = new RichText();
                t.setStr(" " + getTeacher().getPosition());
                t.setTextColorId(R.color.white);
                richTexts.add(t);

                // Storing the built result in the field is what lets later calls skip the rebuild.
                this.mRichTextTeacher = TextMixUtils.buildSpannableWithoutContext(richTexts);
            }

            return this.mRichTextTeacher;
        }
    }
}
