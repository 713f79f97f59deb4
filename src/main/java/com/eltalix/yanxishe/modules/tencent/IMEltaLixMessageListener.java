/*
 * Callbacks for IM events: one-to-one messages, group messages, group destruction and forced
 * logout, plus the factory that parses this listener's payloads. onC2CMessage does nothing by
 * default.
 */
package com.eltalix.yanxishe.modules.tencent;

import com.eltalix.yanxishe.messagelib.IProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

public interface IMEltaLixMessageListener {

    default <T extends EltaLixMessageBasic> void onC2CMessage(T eltaLixMessageBasic) {
    }

    <T extends EltaLixMessageBasic> void onGroupMessage(String conversationId, T eltaLixMessageBasic);

    void onGroupDestroyed(String conversationId);

    void onForceOffline();

    /**
     * The factory used to turn raw payloads into EltaLixMessageBasic for this listener.
     */
    IProtocolMessageFactory getIProtocolMessageFactory();

}
