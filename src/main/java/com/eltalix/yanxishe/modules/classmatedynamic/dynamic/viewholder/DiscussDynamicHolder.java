/*
 * Binds an item made of a description line, a card with title, open-time text and an optional
 * duration, a row of participant avatars with a count text, and an optional status button whose
 * look depends on the item's state. initView loads a looping Lottie animation into the status icon
 * once, so setData only has to show it and start playback when the state is 1. The fields are
 * filled by initView, so it must run before setData. TopicDynamicHolder reuses all of this and
 * changes only the content-type label.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DiscussDynamicItem;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

public class DiscussDynamicHolder extends BaseDynamicHolder<DiscussDynamicItem> {

    private TextView mTvDiscussAynamic;
    private ViewGroup mLayoutDiscuss;
    private TextView mTvDiscussTitle;
    private TextView mTvDiscussDate;
    private View mVDivideData;
    private TextView mTvDiscussDuration;
    private SDAvatarListLayout mAvatarOrders;
    private TextView mTvOrder;
    private ViewGroup mLayoutBtn;
    private LottieAnimationView mIvStatusIcon;
    private TextView mTvStatusBtn;

    public DiscussDynamicHolder(View view, IBaseMultiCallBack iBaseMultiCallBack) {
        super(view, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        super.initView();
        mTvDiscussAynamic = getView(R.id.tv_discuss_aynamic);
        mLayoutDiscuss = getView(R.id.layout_discuss);
        mTvDiscussTitle = getView(R.id.tv_discuss_title);
        mTvDiscussDate = getView(R.id.tv_discuss_date);
        mVDivideData = getView(R.id.divide_data);
        mTvDiscussDuration = getView(R.id.tv_discuss_duration);
        mAvatarOrders = getView(R.id.avatar_orders);
        mTvOrder = getView(R.id.tv_order);
        mLayoutBtn = getView(R.id.layout_btn);

        mIvStatusIcon = getView(R.id.iv_status_icon);
        mTvStatusBtn = getView(R.id.tv_status_btn);

        // The animation is loaded from an asset file by name, rewound to its first frame and set
        // to repeat without end. It stays hidden until an item in state 1 is bound.
        mIvStatusIcon.setAnimation("lottis_res_live_playing.json");
        mIvStatusIcon.setProgress(0f);
        mIvStatusIcon.setRepeatCount(ValueAnimator.INFINITE);
        mIvStatusIcon.setVisibility(View.GONE);

    }

    @Override
    public void setData(DiscussDynamicItem item) {
        super.setData(item);

        mTvDiscussAynamic.setText(item.getDynamic_desc());
        mTvDiscussTitle.setText(item.getName());
        mTvDiscussDate.setText(item.getOpen_time_desc());

        // The divider and duration are reset to GONE first and shown together only when the
        // duration string is non-empty, so neither appears without the other.
        mVDivideData.setVisibility(View.GONE);
        mTvDiscussDuration.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getDuration())) {
            mVDivideData.setVisibility(View.VISIBLE);
            mTvDiscussDuration.setVisibility(View.VISIBLE);
            mTvDiscussDuration.setText(item.getDuration());
        }
        // A null or zero-length array of head-image URLs hides the avatar row instead of binding
        // an empty list.
        if (item.getActor_head_imgs() == null || item.getActor_head_imgs().length == 0) {
            mAvatarOrders.setVisibility(View.GONE);
        } else {
            mAvatarOrders.setVisibility(View.VISIBLE);
            mAvatarOrders.setAvatarListUrl(item.getActor_head_imgs());
        }

        mTvOrder.setText(item.getActor_num_desc());

        // The button is shown only when a button name exists. Its background and icon are still
        // set below by state, even when it stays hidden.
        mLayoutBtn.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getButton_name())) {
            mLayoutBtn.setVisibility(View.VISIBLE);
            mTvStatusBtn.setText(item.getButton_name());
        }

        // State picks the button style. State 0 uses a drawable background with no icon. State 1
        // clears the background and shows and plays the looping icon. State 2 and any other value
        // clear the background and hide the icon.
        if (item.getState() == 0) {
            mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_fdcd00_r13);
            mIvStatusIcon.setVisibility(View.GONE);
        } else if (item.getState() == 1) {
            mLayoutBtn.setBackgroundColor(Color.TRANSPARENT);
            mIvStatusIcon.setVisibility(View.VISIBLE);
            mIvStatusIcon.playAnimation();
        } else if (item.getState() == 2) {
            mLayoutBtn.setBackgroundColor(Color.TRANSPARENT);
            mIvStatusIcon.setVisibility(View.GONE);
        } else {
            // 无状态
            mLayoutBtn.setBackgroundColor(Color.TRANSPARENT);
            mIvStatusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides the base label, and TopicDynamicHolder overrides it again.
     */
    @Override
    protected String getContentType() {
        return "示例LIVE";
    }
}
