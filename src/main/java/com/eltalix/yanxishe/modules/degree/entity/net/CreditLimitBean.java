/*
 * Carries a credit limit and whether a limit applies, both as strings, so callers compare or parse
 * the text themselves; hasMoreData is fixed at false.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class CreditLimitBean extends BaseNetData {

    private String credit_limit;
    private String is_limit;

    public String getCredit_limit() {
        return credit_limit;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public void setCredit_limit(String credit_limit) {
        this.credit_limit = credit_limit;
    }

    public void setIs_limit(String is_limit) {
        this.is_limit = is_limit;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
