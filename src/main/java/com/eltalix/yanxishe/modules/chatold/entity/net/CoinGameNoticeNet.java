/*
 * Models a coin game notice response on top of BaseNetData: a need_notice int plus separate
 * sign-in content and prize content objects. Both content objects may be null when not filled, and
 * nothing here checks them against need_notice.
 */
package com.eltalix.yanxishe.modules.chatold.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.chatold.entity.CoinGameNoticeSign;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameResult;

public class CoinGameNoticeNet extends BaseNetData {

    private int need_notice;// 是否需要通知

    private CoinGameNoticeSign sign_content;// 签到内容
    private CoinGameResult prize_content;// 抽奖内容

    public int getNeed_notice() {
        return need_notice;
    }

    public void setNeed_notice(int need_notice) {
        this.need_notice = need_notice;
    }

    public CoinGameNoticeSign getSign_content() {
        return sign_content;
    }

    public void setSign_content(CoinGameNoticeSign sign_content) {
        this.sign_content = sign_content;
    }

    public CoinGameResult getPrize_content() {
        return prize_content;
    }

    public void setPrize_content(CoinGameResult prize_content) {
        this.prize_content = prize_content;
    }

    /**
     * Always returns false, whatever the fields hold, so this response never reports that more
     * data follows.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
