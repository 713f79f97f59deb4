/*
 * Shows an optional banner above the schedule and opens the banner's target page when it is
 * tapped. The activity adds this fragment and later calls updateAdv with the server data.
 * updateAdv stores the banner, sku and page id for the click handler, and shows the card only when
 * both the image URL and the page URL are present.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.ScheduleAdv;

import app.permission.ImageLoader2;

import analytics.ElementTrack;

import router.Router;

@SuppressLint("ValidFragment")
public class ScheduleAdvFragment extends AbsBaseFragment {

    private ScheduleAdv adv;
    private String sku;
    private String routerPath;

    private CardView cardView;
    private ImageView imageView;

    private CallBackListener listener;

    /**
     * Dereferences cardView and imageView, so initView must have run. A null banner or a missing
     * URL hides the card.
     */
    public void updateAdv(ScheduleAdv adv, String sku, String routerPath) {
        this.adv = adv;
        this.sku = sku;
        this.routerPath = routerPath;

        if (adv != null && !TextUtils.isEmpty(adv.getImg_url()) && !TextUtils.isEmpty(adv.getPage_url())) {

            cardView.setVisibility(View.VISIBLE);

            ImageLoader2.displayImage(mContext, adv.getImg_url(), imageView);
        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the tap with the page id, sku and fixed labels, then opens the banner's page URL
     * through the router and passes the source page id as page_from.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Taps before updateAdv has stored a banner, or when the banner has no page URL, do
            // nothing.
            if (adv != null && !TextUtils.isEmpty(adv.getPage_url())) {

                EventProperties properties = new EventProperties();
                properties.put("page_id", routerPath);
                properties.put("element_name", "示例介绍banner");
                properties.put("content_type", "课程分类标签");
                properties.put("sku_mode", sku);
                ElementTrack.trackElementClick(properties);
                Uri url_uri = Uri.parse(adv.getPage_url());
                Bundle bundle = new Bundle();
                bundle.putString("page_from", routerPath);
                Router.getInstance().build(url_uri).with(bundle).navigation(mContext);
            }
        }
    }

    @Override
    protected void initData() {
        listener = new CallBackListener();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflates without a parent, so no container's layout parameters are applied to the root
        // view.
        return inflater.inflate(com.eltalix.yanxishe.course.R.layout.schedule_fragment_adv, null, false);
    }

    @Override
    protected void initView(View rootView) {
        cardView = (CardView) rootView.findViewById(R.id.cv_item_schedule_adv);
        imageView = (ImageView) rootView.findViewById(R.id.iv_item_schedule_adv);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        // The listener created in initData must exist before this runs.
        imageView.setOnClickListener(listener);
    }
}
