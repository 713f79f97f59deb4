/*
 * Binds one Taste record to a row of the shared ticket layout with a fixed VIP icon. setData finds
 * the views, chooses a used, expired or active style from the record's flags, and then writes the
 * title, expiry time and description. The backgrounds and colors are the course ticket set: muted
 * colors for used and expired tickets, and brown and white text on the active background.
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

public class VipTicketHolder extends BaseTicketHolder implements IBaseViewHolder<Taste> {

    private RelativeLayout mLayout;

    private TextView textTime;

    private TextView textTitle;

    private TextView textContent;

    private ImageView imageIcon;

    public VipTicketHolder(View view, HistoryCallBack historyCallBack) {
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
        // The views are found on each bind, so the fields always point into the current item view.
        initView();
        imageIcon.setImageResource(R.mipmap.ic_vip_ticket_left);
        // The used check comes before the expired check, so a ticket with both flags set to "yes"
        // is styled as used. A null flag never matches "yes". Each branch resets the background
        // and all three colors, so nothing leaks from a recycled row.
        if (TextUtils.equals(data.getHas_used(),"yes")) {
            mLayout.setBackgroundResource(R.mipmap.ic_course_ticket_used);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textContent.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textTime.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
        }else if (TextUtils.equals(data.getHas_expired(),"yes")) {
            mLayout.setBackgroundResource(R.mipmap.ic_course_ticket_time_out);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textContent.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            textTime.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
        }else {
            mLayout.setBackgroundResource(R.mipmap.ic_course_ticket);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.color_91580a));
            textContent.setTextColor(mContext.getResources().getColor(R.color.color_533101));
            textTime.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        textTitle.setText(data.getTitle());
        // Null and empty expiry values both produce blank time text.
        if (TextUtils.isEmpty(data.getExpire_time())){
            textTime.setText("");
        }else {
            textTime.setText(data.getExpire_time());
        }
        textContent.setText(data.getDesc());

    }
}
