package com.eltalix.template.dialog.itemlist;

import java.io.Serializable;

/**
 * One row of an item-list dialog; the whole list travels in the dialog's arguments.
 */
public class ItemData implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
