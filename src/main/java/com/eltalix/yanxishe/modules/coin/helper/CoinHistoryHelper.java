/*
 * Converts a list of Taste records into CoinHistoryModel items for a list display, wrapping each
 * record and giving it a view type taken from its taste type. Input order is kept. An empty input
 * gives an empty list.
 */
package com.eltalix.yanxishe.modules.coin.helper;

import com.eltalix.yanxishe.modules.coin.bean.Taste;
import com.eltalix.yanxishe.modules.coin.model.CoinHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class CoinHistoryHelper {

    public static List<CoinHistoryModel> buildHistoryModels(List<Taste> tastePointList) {
        List<CoinHistoryModel> modelList = new ArrayList<>();
        for (Taste taste : tastePointList) {
            CoinHistoryModel coinHistoryModel = new CoinHistoryModel();
            coinHistoryModel.setTaste(taste);
            addModelByType(coinHistoryModel, taste, modelList);
        }
        return modelList;
    }

    // Sets the item type for known taste types and adds the model; other types are skipped
    private static void addModelByType(CoinHistoryModel coinHistoryModel, Taste taste, List<CoinHistoryModel> modelList) {
        // Mapping: taste types 0, 1, 2 and 3 become item types 2 to 5, and taste type 5 becomes 6.
        // For input types [0, 4, 5], the output holds two models, with types 2 and 6.
        switch (taste.getTaste_type()) {
            case 0: {
                coinHistoryModel.setType(2);
                modelList.add(coinHistoryModel);
            }
            break;
            case 1: {
                coinHistoryModel.setType(3);
                modelList.add(coinHistoryModel);
            }
            break;
            case 2: {
                coinHistoryModel.setType(4);
                modelList.add(coinHistoryModel);
            }
            break;
            case 3: {
                coinHistoryModel.setType(5);
                modelList.add(coinHistoryModel);
            }
            break;
            case 5: {
                coinHistoryModel.setType(6);
                modelList.add(coinHistoryModel);
            }
            break;
            default:
        }
    }
}
