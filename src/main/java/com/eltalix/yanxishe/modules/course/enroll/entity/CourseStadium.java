/*
 * Holds one enrollment venue as plain getters and setters. It covers where and when a session
 * takes place, its price, its seat counts and the text for its action button. It implements
 * Serializable and adds a toString that prints every field. Enroll carries a list of these, and
 * EnrollResult carries one as venue_info.
 */
package com.eltalix.yanxishe.modules.course.enroll.entity;

import java.io.Serializable;

/**
 * Serializable lets a venue go into an Intent extra or Bundle as a whole; its fields are all
 * Strings or ints, which serialize as they are.
 */
public class CourseStadium implements Serializable {

    /**
     * Kept as a String, the same type as Enroll.focus_venue_id, rather than as a number.
     */
    private String venue_id;
    private String name;
    private String desc;
    /**
     * Date and time are stored as ready-to-show text; this class does no parsing or formatting of
     * them.
     */
    private String display_date;
    private String display_time;
    /**
     * Stored as a raw int; this class defines no constants for its values.
     */
    private int venue_type;
    private String title;
    /**
     * The price exists twice: display_price is text to show as it is, while yanzhi_price is an
     * integer amount that code can compare or compute with.
     */
    private String display_price;
    private int yanzhi_price;
    private String address;
    private String background_image;
    /**
     * Both counts are ints and read as 0 when never set, so a real 0 cannot be told apart from a
     * missing value.
     */
    private int standby_num;
    private int enroll_num;
    /**
     * The button label comes with each venue rather than from app resources.
     */
    private String btn_text;
    private String city_name;

    public String getAddress() {
        return address;
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplay_date() {
        return display_date;
    }

    public String getDisplay_price() {
        return display_price;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public int getEnroll_num() {
        return enroll_num;
    }

    public String getName() {
        return name;
    }

    public int getStandby_num() {
        return standby_num;
    }

    public String getTitle() {
        return title;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public int getVenue_type() {
        return venue_type;
    }

    public int getYanzhi_price() {
        return yanzhi_price;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplay_date(String display_date) {
        this.display_date = display_date;
    }

    public void setDisplay_price(String display_price) {
        this.display_price = display_price;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public void setEnroll_num(int enroll_num) {
        this.enroll_num = enroll_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStandby_num(int standby_num) {
        this.standby_num = standby_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public void setVenue_type(int venue_type) {
        this.venue_type = venue_type;
    }

    public void setYanzhi_price(int yanzhi_price) {
        this.yanzhi_price = yanzhi_price;
    }

    @Override
    public String toString() {
        // Strings print in quotes and ints bare; a String that was never set prints as the text
        // null, for example name='null'.
        return "CourseStadium{" +
                "venue_id='" + venue_id + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", display_date='" + display_date + '\'' +
                ", display_time='" + display_time + '\'' +
                ", venue_type=" + venue_type +
                ", title='" + title + '\'' +
                ", display_price='" + display_price + '\'' +
                ", yanzhi_price=" + yanzhi_price +
                ", address='" + address + '\'' +
                ", background_image='" + background_image + '\'' +
                ", standby_num=" + standby_num +
                ", enroll_num=" + enroll_num +
                ", btn_text='" + btn_text + '\'' +
                ", city_name='" + city_name + '\'' +
                '}';
    }
}
