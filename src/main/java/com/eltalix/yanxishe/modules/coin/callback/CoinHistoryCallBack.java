package com.eltalix.yanxishe.modules.coin.callback;

import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;

/**
 * Receives coin history results. onError is passed only a message, not the throwable.
 */
public interface CoinHistoryCallBack {
    /**
     * 获取到记录时
     *
     * @param coinHistory
     */
    void onHistoryLoaded(CoinHistory coinHistory);

    /**
     * 增加记录时
     *
     * @param coinHistory
     */
    void onHistoryAdded(CoinHistory coinHistory);

    /**
     * 发生错误
     *
     * @param message
     */
    void onError(String message);
}
