/*
 * Binds one Taste record to a row of the shared ticket layout with a fixed teacher icon. setData
 * finds the views, picks a used, expired or active style from the record's flags, and then fills
 * in the title, expiry time and description. The backgrounds come from the coin card set, and
 * active cards show white title and time text with blue content text.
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

/**
 * 老师课券
 */

public class TeacherTicketHolder extends BaseTicketHolder implements IBaseViewHolder<Taste> {

    private RelativeLayout mLayout;

    private TextView textTime;

    private TextView textTitle;

    private TextView textContent;

    private ImageView imageIcon;

    public TeacherTicketHolder(View view, HistoryCallBack historyCallBack) {
        super(view, historyCallBack);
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
        // The views are looked up on each bind, so setData can be called alone.
        initView();
        imageIcon.setImageResource(R.mipmap.ic_coin_card_teacher);
        // Used is tested first, so a ticket that is both used and expired shows the used
        // background. TextUtils.equals treats a null flag as not "yes". Every branch sets the
        // background and all three colors, so a recycled row keeps nothing from the previous
        // ticket.
        if (TextUtils.equals(data.getHas_used(),"yes")) {
            mLayout.setBackgroundResource(R.mipmap.ic_coin_card_used);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textContent.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textTime.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
        }else if (TextUtils.equals(data.getHas_expired(),"yes")) {
            mLayout.setBackgroundResource(R.mipmap.ic_coin_card_timeout);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textContent.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textTime.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
        }else {
            mLayout.setBackgroundResource(R.mipmap.ic_coin_shop_card);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            textContent.setTextColor(mContext.getResources().getColor(R.color.color_0a3286));
            textTime.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        textTitle.setText(data.getTitle());
        // A null or empty expiry leaves the time text blank rather than keeping old text in a
        // reused row.
        if (TextUtils.isEmpty(data.getExpire_time())){
            textTime.setText("");
        }else {
            textTime.setText(data.getExpire_time());
        }
        textContent.setText(data.getDesc());

    }
}
