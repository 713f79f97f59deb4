/*
 * Static notification methods that each take a DiscussImMessageBase.MessageListener, for a start
 * event, an error code with its text, a message or a tip message.
 */
package app.discuss.im;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

public final class DiscussListenerNotifier {

    public static void notifyStart(DiscussImMessageBase.MessageListener listener) {
    }

    public static void notifyError(DiscussImMessageBase.MessageListener listener, final int errorCode, final String errorInfo) {
    }

    public static void notifyMessage(DiscussImMessageBase.MessageListener listener, final EltaLixMessageBasic message) {
    }

    public static void notifyTipMessage(DiscussImMessageBase.MessageListener listener, final EltaLixMessageBasic message) {
    }
}
