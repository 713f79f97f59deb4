/*
 * Renders a Taste as a speed card row. Unlike the ticket holders, the icon changes along with the
 * background and colors depending on whether the card is used, expired or valid. setData looks up
 * the views, styles them for the state, then fills title, expiry and description.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.history;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.coin.CoinHistoryListener;
import callback.DataCallback;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.modules.coin.bean.Taste;
import com.eltalix.yanxishe.person.R;

public class SpeedCoinHistoryHolder extends CoinHistoryHolder2 implements DataCallback<Taste> {
    private RelativeLayout mLayout;
    private TextView textTime, textTitle, textContent;
    private ImageView imageIcon;

    public SpeedCoinHistoryHolder(View itemView, CoinHistoryListener listener) {
        super(itemView, listener);
    }

    /**
     * Runs on each bind through setData, so the fields always point at the current item view's
     * children.
     */
    public void initView() {
        mLayout = itemView.findViewById(R.id.layout_item_ticket);
        textTime = itemView.findViewById(R.id.text_item_ticket_time);
        textTitle = itemView.findViewById(R.id.text_item_ticket_name);
        textContent = itemView.findViewById(R.id.text_item_ticket_content);
        imageIcon = itemView.findViewById(R.id.image_item_ticket_icon);
    }

    @Override
    public void setData(Taste taste) {
        initView();

        // Each branch sets the icon as well as the background. The white icon is for used or
        // expired cards, and the plain icon only for a valid one. Used wins over expired when both
        // flags are yes.
        if (StringUtils.isYes(taste.getHas_used())) {
            imageIcon.setImageResource(R.mipmap.person_ic_coin_card_speed_white);
            mLayout.setBackgroundResource(R.mipmap.person_ic_coin_card_used);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textContent.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textTime.setTextColor(mContext.getResources().getColor(R.color.grey03));
        } else if (StringUtils.isYes(taste.getHas_expired())) {
            imageIcon.setImageResource(R.mipmap.person_ic_coin_card_speed_white);
            mLayout.setBackgroundResource(R.mipmap.person_ic_coin_card_timeout);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textContent.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textTime.setTextColor(mContext.getResources().getColor(R.color.grey03));
        } else {
            // The valid state uses the shop card background with white title and time and a blue
            // description.
            imageIcon.setImageResource(R.mipmap.person_ic_coin_card_speed);
            mLayout.setBackgroundResource(R.mipmap.person_ic_coin_shop_card);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            textContent.setTextColor(mContext.getResources().getColor(R.color.color_0a3286));
            textTime.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        textTitle.setText(taste.getTitle());
        // A null or empty expiry clears the time text instead of keeping an earlier value.
        if (TextUtils.isEmpty(taste.getExpire_time())) {
            textTime.setText("");
        } else {
            textTime.setText(taste.getExpire_time());
        }
        textContent.setText(taste.getDesc());
    }
}
