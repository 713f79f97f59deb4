package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob customer-service SDK (see ChatClient): the conversations of the signed-in
 * visitor. A sent message goes to the service (the backend stand-in's /kefu/message/send); the
 * service's replies in its answer arrive as received messages. Listeners are called on the main looper.
 */
public class ChatManager {

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageSent();

        void onMessageStatusUpdate();
    }

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized Conversation getConversation(String id) {
        if (id == null) {
            return null;
        }
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, Conversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized void markAllConversationsAsRead() {
        for (Conversation conversation : conversations.values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** The screen showing this conversation: nothing to prepare here. */
    public void bindChatUI(String conversationId) {
    }

    public Message getMessage(String msgId) {
        for (Conversation conversation : getAllConversations().values()) {
            Message message = conversation.find(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Keeps a message made on the device (a local notice) in its conversation. */
    public void saveMessage(Message message) {
        Conversation conversation = getConversation(message.conversationId());
        if (conversation != null) {
            conversation.add(message, true);
        }
    }

    /**
     * deleteMessages is ignored here: the conversation only leaves the in-memory map, while the
     * SDK also removes its messages from local storage when that flag is true.
     */
    public synchronized void deleteConversation(String id, boolean deleteMessages) {
        conversations.remove(id);
    }

    public boolean isSilentMessage(Message message) {
        return false;
    }

    public void sendMessage(final Message message) {
        saveMessage(message);
        message.setStatus(Message.Status.INPROGRESS);
        new Thread(() -> deliver(message), "kefu-send").start();
    }

    public void reSendMessage(Message message) {
        sendMessage(message);
    }

    /** The files stay on the device (see EMFileMessageBody): a download has nothing to fetch. */
    public void downloadThumbnail(Message message) {
        finished(message, message.statusCallback, true, 0, null);
    }

    public void downloadAttachment(Message message) {
        downloadThumbnail(message);
    }

    private void deliver(Message message) {
        JSONObject sent = new JSONObject();
        try {
            sent.put("to", message.getTo());
            sent.put("msg_id", message.getMsgId());
            sent.put("type", message.getType().name().toLowerCase());
            EMMessageBody body = message.getBody();
            if (body instanceof EMTextMessageBody) {
                sent.put("text", ((EMTextMessageBody) body).getMessage());
            } else if (body instanceof EMFileMessageBody) {
                // Only the local path goes to the service, and the callback's onProgress is never
                // called; the SDK uploads the attachment itself and reports the upload's progress
                // through onProgress.
                sent.put("file", ((EMFileMessageBody) body).getLocalUrl());
            }
            JSONObject answer = ChatClient.getInstance().call("/kefu/message/send", sent);
            JSONArray replies = answer.optJSONArray("replies");
            List<Message> received = new ArrayList<>();
            for (int i = 0; replies != null && i < replies.length(); i++) {
                JSONObject reply = replies.getJSONObject(i);
                Message in = Message.createReceiveMessage(Message.Type.TXT);
                in.addBody(new EMTextMessageBody(reply.optString("text")));
                in.setFrom(reply.optString("from", message.getTo()));
                in.setMsgTime(reply.optLong("time", System.currentTimeMillis()));
                in.setStatus(Message.Status.SUCCESS);
                getConversation(in.conversationId()).add(in, false);
                received.add(in);
            }
            finished(message, message.statusCallback, true, 0, null);
            if (!received.isEmpty()) {
                main.post(() -> {
                    for (MessageListener listener : listeners) {
                        listener.onMessage(Collections.unmodifiableList(received));
                    }
                });
            }
        } catch (Exception e) {
            finished(message, message.statusCallback, false, ChatClient.ERROR_SERVER, String.valueOf(e.getMessage()));
        }
    }

    private void finished(Message message, Callback callback, boolean ok, int code, String error) {
        message.setStatus(ok ? Message.Status.SUCCESS : Message.Status.FAIL);
        main.post(() -> {
            if (callback != null) {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
            for (MessageListener listener : listeners) {
                if (ok) {
                    listener.onMessageSent();
                } else {
                    listener.onMessageStatusUpdate();
                }
            }
        });
    }

    /** Saves a message's changed state; kept in memory, nothing more to write. */
    private void updateMessageState(Message message) {
    }

    /**
     * Empty, like updateMessageState: this stub keeps messages only in memory, where the SDK
     * writes the changed message to its local store.
     */
    private void updateMessageBody(Message message) {
    }
}
