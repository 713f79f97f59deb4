/*
 * Static hooks for connection events (connected, disconnected, login error, reconnecting), each
 * with an empty body, so the listener passed in is never called.
 */
package app.chat.listeners;

import com.hyphenate.EMConnectionListener;

public final class ConnectionListenerHelper {

    public static void notifyConnected(EMConnectionListener listener) {
    }

    @Deprecated
    public static void notifyDisconnected(EMConnectionListener listener, int errorCode) {
    }

    public static void notifyLoginError(EMConnectionListener listener, int errorCode, String errorMessage) {
    }

    public static void notifyReconnecting(EMConnectionListener listener) {
    }
}
