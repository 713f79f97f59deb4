package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * A room the user may not watch yet (try_watch): the title and description the permission dialog
 * shows, the button that opens the page to get access and the button that leaves.
 */
public class PayWatchInfo implements Serializable {

    private String title;

    private String desc;

    private ButtonInfo button;

    private ButtonInfo button_exit;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public ButtonInfo getButton() {
        return button;
    }

    public ButtonInfo getButton_exit() {
        return button_exit;
    }

    /** A button: its text and the page it opens. */
    public static class ButtonInfo implements Serializable {

        private String text;

        private String page_url;

        public String getText() {
            return text;
        }

        public String getPage_url() {
            return page_url;
        }
    }
}
