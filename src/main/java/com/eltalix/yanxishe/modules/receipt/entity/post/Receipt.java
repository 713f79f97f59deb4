/*
 * Holds the fields of an invoice request as a plain mutable bean built on BasePost. A caller
 * creates it with the no-arg constructor, fills it through the setters and reads it back through
 * the getters. Each accessor reads or writes its field directly, except getSku_mode, which maps
 * null to an empty string. No field is checked or defaulted on write, so unset text fields stay
 * null.
 */
package com.eltalix.yanxishe.modules.receipt.entity.post;

import com.eltalix.yanxishe.base.BasePost;

import java.util.List;

public class Receipt extends BasePost {
    private String addr_city;
    private String addr_detail;
    private String addr_province;
    private String bank_account;
    private String deposit_bank;
    private String email;
    private String invoice_type;
    private String phone;
    private String receiver_name;
    private String receiver_phone;
    private String regist_addr;
    private String regist_phone;
    private String sku_mode;
    private String source_type;
    private String taxpayer_identify_number;
    private String title;
    private String use_type;
    /**
     * A primitive int, so it reads 0 when never set rather than null, and nothing here rejects
     * negative values.
     */
    private int amount;
    /**
     * The setter stores the caller's list reference and the getter returns that same instance, so
     * later changes to that list show through here. It stays null until set.
     */
    private List<String> order_list;

    /**
     * Leaves every String and the list null and amount at 0 until the setters run.
     */
    public Receipt() {
    }

    public String getAddr_city() {
        return addr_city;
    }

    public String getAddr_detail() {
        return addr_detail;
    }

    public String getAddr_province() {
        return addr_province;
    }

    public int getAmount() {
        return amount;
    }

    public String getBank_account() {
        return bank_account;
    }

    public String getDeposit_bank() {
        return deposit_bank;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public List<String> getOrder_list() {
        return order_list;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getRegist_addr() {
        return regist_addr;
    }

    public String getRegist_phone() {
        return regist_phone;
    }

    /**
     * The only getter here that turns null into an empty string, so callers can concatenate or
     * compare it without a null check. The field itself still holds null.
     */
    public String getSku_mode() {
        return sku_mode == null ? "" : sku_mode;
    }

    public String getSource_type() {
        return source_type;
    }

    public String getTaxpayer_identify_number() {
        return taxpayer_identify_number;
    }

    public String getTitle() {
        return title;
    }

    public String getUse_type() {
        return use_type;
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

    public void setAmount(int amount) {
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

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public void setOrder_list(List<String> order_list) {
        this.order_list = order_list;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    /**
     * Accepts null, which the getter then hides as an empty string.
     */
    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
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
