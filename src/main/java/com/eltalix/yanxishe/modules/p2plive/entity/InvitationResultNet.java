package com.eltalix.yanxishe.modules.p2plive.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The answer to an invitation: the card's new operation button.
 */
public class InvitationResultNet extends BaseNetData {

    private String op_text;

    private int op_type;

    public String getOp_text() {
        return op_text;
    }

    public int getOp_type() {
        return op_type;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
