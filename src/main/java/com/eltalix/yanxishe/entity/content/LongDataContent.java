/*
 * Holds one LongData in a field named simply data on a BaseContent subtype, exposed through a
 * plain getter and setter.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.LongData;

public class LongDataContent extends BaseContent {

    private LongData data;

    public LongData getData() {
        return data;
    }

    public void setData(LongData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LongDataContent{" +
                "data=" + data +
                '}';
    }
}
