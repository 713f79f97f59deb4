/*
 * Callbacks for an exchange flow: the start and end of an exchange, the commodity selected, and a
 * history record being added or removed.
 */
package app.coin;

import com.eltalix.yanxishe.modules.coin.bean.CoinCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;

public interface CoinListener {
    /**
     * 开始兑换
     */
    void onStart();

    /**
     * 结束兑换
     */
    void onEnd();

    /**
     * 选中兑换物
     */
    void onCommoditySelected(CoinCommodity commodity);


    /**
     * 增加历史记录
     */
    void onHistoryAdded(CoinHistory history);

    /**
     * 移除历史记录
     */
    void onHistoryRemoved(CoinHistory history);
}
