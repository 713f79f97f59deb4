/*
 * Serializable tag with an id, a name and a checked flag that callers switch through setChecked.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class SelectAbleTag implements Serializable {
    private int tag_id;
    private String tag_name;

    /**
     * Starts false; nothing here ties it to tag_id or tag_name.
     */
    private boolean isChecked;

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        // A null name becomes an empty string.
        return tag_name==null?"":tag_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
