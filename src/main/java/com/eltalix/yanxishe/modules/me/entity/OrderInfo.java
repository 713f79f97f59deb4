/*
 * Plain holder for one order's payment values: amount, channel, invoice state, order and pay
 * numbers, pay time and a sample payment screenshot. Each value has a getter and a setter that
 * pass it through unchanged.
 */
package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

/**
 * One order of a refund request (order list, refund detail); handed between the refund screens.
 */
public class OrderInfo implements Serializable {
    /**
     * amount and invoice_state are ints, so a fresh instance reads 0 for them where the string
     * fields read null.
     */
    private int amount;
    private String channel;
    private int invoice_state;
    private String order_no;
    private String pay_id;
    private String pay_time;
    /**
     * The only camelCase field; its getter and setter keep that spelling.
     */
    private String samplePayScreenshot;

    public int getAmount() {
        return amount;
    }

    public String getChannel() {
        return channel;
    }

    public int getInvoice_state() {
        return invoice_state;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getSamplePayScreenshot() {
        return samplePayScreenshot;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setInvoice_state(int invoice_state) {
        this.invoice_state = invoice_state;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setSamplePayScreenshot(String samplePayScreenshot) {
        this.samplePayScreenshot = samplePayScreenshot;
    }
}
