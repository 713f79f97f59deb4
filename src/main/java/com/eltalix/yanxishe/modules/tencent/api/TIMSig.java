package com.eltalix.yanxishe.modules.tencent.api;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The signed-in user's IM signature (userSig), which the IM login needs.
 */
public class TIMSig extends BaseNetData {
    private String sig;

    public String getSig() {
        return sig;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
