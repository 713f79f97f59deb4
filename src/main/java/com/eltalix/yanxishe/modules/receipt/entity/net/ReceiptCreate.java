package com.eltalix.yanxishe.modules.receipt.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The answer to a submitted invoice: the text shown in the success dialog.
 */
public class ReceiptCreate extends BaseNetData {

    private String wording;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getWording() {
        return wording;
    }
}
