/*
 * Represents a selectable tag tied to an obj_id and a tag_id, with its selection kept as the int
 * flag select_is.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import java.io.Serializable;

public class SquareAnswerTag implements Serializable {

    private int obj_id;
    private int tag_id;
    private String name;
    private int select_is;

    public String getName() {
        return name;
    }

    public int getObj_id() {
        return obj_id;
    }

    public int getSelect_is() {
        return select_is;
    }

    public int getTag_id() {
        return tag_id;
    }

    /**
     * Only 1 counts as checked. setChecked writes back 1 or 0, so a received value such as 2 reads
     * as unchecked and is replaced once setChecked runs.
     */
    public boolean isChecked() {
        return select_is == 1;
    }

    public void setChecked(boolean checked) {
        select_is = checked ? 1 : 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    public void setSelect_is(int select_is) {
        this.select_is = select_is;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

}
