package kefu;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.kefu.R;
import com.eltalix.yanxishe.modules.customer.entity.EasemobInfoBean;
import com.eltalix.yanxishe.modules.customer.entity.IRefreshDataListener;
import com.eltalix.yanxishe.modules.customer.entity.LocalMessage;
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

import kefu2.KefuChatManager;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * One chat with toUser. Construction binds the chat UI, loads local history and marks it read.
 * Incoming messages are delivered only between registerListener and unregisterListener.
 */
public class ChatSession implements ChatManager.MessageListener {

    public static int pageSize = 20;
    private Conversation conversation;
    private IRefreshDataListener refreshListener;

    private String toUser;
    private String queueId;
    private EasemobInfoBean.EasemobInfo easemobInfo;
    private VisitorInfo visitorInfo;


    /**
     * 1 800 000 ms is 30 minutes since the last message.
     */
    private int sessionTimeoutMillis = 1800000;

    /**
     * Private; instances come from create, which also wires the list and the refresh listener.
     */
    private ChatSession(String toUser, String queueId) {

        this.toUser = toUser;
        this.queueId = queueId;

        initConversation();
    }

    private void attachVisitorInfo(Message message) {
        // Built once per session and attached to every outgoing message. A later setEasemobInfo
        // has no effect after the first send.
        if (visitorInfo == null) {
            visitorInfo = CustomerServiceManager.buildVisitorInfo(easemobInfo);
        }
        message.addContent(visitorInfo);
    }

