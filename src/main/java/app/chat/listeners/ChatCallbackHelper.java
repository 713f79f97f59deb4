/*
 * Static onError hook with an empty body; its callback, code and message are ignored.
 */
package app.chat.listeners;

import com.hyphenate.EMCallBack;

public final class ChatCallbackHelper {

    public static void onError(EMCallBack ignoredCallback, int ignoredCode, String ignoredMessage) {
    }
}
