/*
 * Request body for giving or withdrawing a thumbs-up on an answer within a semester. The action is
 * encoded as the integer is_cancel.
 */
package com.eltalix.yanxishe.modules.college.entity.post;

import java.io.Serializable;

public class PostThumbAnswer implements Serializable {
    String answer_id;
    int is_cancel;
    String semester_id;

    public String getAnswer_id() {
        return answer_id;
    }

    public int getIs_cancel() {
        return is_cancel;
    }

    public String getSemester_id() {
        return semester_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setIs_cancel(int is_cancel) {
        this.is_cancel = is_cancel;
    }

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }

    /**
     * @param thumb true:点赞  false:取消点赞
     */
    public void setThum(boolean thumb) {
        // Inverts the flag: setThum(true) stores 0 and setThum(false) stores 1. setIs_cancel
        // writes the same field directly, so whichever call comes last decides the value.
        this.is_cancel = thumb ? 0 : 1;
    }
}
