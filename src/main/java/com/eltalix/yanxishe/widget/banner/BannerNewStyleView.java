/*
 * Shows a looping, gallery-style carousel of Carousel entries, sizing each page from the screen
 * width and the data's aspect ratio. init inflates the layout, wires the indicator and a
 * BannerImageAdapter over a list that starts with one placeholder, and sets the default 8dp
 * spacing. setBannerData then stores the CarouselNet, recomputes margins and height through
 * updateLayout, and swaps in the real list. updateLayout runs again on attach and on configuration
 * changes, and it returns early until banner data is present. Binding a real page reports a view
 * event, and tapping one reports a click and opens its target through the router or a
 * jump-type-specific navigator.
 */
package com.eltalix.yanxishe.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.join.JoinHelper;
import app.permission.ImageLoader2;
import analytics.HomeTrack;
import course.nav.ArticleNavigator;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.modules.course.content.entity.net.CarouselNet;
import com.eltalix.yanxishe.modules.course.tool.CourseTypeHelper;
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter;
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import router.Router;

import bannerkit.AnimationCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个banner自定义展示样式
 * itemWidth = screenWidth - margin * 2 - padding
 * 1.手机上margin为8dp
 * 2.平板或大屏上itemWidth约为screenWidth*0.8
 */

public class BannerNewStyleView extends FrameLayout {

    protected Context context;

    private View rootView;
    protected Banner banner;
    private HomeIndicator indicator;
    private BannerClickListener clickListener;

    /**
     * Set by setBannerData. While it is null, updateLayout does nothing and tracking events omit
     * page_id and view_tab.
     */
    private CarouselNet bannerData;

    /**
     * This same list instance is handed to the adapter in init, so updates must change it in place
     * rather than replace it.
     */
    private List<Carousel> carousels = new ArrayList<>();
    private BannerImageAdapter<Carousel> adapter;

    /**
     * Side inset passed to setGalleryEffect. It starts at 8dp and is recomputed in updateLayout
     * for tablets and large screens.
     */
    private int margin;
    /**
     * Gap between pages, fixed at 8dp in init. It is also subtracted when deriving the page
     * height.
     */
    private int padding;

    public BannerNewStyleView(Context context) {
        super(context);
        init(context);
    }

    public BannerNewStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerNewStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("RtlSetPadding")
    private void updateCarousels(List<Carousel> carousels) {
        // Clears and refills instead of reassigning, which keeps the adapter's list reference
        // valid. Callers skip this when the new list is empty.
        this.carousels.clear();
        this.carousels.addAll(carousels);
        banner.setDatas(this.carousels);
    }

