package com.hyphenate.chat;

/** Stand-in for the Easemob customer-service SDK (see ChatClient): a message's content. */
public abstract class EMMessageBody {
}
