/*
 * Plain holder for the five refund account values. Each is a string with a getter and a setter
 * that store and return it as given, with no checks or formatting.
 */
package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

/**
 * The account a refund is paid back to (sent with a refund request, shown in its detail).
 */
public class AccountInfo implements Serializable {
    /**
     * All fields start as null until set, so readers of a fresh instance must expect null for any
     * of them.
     */
    private String bank_name;
    private String card_holder;
    private String card_number;
    private String pay_screenshot;
    private String phone;

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_holder() {
        return card_holder;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getPay_screenshot() {
        return pay_screenshot;
    }

    public String getPhone() {
        return phone;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setCard_holder(String card_holder) {
        this.card_holder = card_holder;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setPay_screenshot(String pay_screenshot) {
        this.pay_screenshot = pay_screenshot;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
