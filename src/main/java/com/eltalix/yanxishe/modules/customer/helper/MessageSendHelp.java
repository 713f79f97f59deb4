package com.eltalix.yanxishe.modules.customer.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.entity.EasemobInfoBean;
import com.eltalix.yanxishe.modules.customer.entity.IRefreshDataListener;
import com.eltalix.yanxishe.modules.customer.entity.LocalMessage;
import com.eltalix.yanxishe.modules.customer.utils.UIProvider;
import com.eltalix.yanxishe.modules.customer.widget.MessageRecyclerList;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.util.UriUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * One instance per conversation: it binds the chat UI, loads history, sends messages with visitor
 * info attached, and relays incoming messages.
 */
public class MessageSendHelp implements ChatManager.MessageListener {

    private String conversationId;
    private String queueId;
    private IRefreshDataListener refreshListener;

    private VisitorInfo visitorInfo;
    private EasemobInfoBean.EasemobInfo easemobInfo;

    /**
     * Page size for history loads from the local database.
     */
    public static int MAX_LOAD_COUNT = 20;

    /**
     * 会话超时时间：30分钟
     */
    private int sessionTimeout = 30 * 60 * 1000;

    private Conversation conversation;

    private MessageSendHelp(String conversationId, String queueId) {
        this.conversationId = conversationId;
        this.queueId = queueId;
        initConversation();
    }

    /**
     * Built once on first send and then reused, so setEasemobInfo has no effect after that.
     */
    private void attachVisitorInfo(Message message) {
        if (visitorInfo == null) {
            visitorInfo = CECSdkHelp.buildVisitorInfo(easemobInfo);
        }

        message.addContent(visitorInfo);
    }

    /**
     * Returns "" when context or uri is null or the DATA column is empty. Without a cursor, it
     * falls back to treating the uri path as a file.
     */
    private String resolveFilePath(Context context, Uri uri) {
        String filePath = "";
        if (context == null || uri == null) {
            return filePath;
        }
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }

