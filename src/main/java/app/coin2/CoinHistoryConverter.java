/*
 * Turns a list of Taste records into CoinHistoryModel items, tagging each with a model type chosen
 * by its taste type. Order is kept, and records whose type has no mapping are left out.
 */
package app.coin2;

import com.eltalix.yanxishe.modules.coin.bean.Taste;
import com.eltalix.yanxishe.modules.coin.model.CoinHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class CoinHistoryConverter {

    /**
     * The input list must not be null. For taste types 0, 4 and 5 only two models come back,
     * because 4 has no mapping.
     */
    public static List<CoinHistoryModel> toHistoryModels(List<Taste> taste) {
        List<CoinHistoryModel> historyModelList = new ArrayList<>();
        for (Taste tempTaste : taste) {
            CoinHistoryModel coinHistoryModel = new CoinHistoryModel();
            coinHistoryModel.setTaste(tempTaste);
            addTypedModel(coinHistoryModel, tempTaste, historyModelList);
        }
        return historyModelList;
    }

    /**
     * Taste types 0, 1, 2, 3 and 5 each map to one model type; any other value adds nothing to the
     * list.
     */
    private static void addTypedModel(CoinHistoryModel coinHistoryModel, Taste tempTaste, List<CoinHistoryModel> historyModelList) {
        switch (tempTaste.getTaste_type()) {
            case 0:
                coinHistoryModel.setType(CoinHistoryModel.TICKET_COURSE);
                historyModelList.add(coinHistoryModel);
                break;
            case 1:
                coinHistoryModel.setType(CoinHistoryModel.TICKET_PRE);
                historyModelList.add(coinHistoryModel);
                break;
            case 2:
                coinHistoryModel.setType(CoinHistoryModel.TICKET_SPEED);
                historyModelList.add(coinHistoryModel);
                break;
            case 3:
                coinHistoryModel.setType(CoinHistoryModel.TICKET_TEACHER);
                historyModelList.add(coinHistoryModel);
                break;
            case 5:
                coinHistoryModel.setType(CoinHistoryModel.TICKET_TEACH);
                historyModelList.add(coinHistoryModel);
                break;
            default:
                break;
        }
    }
}
