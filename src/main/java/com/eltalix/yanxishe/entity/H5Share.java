/*
 * Pairs a method string with a BaseShare record from the share module, with accessors and a
 * toString.
 */
package com.eltalix.yanxishe.entity;


import com.eltalix.yanxishe.modules.share.entity.BaseShare;
public class H5Share {
    private String method;

    /**
     * Null until set; toString prints it through BaseShare's own toString, or as null.
     */
    private BaseShare share_info;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public BaseShare getShare_info() {
        return share_info;
    }

    public void setShare_info(BaseShare share_info) {
        this.share_info = share_info;
    }

    @Override
    public String toString() {
        return "H5Share{" +
                "method='" + method + '\'' +
                ", share_info=" + share_info +
                '}';
    }
}
