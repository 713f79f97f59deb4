/*
 * Serializable holder for one progress entry: a display type, a title, an icon address and a
 * display state, with a toString that prints all four fields.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class PlanProgress implements Serializable {
    /**
     * Both int fields default to 0 until set; no getter maps them to other values.
     */
    private int display_type;
    private String type_title;
    private String icon_url;
    private int display_state;

    public int getDisplay_state() {
        return display_state;
    }

    public int getDisplay_type() {
        return display_type;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getType_title() {
        return type_title;
    }

    public void setDisplay_state(int display_state) {
        this.display_state = display_state;
    }

    public void setDisplay_type(int display_type) {
        this.display_type = display_type;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes and ints bare, so a null title shows as
        // type_title='null'.
        return "PlanProgress{" +
                "display_type=" + display_type +
                ", type_title='" + type_title + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", display_state=" + display_state +
                '}';
    }
}
