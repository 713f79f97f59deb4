/*
 * Wraps a list of InvoiceInfo records from a network response; the list is returned as stored and
 * may be null, and hasMoreData always reports false.
 */
package com.eltalix.yanxishe.modules.receipt.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class InvoiceInfoListBean extends BaseNetData {
    private List<InvoiceInfo> invoice_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<InvoiceInfo> getInvoice_list() {
        return invoice_list;
    }

    public void setInvoice_list(List<InvoiceInfo> invoice_list) {
        this.invoice_list = invoice_list;
    }
}
