package com.hyphenate.chat;

import android.content.Context;

/** Stand-in for the Easemob SDK's client (see ChatClient): hands out the context it was started with. */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ChatClient.getInstance().context;
    }
}
