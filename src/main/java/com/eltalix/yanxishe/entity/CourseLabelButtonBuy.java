/*
 * Serializable data holder for a course's buy options: three allow flags kept as Strings, yanzhi
 * and money prices as ints, a surplus_taste count and a buy description. It has only getters and
 * setters, which store and return values as they are, and a toString that prints every field.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java serialization write all seven fields.
 */
public class CourseLabelButtonBuy implements Serializable {
    /**
     * The allow flags are Strings, not booleans, and no setter checks or converts their values.
     */
    private String allow_money_buy;
    private String buy_desc;
    /**
     * Prices and surplus_taste are ints and read as 0 until set.
     */
    private int yanzhi_price, money_price;
    private int surplus_taste;
    private String allow_yanzhi_buy;
    private String allow_taste_buy;

    public String getAllow_money_buy() {
        return allow_money_buy;
    }

    public void setAllow_money_buy(String allow_money_buy) {
        this.allow_money_buy = allow_money_buy;
    }

    public String getBuy_desc() {
        return buy_desc;
    }

    public void setBuy_desc(String buy_desc) {
        this.buy_desc = buy_desc;
    }

    public int getMoney_price() {
        return money_price;
    }

    public void setMoney_price(int money_price) {
        this.money_price = money_price;
    }

    public int getYanzhi_price() {
        return yanzhi_price;
    }

    public void setYanzhi_price(int yanzhi_price) {
        this.yanzhi_price = yanzhi_price;
    }

    public int getSurplus_taste() {
        return surplus_taste;
    }

    public void setSurplus_taste(int surplus_taste) {
        this.surplus_taste = surplus_taste;
    }

    public String getAllow_yanzhi_buy() {
        return allow_yanzhi_buy;
    }

    public void setAllow_yanzhi_buy(String allow_yanzhi_buy) {
        this.allow_yanzhi_buy = allow_yanzhi_buy;
    }

    public String getAllow_taste_buy() {
        return allow_taste_buy;
    }

    public void setAllow_taste_buy(String allow_taste_buy) {
        this.allow_taste_buy = allow_taste_buy;
    }

    /**
     * Prints all seven fields, with the String ones in quotes.
     */
    @Override
    public String toString() {
        return "CourseLabelButtonBuy{" +
                "allow_money_buy='" + allow_money_buy + '\'' +
                ", buy_desc='" + buy_desc + '\'' +
                ", yanzhi_price=" + yanzhi_price +
                ", money_price=" + money_price +
                ", surplus_taste=" + surplus_taste +
                ", allow_yanzhi_buy='" + allow_yanzhi_buy + '\'' +
                ", allow_taste_buy='" + allow_taste_buy + '\'' +
                '}';
    }
}
