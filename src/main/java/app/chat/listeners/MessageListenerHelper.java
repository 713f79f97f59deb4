/*
 * Static hooks for message events, covering received, command, changed, delivered, read, recalled,
 * read-ack and cleared notifications. Every body is empty, so the EMMessageListener argument is
 * never called and no message list is inspected; passing null or an empty list makes no
 * difference. Message collections are raw List types, so no element type is checked at compile
 * time.
 */
package app.chat.listeners;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public final class MessageListenerHelper {

    public static void notifyMessagesReceived(EMMessageListener ignoredListener, List ignoredMessages) {
        // 占位，不做任何处理
    }

    public static void notifyCmdMessagesReceived(EMMessageListener ignoredListener, List ignoredMessages) {
        // 占位，不做任何处理
    }

    @Deprecated
    public static void notifyMessageChanged(EMMessageListener ignoredListener, EMMessage ignoredMessage, Object ignoredChange) {
        // 占位，不做任何处理
    }

    public static void notifyMessageDelivered(EMMessageListener ignoredListener, EMMessage ignoredMessage, String ignoredTo, long ignoredTimestamp) {
        // 占位，不做任何处理
    }

    public static void notifyMessagesRead(EMMessageListener ignoredListener, List ignoredMessages) {
        // 占位，不做任何处理
    }

    public static void notifyMessagesDelivered(EMMessageListener ignoredListener, List ignoredMessages) {
        // 占位，不做任何处理
    }

    public static void notifyMessagesRecalled(EMMessageListener ignoredListener, List ignoredMessages) {
        // 占位，不做任何处理
    }

    public static void notifyReadAcks(EMMessageListener ignoredListener, List ignoredMessages) {
        // 占位，不做任何处理
    }

    public static void notifyMessagesCleared(EMMessageListener ignoredListener) {
        // 占位，不做任何处理
    }
}
