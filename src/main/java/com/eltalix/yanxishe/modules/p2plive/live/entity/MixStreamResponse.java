package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The stream-mixing service's answer: its code (0 done) and message.
 */
public class MixStreamResponse extends BaseNetData {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
