/*
 * Flattens coin-shop cards into one list of typed rows. Card type 0 becomes a single row holding
 * the card. Type 1 becomes a header row followed by one row per buy record, and type 2 becomes a
 * header row followed by one row per SKU record. Type 6 rows are inserted between cards; null
 * cards are skipped, and unknown card types add no rows of their own.
 */
package app.coin2;

import com.eltalix.yanxishe.modules.coin.bean.CoinShopCard;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopHistory;
import com.eltalix.yanxishe.modules.coin.model.CoinShopModel;

import java.util.ArrayList;
import java.util.List;

public class CoinShopConverter {

    /**
     * storeModels must not be null, but may contain null cards.
     */
    public static List<CoinShopModel> toShopModels(List<CoinShopCard> storeModels) {
        List<CoinShopModel> shopModelList = new ArrayList<>();
        for (int i = 0 ; i < storeModels.size(); i++) {
            CoinShopCard shopCard = storeModels.get(i);
            if(shopCard!=null) {
                switch (shopCard.getCard_type()) {
                    case 0:
                        addCard(shopModelList, shopCard);
                        break;
                    case 1:
                        addBuyCard(shopModelList, shopCard);
                        break;
                    case 2:
                        addSkuCard(shopModelList, shopCard);
                        break;
                }
                // A type 6 row follows each non-null card except those at the first and last
                // index; with four cards, rows follow only indices 1 and 2. The check uses the
                // index, so a card of unknown type at a middle index still gets one.
                if (i != storeModels.size() - 1 && i != 0) {
                    CoinShopModel virtualModel = new CoinShopModel();
                    virtualModel.setType(6);
                    shopModelList.add(virtualModel);
                }
            }
        }
        return shopModelList;
    }

    /**
     * The type 5 header row with the card name is added even when the card has no SKU records.
     */
    private static void addSkuCard(List<CoinShopModel> shopModelList, CoinShopCard shopCard) {
        CoinShopModel cardModel = new CoinShopModel();
        cardModel.setType(5);
        cardModel.setTitle(shopCard.getCard_name());
        shopModelList.add(cardModel);
        if (shopCard.getSku_records() != null && shopCard.getSku_records().size() > 0) {
            for (int j = 0; j < shopCard.getSku_records().size(); j++) {
                CoinShopModel coinShopModel = new CoinShopModel();
                coinShopModel.setType(4);
                CoinShopCommodity coinShopCommodity = new CoinShopCommodity();
                // Each SKU record must be a CoinCommodity, or this throws ClassCastException.
                coinShopCommodity.setCoinCommodity(shopCard.getSku_records().get(j));
                // Every row but the last of its card gets setShowBottom(true); a card with a
                // single record gets false.
                if(j == shopCard.getSku_records().size()-1) {
                    coinShopCommodity.setShowBottom(false);
                }else{
                    coinShopCommodity.setShowBottom(true);
                }
                coinShopModel.setCoinShopCommodity(coinShopCommodity);
                shopModelList.add(coinShopModel);
            }
        }
    }

    /**
     * Same layout as addSkuCard, using buy records with header type 2 and row type 3.
     */
    private static void addBuyCard(List<CoinShopModel> shopModelList, CoinShopCard shopCard) {
        CoinShopModel cardModel = new CoinShopModel();
        cardModel.setType(2);
        cardModel.setTitle(shopCard.getCard_name());
        shopModelList.add(cardModel);
        if (shopCard.getBuy_records() != null && shopCard.getBuy_records().size() > 0) {
            for (int j = 0; j < shopCard.getBuy_records().size(); j++) {
                CoinShopModel coinShopModel = new CoinShopModel();
                coinShopModel.setType(3);
                CoinShopHistory coinShopHistory = new CoinShopHistory();
                // Each buy record must be a CoinHistory, or this throws ClassCastException.
                coinShopHistory.setCoinHistory(shopCard.getBuy_records().get(j));
                if(j == shopCard.getBuy_records().size()-1) {
                    coinShopHistory.setShowBottom(false);
                }else{
                    coinShopHistory.setShowBottom(true);
                }
                coinShopModel.setCoinShopHistory(coinShopHistory);
                shopModelList.add(coinShopModel);
            }
        }
    }

    /**
     * The type 1 row carries the whole card object and no separate title.
     */
    private static void addCard(List<CoinShopModel> shopModelList, CoinShopCard shopCard) {
        CoinShopModel coinShopModel = new CoinShopModel();
        coinShopModel.setType(1);
        coinShopModel.setCoinShopCard(shopCard);
        shopModelList.add(coinShopModel);
    }
}
