package com.hyphenate.helpdesk.model;

/** Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient):  the visitor's card sent with a message. */
public class VisitorInfo {
    String nickName;
    String name;
    String phone;
    String description;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public VisitorInfo description(String description) {
        this.description = description;
        return this;
    }
}
