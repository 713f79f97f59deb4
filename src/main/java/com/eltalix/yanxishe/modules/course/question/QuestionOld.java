/*
 * Serializable value object for one previously asked question as a list row shows it. It holds the
 * text, the asker's name and photo, an ask count and a flag for whether the current user already
 * asked the same question. QuestionOldHolder renders these fields, and its click handler returns
 * the id to a callback.
 */
package com.eltalix.yanxishe.modules.course.question;

import java.io.Serializable;

public class QuestionOld implements Serializable {
    private String content;

    private int show_status;

    private int tread_number;

    private String name;

    /**
     * QuestionOldHolder prints this number in front of the question_count string, so 3 becomes "3"
     * plus that suffix.
     */
    private int ask_number;

    private String photo;

    private String seat;

    /**
     * QuestionOldHolder treats exactly 1 as already asked, which shows the done icon and blocks
     * the click. Any other value, including the default 0, offers the submit action.
     */
    private int is_same_ask;

    /**
     * QuestionOldHolder passes this to QuestionOldCallBack.onSameAsk when the row's same-ask area
     * is clicked.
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
