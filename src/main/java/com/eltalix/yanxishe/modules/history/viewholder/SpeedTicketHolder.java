/*
 * Binds one Taste record to a speed-card row of the shared ticket layout. setData finds the views,
 * then picks a used, expired or active style from the record's flags, and finally fills in the
 * title, expiry time and description. Here the icon also changes with state: used and expired
 * cards get the white icon, while active cards get the normal icon and the coin shop card
 * background.
 */
package com.eltalix.yanxishe.modules.history.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.coin.bean.Taste;
import com.eltalix.yanxishe.modules.history.callback.HistoryCallBack;

public class SpeedTicketHolder extends BaseTicketHolder implements IBaseViewHolder<Taste>{

    private RelativeLayout mLayout;

    private TextView textTime;

    private TextView textTitle;

    private TextView textContent;

    private ImageView imageIcon;

    public SpeedTicketHolder(View view, HistoryCallBack historyCallBack) {
        super(view,historyCallBack);
    }

    @Override
    public void initView() {
        mLayout = (RelativeLayout)itemView.findViewById(R.id.layout_item_ticket);
        textTime = (TextView) itemView.findViewById(R.id.text_item_ticket_time);
        textTitle = (TextView) itemView.findViewById(R.id.text_item_ticket_name);
        textContent = (TextView) itemView.findViewById(R.id.text_item_ticket_content);
        imageIcon = (ImageView) itemView.findViewById(R.id.image_item_ticket_icon);
    }

    @Override
    public void setData(Taste data) {
        // The views are looked up on each bind, so the holder needs no separate initView call.
        initView();
        // The used flag is checked before the expired flag, so a card with both set to "yes" is
        // drawn as used. A null flag compares unequal and falls through. Every branch sets the
        // icon, background and all three colors, which keeps a recycled row from showing the
        // previous card's look.
        if (TextUtils.equals(data.getHas_used(),"yes")) {
            imageIcon.setImageResource(R.mipmap.ic_coin_card_speed_white);
            mLayout.setBackgroundResource(R.mipmap.ic_coin_card_used);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textContent.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textTime.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
        }else if (TextUtils.equals(data.getHas_expired(),"yes")) {
            imageIcon.setImageResource(R.mipmap.ic_coin_card_speed_white);
            mLayout.setBackgroundResource(R.mipmap.ic_coin_card_timeout);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textContent.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textTime.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
        }else {
            imageIcon.setImageResource(R.mipmap.ic_coin_card_speed);
            mLayout.setBackgroundResource(R.mipmap.ic_coin_shop_card);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            textContent.setTextColor(mContext.getResources().getColor(R.color.color_0a3286));
            textTime.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        textTitle.setText(data.getTitle());
        // A null or empty expiry clears the time text instead of leaving stale text in a reused
        // row.
        if (TextUtils.isEmpty(data.getExpire_time())){
            textTime.setText("");
        }else {
            textTime.setText(data.getExpire_time());
        }
        textContent.setText(data.getDesc());

    }
}
