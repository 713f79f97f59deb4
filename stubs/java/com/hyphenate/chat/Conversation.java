package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob customer-service SDK (see ChatClient): the messages exchanged with one
 * service account in time order, kept in memory for the app's run, with the count not yet read.
 */
public class Conversation {
    private final String id;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    Conversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    synchronized void add(Message message, boolean read) {
        if (!messages.contains(message)) {
            messages.add(message);
            if (!read) {
                unread++;
            }
        }
    }

    synchronized Message find(String msgId) {
        for (Message message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int unreadMessagesCount() {
        return unread;
    }

    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }

    public synchronized Message getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Up to pageSize messages before the one named (all of them from the end when it is null). */
    public synchronized List<Message> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        Message start = startMsgId == null ? null : find(startMsgId);
        if (start != null) {
            end = messages.indexOf(start);
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }
}
