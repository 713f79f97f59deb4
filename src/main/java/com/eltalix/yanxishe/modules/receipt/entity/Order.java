/*
 * Holds one order's display type, invoice state, integer amount, type and number, along with an
 * isChoose selection flag. Implementing Serializable means all six fields, the flag included, are
 * written out when the object is serialized. toString renders every field on one line.
 */
package com.eltalix.yanxishe.modules.receipt.entity;

import java.io.Serializable;

public class Order implements Serializable {
    private String order_type_display;
    private int invoice_state;
    private int amount;
    private String order_type;
    private String order_no;
    /**
     * Starts false and changes only through setChoose.
     */
    private boolean isChoose;

    public int getAmount() {
        return amount;
    }

    /**
     * Reads 0 when unset, since it is a primitive int.
     */
    public int getInvoice_state() {
        return invoice_state;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_type_display() {
        return order_type_display;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setInvoice_state(int invoice_state) {
        this.invoice_state = invoice_state;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setOrder_type_display(String order_type_display) {
        this.order_type_display = order_type_display;
    }

    @Override
    public String toString() {
        return "Order{" +
                "order_type_display='" + order_type_display + '\'' +
                ", invoice_state=" + invoice_state +
                ", amount=" + amount +
                ", order_type='" + order_type + '\'' +
                ", order_no='" + order_no + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }
}
