/*
 * Shows one course-preparation entry as an icon and a title, and opens the entry's page URL on
 * tap. initView installs a single listener that reads the field written by setData. So after a
 * rebind, a tap always acts on the item bound most recently.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.permission.ImageLoader2;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoursePrepare;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryPrepareItem;

import router.Router;

/**
 * <p>
 * 学习准备
 * <p>
 */

public class DiscoveryPrepareHolder extends DiscoveryBaseViewHolder<DiscoveryPrepareItem> {

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private DiscoveryPrepareItem mData;

    public DiscoveryPrepareHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);
    }

    @Override
    public void initView() {
        mIvIcon = getView(R.id.iv_icon);
        mTvTitle = getView(R.id.tv_title);
        // The listener is set once here and reads mData at click time. It does nothing when there
        // is no item or no preparation entry.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null || mData.getDiscoveryCoursePrepare() == null) {
                    return;
                }
                // Navigation happens first; the click is tracked afterwards, with the entry title
                // as the element name.
                Router.getInstance()
                        .build(Uri.parse(mData.getDiscoveryCoursePrepare().getPage_url()))
                        .navigation(mContext);
                clickTrackWithElementName(mData, mData.getDiscoveryCoursePrepare().getTitle());
            }
        });
    }

    @Override
    public void setData(DiscoveryPrepareItem mData) {
        this.mData = mData;
        // mData is dereferenced without a null check, so callers must pass a non-null item.
        DiscoveryCoursePrepare discoveryCoursePrepare = mData.getDiscoveryCoursePrepare();
        // Icon and title are shown when the entry is present, and cleared otherwise.
        if (discoveryCoursePrepare != null) {
            ImageLoader2.displayImage(mContext, discoveryCoursePrepare.getIcon(), mIvIcon);
            mTvTitle.setText(discoveryCoursePrepare.getTitle());
        } else {
            // Holders are reused, so without this clearing a previous bind's icon and title would
            // stay visible.
            mIvIcon.setImageDrawable(null);
            mTvTitle.setText("");
        }

    }

}
