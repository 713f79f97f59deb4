/*
 * An auto-looping image banner with a page indicator, backed by one list shared with its adapter.
 * When there is no data, the list holds a single local placeholder Carousel, so the banner always
 * has a page. Each bind of a non-local page reports a view event. Each click with a page URL
 * reports a click event and then navigates through Router. Both events carry the page id from
 * setPageId, so that id should be set before data arrives.
 */
package com.eltalix.yanxishe.modules.company.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.widget.banner.Banner;
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter;
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import analytics.HomeTrack;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import router.Router;

import bannerkit.AnimationCallback;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyBannerView extends FrameLayout implements AnimationCallback<Carousel> {
    private Context context;
    private Banner banner;
    private HomeIndicator indicator;
    private BannerImageAdapter<Carousel> adapter;
    /**
     * The same list object is given to the adapter and to setDatas. It always holds at least one
     * item, because a placeholder is added whenever it would be empty.
     */
    private ArrayList<Carousel> carousels = new ArrayList<>();
    /**
     * Read only once in init when the loop time is set. Changing the field later has no effect.
     */
    private int bannerInterval = 4000;
    /**
     * Null until setPageId is called, so events sent earlier carry a null page id.
     */
    private String pageId;

    public HDCompanyBannerView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HDCompanyBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_company_banner, this);
        banner = view.findViewById(R.id.banner);
        indicator = view.findViewById(R.id.cv_indicator);
        banner.setIndicator(indicator);
        banner.setLoopTime(bannerInterval);
        // The banner is tied to a lifecycle only when the context is a LifecycleOwner. Otherwise
        // no observer is added.
        if (context instanceof LifecycleOwner) {
            banner.addLifecycleObserver((LifecycleOwner) context);
        }
        // The banner starts with one local placeholder page until real data is set.
        carousels.add(new Carousel(true));
        adapter = new BannerImageAdapter<Carousel>(carousels, ScreenUtils.getInstance().dpToPx(2.0F)) {
            @Override
            public void onBindView(BannerImageHolder holder, Carousel data,
                                                int position, int size) {
                ImageLoader2.displayImagePlaceholder(HDCompanyBannerView.this.getContext(), data.getCover_image(), holder.imageView, R.mipmap.ic_banner_bg);
                // Local placeholders are never reported. A real item is reported each time it is
                // bound.
                if (!data.isLocal()) {
                    //banner 展示上报
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", pageId);
                    properties.put("img_url", data.getCover_image());
                    // The position passed to onBindView is reported as the index.
                    properties.put("index", String.valueOf(position));
                    properties.put("target_url", data.getPage_url());
                    properties.put("banner_id", data.getImg_id());
                    HomeTrack.trackBannerView(properties);
                }
            }
        };
        adapter.setClickListener(this);
        banner.setAdapter(adapter, true);
    }

    @Override
    public void OnBannerClick(Carousel carousel, int position) {
        //点击banner跳转页面
        if (carousel == null || TextUtils.isEmpty(carousel.getPage_url())) {
            return;
        }
        //banner 点击上报
        EventProperties properties = new EventProperties();
        properties.put("page_id", pageId);
        properties.put("img_url", carousel.getCover_image());
        properties.put("index", String.valueOf(position));
        properties.put("target_url", carousel.getPage_url());
        properties.put("banner_id", carousel.getImg_id());
        HomeTrack.trackBannerClick(properties);

        // Navigation happens only after the click has been reported.
        Router.getInstance()
                .build(Uri.parse(carousel.getPage_url()))
                .navigation(context);
    }


    /**
     * The list is cleared and refilled, so a null or empty input leaves only the placeholder. For
     * example, 3 images give 3 pages and an empty list gives 1 local page.
     */
    public void setBannerImageList(List<Carousel> imageList) {
        carousels.clear();
        if (!CollectionUtils.isEmpty(imageList)) {
            carousels.addAll(imageList);
        }
        if (carousels.size() == 0) {
            carousels.add(new Carousel(true));
        }
        banner.setDatas(carousels);
    }


    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
