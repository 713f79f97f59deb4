/*
 * Process-wide singleton that, once init3 runs, registers a listener with the helpdesk ChatClient
 * for incoming messages. Each batch goes to the Notifier when the app is not in the foreground.
 * Each batch also schedules a customer state update unless setChatActive(true) has been called.
 * getNotifier and getMessageFilter return null until init3 has run.
 */
package kefu2;

import android.content.Context;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.customer.notifier.Notifier;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.util.EasyUtils;

import java.util.List;

import kefu.CustomerStateUpdater;

public class KefuChatManager {
    private Context context = null;
    private Notifier notifier = null;

    private static KefuChatManager instance;

    private MessageFilter messageFilter;

    private boolean notifyEnabled = true;

    /**
     * While true, incoming messages do not schedule a customer state update.
     */
    private boolean chatActive = false;

    private KefuChatManager() {}

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static KefuChatManager getInstance() {
        if (instance == null) {
            instance = new KefuChatManager();
        }
        return instance;
    }

    /**
     * Factory that initNotifier calls each time init3 runs.
     */
    protected Notifier createNotifier(){
        return new Notifier();
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public MessageFilter getMessageFilter() {
        return messageFilter;
    }

    /**
     * Each call replaces the context and notifier and registers one more listener, while a filter,
     * once created, is kept.
     */
    public synchronized void init3(final Context context) {
        this.context = context;
        initNotifier();

        if (messageFilter == null) {
            messageFilter = new DefaultMessageFilter();
        }

        ChatManager.MessageListener chatMessageListener = new ChatManager.MessageListener() {
            @Override
            public void onMessage(List<Message> messages) {
                DebugLog.logVerbose("收到了消息");
                if (!EasyUtils.isAppRunningForeground(context)) {
                    DebugLog.logVerbose("需要显示通知");
                    // Goes through getInstance().getNotifier(), so it uses whichever Notifier the
                    // latest init3 created.
                    getInstance().getNotifier().onNewMesg(messages);
                }
                if (!chatActive) {
                    CustomerStateUpdater.scheduleCustomerUpdate();
                }
            }

            @Override
            public void onCmdMessage(List<Message> list) {

            }

            @Override
            public void onMessageSent() {

            }

            @Override
            public void onMessageStatusUpdate() {

            }
        };

        ChatClient.getInstance().chatManager().addMessageListener(chatMessageListener);
    }





    void initNotifier(){
        notifier = createNotifier();
        notifier.init(context);
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    /**
     * Default filter installed by init3; it allows notification, sound and vibration for every
     * message.
     */
    protected class DefaultMessageFilter implements MessageFilter {
        @Override
        public boolean allowNotify(Message message) {
            return true;
        }

        @Override
        public boolean allowSound(Message message) {
            return true;
        }

        @Override
        public boolean allowVibrate(Message message) {
            return true;
        }
    }

    public interface MessageFilter {
        boolean allowNotify(Message message);
        boolean allowSound(Message message);
        boolean allowVibrate(Message message);
    }

    public void setChatActive(boolean active) {
        chatActive = active;
    }
}
