/*
 * Binds one study-plan card in a multi-type list from a UniversityInnerCourseItem and handles taps
 * on it. setData copies page id, tab and tag name into fields, fills the image, title, subtitle,
 * button and time range from the item's WelcomeImageData, and stores that data as the card's tag.
 * The shared click listener reads the tag back, routes to its page URL and logs a click using the
 * fields saved by the most recent setData, so tracking reflects the last bound item.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.UniversityInnerCourseItem;
import com.eltalix.yanxishe.modules.company.entity.bean.WelcomeImageData;

import analytics.ElementTrack;

import app.permission.ImageLoader2;

import router.Router;

public class UniversityStudyPlanHolder extends AbsBaseMultiViewHolder<UniversityInnerCourseItem> {

    private ImageView ivBg;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvBtn;
    private TextView tvTime;
    /**
     * These analytics values are copied in setData and read only by the click listener.
     */
    private String mPageId;
    private String firstTagName;
    private String viewTab;

    public UniversityStudyPlanHolder(View view) {
        super(view, null);
    }

    @Override
    public void initView() {
        // Looks up the card's child views once; setData uses these fields and needs them set
        // before it runs.
        ivBg = (ImageView) getView(R.id.iv_study_plan_bg);
        tvTitle = (TextView) getView(R.id.tv_plan_name);
        tvSubTitle = (TextView) getView(R.id.tv_plan_join_num);
        tvBtn = (TextView) getView(R.id.tv_button);
        tvTime = (TextView) getView(R.id.tv_plan_time);
    }

    @Override
    public void setData(UniversityInnerCourseItem item) {
        mPageId = item.getPage_id();
        firstTagName = item.getFirstTagName();
        viewTab=item.getViewTab();
        WelcomeImageData imageData = item.getImageData();
        // Reset on every bind because states 2 and 3 turn the text grey; without this, grey from
        // an earlier bind of this holder would carry over to a state 0 or 1 card.
        tvBtn.setTextColor(Color.parseColor("#333333"));
        // When imageData is null, the card's content and click handling are cleared on this bind.
        if (imageData != null) {
            ImageLoader2.displayImage(mContext, imageData.getBack_img_url(), ivBg);
            tvTitle.setText(imageData.getTitle());
            tvSubTitle.setText(imageData.getSub_title());
            // States 0 and 1 share one background and keep the default text color; states 2 and 3
            // use the other background and grey text. Any other value leaves the button text and
            // background as an earlier bind left them.
            if (imageData.getButton_state() == 0) {
                tvBtn.setText("开始学习");
                tvBtn.setBackgroundResource(R.drawable.shape_cr_fdcd00_r20);
            } else if (imageData.getButton_state() == 1) {
                tvBtn.setText("已完成");
                tvBtn.setBackgroundResource(R.drawable.shape_cr_fdcd00_r20);
            } else if (imageData.getButton_state() == 2) {
                tvBtn.setText("已结束");
                tvBtn.setTextColor(tvBtn.getResources().getColor(R.color.HD_grey03));
                tvBtn.setBackgroundResource(R.drawable.shape_cr_e8e8e8_r20);
            } else if (imageData.getButton_state() == 3) {
                tvBtn.setText("未开始");
                tvBtn.setBackgroundResource(R.drawable.shape_cr_e8e8e8_r20);
                tvBtn.setTextColor(tvBtn.getResources().getColor(R.color.HD_grey03));
            }

            // An empty or missing range hides the time row so it takes no space.
            if (TextUtils.isEmpty(imageData.getRange_time())) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(imageData.getRange_time());
            }

            // The tag is how the listener finds this card's data, since one listener instance
            // serves every bind.
            itemView.setTag(imageData);
            itemView.setOnClickListener(mOnClickListener);
        } else {
            ivBg.setImageDrawable(null);
            tvTitle.setText("");
            tvSubTitle.setText("");
            tvTime.setVisibility(View.GONE);
            itemView.setTag(null);
            itemView.setOnClickListener(null);
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object o = view.getTag();
            if (o instanceof WelcomeImageData) {
                try {
                    // Navigation is skipped for an empty URL, but the click is still tracked below
                    // with that empty target.
                    if (!TextUtils.isEmpty(((WelcomeImageData) o).getPage_url())) {
                        Router.getInstance().build(Uri.parse(((WelcomeImageData) o).getPage_url())).navigation(mContext);
                    }
                    EventProperties properties = new EventProperties();

                    properties.put("page_id", mPageId);
                    properties.put("view_tab", viewTab);
                    properties.put("element_name", firstTagName);
                    properties.put("target_url",((WelcomeImageData) o).getPage_url());
                    ElementTrack.trackElementClick(properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
