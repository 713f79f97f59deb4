/*
 * Shows a paging image banner of BannerImageCard items, with a HomeIndicator attached and a loop
 * time of 4000L set. Each constructor runs initView. initView inflates the layout, wires the
 * indicator and loop time, and, when the context is a LifecycleOwner, registers it with the
 * Banner. setData then installs a new adapter that loads each card's image URL, or a default
 * picture when there is none.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget;

import app.common.ScreenUtils;
import app.permission.ImageLoader2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.v2.entity.BannerImageCard;
import com.eltalix.yanxishe.widget.banner.Banner;
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter;
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryBannerView extends FrameLayout {

    /**
     * Kept from initView so the adapter's onBindView can pass a Context to ImageLoader2 when it
     * binds each page.
     */
    protected Context context;
    protected Banner banner;
    private View rootView;
    private List<BannerImageCard> cards = new ArrayList<>();

    private HomeIndicator indicator;

    private BannerImageAdapter<BannerImageCard> bannerAdapter;


    public DiscoveryBannerView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every call builds a fresh adapter over cardList and hands it to the banner. 8dp is converted
     * to pixels for the current screen before it is passed in.
     */
    public void setData(List<BannerImageCard> cardList) {
        bannerAdapter = new BannerImageAdapter<BannerImageCard>(cardList, ScreenUtils.getInstance().dp2px(8.0F)) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerImageCard data, int position, int count) {
                // The default mipmap is both the loader's placeholder and the direct image when
                // the card has no img object or an empty URL.
                if (data.getImg() != null && !TextUtils.isEmpty(data.getImg().getImgUrl())) {
                    ImageLoader2.loadImage(DiscoveryBannerView.this.context, data.getImg().getImgUrl(), holder.imageView, R.mipmap.bg_eltalix_default_075);
                } else {
                    holder.imageView.setImageResource(R.mipmap.bg_eltalix_default_075);
                }
            }
        };
        banner.setAdapter(bannerAdapter, true);
    }

    protected void initView(Context context) {
        this.context = context;
        // Inflated with attachToRoot false, so the views are searched on rootView and the root is
        // added by hand just below.
        rootView = LayoutInflater.from(context).inflate(R.layout.course_discovery_cell_banner, this, false);
        banner = rootView.findViewById(R.id.viewpager_study_main);
        indicator = rootView.findViewById(R.id.home_indicator);
        addView(rootView);

        banner.setIndicator(indicator);
        banner.setLoopTime(4000L);

        // Any other context, such as a plain non-lifecycle one, skips the observer, and the banner
        // gets no lifecycle callbacks.
        if (context instanceof LifecycleOwner) {
            banner.addLifecycleObserver((LifecycleOwner) context);
        }
    }

    public DiscoveryBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoveryBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


}
