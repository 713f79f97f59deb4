package com.eltalix.yanxishe.entity;

/**
 * The free-trial ticket of a purchase (Bought.taste_meta): its title and the text of what is left.
 */
public class Ticket {
    private String title;
    private String surplus_desc;

    public String getTitle() {
        return title;
    }

    public String getSurplus_desc() {
        return surplus_desc;
    }
}
