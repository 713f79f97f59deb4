package app.coin;

import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;

/**
 * 兑换历史记录事件
 */
public interface CoinHistoryListener {
    /**
     * 点击条目
     */
    void onHistoryClick(CoinHistory coinHistory);

    /**
     * 长点击条目
     */
    void onHistoryLongClick(CoinHistory coinHistory);

    /**
     * 点击搜索按钮
     */
    void onSearch(String keyWord);
}
