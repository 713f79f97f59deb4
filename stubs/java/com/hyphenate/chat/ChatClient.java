package com.hyphenate.chat;

import android.content.Context;
import android.preference.PreferenceManager;

import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Easemob customer-service (kefu) SDK's client. A sign-in and chat service is not
 * rebuilt: this client signs the visitor in at the backend stand-in (/kefu/login with the
 * visitor's Easemob name and password) and carries chat messages to and from it (see
 * ChatManager). The service's address is the app's own setting that points its requests at this
 * machine (the "core" environment's address, setting-apicore-url, in the default preferences).
 */
public class ChatClient {

    public static final int ERROR_SERVER = 303;

    /** The SDK's options; the app key and tenant name the service. */
    public static class Options {
        String appkey;
        String tenantId;

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public Options showAgentInputState() {
            return this;
        }

        public Options showVisitorWaitCount() {
            return this;
        }
    }

    private static final ChatClient INSTANCE = new ChatClient();

    private boolean isInitialized;
    Context context;
    private Options options;
    volatile String currentUser;
    private volatile String token;
    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        this.context = context.getApplicationContext();
        this.options = options;
        isInitialized = true;
        return true;
    }

    public void setDebugMode(boolean debug) {
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public boolean isLoggedInBefore() {
        return token != null;
    }

    public void login(final String user, final String password, final Callback callback) {
        new Thread(() -> {
            try {
                JSONObject sent = new JSONObject();
                sent.put("username", user);
                sent.put("password", password);
                sent.put("appkey", options == null ? null : options.appkey);
                sent.put("tenant_id", options == null ? null : options.tenantId);
                JSONObject answer = call("/kefu/login", sent);
                currentUser = user;
                token = answer.getString("token");
                callback.onSuccess();
            } catch (Exception e) {
                callback.onError(ERROR_SERVER, String.valueOf(e.getMessage()));
            }
        }, "kefu-login").start();
    }

    public void logout(boolean unbind, Callback callback) {
        token = null;
        currentUser = null;
        chatManager.markAllConversationsAsRead();
        for (String id : chatManager.getAllConversations().keySet()) {
            chatManager.deleteConversation(id, true);
        }
        callback.onSuccess();
    }

    /** Posts JSON to the service and answers the "data" of its envelope; a failed answer throws. */
    JSONObject call(String path, JSONObject body) throws Exception {
        String base = context == null ? null
                : PreferenceManager.getDefaultSharedPreferences(context).getString("setting-apicore-url", null);
        if (base == null) {
            throw new IllegalStateException("no customer-service address set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base.replaceAll("/$", "") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            connection.setRequestProperty("Kefu-Token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                read.write(buffer, 0, n);
            }
        }
        JSONObject envelope = new JSONObject(read.toString("UTF-8"));
        if (envelope.optInt("error_no", -1) != 0) {
            throw new IllegalStateException(envelope.optString("error_msg"));
        }
        JSONObject data = envelope.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }
}