    /**
     * 平板判断
     */
    @Deprecated
    public static boolean isTablet(Context context) {
        // Returns true when the physical diagonal is at least 7 inches, computed from pixel size
        // divided by dpi on each axis. For example, 1080x2340 px at 400 dpi gives 2.7 and 5.85
        // inches, a diagonal of about 6.44, so the result is false. Any exception during the
        // lookup leaves the result false.
        boolean result = false;
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            // 屏幕尺寸
            double screenInches = Math.sqrt(x + y);
            // 不小于7英寸则为Pad
            if (screenInches >= 7.0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void updateLayout() {
        if (bannerData == null || banner == null) {
            return;
        }

        // On tablets or large screens the two margins together take 20% of the screen width minus
        // two paddings, leaving a page of about 80%. For example, width 2000 px and padding 16 px
        // give (400 - 32) / 2 = 184, so the page is 2000 - 368 - 16 = 1616 px.
        if (isTablet(context) || ScreenUtils.isLargeScreen(getResources().getConfiguration())) {
            // 两侧各露出约屏幕宽度的10%
            margin = (int) ((ScreenUtils.getInstance().getScreenWidth(context) * 0.2 - padding * 2) / 2.0);
        } else {
            margin = ScreenUtils.getInstance().dp2px(8);
        }

        banner.setGalleryEffect(margin, margin, padding);

        // The negated comparison rejects NaN as well as zero and negatives, and leaves the height
        // from the layout unchanged.
        if (!(bannerData.getAspect_ratio() > 0)) {
            return;
        }

        // Height is the visible page width times the ratio. On a phone 1080 px wide with 24 px
        // margin and padding and ratio 0.4, (1080 - 48 - 24) * 0.4 gives 403 px.
        int height = (int) ((ScreenUtils.getInstance().getScreenWidth(context) - margin * 2 - padding) * bannerData.getAspect_ratio());
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Without layout params the height is not applied here; a later attach or configuration
        // change runs this again.
        if (layoutParams != null) {
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
        }
    }

    protected void init(Context context) {
        this.context = context;
        // The layout is inflated without attaching and then added explicitly, so the inflated root
        // keeps its own layout params inside this FrameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_banner_new_style_view, this, false);
        banner = rootView.findViewById(R.id.viewpager_study_main);
        indicator = rootView.findViewById(R.id.home_indicator);
        addView(rootView);

        clickListener = new BannerClickListener();
        // 配置
        banner.setIndicator(indicator);
        banner.setLoopTime(4000);

        // Lifecycle observation is wired only when the context is itself a LifecycleOwner.
        if (context instanceof LifecycleOwner) {
            banner.addLifecycleObserver((LifecycleOwner) context);
        }

        // One placeholder entry gives the banner something to bind before real data arrives. For
        // entries that report isLocal, onBindView shows the ic_banner_bg resource.
        carousels.add(new Carousel(true));
        adapter = new BannerImageAdapter<Carousel>(carousels, ScreenUtils.getInstance().dp2px(8)) {
            @Override
            public void onBindView(BannerImageHolder holder, Carousel data, int position, int size) {
                holder.imageView.setBackgroundColor(0xFFFFFFFF);

                if (data.isLocal()) {
                    holder.imageView.setImageResource(R.mipmap.ic_banner_bg);
                } else {
                    // Image dimensions come from bannerData, with 24dp passed as an extra inset.
                    // This branch needs setBannerData to have run.
                    int[] sizes = bannerData.getImageSize(BannerNewStyleView.this.context,
                            0, 0, ScreenUtils.getInstance().dp2px(24), 0);
                    ImageLoader2.loadImage(BannerNewStyleView.this.context, data.getCover_image(), holder.imageView, R.mipmap.ic_banner_bg, sizes[0], sizes[1]);
                }

                // A view event is reported on every bind of a real page, so rebinding the same
                // page while it loops reports it again. Position is already the real data index.
                if (!data.isLocal()) {
                    final EventProperties eventProperties = new EventProperties();
                    if (bannerData != null) {
                        eventProperties.put("page_id", bannerData.getPage_id());
                        eventProperties.put("view_tab", bannerData.getView_tab());
                    }
                    eventProperties.put("img_url", data.getCover_image());
                    eventProperties.put("index", String.valueOf(position));
                    eventProperties.put("target_url", data.getPage_url());
                    eventProperties.put("banner_id", data.getImg_id());
                    HomeTrack.trackBannerView(eventProperties);
                }
            }
        };

        adapter.setClickListener(clickListener);

        banner.setAdapter(adapter, true);

        // These are set after the adapter is attached and before updateLayout can act, since
        // updateLayout needs bannerData first.
        padding = ScreenUtils.getInstance().dp2px(8);
        margin = ScreenUtils.getInstance().dp2px(8);
    }

    /**
     * Returns the page id of the current banner data, or an empty string before any data is set.
     */
    public String getRouterPath() {
        if (bannerData != null) {
            return bannerData.getPage_id();
        }
        return "";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        updateLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Screen width and the tablet or large-screen check can change with rotation or resizing,
        // so margins and height are recomputed.
        updateLayout();
    }

    public void setBannerData(CarouselNet data) {
        // data must not be null, because its carousel list is read below. Layout is updated first.
        // An empty or null carousel list leaves the previously shown items in place.
        bannerData = data;
        updateLayout();

        if (!CollectionUtils.isEmpty(data.getCarousel_list())) {
            updateCarousels(data.getCarousel_list());
        }
    }

    /**
     * Handles taps on pages. Null and local entries are ignored, and with no network a toast is
     * shown instead of tracking or navigating.
     */
    private class BannerClickListener implements AnimationCallback<Carousel> {
        @Override
        public void OnBannerClick(Carousel data, int position) {
            if (data == null) {
                return;
            }

            if (data.isLocal()) {
                return;
            }

            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showShortRes(com.eltalix.yanxishe.common.R.string.net_interrupt);
                return;
            }

            final EventProperties eventProperties = new EventProperties();
            if (bannerData != null) {
                eventProperties.put("page_id", bannerData.getPage_id());
                eventProperties.put("view_tab", bannerData.getView_tab());
            }
            eventProperties.put("img_url", data.getCover_image());
            eventProperties.put("index", String.valueOf(position));
            eventProperties.put("target_url", data.getPage_url());
            eventProperties.put("banner_id", data.getImg_id());
            HomeTrack.trackBannerClick(eventProperties);

            // A non-empty page_url takes precedence over jump_type and is opened as a router URI.
            if (!TextUtils.isEmpty(data.getPage_url())) {
                Router.getInstance().buildUri(Uri.parse(data.getPage_url()))
                        .navigation(context);
                return;
            }

            // Jump type 1 opens the course from its course meta, 2 opens the article by id, 3 runs
            // the join flow, and 4 opens the H5 url in the /web/default route. Any other value
            // does nothing.
            if (data.getJump_type() == 1) {
                CourseTypeHelper.navigate(data.getCourse_jump().getCourse_meta(), context, null, 0, null);
            } else if (data.getJump_type() == 2) {
                ArticleNavigator.open(context, data.getArticle_jump().getArticle_id(), "", "", "banner_page");
            } else if (data.getJump_type() == 3) {
                JoinHelper.join(context, "yxs", "carousel");
            } else if (data.getJump_type() == 4) {
                Bundle bundle = new Bundle();
                bundle.putString("url", data.getH5_jump().getH5_url());
                Router.getInstance().buildPath("/web/default")
                        .with(bundle)
                        .navigation(context);
            }
        }
    }
}
