package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * The stream-mixing service's answer: its code (0 done) and message.
 */
public class MixStreamResponse implements Serializable {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
