/*
 * Serializable record for one venue entry, listed in Enroll's venue_list and held as venue_info by
 * EnrollResult: id, name and text, display date and time, type, prices, address, image, counts,
 * button text and city. Values are stored as given, and the dates, times and display price are
 * kept as strings that this class never parses. Because EnrollResult is Serializable and refers to
 * it, this class must stay Serializable; with no serialVersionUID declared, any field change
 * alters the default one and stops older serialized copies from being read back.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 活动类
 */

public class CourseStadium implements Serializable{
    private String venue_id;
    private String name;
    private String desc;
    /**
     * display_date and display_time are free text for showing; no date type or format is enforced.
     */
    private String display_date;
    private String display_time;
    /**
     * Plain int with no range check; an unset value reads 0.
     */
    private int venue_type;
    private String title;
    /**
     * The two prices are separate: display_price is text, yanzhi_price an int, and nothing keeps
     * them consistent.
     */
    private String display_price;
    private int yanzhi_price;
    private String address;
    private String background_image;
    /**
     * standby_num and enroll_num are independent counts with no bound or sign check here.
     */
    private int standby_num;
    private int enroll_num;
    private String btn_text;

    /**
     * city_name sits apart from address; neither is derived from the other.
     */
    private String city_name;

    public String getVenue_id() {
        return venue_id;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDisplay_date() {
        return display_date;
    }

    public void setDisplay_date(String display_date) {
        this.display_date = display_date;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public int getVenue_type() {
        return venue_type;
    }

    public void setVenue_type(int venue_type) {
        this.venue_type = venue_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplay_price() {
        return display_price;
    }

    public void setDisplay_price(String display_price) {
        this.display_price = display_price;
    }

    public int getYanzhi_price() {
        return yanzhi_price;
    }

    public void setYanzhi_price(int yanzhi_price) {
        this.yanzhi_price = yanzhi_price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public int getStandby_num() {
        return standby_num;
    }

    public void setStandby_num(int standby_num) {
        this.standby_num = standby_num;
    }

    public int getEnroll_num() {
        return enroll_num;
    }

    public void setEnroll_num(int enroll_num) {
        this.enroll_num = enroll_num;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    /**
     * Prints all fifteen fields in declaration order, quoting string fields; EnrollResult's
     * toString embeds this output for venue_info.
     */
    @Override
    public String toString() {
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
