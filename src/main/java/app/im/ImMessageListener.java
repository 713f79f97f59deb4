/*
 * Callback contract for the messaging layer: one-to-one and group messages of any
 * EltaLixMessageBasic subtype, group destruction, forced offline, plus supplying a MessageFactory.
 */
package app.im;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

import api.live.MessageFactory;

public interface ImMessageListener {

    public <T extends EltaLixMessageBasic> void onC2CMessage(T msg);

    public <T extends EltaLixMessageBasic> void onGroupMessage(String group, T t);

    public void onGroupDestroyed(String groupId);

    public void onForceOffline();

    public MessageFactory getIProtocolMessageFactory();

}
