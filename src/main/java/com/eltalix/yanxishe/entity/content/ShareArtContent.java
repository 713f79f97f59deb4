/*
 * Holds the entity package's BaseShare as data; BaseContent is not imported, so it resolves to a
 * type in this package.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.yanxishe.entity.BaseShare;

public class ShareArtContent extends BaseContent {

    private BaseShare data;

    public BaseShare getData() {
        return data;
    }

    public void setData(BaseShare data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShareArtContent [data=" + data + "]";
    }

}
