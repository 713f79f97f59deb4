/*
 * Network payload extending BaseNetData that holds three intro strings: a title, a body text and a
 * button name. Each one is read back as "" when it is null. hasMoreData reports that no further
 * data follows.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.entity;

import com.eltalix.connect.bean.BaseNetData;

public class DynamiIntro extends BaseNetData {
    private String intro_btn_name;
    private String intro_text;
    private String intro_title;

    public String getIntro_btn_name() {
        return intro_btn_name == null ? "" : intro_btn_name;
    }

    public String getIntro_text() {
        return intro_text == null ? "" : intro_text;
    }

    public String getIntro_title() {
        return intro_title == null ? "" : intro_title;
    }

    public void setIntro_btn_name(String intro_btn_name) {
        this.intro_btn_name = intro_btn_name;
    }

    public void setIntro_text(String intro_text) {
        this.intro_text = intro_text;
    }

    public void setIntro_title(String intro_title) {
        this.intro_title = intro_title;
    }

    /**
     * Returns false unconditionally, so anything in BaseNetData that consults this never gets a
     * true result from this object.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
