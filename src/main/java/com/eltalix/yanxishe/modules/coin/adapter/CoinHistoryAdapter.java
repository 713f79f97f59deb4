/*
 * Shows a coin history list whose rows come in seven kinds, picked by each CoinHistoryModel's item
 * type. onCreateViewHolder maps each type to its own holder class and layout, and it passes the
 * shared CoinHistoryListener to all of them. convert then casts the holder back to that class and
 * feeds it the model's data. Type 1 takes the model's coin history record, types 2 to 6 take its
 * getTaste() value, and type 7 is a divider that is created but given no data.
 */
package com.eltalix.yanxishe.modules.coin.adapter;

import app.coin.CoinHistoryListener;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.coin.model.CoinHistoryModel;
import com.eltalix.yanxishe.modules.coin.viewholder.history.CoinHistoryDividerHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.history.CoinHistoryHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.history.CourseCoinHistoryHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.history.CoursePreCoinHistoryHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.history.SpeedCoinHistoryHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.history.TeachCardHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.history.TeacherCoinHistoryHolder;
import com.eltalix.yanxishe.person.R;

import java.util.List;

public class CoinHistoryAdapter extends BaseMultiItemQuickAdapter<CoinHistoryModel,BaseViewHolder>{
    /**
     * This listener is passed unchanged to every holder created in onCreateViewHolder, and it is
     * set only in the constructor.
     */
    private CoinHistoryListener listener;
    public CoinHistoryAdapter(List<CoinHistoryModel> data,CoinHistoryListener l) {
        super(data);
        listener = l;
        // Types 2 to 5 share the ticket layout and differ only in the holder class chosen in
        // onCreateViewHolder. The library's default holder creation uses these registrations, and
        // here it is reached only through the default branch.
        addItemType(2,R.layout.person_item_history_ticket);
        addItemType(3,R.layout.person_item_history_ticket);
        addItemType(4,R.layout.person_item_history_ticket);
        addItemType(5,R.layout.person_item_history_ticket);
        addItemType(6,R.layout.person_item_history_teach_card);
        addItemType(7,R.layout.person_item_coin_history_divider);
        addItemType(1,R.layout.person_item_coin_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinHistoryModel item) {
        // Each cast must match the holder class built for the same type in onCreateViewHolder, or
        // it throws ClassCastException. Type 7 has no case, so divider rows are bound to nothing.
        switch (item.getItemType()){
            case 1:
                ((CoinHistoryHolder) helper).setData(item.getCoinHistory());
                break;
            case 2:
                ((CourseCoinHistoryHolder) helper).setData(item.getTaste());
                break;
            case 3:
                ((CoursePreCoinHistoryHolder) helper).setData(item.getTaste());
                break;
            case 4:
                ((SpeedCoinHistoryHolder) helper).setData(item.getTaste());
                break;
            case 5:
                ((TeacherCoinHistoryHolder) helper).setData(item.getTaste());
                break;
            case 6:
                ((TeachCardHolder) helper).setData(item.getTaste());
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper;
        switch (viewType){
            case 1:
                helper = new CoinHistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_history,null,false),listener);
                break;
            case 2:
                helper = new CourseCoinHistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_history_ticket,null,false),listener);
                break;
            case 3:
                helper = new CoursePreCoinHistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_history_ticket,null,false),listener);
                break;
            case 4:
                helper = new SpeedCoinHistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_history_ticket,null,false),listener);
                break;
            case 5:
                helper = new TeacherCoinHistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_history_ticket,null,false),listener);
                break;
            case 6:
                helper = new TeachCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_history_teach_card,null,false),listener);
                break;
            case 7:
                helper = new CoinHistoryDividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_history_divider,null,false),listener);
                break;
            // Any type outside 1 to 7 falls back to the library's holder creation. That holder
            // matches none of the convert casts, and convert has no case for such types either, so
            // these rows are left unbound.
            default:helper = super.onCreateViewHolder(parent, viewType);
        }
        return helper;
    }
}
