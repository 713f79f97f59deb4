/*
 * Wraps one page of feed results: the card list, request and search identifiers, and a title. It
 * plugs into the shared multi-list base type by overriding isListNotEmpty, which reports whether
 * item_list holds at least one card.
 */
package com.eltalix.yanxishe.modules.discovery.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;

import java.util.List;

public class DiscoveryListNet extends AbsBaseMultiNetData {
    private List<DiscoveryItem> item_list;
    private String request_id;
    /**
     * The annotation names the same key as the field, so it only matters if Gson's naming policy
     * changes.
     */
    @SerializedName("search_keyword_list")
    private List<String> search_keyword_list;
    private String search_request_id;
    private String title; // 标题

    public List<DiscoveryItem> getItem_list() {
        return item_list;
    }

    public String getRequest_id() {
        return request_id;
    }

    public List<String> getSearch_keyword_list() {
        return search_keyword_list;
    }

    public String getSearch_request_id() {
        // A missing search id comes back as an empty string, so callers need no null check. The
        // other getters return null as stored.
        if (search_request_id == null) {
            return "";
        }
        return search_request_id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isListNotEmpty() {
        return (item_list != null && item_list.size() > 0);
    }

    public void setItem_list(List<DiscoveryItem> item_list) {
        this.item_list = item_list;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setSearch_keyword_list(List<String> search_keyword_list) {
        this.search_keyword_list = search_keyword_list;
    }

    public void setSearch_request_id(String search_request_id) {
        this.search_request_id = search_request_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
