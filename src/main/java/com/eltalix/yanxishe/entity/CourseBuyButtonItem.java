/*
 * Carries the purchase choices for a course or article: five allow_ flags, description texts,
 * prices for money and yanzhi payment, trial counts and a CoinDeduction object. The allow_ flags
 * are Strings rather than ints or booleans, so each is compared as text and is null when absent.
 * Accessors pass values straight through, and nothing here checks that a flag agrees with its
 * matching price, description or deduction object.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class CourseBuyButtonItem implements Serializable {
    /**
     * 是否允许早鸟到账
     */
    private String allow_day7_buy;
    /**
     * 是否允许购买职场提升课
     */
    private String allow_join_buy;
    /**
     * 是否允许使用金钱购买
     */
    private String allow_money_buy;
    /**
     * 是否允许听一节再付费
     */
    private String allow_taste_buy;
    /**
     * 是否使用延指购买
     */
    private String allow_yanzhi_buy;

    /**
     * 文章立购买
     * 购买文章-默认显示信息
     */
    private String buy_desc;

    /**
     * 早鸟到账
     * 早鸟优惠（）-默认显示信息
     */
    private int day7_taste;

    /**
     * 早鸟支付描述（￥0.00）
     */
    private String money_buy_desc;
    /**
     * 早鸟支付价格
     */
    private int money_price;

    /**
     * 试听一节（剩余0次）
     */
    private int surplus_taste;
    /**
     * 延指购买描述()
     */
    private String yanzhi_buy_desc;
    /**
     * 延指抵扣对象 若允许使用延指购买，必返回对象信息
     */
    private CoinDeduction yanzhi_deduction_obj;

    /**
     * 延指支付价格
     */
    private int yanzhi_price;

    /**
     * Each allow_ getter returns the raw text; no helper here turns it into a boolean.
     */
    public String getAllow_day7_buy() {
        return allow_day7_buy;
    }

    public String getAllow_join_buy() {
        return allow_join_buy;
    }

    public String getAllow_money_buy() {
        return allow_money_buy;
    }

    public String getAllow_taste_buy() {
        return allow_taste_buy;
    }

    public String getAllow_yanzhi_buy() {
        return allow_yanzhi_buy;
    }


    public String getBuy_desc() {
        return buy_desc;
    }

    /**
     * day7_taste is an int while allow_day7_buy is text, so the two are read differently.
     */
    public int getDay7_taste() {
        return day7_taste;
    }

    public String getMoney_buy_desc() {
        return money_buy_desc;
    }

    /**
     * Prices are ints with no unit fixed by this class; the formatted text lives in money_buy_desc
     * and yanzhi_buy_desc.
     */
    public int getMoney_price() {
        return money_price;
    }

    /**
     * Reads 0 when unset, the same value as when no trials remain.
     */
    public int getSurplus_taste() {
        return surplus_taste;
    }

    public String getYanzhi_buy_desc() {
        return yanzhi_buy_desc;
    }

    /**
     * Can be null; the field comment ties it to allowed yanzhi buying, but nothing here enforces
     * that, so check it before use.
     */
    public CoinDeduction getYanzhi_deduction_obj() {
        return yanzhi_deduction_obj;
    }

    public int getYanzhi_price() {
        return yanzhi_price;
    }

    public void setAllow_day7_buy(String allow_day7_buy) {
        this.allow_day7_buy = allow_day7_buy;
    }

    public void setAllow_join_buy(String allow_join_buy) {
        this.allow_join_buy = allow_join_buy;
    }

    public void setAllow_money_buy(String allow_money_buy) {
        this.allow_money_buy = allow_money_buy;
    }

    public void setAllow_taste_buy(String allow_taste_buy) {
        this.allow_taste_buy = allow_taste_buy;
    }

    public void setAllow_yanzhi_buy(String allow_yanzhi_buy) {
        this.allow_yanzhi_buy = allow_yanzhi_buy;
    }


    public void setBuy_desc(String buy_desc) {
        this.buy_desc = buy_desc;
    }

    public void setDay7_taste(int day7_taste) {
        this.day7_taste = day7_taste;
    }

    public void setMoney_buy_desc(String money_buy_desc) {
        this.money_buy_desc = money_buy_desc;
    }

    public void setMoney_price(int money_price) {
        this.money_price = money_price;
    }

    public void setSurplus_taste(int surplus_taste) {
        this.surplus_taste = surplus_taste;
    }


    public void setYanzhi_buy_desc(String yanzhi_buy_desc) {
        this.yanzhi_buy_desc = yanzhi_buy_desc;
    }

    public void setYanzhi_deduction_obj(CoinDeduction yanzhi_deduction_obj) {
        this.yanzhi_deduction_obj = yanzhi_deduction_obj;
    }

    public void setYanzhi_price(int yanzhi_price) {
        this.yanzhi_price = yanzhi_price;
    }

}
