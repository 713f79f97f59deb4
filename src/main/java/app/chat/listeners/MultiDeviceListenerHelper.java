/*
 * Static hooks for multi-device events on groups or users, on conversations and on contacts. Each
 * body is empty, so the EMMultiDeviceListener is never called. The event is an int in the first
 * two methods but a String in the contact method, and the conversation hook also carries an
 * EMConversation type.
 */
package app.chat.listeners;

import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.chat.EMConversation;

import java.util.List;

public final class MultiDeviceListenerHelper {

    public static void notifyMultiDeviceEvent(EMMultiDeviceListener ignoredListener,
                                              int ignoredEvent,
                                              String ignoredTarget,
                                              List ignoredUsername) {
    }

    public static void notifyMultiDeviceConversationEvent(EMMultiDeviceListener ignoredListener,
                                                          int ignoredEvent,
                                                          String ignoredConversationId,
                                                          EMConversation.EMConversationType ignoredType) {
    }

    public static void notifyMultiDeviceContactEvent(EMMultiDeviceListener ignoredListener,
                                                     String ignoredEvent,
                                                     String ignoredTarget) {
    }
}
