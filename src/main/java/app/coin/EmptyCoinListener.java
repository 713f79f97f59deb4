/*
 * Implements every CoinListener callback with an empty body, so it can be passed wherever a
 * listener is required, or subclassed to override only the events needed.
 */
package app.coin;

import com.eltalix.yanxishe.modules.coin.bean.CoinCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;

public class EmptyCoinListener implements CoinListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onCommoditySelected(CoinCommodity commodity) {

    }

    @Override
    public void onHistoryAdded(CoinHistory history) {

    }

    @Override
    public void onHistoryRemoved(CoinHistory history) {

    }
}
