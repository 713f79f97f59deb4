/*
 * A call to dispatchMessage returns without touching the listener or the message.
 */
package app.im;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

public final class MessageUtil {

    public static void dispatchMessage(ImMessageListener listener, EltaLixMessageBasic message) {


    }


}
