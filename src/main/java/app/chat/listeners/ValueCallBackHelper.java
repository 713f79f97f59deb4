/*
 * Static onError hook with an empty body; its callback, code and message are ignored.
 */
package app.chat.listeners;

import com.hyphenate.EMValueCallBack;

public final class ValueCallBackHelper<T> {

    public static void onError(EMValueCallBack ignoredCallback,
                               int ignoredCode,
                               String ignoredMessage) {
    }
}
