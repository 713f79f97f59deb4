/*
 * Wraps the share module's BaseShare as data under the connect BaseContent, with the same shape as
 * ShareAnswerContent but as its own class.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;

public class ShareAppContent extends BaseContent {

    private BaseShare data;

    public BaseShare getData() {
        return data;
    }

    public void setData(BaseShare data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShareAppContent [data=" + data + "]";
    }

}
