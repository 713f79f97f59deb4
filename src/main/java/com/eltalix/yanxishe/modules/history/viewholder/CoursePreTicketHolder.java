/*
 * Binds one Taste record to a row of the shared ticket layout. setData first looks up the views
 * through initView, then picks one of three styles from the used and expired flags, and finally
 * writes the title, expiry time and description. The left icon is the same for every record; only
 * the background and the text colors change with the record's state.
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

public class CoursePreTicketHolder extends BaseTicketHolder implements IBaseViewHolder<Taste> {

    private RelativeLayout mLayout;

    private TextView textTime;

    private TextView textTitle;

    private TextView textContent;

    private ImageView imageIcon;

    public CoursePreTicketHolder(View view, HistoryCallBack historyCallBack) {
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
        // The views are found again on each bind, so setData works without any earlier call to
        // initView.
        initView();
        imageIcon.setImageResource(R.mipmap.ic_course_ticket_left);
        // Used is tested before expired, so a record with both flags set to "yes" gets the used
        // style. TextUtils.equals returns false for null, so a missing flag falls through to the
        // next test. Every branch sets the background and all three colors, so a reused row never
        // keeps the previous record's style.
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
        // A null or empty expiry clears the time text, so a reused row does not show the old date.
        if (TextUtils.isEmpty(data.getExpire_time())){
            textTime.setText("");
        }else {
            textTime.setText(data.getExpire_time());
        }
        textContent.setText(data.getDesc());
    }
}
