/*
 * Serializable tab with display text and a value; both getters replace a null field with an empty
 * string, leaving the stored field null.
 */
package com.eltalix.yanxishe.modules.trtc.entity;

import java.io.Serializable;

public class SubjectSubTab implements Serializable {
    private String text;
    private String value;

    public String getText() {
        if (text == null)
            return "";
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        if (value == null)
            return "";
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
