/*
 * One selectable reason for reporting an answer: its id, its description text and a selected flag.
 * The selected flag starts false and changes only through setSelected, and a null description
 * reads back as an empty string.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import java.io.Serializable;

public class ExerciseReportReason implements Serializable {

    int reason_id;
    String reason_desc;
    boolean selected;

    public int getReason_id() {
        return reason_id;
    }

    public void setReason_id(int reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason_desc() {
        return reason_desc == null ? "" : reason_desc;
    }

    public void setReason_desc(String reason_desc) {
        this.reason_desc = reason_desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
