/*
 * Reports whether the user has a saved draft and a submitted answer for an exercise. The server
 * sends both as int flags, and the two boolean accessors turn them into booleans by comparing each
 * with 1. It reports no further data.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class ExerciseDraftPublishInfo extends BaseNetData {
    /**
     * has_draft : int,是否有草稿,布尔值,1:有,0:无
     * has_published : int,是否有提交的答案,布尔值,0:无,1:有
     */

    boolean hasDraftInExercise;
    boolean hasPublishedInExercise;
    int has_draft;
    int has_published;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Returns true only when has_draft is exactly 1, so 0, 2 or a negative value all read as no
     * draft.
     */
    public boolean isHasDraftInExercise() {
        return has_draft == 1;
    }

    /**
     * Returns true only when has_published is exactly 1; any other value reads as nothing
     * published.
     */
    public boolean isHasPublishedInExercise() {
        return has_published == 1;
    }

    public int getHas_draft() {
        return has_draft;
    }

    public void setHas_draft(int has_draft) {
        this.has_draft = has_draft;
    }

    public int getHas_published() {
        return has_published;
    }

    public void setHas_published(int has_published) {
        this.has_published = has_published;
    }
}
