/*
 * Binds one DiscoverySku to an offline-college list row. The constructor keeps the item view and
 * its context and looks up the child views once. setData fills the name, member badge, slogan, tip
 * text and logo, and hides the optional lines when their text is empty. Tapping the row opens the
 * SKU's page_url through ARouter.
 */
package com.eltalix.yanxishe.modules.main.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.holder.BindableHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySku;
import com.eltalix.yanxishe.tools.RichTextUtils;

public class OfflineSkuViewholder extends BaseViewHolder implements BindableHolder<DiscoverySku> {
    TextView mTvMajorName;
    //1：特权用户
    TextView mTvUserPermission;
    TextView mTvMajorMisson;
    TextView mTvValidtyPeriod;
    WebImageView mWebImgLogo;
    ConstraintLayout mConsRoot;

    View mRootView;
    Context mContext;

    /**
     * Holds the last bound item; the click listener reads it when tapped, not when set.
     */
    DiscoverySku mData;

    public OfflineSkuViewholder(View itemView) {
        super(itemView);
        mRootView = itemView;
        mContext = itemView.getContext();
        initView();
    }

    @Override
    public void initView() {
        mConsRoot = (ConstraintLayout) mRootView.findViewById(R.id.cons_root);
        mTvMajorName = (TextView) mRootView.findViewById(R.id.tv_major_name);
        mTvUserPermission = (TextView) mRootView.findViewById(R.id.tv_user_state);
        mTvMajorMisson = (TextView) mRootView.findViewById(R.id.tv_major_mission);
        mTvValidtyPeriod = (TextView) mRootView.findViewById(R.id.tv_validity_period);
        mWebImgLogo = (WebImageView) mRootView.findViewById(R.id.webimg_logo);
    }

    @Override
    public void setData(DiscoverySku data) {
        if (data == null) {
            return;
        }

        mData = data;
        mTvMajorName.setText(mData.getSku_name());
        // The badge appears only when is_member equals 1; any other value, such as 0 or 2, hides
        // it.
        mTvUserPermission.setVisibility(1 == mData.getIs_member() ? View.VISIBLE : View.GONE);
        // Each branch sets visibility explicitly, because a recycled row may still be hidden from
        // an earlier item.
        if (TextUtils.isEmpty(mData.getSku_slogan())) {
            mTvMajorMisson.setVisibility(View.GONE);
        } else {
            mTvMajorMisson.setVisibility(View.VISIBLE);
            mTvMajorMisson.setText(mData.getSku_slogan());
        }

        if (TextUtils.isEmpty(mData.getTip_wording())) {
            mTvValidtyPeriod.setVisibility(View.GONE);
        } else {
            mTvValidtyPeriod.setVisibility(View.VISIBLE);
            // The tip is colored with color_ff7801 and grey03; if highlighting gives an empty
            // result, the raw tip text is shown instead.
            SpannableStringBuilder highLightText = RichTextUtils.highlight(mData.getTip_wording(), R.color.color_ff7801, R.color.grey03, mContext);
            if (!TextUtils.isEmpty(highLightText)) {
                mTvValidtyPeriod.setText(highLightText);
            } else {
                mTvValidtyPeriod.setText(mData.getTip_wording());
            }
        }
        mWebImgLogo.setImageUrl(mData.getSku_image());

        // A new listener replaces the old one on each bind, and a null or empty page_url makes the
        // tap do nothing.
        mConsRoot.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mData.getPage_url())) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build(Uri.parse(mData.getPage_url())).navigation(mContext);
            }
        });
    }
}
