package com.hyphenate.helpdesk.model;

/** Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient):  the agent who wrote a received message. */
public class AgentInfo {
    final String nickname;
    final String avatar;

    AgentInfo(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
