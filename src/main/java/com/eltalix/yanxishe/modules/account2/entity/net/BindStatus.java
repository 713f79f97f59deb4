/*
 * Server reply describing QQ and WeChat binding. Each is_bind_* flag counts as bound only when it
 * equals 1, and the display names read as "" when null.
 */
package com.eltalix.yanxishe.modules.account2.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class BindStatus extends BaseNetData {

    private int is_bind_qq;
    private int is_bind_weixin;
    private String qq_name;
    private String wx_name;

    public int getIs_bind_qq() {
        return is_bind_qq;
    }

    public int getIs_bind_weixin() {
        return is_bind_weixin;
    }

    public String getQq_name() {
        return qq_name==null?"":qq_name;
    }

    public String getWx_name() {
        return wx_name==null?"":wx_name;
    }

    public boolean isBindQQ(){
        if (1 == is_bind_qq) {
            return true;
        }
        return false;
    }
    public boolean isBindWeiXin(){
        if (1 == is_bind_weixin) {
            return true;
        }
        return false;
    }

    public void setIs_bind_qq(int is_bind_qq) {
        this.is_bind_qq = is_bind_qq;
    }

    public void setIs_bind_weixin(int is_bind_weixin) {
        this.is_bind_weixin = is_bind_weixin;
    }

    public void setQq_name(String qq_name) {
        this.qq_name = qq_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
