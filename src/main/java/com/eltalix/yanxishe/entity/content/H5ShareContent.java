/*
 * Carries one H5Share value as its data; the setter stores the given reference directly, so a
 * later change to that object shows here too.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.H5Share;

public class H5ShareContent extends BaseContent {

    private H5Share data;

    public H5Share getData() {
        return data;
    }

    public void setData(H5Share data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "H5ShareContent{" +
                "data=" + data +
                '}';
    }
}
