/*
 * Data holder for one order: display text, invoice state, amount, type and number, plus an
 * isChoose flag; getters and setters only.
 */
package com.eltalix.yanxishe.entity;

public class Order {
    private String order_type_display;
    private int invoice_state;
    /**
     * Held as a whole number, so fractional amounts cannot be represented in this field.
     */
    private int amount;
    private String order_type;
    private String order_no;
    /**
     * Defaults to false; its accessors are isChoose and setChoose, the usual bean names for a
     * boolean property.
     */
    private boolean isChoose;

    public String getOrder_type_display() {
        return order_type_display;
    }

    public void setOrder_type_display(String order_type_display) {
        this.order_type_display = order_type_display;
    }

    public int getInvoice_state() {
        return invoice_state;
    }

    public void setInvoice_state(int invoice_state) {
        this.invoice_state = invoice_state;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * The isChoose flag is printed along with the order fields, so logs show the selection state
     * as well.
     */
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
