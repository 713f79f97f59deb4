package com.hyphenate.chat;

/** Stand-in type of the Easemob IM SDK (see README): named by app/chat/listeners, no member is called. */
public class EMConversation {
    /** The kind of a conversation; the app names the type only. */
    public enum EMConversationType {
    }
}
