/*
 * Shows coin missions grouped under title rows. Type 1 rows are titles bound to a mission type,
 * and type 2 rows are missions. Mission holders get the click listener held here, while title
 * holders get none.
 */
package com.eltalix.yanxishe.modules.coin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.coin.bean.CoinMission;
import com.eltalix.yanxishe.modules.coin.model.CoinMissionModel;
import com.eltalix.yanxishe.modules.coin.viewholder.mission.CoinMissionHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.mission.CoinMissionTitleHolder;
import com.eltalix.yanxishe.person.R;

import java.util.List;

public class CoinMissionAdapter extends BaseMultiItemQuickAdapter<CoinMissionModel,BaseViewHolder>{

    /**
     * This field is read only when a mission holder is created, so setListener must be called
     * before rows are built. Holders created earlier keep the value the field had then, which may
     * be null.
     */
    private OnMissionClickListener listener;

    public CoinMissionAdapter(List<CoinMissionModel> data) {
        super(data);
        addItemType(1,R.layout.person_item_coin_mission_title);
        addItemType(2,R.layout.person_item_coin_mission);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinMissionModel item) {
        // The casts rely on onCreateViewHolder building a CoinMissionTitleHolder for type 1 and a
        // CoinMissionHolder for type 2.
        switch (item.getItemType()){
            case 1:
                ((CoinMissionTitleHolder) helper).setData(item.getCoinMissionType());
                break;
            case 2:
                ((CoinMissionHolder) helper).setData(item.getCoinMission());
                break;
        }
    }

    public void setListener(OnMissionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper;
        switch (viewType){
            case 1:
                helper = new CoinMissionTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_mission_title,null,false));
                break;
            case 2:
                helper = new CoinMissionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_mission,null,false),listener);
                break;
            default:helper = super.onCreateViewHolder(parent, viewType);
        }
        return helper;
    }

    /**
     * This callback is handed to each mission holder and takes a type string and the mission.
     */
    public interface OnMissionClickListener{
        void onMissionClick(String type,CoinMission mission);
    }

}