            if (!TextUtils.isEmpty(filePath)) {
                return filePath;
            } else {
                return "";
            }
        } else {
            File file = new File(uri.getPath());
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return filePath;
    }

    /**
     * Sums unread counts over all conversations. An exception part-way through returns the partial
     * sum.
     */
    public static int getUnreadCount() {
        int unreadCount = 0;

        try {
            Map<String, Conversation> conversations = ChatClient.getInstance().chatManager().getAllConversations();
            if (conversations == null) {
                return 0;
            }
            for (Map.Entry<String, Conversation> enty : conversations.entrySet()) {
                Conversation conversation = enty.getValue();
                if (conversation != null) {
                    unreadCount += conversation.unreadMessagesCount();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return unreadCount;
    }

    private void initConversation() {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        ChatManager chatManager = ChatClient.getInstance().chatManager();
        if (chatManager != null) {
            chatManager.bindChatUI(conversationId);
        }
        loadConversation();
    }

    /**
     * The list is initialized before the refresh listener is attached.
     */
    public static MessageSendHelp create(String conversationId, String queueId, MessageRecyclerList list, IRefreshDataListener listener) {
        MessageSendHelp result
                = new MessageSendHelp(conversationId, queueId);
        if (list != null) {
            list.init(conversationId, result);
        }

        if (listener != null) {
            result.setRefreshListener(listener);
        }

        return result;
    }

    public static void markAllAsRead() {
        try {
            ChatClient.getInstance().chatManager().markAllConversationsAsRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when no conversation is loaded or it has no messages.
     */
    public long getLastMessageTime() {
        long result = -1;
        if (conversation != null) {
            Message lastMessage = conversation.getLastMessage();
            if (lastMessage != null) {
                result = lastMessage.getMsgTime();
            }
        }

        return result;
    }

    /**
     * Returns null when the conversation is not loaded or the database load throws.
     */
    public List<Message> loadMoreMessages(String beforMsgId) {

        List<Message> result = null;

        try {
            result = conversation.loadMoreMsgFromDB(beforMsgId, MAX_LOAD_COUNT);
        } catch (Exception e) {
        }

        return result;
    }

    public boolean isSessionTimedOut() {
        long lastMessageTime = getLastMessageTime();
        long now = System.currentTimeMillis();
        // With no last message the time is -1, so now minus -1 always exceeds 1,800,000 and the
        // session counts as timed out.
        return ((now - lastMessageTime) > sessionTimeout);
    }

    public void addListener() {
        ChatManager chatManager = ChatClient.getInstance().chatManager();
        // The chat manager keeps this listener until removeListener is called, so call the two in
        // pairs.
        chatManager.addMessageListener(this);
    }

    protected void loadConversation() {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        try {
            conversation = ChatClient.getInstance().chatManager().getConversation(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (conversation != null) {
            // Opening the conversation marks all of its messages read.
            conversation.markAllMessagesAsRead();
            List<Message> messages = conversation.getAllMessages();
            int msgCount = messages != null ? messages.size() : 0;
            // Tops up memory to MAX_LOAD_COUNT. For example, 5 in memory and 50 stored loads 15
            // older messages before the oldest one held.
            if (msgCount < conversation.getAllMsgCount() && msgCount < MAX_LOAD_COUNT) {
                String msgId = null;
                if (messages != null && messages.size() > 0) {
                    msgId = messages.get(0).getMsgId();
                }
                conversation.loadMoreMsgFromDB(msgId, MAX_LOAD_COUNT - msgCount);
            }
        }
    }

    public void removeListener() {
        ChatManager chatManager = ChatClient.getInstance().chatManager();
        chatManager.removeMessageListener(this);
    }

    public void addReceivedMessage(String toUserName) {
        if (!TextUtils.isEmpty(toUserName)) {
            LocalMessage.createReceiveMessage(conversationId, toUserName);
        }
    }

    protected void sendImageMessage(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        // When the SDK cannot reach the uri as a file, the path comes from the DATA column
        // instead; when that path is "", nothing is sent.
        if (!UriUtils.isFileExistByUri(EMClient.getInstance().getContext(), uri)) {
            String filePath = resolveFilePath(context, uri);
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            Message message = Message.createImageSendMessage(filePath, false, conversationId);
            sendMessage2(message);
        } else {
            Message message = Message.createImageSendMessage(uri, false, conversationId);
            sendMessage2(message);
        }
    }

    /**
     * Every outgoing message carries visitor info before it is handed to the chat manager.
     */
    public void sendMessage2(Message message) {
        if (message == null) {
            return;
        }

        attachVisitorInfo(message);

        ChatClient client = ChatClient.getInstance();
        ChatManager chatManager = client.chatManager();
        chatManager.sendMessage(message);
    }

    @Override
    public void onMessage(List<Message> messages) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        KLog.info("CEC onMessageReceived size : " + messages.size());
        for (Message message : messages) {
            String fromWho = message.getFrom();
            // Messages from this conversation refresh the list and only vibrate or play a tone.
            // Messages from elsewhere raise a general notification.
            if (fromWho != null && fromWho.equals(conversationId)) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
                UIProvider.getInstance().getNotifier().viberateAndPlayTone(message);
            } else {
                UIProvider.getInstance().getNotifier().onNewMsg(message);
            }
        }
    }

    @Override
    public void onCmdMessage(List<Message> messages) {

    }

    @Override
    public void onMessageStatusUpdate() {

    }

    @Override
    public void onMessageSent() {
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    /**
     * 发送图片
     */
    public void sendImage(Context context, Uri uri) {
        if (context == null) {
            return;
        }

        sendImageMessage(context, uri);
    }

    /**
     * 发送文本
     */
    public void sendText(Context context, String text) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        // Texts over 1500 characters are rejected with a toast. A null text is passed through to
        // createTxtSendMessage.
        if (text != null && text.length() > 1500) {
            Toast.makeText(context, R.string.message_content_beyond_limit, Toast.LENGTH_SHORT).show();
            return;
        }

        Message textMsg = Message.createTxtSendMessage(text, conversationId);
        sendMessage2(textMsg);
    }

    public void sendWelcome() {
        LocalMessage.sendWelcomeMessage(conversationId);
    }

    public void setRefreshListener(IRefreshDataListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEasemobInfo(EasemobInfoBean.EasemobInfo easemobInfo) {
        this.easemobInfo = easemobInfo;
    }

    /**
     * Sends a "转人工客服" text tagged with the queue identity. It needs both the conversation id and
     * the queue id.
     */
    public void transferToAgent() {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        if (TextUtils.isEmpty(queueId)) {
            return;
        }

        QueueIdentityInfo queueIdentityInfo = ContentFactory
                .createQueueIdentityInfo(queueId);

        Message queueMessage = Message.createSendMessage(Message.Type.TXT);

        EMTextMessageBody body = new EMTextMessageBody("转人工客服");

        queueMessage.addBody(body);
        queueMessage.setTo(conversationId);

        queueMessage.addContent(queueIdentityInfo);

        sendMessage2(queueMessage);
    }
}
