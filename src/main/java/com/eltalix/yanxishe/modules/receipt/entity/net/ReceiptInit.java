/*
 * Holds the fourteen string values used to prefill the invoice form, and a caller reads them
 * through getters. invoice_type alone has a setter, so a caller can change the invoice kind on the
 * same object before using it.
 */
package com.eltalix.yanxishe.modules.receipt.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The user's last invoice details, which prefill the invoice form (each may be null).
 */
public class ReceiptInit extends BaseNetData {

    /**
     * The title, use type and email are general invoice details.
     */
    private String title;
    private String use_type;
    private String email;
    private String invoice_type;
    /**
     * The receiver's name, phone and postal address, split into province, city and detail.
     */
    private String receiver_name;
    private String receiver_phone;
    private String addr_province;
    private String addr_city;
    private String addr_detail;
    /**
     * Taxpayer number, registered address and phone, deposit bank and account, which are held as
     * strings.
     */
    private String taxpayer_identify_number;
    private String regist_addr;
    private String regist_phone;
    private String deposit_bank;
    private String bank_account;

    /**
     * This answer is a single record with no further pages.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public String getUse_type() {
        return use_type;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    /**
     * The only mutator; every other value stays as it was received.
     */
    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getAddr_province() {
        return addr_province;
    }

    public String getAddr_city() {
        return addr_city;
    }

    public String getAddr_detail() {
        return addr_detail;
    }

    public String getTaxpayer_identify_number() {
        return taxpayer_identify_number;
    }

    public String getRegist_addr() {
        return regist_addr;
    }

    public String getRegist_phone() {
        return regist_phone;
    }

    public String getDeposit_bank() {
        return deposit_bank;
    }

    public String getBank_account() {
        return bank_account;
    }
}
