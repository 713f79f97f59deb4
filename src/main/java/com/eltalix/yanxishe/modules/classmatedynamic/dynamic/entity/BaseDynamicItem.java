/*
 * Holds the fields shared by every dynamic feed item: document numbers, publish time text, request
 * id, page url and the poster's user info. It implements IBaseMultiItemEntity, the entity
 * interface of the multi-type list template. String getters map null to "", so an absent field
 * reads as empty text.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;

public class BaseDynamicItem implements IBaseMultiItemEntity {
    private String content_no;//内容稿件单据号
    private String op_doc;//用户操作的稿件单据号
    private String publish_time;//发布时间描述
    private String request_id;
    private String page_url;//页面地址
    private ClassmateUserInfo user_info;//同学圈用户信息

    public String getContent_no() {
        return content_no==null?"":content_no;
    }

    public String getOp_doc() {
        return op_doc==null?"":op_doc;
    }

    public String getPage_url() {
        return page_url==null?"":page_url;
    }

    public String getPublish_time() {
        return publish_time==null?"":publish_time;
    }

    public String getRequest_id() {
        return request_id==null?"":request_id;
    }

    /**
     * Has no fallback and returns null when no user info was provided; check before reading user
     * fields.
     */
    public ClassmateUserInfo getUser_info() {
        return user_info;
    }

    public void setContent_no(String content_no) {
        this.content_no = content_no;
    }

    public void setOp_doc(String op_doc) {
        this.op_doc = op_doc;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setUser_info(ClassmateUserInfo user_info) {
        this.user_info = user_info;
    }
}
