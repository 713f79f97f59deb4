/*
 * Holds a list of MineLiveItem entries; isListNotEmpty is true only when live_list is non-null
 * with at least one item, and getLive_list returns the list as stored, possibly null.
 */
package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.me.entity.MineLiveItem;

import java.util.List;

public class MineLiveListNet extends AbsBaseMultiNetData {

    private List<MineLiveItem> live_list;

    public List<MineLiveItem> getLive_list() {
        return live_list;
    }

    public void setLive_list(List<MineLiveItem> live_list) {
        this.live_list = live_list;
    }

    @Override
    public boolean isListNotEmpty() {
        return live_list != null && live_list.size() > 0;
    }
}
