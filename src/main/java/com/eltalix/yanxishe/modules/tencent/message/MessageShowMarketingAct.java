/*
 * Payload of a marketing activity message, protocol code 42, carrying a page URL, a maximum delay
 * and a user type, all returned exactly as stored.
 */
package com.eltalix.yanxishe.modules.tencent.message;

public class MessageShowMarketingAct extends EltaLixMessageBasic {
    private String page_url;
    private int max_delay;
    private int user_type;

    public int getMax_delay() {
        return max_delay;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_MARKETING_ACTIVITY;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setMax_delay(int max_delay) {
        this.max_delay = max_delay;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
