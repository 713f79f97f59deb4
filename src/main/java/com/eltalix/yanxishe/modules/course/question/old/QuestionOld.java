/*
 * Plain data record for one question row in the older live-course question area. The fragment gets
 * a list of these inside QuestionOldInfoContent and the holder renders them. After a quick repeat
 * ask, the fragment edits is_same_ask and ask_number in place.
 */
package com.eltalix.yanxishe.modules.course.question.old;

/**
 * 直播页面 老提问区
 * 实体类
 */

public class QuestionOld {

    private String content;
    private int show_status;
    private int tread_number;
    private String name;
    /**
     * The holder shows this number in front of the count suffix string. The fragment adds one
     * locally when the user repeats this question.
     */
    private int ask_number;
    private String photo;
    private String seat;
    /**
     * Value 1 makes the holder show the already-asked look and refuse another repeat ask; any
     * other value shows the ask button.
     */
    private int is_same_ask;
    /**
     * Passed to QuestionOldCallBack.onQuestion, and matched against the fragment's list entries to
     * find which rows to update.
     */
    private int id;
    private int is_tread;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getShow_status() {
        return show_status;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public int getTread_number() {
        return tread_number;
    }

    public void setTread_number(int tread_number) {
        this.tread_number = tread_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAsk_number() {
        return ask_number;
    }

    public void setAsk_number(int ask_number) {
        this.ask_number = ask_number;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public int getIs_same_ask() {
        return is_same_ask;
    }

    public void setIs_same_ask(int is_same_ask) {
        this.is_same_ask = is_same_ask;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_tread() {
        return is_tread;
    }

    public void setIs_tread(int is_tread) {
        this.is_tread = is_tread;
    }
}
