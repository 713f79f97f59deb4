package com.eltalix.yanxishe.modules.p2plive.entity.net;

import java.io.Serializable;

/**
 * The list page's apply entrance (title_btn): its title and the page it opens.
 */
public class ApplyInfo implements Serializable {

    private String title;

    private String page_url;

    public String getTitle() {
        return title;
    }

    public String getPage_url() {
        return page_url;
    }
}
