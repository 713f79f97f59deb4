/*
 * Binds one coin mission row. setData looks up the row's views, fills in the value and name, then
 * colours and labels the state text from the finish flag and from whether the mission type is in a
 * fixed list of actionable types. One CallBackListener is attached to the state text with the
 * mission stored as its tag. A click reads that tag back and passes only unfinished actionable
 * missions to the adapter's click listener.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.coin.adapter.CoinMissionAdapter;
import com.eltalix.yanxishe.modules.coin.bean.CoinMission;
import com.eltalix.yanxishe.person.R;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import app.common.ResourceUtils;

public class CoinMissionHolder extends BaseViewHolder implements DataCallback<CoinMission> {

    private CoinMissionAdapter.OnMissionClickListener mOnMissionClicked;

    private CallBackListener mListener;

    private TextView textValue;

    private TextView textName;

    private ImageView image;

    private TextView textState;

    public CoinMissionHolder(View itemView, CoinMissionAdapter.OnMissionClickListener onMissionClick) {
        super(itemView);
        mOnMissionClicked = onMissionClick;
        mListener = new CallBackListener();
    }

    /**
     * Returns true only for the six types added below. The list is rebuilt on every call, and a
     * null type gives false because the list holds no null.
     */
    private boolean isShowSkip(String type) {
        List<String> list = new ArrayList<>();
        list.add("share_course_watched");//转发课程看过
        list.add("share_spread_poster");//分享海报
        list.add("share_7days_taste_package");//分享体验7天卡
        list.add("join_inviter");//加入邀友
        list.add("watch_live");//看直播
        list.add("complete_user_info");//完善个人信息
        return list.contains(type);
    }

    @Override
    public void setData(CoinMission data) {
        // Views are looked up again on every bind, so the fields below hold this row's views
        // before they are used.
        initView();
        textValue.setText(data.getValue_display());
        textName.setText(data.getName());
        // The tag carries the bound mission to the click listener. Rebinding a recycled row
        // replaces it with the new mission.
        textState.setTag(data);
        textState.setOnClickListener(mListener);
        // A finish value other than 0 or 1 changes neither the value background, the image
        // visibility nor the state text. A recycled row then keeps what the previous item set.
        if (data.getFinish() == 0) {//未完成
            textValue.setBackgroundResource(R.mipmap.person_coin_mission_off);
            image.setVisibility(View.GONE);
            // Unfinished actionable types get the theme colour and the coin_finish label. This is
            // the same condition the listener checks before passing a click on. Other unfinished
            // types show grey 'not complete' text.
            if (isShowSkip(data.getType())) {
                textState.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
                textState.setText(ResourceUtils.getString2(R.string.coin_finish));
            } else {
                textState.setTextColor(ResourceUtils.getColor(R.color.grey02));
                textState.setText(ResourceUtils.getString2(R.string.coin_mission_not_complete));
            }
        } else if (data.getFinish() == 1) {//已完成
            textValue.setBackgroundResource(R.mipmap.person_coin_mission_on);
            image.setVisibility(View.VISIBLE);
            textState.setTextColor(ResourceUtils.getColor(R.color.grey02));
            textState.setText(ResourceUtils.getString2(R.string.coin_mission_complete));
        }


    }

    public void initView() {
        textValue = getView(R.id.text_item_coin_mission_value);
        textName = getView(R.id.text_item_coin_mission_name);
        image = getView(R.id.image_item_coin_mission);
        textState = getView(R.id.text_item_coin_mission_state);
    }

    /**
     * Created once per holder and reused on every bind. It takes all mission data from the clicked
     * view's tag, not from holder fields.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mOnMissionClicked != null) {
                CoinMission mission = (CoinMission) v.getTag();
                // Repeats the display condition, so a tap on a finished mission, or on a type
                // outside the list, does nothing. The type is passed alongside the mission itself.
                if (mission.getFinish() == 0 && isShowSkip(mission.getType())) {
                    mOnMissionClicked.onMissionClick(mission.getType(), mission);
                }
            }
        }
    }

}
