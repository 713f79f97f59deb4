/*
 * One note as sent by the server, with flags held as 0/1 ints and counts held as strings. Every
 * String getter maps null to "", except getNote_parent_id. thumb, add and cancleAdd change a flag
 * and its count together in memory. isMyNote compares the author with the signed-in account.
 */
package com.eltalix.yanxishe.modules.course.notes.entity;

import android.text.TextUtils;

import app.common.TimeFormatter;
import account.AccountManager;

import java.io.Serializable;

/**
 * class notes：笔记实体
 */
public class NoteBean implements Serializable {
    public static String NOTE_TYPE_MY = "my_note";
    public static String NOTE_TYPE_FEATURE = "feature_note";

    /**
     * The is*() methods treat a flag as set only when it equals exactly 1; any other value reads
     * as false.
     */
    private int is_thumb;//是否点赞
    private int is_add;//是否加入
    private int is_feature;//是否精选
    private int is_private;//是否私有
    /**
     * getProgress_millis multiplies this by 1000, so it is held in seconds. It is also the key in
     * the popup-note maps.
     */
    private long progress_time;
    private String user_name;
    private String update_time;
    private String note_id;
    private String note_title;
    private String note_content;
    private String note_tip;
    private String user_id;
    /**
     * Stored as strings, so thumb, add and cancleAdd must parse them before changing them.
     */
    private String thumb_num;//点赞的数量
    private String add_num;//加入的数量
    private String note_parent_id;

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getProgress_time() {
        return progress_time;
    }

    public void setProgress_time(long progress_time) {
        this.progress_time = progress_time;
    }

    public String getThumb_num() {
        return thumb_num == null ? "" : thumb_num;
    }

    public void setThumb_num(String thumb_num) {
        this.thumb_num = thumb_num;
    }

    public String getAdd_num() {
        return add_num == null ? "" : add_num;
    }

    public void setAdd_num(String add_num) {
        this.add_num = add_num;
    }

    public int getIs_thumb() {
        return is_thumb;
    }

    public void setIs_thumb(int is_thumb) {
        this.is_thumb = is_thumb;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public int getIs_feature() {
        return is_feature;
    }

    public void setIs_feature(int is_feature) {
        this.is_feature = is_feature;
    }

    public int getIs_private() {
        return is_private;
    }

    public boolean isPrivate() {
        return is_private == 1;
    }

    public boolean isFeature() {
        return is_feature == 1;
    }

    public boolean isThumb() {
        return is_thumb == 1;
    }

    public boolean isAdd() {
        return is_add == 1;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public String getUpdate_time() {
        return update_time == null ? "" : update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getNote_id() {
        return note_id == null ? "" : note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getNote_title() {
        return note_title == null ? "" : note_title;
    }

    public void setNote_title(String note_title) {
        this.note_title = note_title;
    }

    public String getNote_content() {
        return note_content == null ? "" : note_content;
    }

    public void setNote_content(String note_content) {
        this.note_content = note_content;
    }

    public String getNote_tip() {
        return note_tip == null ? "" : note_tip;
    }

    public void setNote_tip(String note_tip) {
        this.note_tip = note_tip;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Narrows the seconds to int and formats them as minutes and seconds; for example, 125 is 2
     * minutes 5 seconds.
     */
    public String gotSchoolProgressTime() {
        return TimeFormatter.formatMinuteSecond((int) getProgress_time());
    }

    public long getProgress_millis() {
        return getProgress_time() * 1000;
    }

    public String getNote_parent_id() {
        return note_parent_id;
    }

    public void setNote_parent_id(String note_parent_id) {
        this.note_parent_id = note_parent_id;
    }

    /**
     * Acts only when not already thumbed, so repeated calls count once. Example: "12" becomes "13"
     * and is_thumb becomes 1. If the count is "" or not a number, parsing fails, the count stays
     * as it was, and the flag is still set.
     */
    public void thumb() {
        if (!isThumb()) {
            try {
                int thumb_num = Integer.parseInt(getThumb_num()) + 1;
                setThumb_num(String.valueOf(thumb_num));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setIs_thumb(1);
        }
    }

    /**
     * Same rule as thumb, applied to the join count and is_add.
     */
    public void add() {
        if (!isAdd()) {
            try {
                int add_num = Integer.parseInt(getAdd_num()) + 1;
                setAdd_num(String.valueOf(add_num));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setIs_add(1);
        }
    }

    /**
     * The reverse of add, and it acts only when joined: "13" becomes "12" and is_add drops to 0.
     * An unparsable count is left as is while the flag still clears.
     */
    public void cancleAdd() {
        if (isAdd()) {
            try {
                int add_num = Integer.parseInt(getAdd_num()) - 1;
                setAdd_num(String.valueOf(add_num));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setIs_add(0);
        }
    }

    /**
     * Reads the raw user_id field rather than getUser_id, and TextUtils.equals treats two nulls as
     * equal. So a note with no author matches only when the current user ID is also null.
     */
    public boolean isMyNote() {
        return TextUtils.equals(user_id, AccountManager.getInstance().getUserId());
    }
}
