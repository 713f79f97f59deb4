/*
 * Shows a looping carousel of image URLs whose height is the screen width, minus the data's
 * horizontal margins, times its aspect ratio. init inflates the layout, wires the indicator and a
 * BannerImageAdapter over a list seeded with one empty URL. setBannerData later stores the
 * BannerData, resizes the banner and swaps in its URLs. Callers supply click handling through
 * setBannerClickListener and can learn which real position was bound through BindViewListener.
 */
package com.eltalix.yanxishe.widget.banner;

import app.view.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter;
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import bannerkit.BannerData;

import bannerkit.AnimationCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 一个banner自定义展示样式
 * itemWidth = screenWidth - margin * 2
 */
public class BannerView extends FrameLayout {

    protected Context context;

    private View rootView;

    private Banner banner;
    private HomeIndicator indicator;

    private BannerData bannerData;

    private BindViewListener bindViewListener;

    /**
     * Handed to the adapter in init, so updateUrls changes this same list instead of replacing it.
     */
    private List<String> urls = new ArrayList<>();
    private BannerImageAdapter<String> adapter;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("RtlSetPadding")
    private void updateUrls(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        banner.setDatas(this.urls);
    }

    private void updateLayout() {
        // Layout is left alone until data with a positive aspect ratio is set; NaN also fails this
        // check.
        if (bannerData == null || banner == null || !(bannerData.getAspectRatio() > 0)) {
            return;
        }

        // The horizontal margin is in dp. For example, a 1080 px screen, 16 dp at 3x density (48
        // px) and ratio 0.5 give (1080 - 96) * 0.5 = 492 px.
        int height = (int)((ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dpToPx(bannerData.getHorizontalMargin()) * 2)
                * bannerData.getAspectRatio());
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
        }
    }

    protected void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_carousel, this, false);

        banner = rootView.findViewById(R.id.viewpager_study_main);
        indicator = rootView.findViewById(R.id.home_indicator);
        addView(rootView);

        // 配置
        banner.setIndicator(indicator);
        banner.setLoopTime(7000);

        if (context instanceof LifecycleOwner) {
            banner.addLifecycleObserver((LifecycleOwner) context);
        }

        // The empty URL acts as a placeholder. onBindView shows ic_banner_bg for it and reports
        // nothing to bindViewListener.
        urls.add("");
        adapter = new BannerImageAdapter<String>(urls, ScreenUtils.getInstance().dpToPx(5)) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                if (TextUtils.isEmpty(data)) {
                    holder.imageView.setImageResource(R.mipmap.ic_banner_bg);
                } else {
                    // Non-empty URLs only come from setBannerData, which stores bannerData before
                    // supplying them, so bannerData is set here.
                    int[] sizes = bannerData.getImageSize(BannerView.this.context);
                    ImageLoader2.displayImageSized(BannerView.this.context, data, holder.imageView, R.mipmap.ic_banner_bg, sizes[0], sizes[1]);
                }

                // Only real images are reported. The position given is the real data index, not
                // the looping adapter position.
                if (!TextUtils.isEmpty(data) && bindViewListener != null) {
                    bindViewListener.onBindView(position);
                }
            }
        };

        banner.setAdapter(adapter, true);
    }

    /**
     * Margins are applied to the inflated root inside this view, not to this view itself.
     */
    public void setMargins(int l, int t, int r, int b) {
        ViewHelper.setMargins(rootView, l, t, r, b);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        updateLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateLayout();
    }

    /**
     * The adapter exists from construction, so this can be called at any time. The listener
     * receives the URL and its real position.
     */
    public void setBannerClickListener(AnimationCallback<String> bannerClickListener) {
        adapter.setClickListener(bannerClickListener);
    }

    public void setBannerData(BannerData data) {
        // data must not be null. An empty or null URL list keeps the current items.
        bannerData = data;
        updateLayout();

        if (!CollectionUtils.isEmpty(data.getUrls())) {
            updateUrls(data.getUrls());
        }
    }

    public void setBindViewListener(BindViewListener listener) {
        this.bindViewListener = listener;
    }

    public interface BindViewListener {
        /**
         * 绑定了哪个位置的图片
         */
        void onBindView(int position);
    }
}
