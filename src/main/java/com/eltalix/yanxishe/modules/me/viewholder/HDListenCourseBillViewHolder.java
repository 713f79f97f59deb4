/*
 * Binds one ChargeTicket to a list row. The constructor looks up the row's child views once, and
 * setData fills them on each bind. The status code decides how the row looks: the content is
 * dimmed unless the status is 0 or 3, and the status strip shows the ticket's description unless
 * the status is 0. The seat-selection prompt is hidden once a seat is chosen. A click opens the
 * ticket's web URL only when its jump type is 2.
 */
package com.eltalix.yanxishe.modules.me.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.modules.account.entity.ChargeTicket;
import com.eltalix.yanxishe.person.R;

import callback.DataCallback;
import router.Router;

public class HDListenCourseBillViewHolder extends BaseViewHolder implements DataCallback<ChargeTicket> {
    private RoundWebImageView mIvBillIcon;
    private TextView mTvBillTitle;
    private TextView mTvStartTime;
    private TextView mTvLocation;
    private TextView mTvSeat;
    private TextView mTvBillStatusDes;
    private ConstraintLayout mClBillContent;
    private ConstraintLayout mClBillStatus;
    private TextView mTvSelectSeat;


    public HDListenCourseBillViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * setData dereferences every field assigned here, so this has to run before the first bind;
     * the constructor makes sure of that.
     */
    public void initView() {
        mIvBillIcon = itemView.findViewById(R.id.iv_bill_icon);
        mTvBillTitle = itemView.findViewById(R.id.tv_bill_title);
        mTvStartTime = itemView.findViewById(R.id.tv_start_time);
        mTvLocation = itemView.findViewById(R.id.tv_location);
        mTvSeat = itemView.findViewById(R.id.tv_seat);
        mTvBillStatusDes = itemView.findViewById(R.id.tv_bill_status);
        mClBillContent = itemView.findViewById(R.id.cl_bill_content);
        mClBillStatus = itemView.findViewById(R.id.cl_bill_status);
        mTvSelectSeat = itemView.findViewById(R.id.tv_select_seat);
    }

    @Override
    public void setData(final ChargeTicket ticket) {
        // With a null ticket nothing is touched, so the views keep whatever the previous bind set.
        if (ticket == null) {
            return;
        }
        mIvBillIcon.setImageUrl(ticket.getOpen_class_img());
        mTvBillTitle.setText(ticket.getTitle());
        mTvLocation.setText(ticket.getAddress());
        mTvSeat.setText(ticket.getSeat());
        mTvStartTime.setText(ticket.getExpire_time());

        // 是否已选座
        mTvSelectSeat.setVisibility(
                ticket.hasSelectedSeat() ? View.GONE : View.VISIBLE
        );

        // Worked cases: status 0 gives full opacity and no strip; status 3 gives full opacity with
        // the strip shown; status 1 gives alpha 0.2 with the strip shown.
        if (ticket.getStatus() == 0 || ticket.getStatus() == 3) {
            mClBillContent.setAlpha(1);
        } else {
            mClBillContent.setAlpha(0.2f);
        }

        // Both branches set the visibility on every bind, so a row bound earlier to another status
        // does not keep its old strip state.
        if (ticket.getStatus() == 0) {
            mClBillStatus.setVisibility(View.GONE);
        } else {
            mClBillStatus.setVisibility(View.VISIBLE);
            mTvBillStatusDes.setText(ticket.getState_desc());
        }

        // The listener is replaced on every bind and captures this bind's final ticket, so a click
        // always reads the latest data; for any jump type other than 2 the click does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticket.getJump_type() == 2) {
                    Uri uri = Uri.parse(ticket.getH5_url());
                    Router.getInstance().build(uri).navigation(itemView.getContext());
                }
            }
        });

    }
}
