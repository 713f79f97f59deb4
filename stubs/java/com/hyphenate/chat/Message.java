package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Easemob customer-service SDK (see ChatClient): one chat message with its body,
 * sender and receiver, time, state, attributes and the extra contents (visitor info, queue) it
 * carries to the service.
 */
public class Message {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final Type type;
    private final Direct direct;
    private EMMessageBody body;
    private String from;
    private String to;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private final Map<String, Object> attributes = new HashMap<>();
    final List<Object> contents = new ArrayList<>();
    Callback statusCallback;

    private Message(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static Message createSendMessage(Type type) {
        Message message = new Message(type, Direct.SEND);
        message.from = ChatClient.getInstance().currentUser;
        return message;
    }

    public static Message createReceiveMessage(Type type) {
        Message message = new Message(type, Direct.RECEIVE);
        message.to = ChatClient.getInstance().currentUser;
        return message;
    }

    public static Message createTxtSendMessage(String content, String to) {
        Message message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public static Message createImageSendMessage(String filePath, boolean sendOriginal, String to) {
        return createImageSendMessage(Uri.fromFile(new File(filePath)), sendOriginal, to);
    }

    /**
     * sendOriginal is ignored, so the body always keeps the given image as it is; in the SDK the
     * flag chooses between sending the original image and a compressed copy.
     */
    public static Message createImageSendMessage(Uri imageUri, boolean sendOriginal, String to) {
        Message message = createSendMessage(Type.IMAGE);
        message.addBody(new EMImageMessageBody(imageUri));
        message.setTo(to);
        return message;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public EMMessageBody body() {
        return body;
    }

    public void addContent(Object content) {
        contents.add(content);
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    /** The other side of the chat: the conversation this message belongs to. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(Callback callback) {
        this.statusCallback = callback;
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public JSONObject getJSONObjectAttribute(String key) {
        Object value = attributes.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public boolean getBooleanAttribute(String key) {
        return Boolean.TRUE.equals(attributes.get(key));
    }
}
