/*
 * Holds six values about yanzhi exchange: a weekly learn-time string, can and already exchanged
 * counts, a message, a type and a rule text, each stored and returned as given.
 */
package com.eltalix.yanxishe.entity;

public class CoinAward {
    /**
     * Kept as a String, so no arithmetic on the time is possible without parsing it elsewhere.
     */
    private String total_learn_time_weekly;
    /**
     * can_exchange_yanzhi_num and already_exchange_yanzhi_num are separate ints; nothing here
     * checks one against the other or keeps either non-negative.
     */
    private int can_exchange_yanzhi_num;
    private int already_exchange_yanzhi_num;
    private String show_message;
    /**
     * A String, unlike the int type field in Chat, so it holds text rather than a number.
     */
    private String type;
    private String exchange_rule;

    public String getTotal_learn_time_weekly() {
        return total_learn_time_weekly;
    }

    public void setTotal_learn_time_weekly(String total_learn_time_weekly) {
        this.total_learn_time_weekly = total_learn_time_weekly;
    }

    public int getCan_exchange_yanzhi_num() {
        return can_exchange_yanzhi_num;
    }

    public void setCan_exchange_yanzhi_num(int can_exchange_yanzhi_num) {
        this.can_exchange_yanzhi_num = can_exchange_yanzhi_num;
    }

    public int getAlready_exchange_yanzhi_num() {
        return already_exchange_yanzhi_num;
    }

    public void setAlready_exchange_yanzhi_num(int already_exchange_yanzhi_num) {
        this.already_exchange_yanzhi_num = already_exchange_yanzhi_num;
    }

    public String getShow_message() {
        return show_message;
    }

    public void setShow_message(String show_message) {
        this.show_message = show_message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExchange_rule() {
        return exchange_rule;
    }

    public void setExchange_rule(String exchange_rule) {
        this.exchange_rule = exchange_rule;
    }

    /**
     * Prints all six fields; strings are quoted, so a null string shows as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "CoinAward{" +
                "total_learn_time_weekly='" + total_learn_time_weekly + '\'' +
                ", can_exchange_yanzhi_num=" + can_exchange_yanzhi_num +
                ", already_exchange_yanzhi_num=" + already_exchange_yanzhi_num +
                ", show_message='" + show_message + '\'' +
                ", type='" + type + '\'' +
                ", exchange_rule='" + exchange_rule + '\'' +
                '}';
    }
}
