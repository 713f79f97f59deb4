/*
 * Payload of a payment entrance control message, protocol code 41, carrying a list of LivePay
 * entries and one LivePaySpecUser; the getters return the stored values as they are, so either may
 * be null when not set.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.chat.entity.LivePaySpecUser;

import java.util.List;

public class MessageControlEntrancePay extends EltaLixMessageBasic {
    private List<LivePay> entries;
    private LivePaySpecUser spec_user;

    public List<LivePay> getEntries() {
        return entries;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_CONTROL_OTHER_ENTRANCE_PAY;
    }

    public LivePaySpecUser getSpec_user() {
        return spec_user;
    }

    public void setEntries(List<LivePay> entries) {
        this.entries = entries;
    }

    public void setSpec_user(LivePaySpecUser spec_user) {
        this.spec_user = spec_user;
    }
}
