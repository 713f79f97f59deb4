/*
 * Request body for a refund call: it extends BasePost with an AccountInfo plus the order number,
 * payment id, refund options, return reason and SKU mode, each read and written through plain
 * accessors. Only the reason and SKU mode getters turn a null field into an empty string; the
 * other getters return whatever was set, null included.
 */
package com.eltalix.yanxishe.modules.me.entity.post;

import com.eltalix.yanxishe.base.BasePost;
import com.eltalix.yanxishe.modules.me.entity.AccountInfo;

public class RefundPost extends BasePost {
    private AccountInfo account_info;
    private String order_no;
    private String pay_id;
    private String refund_options;
    private String returns_reason;
    private String sku_mode;

    public AccountInfo getAccount_info() {
        return account_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getRefund_options() {
        return refund_options;
    }

    /**
     * An unset reason reads back as "" instead of null.
     */
    public String getReturns_reason() {
        return returns_reason == null ? "" : returns_reason;
    }

    public String getSku_mode() {
        return sku_mode == null ? "" : sku_mode;
    }

    public void setAccount_info(AccountInfo account_info) {
        this.account_info = account_info;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setRefund_options(String refund_options) {
        this.refund_options = refund_options;
    }

    public void setReturns_reason(String returns_reason) {
        this.returns_reason = returns_reason;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }
}
