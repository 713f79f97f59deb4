/*
 * Read-only, serializable holder for a course's buy or join button, with its kind given as text in
 * btn_type. Each text field stays null when it is not filled, so screens check it before showing
 * it.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A course's buy / join button: its kind (btn_type), texts, pages and the item it sells.
 */
public class CourseBuyButton implements Serializable {
    private String btn_type;
    private String btn_name;
    private String btn_msg;
    private String btn_h5_url;
    private String join_name;
    private String tips;
    private String page_url;
    /**
     * Java serialization of the button also writes buy_item, so CourseBuyButtonItem must be
     * serializable as well.
     */
    private CourseBuyButtonItem buy_item;

    public String getBtn_type() {
        return btn_type;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public String getBtn_msg() {
        return btn_msg;
    }

    public String getBtn_h5_url() {
        return btn_h5_url;
    }

    public String getJoin_name() {
        return join_name;
    }

    public String getTips() {
        return tips;
    }

    public String getPage_url() {
        return page_url;
    }

    public CourseBuyButtonItem getBuy_item() {
        return buy_item;
    }
}
