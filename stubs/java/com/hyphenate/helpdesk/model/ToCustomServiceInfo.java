package com.hyphenate.helpdesk.model;

/** Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient):  a robot's offer to hand the chat to a person. */
public class ToCustomServiceInfo {
    final String id;
    final String serviceSessionId;

    ToCustomServiceInfo(String id, String serviceSessionId) {
        this.id = id;
        this.serviceSessionId = serviceSessionId;
    }

    public String getId() {
        return id;
    }

    public String getServiceSessionId() {
        return serviceSessionId;
    }
}
