package com.eltalix.yanxishe.modules.account.entity;

/**
 * A button the server describes: its title and the page it opens.
 */
public class ButtonInfo {
    private String title;
    private String page_url;

    public String getTitle() {
        return title;
    }

    public String getPage_url() {
        return page_url;
    }
}
