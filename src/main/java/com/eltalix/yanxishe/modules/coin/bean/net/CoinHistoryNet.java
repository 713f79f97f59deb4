/*
 * Carries the points exchange records as two separate lists: history holds Taste trial-course
 * entries and records holds CoinHistory entries. Either list stays null unless it is set, and
 * hasMoreData returns false, so the response never reports a further page.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;
import com.eltalix.yanxishe.modules.coin.bean.Taste;

import java.util.List;

/**
 * 积分兑换记录
 */
public class CoinHistoryNet extends BaseNetData {
    private List<Taste> history;
    private List<CoinHistory> records;

    public List<Taste> getHistory() {
        return history;
    }

    public List<CoinHistory> getRecords() {
        return records;
    }

    public void setHistory(List<Taste> history) {
        this.history = history;
    }

    public void setRecords(List<CoinHistory> records) {
        this.records = records;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
