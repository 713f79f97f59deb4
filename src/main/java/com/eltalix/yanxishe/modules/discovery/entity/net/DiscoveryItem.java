/*
 * Models one card of a discovery feed, and through the static delMarkFoldData flags the cards that
 * sit ahead of an expand card so they can be shown folded. delMarkFoldData walks the list once and
 * reads each card's UI type. For type 143 it takes the fold count from display_data's unfold
 * entry, and markFold then sets foldMark on that many preceding cards.
 */
package com.eltalix.yanxishe.modules.discovery.entity.net;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class DiscoveryItem implements Serializable {
    private String card_id;
    private List<String> content_nos;
    private DiscoveryItemData display_data;
    private int display_type;
    private JsonObject stat_info;
    private DiscoveryItemInfo ui_data;

    private boolean foldMark; // 标记该数据、被折叠。

    /**
     * Changes the items in place. Flags are only ever set to true, never cleared, so a second call
     * on the same list gives the same result.
     */
    public static void delMarkFoldData(List<DiscoveryItem> data) {
        if (CollectionUtils.isEmpty(data)) return;
        DiscoveryItem item;
        int unfoldNumber;
        int startIndex;
        for (int i = 0; i < data.size(); i++) {
            item = data.get(i);
            if (item.getDisplay_data() == null) continue;
            // 143：下滑展开，折叠其前面 unfoldNumber 条数据
            if (item.getDisplayUitype() == 143) {
                unfoldNumber = item.getDisplay_data().getUnfold().getNum();
                startIndex = i - unfoldNumber;
                // If the range would begin before index 0, nothing is marked at all. For
                // example, i=3 and n=4 give -1, so that card is skipped.
                if (unfoldNumber <= 0 || startIndex < 0) continue;
                // The range is half-open [i - n, i), so the expand card itself stays unfolded. For
                // i=5 and n=3, items 2, 3 and 4 are marked.
                markFold(data.subList(startIndex, i));
            }
        }
    }

    private static void markFold(List<DiscoveryItem> data) {
        if (CollectionUtils.isEmpty(data)) return;
        // subList is a view, so setting the flag here changes the same objects held in the
        // caller's list.
        for (DiscoveryItem item : data) {
            item.foldMark = true;
        }
    }

    public String getCard_id() {
        return card_id;
    }

    public List<String> getContent_nos() {
        return content_nos;
    }

    public int getDisplayUitype() {
        // 展示类型偏移 100 后作为 UI 类型
        return display_type + 100;
    }

    public DiscoveryItemData getDisplay_data() {
        return display_data;
    }

    public int getDisplay_type() {
        return display_type;
    }

    public JsonObject getStat_info() {
        return stat_info;
    }

    public DiscoveryItemInfo getUi_data() {
        return ui_data;
    }

    public boolean isFoldMark() {
        return foldMark;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setContent_nos(List<String> content_nos) {
        this.content_nos = content_nos;
    }

    public void setDisplay_data(DiscoveryItemData display_data) {
        this.display_data = display_data;
    }

    public void setDisplay_type(int display_type) {
        this.display_type = display_type;
    }

    public void setStat_info(JsonObject stat_info) {
        this.stat_info = stat_info;
    }

    public void setUi_data(DiscoveryItemInfo ui_data) {
        this.ui_data = ui_data;
    }
}