    private String getFilePathFromUri(Context mContext, Uri uri) {
        String filePath = "";
        if (mContext != null && uri != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // 游标查询
            Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
            // Resolves the URI through the MediaStore DATA column. When the query returns no
            // cursor, the URI path is tried as a plain file. The result is "" when nothing is
            // found.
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
                if (TextUtils.isEmpty(filePath)) {
                    filePath = "";
                }
            } else {
                File file = new File(uri.getPath());
                if (file.exists()) {
                    filePath = file.getAbsolutePath();
                }
            }
        }
        return filePath;
    }

    public static int getUnreadCount() {
        Map<String, Conversation> conversations = null;

        int count = 0;
        // Sums unread counts over all conversations. An exception returns whatever was counted
        // before it.
        try {
            conversations = ChatClient.getInstance().chatManager().getAllConversations();
            if (conversations != null) {
                for (Map.Entry<String, Conversation> next : conversations.entrySet()) {
                    Conversation conversation = next.getValue();
                    if (conversation != null) {
                        count += conversation.unreadMessagesCount();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    private void initConversation() {
        // An empty toUser leaves conversation null, so later calls that need it find nothing.
        if (!TextUtils.isEmpty(toUser)) {
            ChatManager chatManager = ChatClient.getInstance().chatManager();
            if (chatManager != null) {
                chatManager.bindChatUI(this.toUser);
            }
            loadConversationMessages();
        }
    }

    public static ChatSession create(String userName, String queueId, MessageRecyclerList
            recyclerList, IRefreshDataListener listener) {

        ChatSession session = new ChatSession(userName, queueId);
        if (recyclerList != null) {
            recyclerList.setConversation(userName, session);
        }
        if (listener != null) {
            session.setRefreshListener(listener);
        }

        return session;
    }


    public static void markAllRead() {
        try {
            ChatClient.getInstance().chatManager().markAllConversationsAsRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getLastMessageTime() {

        // -1 when there is no conversation or no message.
        long lastMessageTime = -1;
        if (this.conversation != null) {
            Message message = this.conversation.getLastMessage();
            if (message != null) {
                lastMessageTime = message.getMsgTime();
            }
        }


        return lastMessageTime;
    }

    public List<Message> loadMoreMessages(String next) {
        List<Message> messages = null;
        try {
            messages = conversation.loadMoreMsgFromDB(next, pageSize);
        } catch (Exception e) {

        }
        return messages;
    }

    public boolean isSessionTimedOut() {
        long lastMessageTime = getLastMessageTime();
        long now = System.currentTimeMillis();

        // With no message the time is -1, so a session with empty history always counts as timed
        // out.
        return (now - lastMessageTime) > this.sessionTimeoutMillis;
    }

    /**
     * 注册消息监听
     */
    public void registerListener() {
        ChatClient.getInstance().chatManager().addMessageListener(this);
    }

    // 加载数据库会话消息
    protected void loadConversationMessages() {
        if (TextUtils.isEmpty(toUser)) {
            return;
        }
        try {
            conversation = ChatClient.getInstance().chatManager().getConversation(toUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            final List<Message> msgs = conversation.getAllMessages();
            int msgCount = msgs != null ? msgs.size() : 0;
            // Tops up the in-memory messages to one page. For example, 5 loaded of 40 stored loads
            // 15 older ones before the first. With none loaded, the id is null.
            if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
                String msgId = null;
                if (msgs != null && msgs.size() > 0) {
                    msgId = msgs.get(0).getMsgId();
                }
                conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount);
            }
        }
    }

    /**
     * 取消消息监听
     */
    public void unregisterListener() {
        ChatClient.getInstance().chatManager().removeMessageListener(this);
    }

    public void addReceivedMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        LocalMessage.createReceiveMessage(this.toUser, text);
    }

    protected void sendImageMessage(Context context, Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        if (TextUtils.isEmpty(toUser)) {
            return;
        }
        // A URI the SDK cannot resolve is first converted to a file path; when that path is "",
        // nothing is sent.
        if (!UriUtils.isFileExistByUri(EMClient.getInstance().getContext(), imageUri)) {
            String filePath = getFilePathFromUri(context, imageUri);
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            Message imgAndTextMessage = Message.createImageSendMessage(filePath, false, toUser);
            sendMessage2(imgAndTextMessage);
        } else {
            Message imgAndTextMessage = Message.createImageSendMessage(imageUri, false, toUser);
            sendMessage2(imgAndTextMessage);
        }
    }

    public void sendMessage2(Message message) {
        if (message == null) {
            return;
        }
        // Every outgoing message passes through here to carry the visitor info.
        attachVisitorInfo(message);
        ChatClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void onMessage(List<Message> list) {
        if (TextUtils.isEmpty(toUser)) {
            return;
        }
        DebugLog.logVerbose("CEC onMessageReceived size : " + list.size());

        // Messages from toUser refresh the list and play the tone. Messages from anyone else raise
        // a new-message notification instead.
        for (Message message : list) {
            String from = message.getFrom();
            if (from != null && from.equals(toUser)) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
                KefuChatManager.getInstance().getNotifier().viberateAndPlayTone(message);
            } else {
                KefuChatManager.getInstance().getNotifier().onNewMsg(message);
            }
        }
    }

    @Override
    public void onCmdMessage(List<Message> list) {

    }

    @Override
    public void onMessageSent() {
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    @Override
    public void onMessageStatusUpdate() {

    }

    public void sendImage(Context context, Uri selectedImage) {
        if (context == null) {
            return;
        }
        sendImageMessage(context, selectedImage);
    }

    public void sendText(Context context, String content) {
        if (TextUtils.isEmpty(toUser)) {
            return;
        }
        // Text over 1500 characters is rejected with a toast. Null content is not rejected here.
        if (content != null && content.length() > 1500) {
            Toast.makeText(context, R.string.message_content_beyond_limit, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Message message = Message.createTxtSendMessage(content, toUser);
        sendMessage2(message);
    }

    public void sendWelcome() {
        LocalMessage.sendWelcomeMessage(this.toUser);
    }

    public void setRefreshListener(IRefreshDataListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEasemobInfo(EasemobInfoBean.EasemobInfo easemobInfo) {
        this.easemobInfo = easemobInfo;
    }

    public void transferToHuman() {
        // Needs both toUser and queueId, otherwise nothing is sent. The text message carries the
        // queue identity used for the handover.
        if (!TextUtils.isEmpty(toUser) && !TextUtils.isEmpty(queueId)) {
            QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(queueId);
            Message transferMessage = Message.createSendMessage(Message.Type.TXT);
            EMTextMessageBody txtBody = new EMTextMessageBody("转人工客服");
            transferMessage.addBody(txtBody);
            transferMessage.setTo(toUser);
            transferMessage.addContent(queueIdentityInfo);
            sendMessage2(transferMessage);
        }
    }
}
