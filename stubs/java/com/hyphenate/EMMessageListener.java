package com.hyphenate;

/** Stand-in type of the Easemob IM SDK (see README): named by app/chat/listeners, no member is called. */
public interface EMMessageListener {
}
