/*
 * Groups static hooks for chat-room change events: members added, attributes changed and room
 * updated. Each method has an empty body, so none forwards anything to the
 * EMChatRoomChangeListener it receives, and calling them has no effect. The member and attribute
 * collections are raw List and Map types, so no element type is checked.
 */
package app.chat.listeners;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.chat.EMChatRoom;

import java.util.List;
import java.util.Map;

public final class ChatRoomListenerHelper {

    public static void notifyMembersAdded(EMChatRoomChangeListener ignoredListener,
                                          String ignoredRoomId,
                                          List ignoredMembers,
                                          String ignoredInviter) {
    }

    public static void notifyAttributesChanged(EMChatRoomChangeListener ignoredListener,
                                               String ignoredRoomId,
                                               Map ignoredAttributes,
                                               String ignoredFrom) {
    }

    public static void notifyChatRoomUpdated(EMChatRoomChangeListener ignoredListener,
                                             EMChatRoom ignoredRoom) {
    }
}
