/*
 * Binds a section header of the mission list, showing the CoinMissionType title or, when that
 * title is missing, a fixed string resource.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.mission;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.coin.bean.CoinMissionType;
import com.eltalix.yanxishe.person.R;

import callback.DataCallback;

import app.common.ResourceUtils;

public class CoinMissionTitleHolder extends BaseViewHolder implements DataCallback<CoinMissionType> {

    private TextView text;


    public CoinMissionTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(CoinMissionType type) {
        initView();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the coin_mission_title
        // string.
        if(!TextUtils.isEmpty(type.getTitle())){
            text.setText(type.getTitle());
        }else{
            text.setText(ResourceUtils.getString2(R.string.coin_mission_title));
        }
    }

    public void initView() {
        text = getView(R.id.text_item_coin_mission_title);
    }
}
