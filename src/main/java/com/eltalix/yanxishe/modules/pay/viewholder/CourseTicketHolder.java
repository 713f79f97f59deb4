/*
 * Binds one ChargeTicket to a list row. The constructor looks up the child views once. setData
 * then fills in the title, an optional description, the expiry text and two images. The use and
 * share buttons appear only when their page URLs are non-empty. Tapping either one routes to that
 * URL and records an element click tagged with the ticket title. Finally the ticket status picks
 * the row style. Status 0 shows the button bar, top-aligns the expiry and uses grey01 text.
 * Statuses 1 to 4 hide the bar, bottom-align the expiry and use grey03 text.
 */
package com.eltalix.yanxishe.modules.pay.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.ImageLoader2;
import analytics.ElementTrack;
import callback.DataCallback;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.account.entity.ChargeTicket;
import com.eltalix.yanxishe.modules.pay.adapter.ChargeTicketAdapter;
import com.eltalix.yanxishe.person.R;
import router.Router;
import util.StringUtils;

public class CourseTicketHolder extends BaseViewHolder implements DataCallback<ChargeTicket>{

    private Context mContext;
    private ImageView mIvCover;
    private ImageView mIvState;
    private TextView mTicketTitle;
    private TextView mTextTips;
    private RelativeLayout mRelButton;

    private TextView mTicketToUse;
    private TextView mTicketToShare;
    private TextView mTvTimeLimit;

    private ChargeTicketAdapter.TicketActionListener itemClickCallback;

    /**
     * initView needs itemView, so it can only run after super has stored it.
     */
    public CourseTicketHolder(View itemView, ChargeTicketAdapter.TicketActionListener listener) {
        super(itemView);
        initView();
        itemClickCallback=listener;
    }

    public void initView() {
        mContext = itemView.getContext();
        mIvCover = (ImageView) itemView.findViewById(R.id.iv_charge_ticket_item);
        mIvState = (ImageView) itemView.findViewById(R.id.iv_charge_ticket_state);
        mTextTips = (TextView) itemView.findViewById(R.id.tv_charge_ticket_tips);
        mTvTimeLimit = (TextView) itemView.findViewById(R.id.tv_charge_ticket_time);
        mTicketTitle = (TextView) itemView.findViewById(R.id.tv_charge_ticket_title);
        mTicketToUse = (TextView) itemView.findViewById(R.id.tv_charge_ticket_to_use);
        mTicketToShare = (TextView) itemView.findViewById(R.id.tv_charge_ticket_share_to_friend);
        mRelButton = (RelativeLayout) itemView.findViewById(R.id.rel_charge_ticket_button);
    }

    @Override
    public void setData(ChargeTicket data) {
        // A null ticket leaves every view as it was last bound. A recycled row can therefore still
        // show an earlier ticket.
        if (data !=null){
            mTicketTitle.setText(data.getTitle());
            // When the description is empty, the tips view is set to GONE rather than emptied, so
            // it takes no space in the layout.
            if (!StringUtils.isEmpty(data.getDesc())){
                mTextTips.setVisibility(View.VISIBLE);
                mTextTips.setText(data.getDesc());
            }else {
                mTextTips.setVisibility(View.GONE);
            }
            mTvTimeLimit.setText(data.getExpire_time());
            ImageLoader2.displayImage(mContext, data.getCover_image(),mIvCover);
            ImageLoader2.displayImage(mContext, data.getCorner_mark(), mIvState);

            // Each button's visibility follows its own URL. For example, a ticket with page_url
            // but no send_page_url shows only the use button.
            mTicketToUse.setVisibility(StringUtils.isEmpty(data.getPage_url()) ? View.GONE : View.VISIBLE);
            mTicketToShare.setVisibility(StringUtils.isEmpty(data.getSend_page_url()) ? View.GONE : View.VISIBLE);

            // The listeners are reassigned on every bind and capture the current data. A recycled
            // row therefore routes with the ticket it now shows, not an earlier one.
            mTicketToUse.setOnClickListener(v -> {
                //跳转
                Uri uri = Uri.parse(data.getPage_url());
                Router.getInstance().build(uri).navigation(mContext);

                //埋点
                EventProperties properties = new EventProperties();
                properties.put("page_id", "/person/mine/yanzhiexchange");
                properties.put("element_name", "去使用");
                properties.put("content_type", data.getTitle());
                ElementTrack.trackElementClick(properties);
            });

            // This tracks the same page_id as the use button, and only element_name tells the two
            // clicks apart.
            mTicketToShare.setOnClickListener(v -> {
                //跳转
                Uri uri = Uri.parse(data.getSend_page_url());
                Router.getInstance().build(uri).navigation(mContext);

                EventProperties properties = new EventProperties();
                properties.put("page_id", "/person/mine/yanzhiexchange");
                properties.put("element_name", "赠送好友");
                properties.put("content_type", data.getTitle());
                ElementTrack.trackElementClick(properties);
            });

            // A status outside 0 to 4 matches no case. The row then keeps the button visibility,
            // gravity and colors from its previous bind.
            int status = data.getStatus();
            switch (status) {
                case 0:
                    mRelButton.setVisibility(View.VISIBLE);
                    mTvTimeLimit.setGravity(Gravity.TOP);
                    mTicketTitle.setTextColor(mContext.getResources().getColor(R.color.grey01));
                    mTextTips.setTextColor(mContext.getResources().getColor(R.color.grey01));
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    mRelButton.setVisibility(View.GONE);
                    mTvTimeLimit.setGravity(Gravity.BOTTOM);
                    mTicketTitle.setTextColor(mContext.getResources().getColor(R.color.grey03));
                    mTextTips.setTextColor(mContext.getResources().getColor(R.color.grey03));
                    break;
            }

        }
    }
}
