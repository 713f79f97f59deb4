package com.eltalix.yanxishe.modules.share.entity;

import java.io.Serializable;

/**
 * The reward pop-up after a share: its title, the kind of reward, the reward itself (a code to
 * copy) and the button's word. Field names are the JSON keys.
 */
public class RewardPopInfo implements Serializable {

    private String title;
    private String text;
    private String value;
    private String btn_text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getBtn_text() {
        return btn_text;
    }
}
