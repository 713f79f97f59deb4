/*
 * Pairs a title with its unscramble text, both returned as stored and possibly null;
 * ExerciseAnswerNet wraps each one in ExerciseChildModled.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class ExerciseChildTitle extends BaseNetData {
    String title;
    String unscramble;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
