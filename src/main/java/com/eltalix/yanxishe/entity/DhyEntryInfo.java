package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * Texts of the membership ("dhy") entry card of a user's sku: title, description and button.
 */
public class DhyEntryInfo implements Serializable {

    private String title;
    private String desc;
    private String button_text;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButton_text() {
        return button_text;
    }
}
