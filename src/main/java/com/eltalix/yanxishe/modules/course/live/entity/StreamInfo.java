/*
 * Pairs a list of LiveUrl stream entries with the index of the default entry.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import app.common.CollectionUtils;
import java.io.Serializable;
import java.util.List;

public class StreamInfo implements Serializable{
    private List<LiveUrl> address_list;
    private int default_index;

    public List<LiveUrl> getAddress_list() {
        return address_list;
    }

    public int getDefault_index() {
        return default_index;
    }

    public void setAddress_list(List<LiveUrl> address_list) {
        this.address_list = address_list;
    }

    /**
     * This setter stores any value, even one outside address_list, and setNewDefaultIndex is the
     * checked path.
     */
    public void setDefault_index(int default_index) {
        this.default_index = default_index;
    }

    /*
     * 重新设置新的defaultIndex
     * */
    public void setNewDefaultIndex(int default_index) {
        // The old index is kept whenever CollectionUtils.isValidIndex rejects the new one for the
        // current list, so address_list should be set first.
        if (CollectionUtils.isValidIndex(address_list, default_index)) {
            this.default_index = default_index;
        }
    }
}
