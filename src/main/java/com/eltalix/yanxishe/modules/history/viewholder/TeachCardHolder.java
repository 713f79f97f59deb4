/*
 * Binds one Taste record to a card row that shows a card number, an expiry time, and either a use
 * label or the name of the person who used the card. setData finds the views, then picks one of
 * three states from the used and expired flags. Each state switches between the top and bottom
 * number texts and between the use label and the used-by block. It then fills in the texts and
 * sets a click listener that passes the record's pay id to the history callback.
 */
package com.eltalix.yanxishe.modules.history.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.coin.bean.Taste;
import com.eltalix.yanxishe.modules.history.callback.HistoryCallBack;

/**
 * 教务卡
 */

public class TeachCardHolder extends BaseTicketHolder implements IBaseViewHolder<Taste> {

    private RelativeLayout mLayout;

    private TextView textTime;

    private TextView textTop;

    private TextView textBottom;

    private TextView textUsed;

    private TextView textUse;

    private LinearLayout layoutUsed;


    public TeachCardHolder(View view, HistoryCallBack historyCallBack) {
        super(view, historyCallBack);
    }

    @Override
    public void initView() {
        mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_history_teach_card);
        textTime = (TextView)itemView.findViewById(R.id.text_item_history_teach_card_time);
        textTop = (TextView)itemView.findViewById(R.id.text_item_history_teach_card_number_top);
        textBottom = (TextView)itemView.findViewById(R.id.text_item_history_teach_card_number_bottom);
        textUse = (TextView)itemView.findViewById(R.id.text_item_history_teach_card_no_use);
        layoutUsed = (LinearLayout) itemView.findViewById(R.id.layout_item_history_teach_card_used);
        textUsed = (TextView) itemView.findViewById(R.id.text_item_history_teach_card_used);
    }

    @Override
    public void setData(final Taste data) {
        // The views are found on each bind, so the fields always belong to the current item view.
        initView();
        // Used wins over expired when both flags are "yes", and null flags fall through to the
        // active state. Each branch sets every visibility, so a reused row shows only the widgets
        // for its own state.
        if (TextUtils.equals(data.getHas_used(),"yes")) {
            mLayout.setBackgroundResource(R.mipmap.ic_history_teach_card_used);
            textTime.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textTop.setVisibility(View.GONE);
            textBottom.setVisibility(View.VISIBLE);
            // Used cards hide the use label and show the used-by block, so the label's color and
            // background are not set in this branch.
            textUse.setVisibility(View.GONE);
            layoutUsed.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(data.getHas_expired(),"yes")) {
            mLayout.setBackgroundResource(R.mipmap.ic_history_teach_card_time_out);
            textTime.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textTop.setVisibility(View.GONE);
            textBottom.setVisibility(View.VISIBLE);
            textUse.setVisibility(View.VISIBLE);
            textUse.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textUse.setBackgroundResource(R.drawable.stroke_c07_corners_30dp_t);
            layoutUsed.setVisibility(View.GONE);
        }else {
            mLayout.setBackgroundResource(R.mipmap.ic_history_teach_card);
            textTime.setTextColor(mContext.getResources().getColor(R.color.white));
            // Only active cards show the number at the top; used and expired cards show it in the
            // bottom text.
            textTop.setVisibility(View.VISIBLE);
            textBottom.setVisibility(View.GONE);
            textUse.setVisibility(View.VISIBLE);
            textUse.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            textUse.setBackgroundResource(R.drawable.stroke_orange_corners_30dp);
            layoutUsed.setVisibility(View.GONE);
        }
        // Both number texts are filled whatever the state, and visibility decides which one is
        // shown; for example, card_no_desc "0012" becomes "NO.0012".
        textTop.setText("NO." + data.getCard_no_desc());
        textBottom.setText("NO." + data.getCard_no_desc());
        // The charge name is written even when the used-by block is hidden; it only appears for
        // used cards.
        textUsed.setText(data.getCharge_uname());
        // A null or empty expiry blanks the time text.
        if (TextUtils.isEmpty(data.getExpire_time())){
            textTime.setText("");
        }else {
            textTime.setText(data.getExpire_time());
        }
        // A new listener is set on every bind and captures this record, so a click on a reused row
        // reports the current record's pay id. VdsAgent.onClick logs the click with GrowingIO
        // before the callback runs. If no callback was supplied, the click does nothing.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mHistoryCallBack != null) mHistoryCallBack.toH5(data.getPay_id());
            }
        });


    }
}
