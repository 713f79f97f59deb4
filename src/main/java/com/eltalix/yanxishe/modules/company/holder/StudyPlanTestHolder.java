/*
 * Binds one study-plan test row: setData fills the status text, prompt, count and two images from
 * the item's StudyPlanTest and sets a fresh click listener on the row. A tap opens the test's page
 * URL through the router, notifies a CourseItemCallback and records a click event with the stored
 * page id. Without test data the row's texts and images are emptied and the row stops taking
 * clicks.
 */
package com.eltalix.yanxishe.modules.company.holder;

import app.permission.ImageLoader2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanTestItem;
import com.eltalix.yanxishe.modules.company.entity.bean.StudyPlanTest;

import router.Router;

import callback.CourseItemCallback;

public class StudyPlanTestHolder extends AbsBaseMultiViewHolder<StudyPlanTestItem> {
    private ImageView ivIcon;
    private TextView tvStatus;
    private TextView tvDesc;
    private TextView tvNum;
    private ImageView ivBigIcon;

    /**
     * Page id of the item bound last; the listener reads this field at tap time, not at bind time.
     */
    private String mPageId;

    public StudyPlanTestHolder(View parent, IBaseMultiCallBack iBaseItemCallBack) {
        super(parent, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        ivIcon = getView(R.id.iv_practise_icon);
        tvStatus = getView(R.id.tv_practise_status);
        tvDesc = getView(R.id.tv_practise_desc);
        tvNum = getView(R.id.tv_practise_num);
        ivBigIcon = getView(R.id.iv_practise_big_icon);
    }

    @Override
    public void setData(StudyPlanTestItem data) {
        // Without test data this call clears the texts and images and removes the click listener.
        if (data.getTestData() != null) {
            mPageId = data.getPage_id();
            // Final so the anonymous listener below can capture it; each bind captures its own
            // test object.
            final StudyPlanTest test = data.getTestData();
            tvStatus.setText(test.getLock_state_str());
            tvDesc.setText(test.getPrompting());
            tvNum.setText(test.getTest_num_str());
            ImageLoader2.load(mContext, test.getLock_state_icon(), ivIcon);
            ImageLoader2.load(mContext, test.getTest_img(), ivBigIcon);
            // A new listener is made on every bind, replacing the one from the previous item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A test with an empty page URL ignores the tap entirely: no navigation,
                    // callback or event.
                    if (!TextUtils.isEmpty(test.getPage_url())) {
                        Router.getInstance().build(Uri.parse(test.getPage_url())).navigation(mContext);
                        if (mIBaseItemCallBack != null) {
                            if (mIBaseItemCallBack instanceof CourseItemCallback) {
                                ((CourseItemCallback) mIBaseItemCallBack).onCourseItemClick("test_id", getAdapterPosition());
                            }
                        }
                        EventProperties eventProperties = new EventProperties();
                        eventProperties.put("page_id", mPageId);
                        eventProperties.put("target_url", test.getPage_url());
                        ElementTrack.trackElementClick(eventProperties);
                    }
                }
            });
        } else {
            // The page id is still refreshed, so a later tap event would carry this item's id.
            mPageId = data.getPage_id();
            tvStatus.setText(null);
            tvDesc.setText(null);
            tvNum.setText(null);
            ivIcon.setImageDrawable(null);
            ivBigIcon.setImageDrawable(null);
            itemView.setOnClickListener(null);
        }
    }
}
