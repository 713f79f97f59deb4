/*
 * Carries the data for the profile tip row: the user summary, the button label and the route
 * behind the row.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class AlberelUserTipItem implements IBaseMultiItemEntity {

    /**
     * May be null, in which case AlberelUserTipHolder leaves the avatar, name and tip views as
     * they were.
     */
    private UserTip user_info;
    private String botton_title;
    private String page_url;

    public String getBotton_title() {
        return botton_title;
    }

    public String getPage_url() {
        return page_url;
    }

    public UserTip getUser_info() {
        return user_info;
    }

    public void setUser_info(UserTip user_info) {
        this.user_info = user_info;
    }

    public void setBotton_title(String botton_title) {
        this.botton_title = botton_title;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
