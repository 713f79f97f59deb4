/*
 * Holds a list of live cards from a network reply, together with a page title and a title button
 * ApplyInfo, and tells the multi-list base whether any cards arrived.
 */
package com.eltalix.yanxishe.modules.p2plive.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;

import java.util.List;

public class P2PLiveCardEntityList extends AbsBaseMultiNetData {
    private List<P2PLiveCardEntity> live_list;

    private String title;
    private ApplyInfo title_btn;

    /**
     * Returns true only when live_list exists and holds at least one card. A null list and an
     * empty list both count as empty.
     */
    @Override
    public boolean isListNotEmpty() {
        return live_list != null && live_list.size() > 0;
    }

    public List<P2PLiveCardEntity> getLive_list() {
        return live_list;
    }

    public String getTitle() {
        return title;
    }

    public ApplyInfo getTitle_btn() {
        return title_btn;
    }

    public void setLive_list(List<P2PLiveCardEntity> live_list) {
        this.live_list = live_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_btn(ApplyInfo title_btn) {
        this.title_btn = title_btn;
    }
}
