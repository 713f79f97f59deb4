/*
 * Serializable data holder for one bidding record: title and content text, the user's name and
 * phone, the bid count and prices, the user's rank, a ranking list and a list of offered amounts.
 * Every field has a plain getter and setter that assign directly, with no validation. Setters
 * store the given references, so later changes to a caller's list show through this object.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import java.io.Serializable;
import java.util.List;

public class RewardMatch implements Serializable {

    private String bidding_title;
    private String user_name;
    private int bidding_count;
    /**
     * Held as a String rather than a boolean, so callers must compare its text value.
     */
    private String is_win_bid;
    private String bidding_content;
    /**
     * Rank elements must be serializable, or serializing this object fails.
     */
    private List<Rank> bidding_rank;

    private String phone;

    /**
     * Int fields default to 0 when never set, which cannot be told apart from a real zero amount.
     */
    private int my_bidding_price;

    private int bidding_id;
    private int my_rank;
    private int starting_price;
    /**
     * Elements are Integer, so a null entry throws NullPointerException when unboxed to int. The
     * list instance itself must be serializable, as ArrayList is, for serializing this object to
     * succeed.
     */
    private List<Integer> bidding_money_list;

    public int getStarting_price() {
        return starting_price;
    }

    public void setStarting_price(int starting_price) {
        this.starting_price = starting_price;
    }

    public List<Integer> getBidding_money_list() {
        return bidding_money_list;
    }

    /**
     * Stores the caller's list as is, so later edits to that list change this object's amounts
     * too.
     */
    public void setBidding_money_list(List<Integer> bidding_money_list) {
        this.bidding_money_list = bidding_money_list;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }

    public int getBidding_id() {
        return bidding_id;
    }

    public void setBidding_id(int bidding_id) {
        this.bidding_id = bidding_id;
    }

    public int getMy_bidding_price() {
        return my_bidding_price;
    }

    public void setMy_bidding_price(int my_bidding_price) {
        this.my_bidding_price = my_bidding_price;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<Rank> getBidding_rank() {
        return bidding_rank;
    }

    public void setBidding_rank(List<Rank> bidding_rank) {
        this.bidding_rank = bidding_rank;
    }

    public String getBidding_content() {
        return bidding_content;
    }

    public void setBidding_content(String bidding_content) {
        this.bidding_content = bidding_content;
    }

    public String getIs_win_bid() {
        return is_win_bid;
    }

    public void setIs_win_bid(String is_win_bid) {
        this.is_win_bid = is_win_bid;
    }

    public int getBidding_count() {
        return bidding_count;
    }

    public void setBidding_count(int bidding_count) {
        this.bidding_count = bidding_count;
    }

    public String getBidding_title() {
        return bidding_title;
    }

    public void setBidding_title(String bidding_title) {
        this.bidding_title = bidding_title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
