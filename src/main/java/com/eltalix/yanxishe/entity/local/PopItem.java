package com.eltalix.yanxishe.entity.local;

import java.io.Serializable;

/**
 * An item of a pop-up choice list: what it shows and the value it stands for.
 */
public class PopItem implements Serializable {

    private String display;
    private String content;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
