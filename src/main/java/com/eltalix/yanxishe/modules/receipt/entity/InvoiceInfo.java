/*
 * Holds one invoice record with snake_case fields, as carried in network data. Most String getters
 * return an empty string for null, so callers can concatenate and display values without null
 * checks. The amount, the submit time and the order list are returned as stored and may be null.
 * formateOrderListWithLineBreaks joins the order entries one per line, and hasMoreData always
 * reports false.
 */
package com.eltalix.yanxishe.modules.receipt.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class InvoiceInfo extends BaseNetData {
    private String addr_city;
    private String addr_detail;
    private String addr_province;
    private String amount;
    private String bank_account;
    private String deposit_bank;
    private String email;
    private int invoice_id;
    private String invoice_type;
    private List<String> order_list;
    private String receiver_name;
    private String receiver_phone;
    private String regist_addr;
    private String regist_phone;
    private String submit_time;
    private String taxpayer_identify_number;
    private String title;
    private String use_type;

    /**
     * Returns an empty string for a null or empty list. A newline goes before each item once some
     * text has been written, so leading empty items vanish while later ones leave blank lines:
     * ["", "A"] gives "A", and ["A", "", "B"] gives "A\n\nB".
     */
    public String formateOrderListWithLineBreaks() {
        if (order_list == null || order_list.size() == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (String item : order_list) {
            // Checking the buffer length, not the loop index, is what keeps empty leading items
            // from producing a leading newline.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(item)) {
                sb.append(item);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getAddr_city() {
        return addr_city == null ? "" : addr_city;
    }

    public String getAddr_detail() {
        return addr_detail == null ? "" : addr_detail;
    }

    public String getAddr_province() {
        return addr_province == null ? "" : addr_province;
    }

    /**
     * Unlike most getters here, this returns null when the amount is unset.
     */
    public String getAmount() {
        return amount;
    }

    public String getBank_account() {
        return bank_account == null ? "" : bank_account;
    }

    public String getDeposit_bank() {
        return deposit_bank == null ? "" : deposit_bank;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    /**
     * Reads 0 when the id was never set, since it is a primitive int.
     */
    public int getInvoice_id() {
        return invoice_id;
    }

    public String getInvoice_type() {
        return invoice_type == null ? "" : invoice_type;
    }

    /**
     * Returns the stored list itself, possibly null; changes made through it affect this record.
     */
    public List<String> getOrder_list() {
        return order_list;
    }

    public String getReceiver_name() {
        return receiver_name == null ? "" : receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone == null ? "" : receiver_phone;
    }

    public String getRegist_addr() {
        return regist_addr == null ? "" : regist_addr;
    }

    public String getRegist_phone() {
        return regist_phone == null ? "" : regist_phone;
    }

    /**
     * May return null, with no empty-string fallback.
     */
    public String getSubmit_time() {
        return submit_time;
    }

    public String getTaxpayer_identify_number() {
        return taxpayer_identify_number == null ? "" : taxpayer_identify_number;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUse_type() {
        return use_type == null ? "" : use_type;
    }

    public void setAddr_city(String addr_city) {
        this.addr_city = addr_city;
    }

    public void setAddr_detail(String addr_detail) {
        this.addr_detail = addr_detail;
    }

    public void setAddr_province(String addr_province) {
        this.addr_province = addr_province;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public void setDeposit_bank(String deposit_bank) {
        this.deposit_bank = deposit_bank;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public void setOrder_list(List<String> order_list) {
        this.order_list = order_list;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public void setRegist_addr(String regist_addr) {
        this.regist_addr = regist_addr;
    }

    public void setRegist_phone(String regist_phone) {
        this.regist_phone = regist_phone;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public void setTaxpayer_identify_number(String taxpayer_identify_number) {
        this.taxpayer_identify_number = taxpayer_identify_number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }
}
