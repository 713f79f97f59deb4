/*
 * Serializable bean for a welcome-message setting: an id, a plain-text greeting, a JSON greeting
 * and the type code that decides which of the two applies. Accessors store and return values as
 * given.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import java.io.Serializable;

/**
 * 达芬奇客服欢迎信息配置
 */

public class RobotWelcomeMessageBean implements Serializable {

    /**
     * 文本类型：1：文本，2：json
     */
    private int greetingTextType;

    /** 欢迎语ID */
    private String greetingId;

    /** 欢迎语 */
    private String greetingText;

    /** 欢迎语json, greeting_text_type非1的时候，才有用 */
    private String greetingJson;

    public String getGreetingId() {
        return greetingId;
    }

    /**
     * Returned whatever greetingTextType holds; checking the type before using the JSON is up to
     * the caller.
     */
    public String getGreetingJson() {
        return greetingJson;
    }

    public String getGreetingText() {
        return greetingText;
    }

    public int getGreetingTextType() {
        return greetingTextType;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
    }

    public void setGreetingJson(String greetingJson) {
        this.greetingJson = greetingJson;
    }

    public void setGreetingText(String greetingText) {
        this.greetingText = greetingText;
    }

    public void setGreetingTextType(int greetingTextType) {
        this.greetingTextType = greetingTextType;
    }
}
