/*
 * Maps a search-hint response with Gson, giving the hint strings, the query they answer and a
 * request id.
 */
package com.eltalix.yanxishe.modules.search.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;
import java.util.List;

public class SearchHintBean extends BaseNetData {

    @SerializedName("request_id")
    private String requestId;
    @SerializedName("sc_query")
    private String scQuery;
    @SerializedName("hint_list")
    private List<String> hintList;

    public List<String> getHintList() {
        return hintList == null ? new ArrayList<String>() : hintList;
    }

    /**
     * Unlike getScQuery and getHintList, this returns null when request_id was absent.
     */
    public String getRequestId() {
        return requestId;
    }

    public String getScQuery() {
        return scQuery == null ? "" : scQuery;
    }

    public void setHintList(List<String> hintList) {
        this.hintList = hintList;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScQuery(String scQuery) {
        this.scQuery = scQuery;
    }

    /**
     * Prints only hintList and leaves out requestId and scQuery.
     */
    @Override
    public String toString() {
        return "SearchHintBean{" +
                "hintList=" + hintList +
                '}';
    }

    /**
     * Always false, so no further page is signalled.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
