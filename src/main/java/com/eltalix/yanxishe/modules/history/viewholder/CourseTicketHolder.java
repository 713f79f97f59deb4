/*
 * Binds one Taste record to a row of the shared ticket layout. setData calls initView to find the
 * views, then chooses a used, expired or active style from the record's flags, and finally fills
 * in the title, expiry time and description. The left icon stays the same in every state; only the
 * background and text colors vary.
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

public class CourseTicketHolder extends BaseTicketHolder implements IBaseViewHolder<Taste> {

    private RelativeLayout mLayout;

    private TextView textTime;

    private TextView textTitle;

    private TextView textContent;

    private ImageView imageIcon;

    public CourseTicketHolder(View view, HistoryCallBack historyCallBack) {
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
        // The views are looked up on every bind, so the fields always point into the current item
        // view before they are written.
        initView();
        imageIcon.setImageResource(R.mipmap.ic_course_ticket_left);
        // Used takes precedence: a record flagged both used and expired shows the used background.
        // A null flag never equals "yes", so such a record falls through to the later branches.
        // Each branch sets the background and all three colors, so nothing carries over from a
        // recycled row.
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
        // Both null and empty expiry values give blank time text rather than leaving the earlier
        // row's value.
        if (TextUtils.isEmpty(data.getExpire_time())){
            textTime.setText("");
        }else {
            textTime.setText(data.getExpire_time());
        }
        textContent.setText(data.getDesc());
    }
}
