/*
 * Renders a Taste as a teaching card showing its number, its expiry and, once used, the charged
 * user's name. setData picks one of three states (used, expired or valid) and toggles which number
 * text, use label and used block are visible. It then fills the shared texts and installs a click
 * listener that searches by the card's pay id.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.history;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.coin.CoinHistoryListener;
import callback.DataCallback;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.modules.coin.bean.Taste;
import com.eltalix.yanxishe.person.R;

public class TeachCardHolder extends CoinHistoryHolder2 implements DataCallback<Taste> {
    private RelativeLayout mLayout;
    private TextView textTop, textBottom, textUse, textTime, textUsed;
    private LinearLayout layoutUsed;

    public TeachCardHolder(View itemView, CoinHistoryListener listener) {
        super(itemView, listener);
    }

    /**
     * Called first in every setData, so every field below refers to the current item view's
     * children.
     */
    public void initView() {
        mLayout = itemView.findViewById(R.id.layout_item_history_teach_card);
        textTime = itemView.findViewById(R.id.text_item_history_teach_card_time);
        textTop = itemView.findViewById(R.id.text_item_history_teach_card_number_top);
        textBottom = itemView.findViewById(R.id.text_item_history_teach_card_number_bottom);
        textUse = itemView.findViewById(R.id.text_item_history_teach_card_no_use);
        layoutUsed = itemView.findViewById(R.id.layout_item_history_teach_card_used);
        textUsed = itemView.findViewById(R.id.text_item_history_teach_card_used);
    }

    @Override
    public void setData(Taste taste) {
        initView();
        // Used state: the number moves to the bottom text and the used block replaces the use
        // label. This is checked before expired, so a card with both flags set counts as used.
        if (StringUtils.isYes(taste.getHas_used())) {
            mLayout.setBackgroundResource(R.mipmap.person_ic_history_teach_card_used);
            textTime.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textTop.setVisibility(View.GONE);
            textBottom.setVisibility(View.VISIBLE);
            textUse.setVisibility(View.GONE);
            layoutUsed.setVisibility(View.VISIBLE);
        } else if (StringUtils.isYes(taste.getHas_expired())) {
            mLayout.setBackgroundResource(R.mipmap.person_ic_history_teach_card_time_out);
            textTime.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textTop.setVisibility(View.GONE);
            textBottom.setVisibility(View.VISIBLE);
            textUse.setVisibility(View.VISIBLE);
            textUse.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textUse.setBackgroundResource(R.drawable.stroke_c07_corners_30dp_t);
            layoutUsed.setVisibility(View.GONE);
        } else {
            mLayout.setBackgroundResource(R.mipmap.person_ic_history_teach_card);
            textTime.setTextColor(mContext.getResources().getColor(R.color.white));
            textTop.setVisibility(View.VISIBLE);
            textBottom.setVisibility(View.GONE);
            textUse.setVisibility(View.VISIBLE);
            textUse.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            textUse.setBackgroundResource(R.drawable.stroke_orange_corners_30dp);
            layoutUsed.setVisibility(View.GONE);
        }
        // Both number texts get the same string, for example a card_no_desc of 0012 becomes
        // NO.0012. The visibility set above decides which one shows.
        String ticket = String.format("NO.%s", taste.getCard_no_desc());
        textTop.setText(ticket);
        textBottom.setText(ticket);
        // Filled in every state, though its block is visible only for used cards.
        textUsed.setText(taste.getCharge_uname());
        if (TextUtils.isEmpty(taste.getExpire_time())) {
            textTime.setText("");
        } else {
            textTime.setText(taste.getExpire_time());
        }
        // only cards that are neither used nor expired react to clicks
        mLayout.setOnClickListener(view -> {
            // The flags are read from the captured taste at tap time. Each bind installs a new
            // listener, so a tap always refers to the last card bound to this view.
            if (mCoinHistoryCallBack != null && !StringUtils.isYes(taste.getHas_used()) && !StringUtils.isYes(taste.getHas_expired())) {
                mCoinHistoryCallBack.onSearch(taste.getPay_id());
            }
        });

    }
}
