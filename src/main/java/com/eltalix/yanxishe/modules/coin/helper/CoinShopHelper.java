/*
 * Flattens the shop's cards into one ordered list of CoinShopModel view items. Card type 0 becomes
 * a single type-1 item that holds the whole card. Type 1 becomes a type-2 header with the card
 * name, followed by one type-3 row per buy record. Type 2 becomes a type-5 header followed by one
 * type-4 row per SKU record. Type-6 separators are inserted between sections, and null cards are
 * skipped.
 */
package com.eltalix.yanxishe.modules.coin.helper;

import com.eltalix.yanxishe.modules.coin.bean.CoinShopCard;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopHistory;
import com.eltalix.yanxishe.modules.coin.model.CoinShopModel;

import java.util.ArrayList;
import java.util.List;

public class CoinShopHelper {
    public static List<CoinShopModel> buildShopModels(List<CoinShopCard> shopRecommendCourses) {

        List<CoinShopModel> shopModelList = new ArrayList<>();
        // Example: cards of types [0, 1, 2], with two buy records and one SKU record, give item
        // types [1], then [2, 3, 3, 6], then [5, 4], for seven items in all.
        for (int i = 0; i < shopRecommendCourses.size(); i++) {
            CoinShopCard course = shopRecommendCourses.get(i);
            if (course != null) {
                int cardType = course.getCard_type();
                switch (cardType) {
                    case 0:
                        addCardSection(shopModelList, course);
                        break;
                    case 1:
                        addBuyRecordSection(shopModelList, course);
                        break;
                    case 2:
                        addSkuSection(shopModelList, course);
                        break;
                    default:
                        break;
                }
                // A separator follows every non-null card except the first and the last, so none
                // appears between the first and second cards; cards of an unknown type that are
                // not first or last add only a separator.
                if (i != shopRecommendCourses.size() - 1 && i != 0) {
                    CoinShopModel shopBottomModel = new CoinShopModel();
                    shopBottomModel.setType(6);
                    shopModelList.add(shopBottomModel);
                }
            }

        }
        return shopModelList;
    }

    private static void addSkuSection(List<CoinShopModel> shopModelList, CoinShopCard course) {
        CoinShopModel skuSectionModel = new CoinShopModel();
        skuSectionModel.setType(5);
        skuSectionModel.setTitle(course.getCard_name());
        shopModelList.add(skuSectionModel);
        // When the record list is null or empty, the section is just its header.
        if (course.getSku_records() != null && course.getSku_records().size() > 0) {
            for (int i = 0; i < course.getSku_records().size(); i++) {
                CoinShopModel coinShopModel = new CoinShopModel();
                coinShopModel.setType(4);
                CoinShopCommodity coinShopCommodity = new CoinShopCommodity();
                coinShopCommodity.setCoinCommodity(course.getSku_records().get(i));
                // Only the last row hides its bottom divider; with three records, the showBottom
                // flags are true, true, false.
                if (i == course.getSku_records().size() - 1) {
                    coinShopCommodity.setShowBottom(false);
                } else {
                    coinShopCommodity.setShowBottom(true);
                }
                coinShopModel.setCoinShopCommodity(coinShopCommodity);
                shopModelList.add(coinShopModel);
            }
        }
    }


    private static void addBuyRecordSection(List<CoinShopModel> shopModelList, CoinShopCard course) {
        CoinShopModel bookSectionModel = new CoinShopModel();
        bookSectionModel.setType(2);
        bookSectionModel.setTitle(course.getCard_name());
        shopModelList.add(bookSectionModel);
        if (course.getBuy_records() != null && course.getBuy_records().size() > 0) {
            for (int i = 0; i < course.getBuy_records().size(); i++) {
                CoinShopModel coinShopModel = new CoinShopModel();
                coinShopModel.setType(3);
                CoinShopHistory coinShopHistory = new CoinShopHistory();
                coinShopHistory.setCoinHistory(course.getBuy_records().get(i));
                // Same divider rule as the SKU rows: each buy record except the last shows its
                // bottom line.
                if (i == course.getBuy_records().size() - 1) {
                    coinShopHistory.setShowBottom(false);
                } else {
                    coinShopHistory.setShowBottom(true);
                }
                coinShopModel.setCoinShopHistory(coinShopHistory);
                shopModelList.add(coinShopModel);
            }
        }
    }


    private static void addCardSection(List<CoinShopModel> shopModelList, CoinShopCard course) {
        CoinShopModel commodityModel = new CoinShopModel();
        commodityModel.setType(1);
        // The card object itself is stored, so the view can read all of its fields, not only the
        // name.
        commodityModel.setCoinShopCard(course);
        shopModelList.add(commodityModel);
    }

}
