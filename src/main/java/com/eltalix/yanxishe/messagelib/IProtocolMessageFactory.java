package com.eltalix.yanxishe.messagelib;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

/**
 * Turns a raw text payload into the matching message object; the implementation picks the concrete
 * message type.
 */
public interface IProtocolMessageFactory {

    /**
     * 创建对应的消息
     * @param data 文本消息体
     * @return 生成的消息对象
     */
    EltaLixMessageBasic createMessage(String data);
}
