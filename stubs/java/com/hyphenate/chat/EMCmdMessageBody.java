package com.hyphenate.chat;

/** Stand-in for the Easemob customer-service SDK (see ChatClient): a command message's action. */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
