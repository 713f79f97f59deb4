package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * The audience list of a room: its titles, the bottom tip and the members watching.
 */
public class WatchingUsersData extends BaseNetData {

    private String title;

    private String sub_title;

    private String bottom_text;

    private List<AudienceMode> audience_list;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getBottom_text() {
        return bottom_text;
    }

    public List<AudienceMode> getAudience_list() {
        return audience_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
