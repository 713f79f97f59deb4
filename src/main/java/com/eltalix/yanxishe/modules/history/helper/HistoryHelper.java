/*
 * Turns Taste entries into TicketModel rows for TicketAdapter, keeping input order. Each entry is
 * wrapped in a new model that carries it, and its taste_type decides the item type. Entries with
 * an unhandled taste_type are not added, so the result can be shorter than the input. No
 * TICKET_EMPTY rows are produced.
 */
package com.eltalix.yanxishe.modules.history.helper;

import com.eltalix.yanxishe.modules.coin.bean.Taste;
import com.eltalix.yanxishe.modules.history.model.TicketModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryHelper {

    /**
     * temp must not be null, because the for-each loop dereferences it; an empty list gives an
     * empty result.
     */
    public static List<TicketModel> buildTicketData(List<Taste> temp) {

        List<TicketModel> mDatas = new ArrayList<>();

        for (Taste mTaste : temp) {
            TicketModel mTicketModel = new TicketModel();
            mTicketModel.setTaste(mTaste);
            setType(mTicketModel, mTaste, mDatas);
        }

        return mDatas;
    }

    private static void setType(TicketModel mTicketModel, Taste mTaste, List<TicketModel> mDatas) {
        // The mapping is not one to one by number: taste_type 0 becomes TICKET_COURSE (2) and 4
        // becomes TICKET_VIP (1).
        switch (mTaste.getTaste_type()) {
            case 0://课程体验券
                mTicketModel.setType(TicketModel.TICKET_COURSE);
                mDatas.add(mTicketModel);
                break;

            case 1://课前学习资料
                mTicketModel.setType(TicketModel.TICKET_PRE);
                mDatas.add(mTicketModel);

                break;

            case 2://听课加速券
                mTicketModel.setType(TicketModel.TICKET_SPEED);
                mDatas.add(mTicketModel);

                break;

            case 3://1对1通话券
                mTicketModel.setType(TicketModel.TICKET_TEACHER);
                mDatas.add(mTicketModel);

                break;

            case 4://会员体验券
                mTicketModel.setType(TicketModel.TICKET_VIP);
                mDatas.add(mTicketModel);

                break;

            case 5:
                mTicketModel.setType(TicketModel.TICKET_TEACH);
                mDatas.add(mTicketModel);

                break;
        }
    }
}
