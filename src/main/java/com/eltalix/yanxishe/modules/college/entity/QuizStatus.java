package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Whether a semester's chapter quiz is still locked for the user (quiz/lock), with the message and
 * picture the entrance shows. hasMoreData is always false.
 */
public class QuizStatus extends BaseNetData {
    boolean lock;
    String msg;
    String image_url;

    public boolean isLock() {
        return lock;
    }

    public String getMsg() {
        return msg;
    }

    public String getImage_url() {
        return image_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
