/*
 * BaseNetData subclass for a coin game notice. It holds an int need_notice, a CoinGameResult prize
 * payload and a CoinGameNoticeSign sign payload, each settable and readable without checks.
 */
package com.eltalix.yanxishe.modules.chat.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.chat.entity.CoinGameNoticeSign;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameResult;

public class CoinGameNoticeNet extends BaseNetData{
    /**
     * An int rather than a boolean; this class gives its values no meaning.
     */
    private int need_notice;
    private CoinGameResult prize_content;
    private CoinGameNoticeSign sign_content;

    public int getNeed_notice() {
        return need_notice;
    }

    public CoinGameResult getPrize_content() {
        return prize_content;
    }

    public CoinGameNoticeSign getSign_content() {
        return sign_content;
    }

    public void setNeed_notice(int need_notice) {
        this.need_notice = need_notice;
    }

    public void setPrize_content(CoinGameResult prize_content) {
        this.prize_content = prize_content;
    }

    public void setSign_content(CoinGameNoticeSign sign_content) {
        this.sign_content = sign_content;
    }

    /**
     * Always returns false, whatever the fields hold.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
