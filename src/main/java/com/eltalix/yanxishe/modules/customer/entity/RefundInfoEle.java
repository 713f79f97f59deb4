/*
 * Per-SKU refund data from a response: display and state flags, dialog and return wordings, SKU
 * name and mode, a pay ID, the refund reason options and a special-case flag. Setters fill the
 * fields, and RefundInfoModel groups these entries in its sku_list.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.me.entity.RefundReasonOption;

import java.util.List;

public class RefundInfoEle extends BaseNetData {
    /**
     * Both int flags start at 0 and keep that value unless set.
     */
    int is_display_entry = 0;
    int returns_state = 0;
    String dialog_wording;
    List<RefundReasonOption> refund_options;
    String returns_wording;
    String sku_mode;
    String sku_name;
    private String pay_id;
    boolean isSpecial;

    public String getDialog_wording() {
        return dialog_wording;
    }

    public int getIs_display_entry() {
        return is_display_entry;
    }

    public String getPay_id() {
        return pay_id;
    }

    public List<RefundReasonOption> getRefund_options() {
        return refund_options;
    }

    public int getReturns_state() {
        return returns_state;
    }

    /**
     * Null becomes an empty string here and in the SKU mode and name getters, so callers can use
     * the text without null checks. dialog_wording and pay_id are returned as stored and may be
     * null.
     */
    public String getReturns_wording() {
        return returns_wording == null ? "" : returns_wording;
    }

    public String getSku_mode() {
        return sku_mode == null ? "" : sku_mode;
    }

    public String getSku_name() {
        return sku_name == null ? "" : sku_name;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setDialog_wording(String dialog_wording) {
        this.dialog_wording = dialog_wording;
    }

    public void setIs_display_entry(int is_display_entry) {
        this.is_display_entry = is_display_entry;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setRefund_options(List<RefundReasonOption> refund_options) {
        this.refund_options = refund_options;
    }

    public void setReturns_state(int returns_state) {
        this.returns_state = returns_state;
    }

    public void setReturns_wording(String returns_wording) {
        this.returns_wording = returns_wording;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
