package com.eltalix.yanxishe.modules.receipt.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * Invoice titles the server suggests for what the user has typed so far.
 */
public class SuggestReceiptTitle extends BaseNetData {

    private List<String> options;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<String> getOptions() {
        return options;
    }
}
