/*
 * Network response that wraps red-dot markers as a RedDot, plus a course alert kept as a raw Gson
 * JsonElement; hasMoreData returns false.
 */
package com.eltalix.yanxishe.application.config.entity.net;

import com.google.gson.JsonElement;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.application.config.entity.RedDot;

public class RedDotNet extends BaseNetData {
    /**
     * Kept untyped so it can hold any JSON shape (object, array, primitive or JSON null); callers
     * must check its shape before reading it.
     */
    private JsonElement course_receive_alert;
    private RedDot user_home;

    public JsonElement getCourse_receive_alert() {
        return course_receive_alert;
    }

    public RedDot getUser_home() {
        return user_home;
    }

    public void setCourse_receive_alert(JsonElement course_receive_alert) {
        this.course_receive_alert = course_receive_alert;
    }

    public void setUser_home(RedDot user_home) {
        this.user_home = user_home;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
