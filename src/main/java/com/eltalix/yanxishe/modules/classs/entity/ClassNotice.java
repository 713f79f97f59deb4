/*
 * Holds one class notice entry as deserialized data and tells a multi-type list adapter which row
 * layout to use. getItemType reads the type string inside the nested notice info and maps it to
 * one of the int constants declared here. The remaining fields are plain data passed through
 * getters and setters.
 */
package com.eltalix.yanxishe.modules.classs.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ClassNotice implements MultiItemEntity, Serializable {
    public static final int COMMON = 1;//文本
    public static final int PICTURE = 2;//图片
    public static final int COURSE = 3;//课程更新
    public static final int ARTICLE = 4;//文章
    public static final int WORK = 5;
    public static final int MSG = 6;

    private String notice_id;
    private int show_type;
    private String user_id;
    private String phone;
    private String name;
    private String head_img;
    private ClassNoticeInfo notice_info;
    private String create_time;
    private String can_del;
    private List<ClassNoticeComment> comment_list;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public ClassNoticeInfo getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(ClassNoticeInfo notice_info) {
        this.notice_info = notice_info;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCan_del() {
        return can_del;
    }

    public void setCan_del(String can_del) {
        this.can_del = can_del;
    }

    public List<ClassNoticeComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<ClassNoticeComment> comment_list) {
        this.comment_list = comment_list;
    }

    @Override
    public int getItemType() {
        // Starts at 0, so any notice_type other than the four strings handled below yields 0,
        // which matches none of the declared constants. The switch dereferences notice_info and
        // switches on its String, so notice_info and its notice_type must both be non-null or a
        // NullPointerException is thrown.
        int itemType = 0;
        //  普通消息 common ；图片消息 picture； 课程更新 course； 文章 article；
        switch (getNotice_info().getNotice_type()) {
            // The mapping runs string to constant, for example "picture" returns PICTURE (2) and
            // "article" returns ARTICLE (4).
            case "common":
                itemType = COMMON;
                break;
            case "picture":
                itemType = PICTURE;
                break;
            case "course":
                itemType = COURSE;
                break;
            case "article":
                itemType = ARTICLE;
                break;
        }
        return itemType;
    }
}
