/*
 * Wraps an EnrollLiveList as data under BaseContent; toString builds EnrollLiveContent{data=...}
 * from the list's own string form, printing null when unset.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.EnrollLiveList;

public class EnrollLiveContent extends BaseContent {

    private EnrollLiveList data;

    public EnrollLiveList getData() {
        return data;
    }

    public void setData(EnrollLiveList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EnrollLiveContent{" +
                "data=" + data +
                '}';
    }
}
