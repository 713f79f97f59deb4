/*
 * Contract for turning one message JSON string into an EltaLixMessageBasic.
 */
package api.live;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

public interface MessageFactory {

    EltaLixMessageBasic createMessage(String messageJson);
}
