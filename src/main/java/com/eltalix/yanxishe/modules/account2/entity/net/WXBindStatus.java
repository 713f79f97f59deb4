/*
 * Holds a weixin binding flag from a network response; isBindWeiXin is true only when the flag
 * equals 1, and hasMoreData always reports false.
 */
package com.eltalix.yanxishe.modules.account2.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class WXBindStatus extends BaseNetData{
    int is_bind_weixin;


    @Override
    public boolean hasMoreData() {
        return false;
    }

    public boolean isBindWeiXin(){
        return is_bind_weixin == 1;
    }

    public void setIs_bind_weixin(int is_bind_weixin){
        this.is_bind_weixin = is_bind_weixin;
    }
}
