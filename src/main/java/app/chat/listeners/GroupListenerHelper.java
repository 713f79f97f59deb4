/*
 * Static hooks for group change events: attributes changed, group updated and admin status
 * changed. All three bodies are empty, so the EMGroupChangeListener argument is never invoked and
 * calls have no side effects. Attributes arrive as a raw Map.
 */
package app.chat.listeners;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMGroup;

import java.util.Map;

public final class GroupListenerHelper {

    public static void notifyGroupAttributesChanged(EMGroupChangeListener ignoredListener,
                                                    String ignoredGroupId,
                                                    String ignoredNickName,
                                                    Map ignoredAttributes,
                                                    String ignoredFrom) {
    }

    public static void notifyGroupUpdated(EMGroupChangeListener ignoredListener, EMGroup ignoredGroup) {
    }

    public static void notifyGroupAdminChanged(EMGroupChangeListener ignoredListener,
                                               EMGroup ignoredGroup,
                                               boolean ignoredIsAdmin) {
    }
}
