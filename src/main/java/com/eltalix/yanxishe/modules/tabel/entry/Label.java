package com.eltalix.yanxishe.modules.tabel.entry;

import java.io.Serializable;

/**
 * One interest tag of the label screen (get_interest_tags' tag_list); checked is the user's pick
 * on that screen.
 */
public class Label implements Serializable {
    private int tag_id;
    private String tag_name;
    private boolean checked;

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
