/*
 * Renders a Taste as a ticket row with the same views, images and state rules as
 * CourseCoinHistoryHolder. Used styling applies first, then expired, then valid, followed by
 * title, expiry and description.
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

public class CoursePreCoinHistoryHolder extends CoinHistoryHolder2 implements DataCallback<Taste> {
    private RelativeLayout mLayout;
    private TextView textTime, textTitle, textContent;
    private ImageView imageIcon;

    public CoursePreCoinHistoryHolder(View itemView, CoinHistoryListener listener) {
        super(itemView, listener);
    }

    /**
     * Called at the start of every setData, so the view fields are resolved from the current item
     * view before styling.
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

        // The icon stays fixed whatever the state.
        imageIcon.setImageResource(R.mipmap.person_ic_course_ticket_left);
        // A ticket whose used and expired flags are both yes takes this used branch, because it is
        // checked first; the valid branch needs both flags to be not yes.
        if (StringUtils.isYes(taste.getHas_used())) {
            mLayout.setBackgroundResource(R.mipmap.person_ic_course_ticket_used);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textContent.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textTime.setTextColor(mContext.getResources().getColor(R.color.grey03));
        } else if (StringUtils.isYes(taste.getHas_expired())) {
            mLayout.setBackgroundResource(R.mipmap.person_ic_course_ticket_time_out);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textContent.setTextColor(mContext.getResources().getColor(R.color.grey03));
            textTime.setTextColor(mContext.getResources().getColor(R.color.grey03));
        } else {
            mLayout.setBackgroundResource(R.mipmap.person_ic_course_ticket);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.color_91580a));
            textContent.setTextColor(mContext.getResources().getColor(R.color.color_533101));
            textTime.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        textTitle.setText(taste.getTitle());
        // Null or empty expiry writes an empty string, so the time text never keeps a value from
        // an earlier bind.
        if (TextUtils.isEmpty(taste.getExpire_time())) {
            textTime.setText("");
        } else {
            textTime.setText(taste.getExpire_time());
        }
        textContent.setText(taste.getDesc());
    }
}
