/*
 * Mutable holder of three int values, read and written through plain getters and setters with no
 * checks. Any int, including zero or a negative number, is stored as given, and the constructor
 * sets all three values at once.
 */
package com.eltalix.yanxishe.modules.pay.entity;

public class PayAssest {
    private int first;
    private int second;
    private int third;

    public PayAssest(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
