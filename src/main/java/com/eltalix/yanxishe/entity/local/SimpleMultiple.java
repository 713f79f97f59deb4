package com.eltalix.yanxishe.entity.local;

/**
 * One row of a multiple-choice list: its text and whether it is ticked.
 */
public class SimpleMultiple {

    private String content;
    private boolean choose;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
