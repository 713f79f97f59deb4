package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * One reminder of the user's notify list (NotifyItemsNet.notify_list): who did what (user_name, op_doc),
 * the text, when, whether it is unread (red_dot "yes"), the page it opens and its in-app message id.
 */
public class NotifyItemNet extends BaseNetData {

    private String content;
    private String user_name;
    private String op_doc;
    private String create_time;
    private String red_dot;
    private String page_url;
    private String head_image;
    private String user_title_url;
    private int resource_id;
    /** The target the older notify list opens by type (notify_type): a course, article, exercise or comment id. */
    private String jump_id;
    private String notify_type;
    private String position_id;
    private String sku_mode;
    private boolean has_expire;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getJump_id() {
        return jump_id;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public boolean getHas_expire() {
        return has_expire;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getOp_doc() {
        return op_doc;
    }

    public void setOp_doc(String op_doc) {
        this.op_doc = op_doc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRed_dot() {
        return red_dot;
    }

    public void setRed_dot(String red_dot) {
        this.red_dot = red_dot;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public int getResource_id() {
        return resource_id;
    }

    /**
     * The user name as a row shows it: at most maxLength characters, the rest cut to "...".
     */
    public String getUiUserName(int maxLength) {
        if (user_name == null || user_name.length() <= maxLength) {
            return user_name;
        }
        return user_name.substring(0, maxLength) + "...";
    }
}
