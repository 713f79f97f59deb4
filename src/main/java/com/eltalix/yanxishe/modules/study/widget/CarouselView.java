/*
 * Shows a looping image carousel that loads its own data: construction inflates the banner, seeds
 * one local placeholder slide and starts a network request. A successful response is stamped with
 * the router path and stored as carouselNet. It then resizes the banner and replaces the slides in
 * the list the adapter was built with. Layout, image sizing, analytics and navigation all read
 * carouselNet, so they take effect only once data has arrived. A click on a remote slide is
 * tracked and then routed by page URL or jump type.
 */
package com.eltalix.yanxishe.modules.study.widget;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.course.api.CourseApi;
import com.eltalix.yanxishe.modules.course.content.entity.net.CarouselNet;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.widget.banner.Banner;
import com.eltalix.yanxishe.widget.banner.BannerClickListener;
import com.eltalix.yanxishe.widget.banner.adapter.BannerImageAdapter;
import com.eltalix.yanxishe.widget.banner.holder.BannerImageHolder;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import app.common.NetworkUtils;
import app.join.JoinHelper;
import course.nav.ArticleNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件
 */
public class CarouselView extends FrameLayout {

    /**
     * Context passed to the constructor; requestData casts it to AbsBaseActivity, and navigation
     * starts from it.
     */
    protected Context bannerContext;
    protected Banner banner;
    private HomeIndicator indicator;
    private View bannerView;

    private int spacing;
    private int sideMargin;
    private BannerImageAdapter<Carousel> bannerAdapter;
    private BannerClickHandler clickHandler;
    private CarouselDataCallback netCallback;
    private CarouselNet carouselNet;
    private CourseApi courseService;
    /**
     * The same list object the adapter was built with; setCarousels edits it in place rather than
     * replacing it.
     */
    private List<Carousel> carousels = new ArrayList<>();
    private String routerPath;
    /**
     * True while a carousel request is in flight; both callback outcomes clear it so a later
     * requestData can run again.
     */
    private boolean requesting;

    public CarouselView(Context context) {
        super(context);
        init(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        bannerContext = context;
        // Inflated without attaching, so the addView call below adds it exactly once.
        bannerView = LayoutInflater.from(bannerContext).inflate(R.layout.fragment_home_banner, this, false);
        banner = (Banner) bannerView.findViewById(R.id.viewpager_study_main);
        indicator = (HomeIndicator) bannerView.findViewById(R.id.home_indicator);
        addView(bannerView);

        clickHandler = new BannerClickHandler();

        banner.setIndicator(indicator);
        banner.setLoopTime(4000L);

        // The banner follows the host's lifecycle only when the context provides one.
        if (context instanceof LifecycleOwner) {
            banner.addLifecycleObserver((LifecycleOwner) context);
        }

        // A local placeholder slide gives the banner one item, showing the bundled image, before
        // any data arrives or when the response has no slides.
        Carousel defaultCarousel = new Carousel(true);
        carousels.add(defaultCarousel);

        bannerAdapter = new BannerImageAdapter<Carousel>(carousels, DensityHelper.getInstance().dp2px(8.0F)) {
            @Override
            public void onBindView(BannerImageHolder holder, Carousel data, int position, int size) {
                // Remote slides only enter the list through setBannerData, which sets carouselNet
                // first, so the size lookup below runs with data present.
                if (data.isLocal()) {
                    holder.imageView.setImageResource(R.mipmap.ic_banner_bg);
                } else {
                    int[] bannerSize = carouselNet.getImageSize(bannerContext);
                    ImageLoader.loadImage(bannerContext, data.getCover_image(), holder.imageView, R.mipmap.ic_banner_bg, bannerSize[0], bannerSize[1]);
                }
                // The show event fires on every bind of a remote slide, so a looping banner
                // reports the same slide each time it is rebound.
                if (!data.isLocal()) {
                    EventProperties properties = new EventProperties();
                    if (carouselNet != null) {
                        properties.put("page_id", carouselNet.getPage_id());
                        properties.put("view_tab", carouselNet.getView_tab());
                    }
                    properties.put("img_url", data.getCover_image());
                    properties.put("index", String.valueOf(position));
                    properties.put("target_url", data.getPage_url());
                    properties.put("banner_id", data.getImg_id());
                    EventTracker.trackBannerShow(properties);
                }
            }
        };

        bannerAdapter.setClickListener(clickHandler);

        banner.setAdapter(bannerAdapter, true);

        spacing = DensityHelper.getInstance().dp2px(8.0F);

        sideMargin = DensityHelper.getInstance().dp2px(8.0F);

        requestData();
    }

    /**
     * Creates the API service and callback lazily and skips the call while one is pending, so
     * repeated calls collapse into one request. The context must be an AbsBaseActivity, or the
     * cast throws ClassCastException.
     */
    public void requestData() {
        if (courseService == null) {
            courseService = ServiceLocator.getInstance().create(CourseApi.class);
        }

        if (netCallback == null) {
            netCallback = new CarouselDataCallback();
        }
        if (!requesting) {
            requesting = true;
            RequestExecutor.execute(
                    courseService.getCarousel(),
                    netCallback.bindLifeCycle((AbsBaseActivity) bannerContext));
        }
    }

    /**
     * Read only when a response succeeds, so it must be set before the request completes for the
     * value to reach page_id.
     */
    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    /**
     * Returns the page id stamped from routerPath onto the last response, or an empty string
     * before any data.
     */
    public String getRouterPath() {
        if (carouselNet != null) {
            return carouselNet.getPage_id();
        }
        return "";
    }

    /**
     * The layout is updated before the slides change; an empty list keeps the current slides, such
     * as the placeholder.
     */
    public void setBannerData(CarouselNet carouselNet) {
        this.carouselNet = carouselNet;
        updateLayout();
        if (!CollectionUtils.isEmpty(carouselNet.getCarousel_list())) {
            setCarousels(carouselNet.getCarousel_list());
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    /**
     * Reapplies sizing once the view is attached; before data arrives this does nothing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateLayout();
    }

    /**
     * Does nothing until carouselNet and banner both exist. On a tablet or in landscape,
     * sideMargin = (screenWidth * 0.2 - 2 * spacing) / 2, so a width of 1000px and a spacing of
     * 16px give (200 - 32) / 2 = 84px. Otherwise sideMargin is 8dp.
     */
    private void updateLayout() {
        if (carouselNet != null && banner != null) {
            if (isTablet(bannerContext) || DensityHelper.isLandscape(getResources().getConfiguration())) {
                sideMargin = (int) ((DensityHelper.getInstance().getScreenWidth(bannerContext) * 0.2 - spacing * 2) / 2);
            } else {
                sideMargin = DensityHelper.getInstance().dp2px(8.0F);
            }
            banner.setGalleryEffect(sideMargin, sideMargin, spacing);
            // The height is the visible slide width times the aspect ratio: (1000 - 2 * 84 - 16) *
            // 0.5 = 408px. A ratio of zero or less keeps the current height.
            if (carouselNet.getAspect_ratio() > 0) {
                int height = (int) ((DensityHelper.getInstance().getScreenWidth(bannerContext) - sideMargin * 2 - spacing) * carouselNet.getAspect_ratio());
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = height;
                    banner.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Clears and refills the adapter's own list before notifying the banner, so the adapter and
     * this field remain the same object.
     */
    private void setCarousels(List<Carousel> _carousels) {
        carousels.clear();
        carousels.addAll(_carousels);
        banner.setDatas(carousels);
    }

    private class BannerClickHandler implements BannerClickListener {

        @Override
        public void OnBannerClick(Object o, int position) {
            Carousel carousel = (Carousel) o;
            onCarouselClick(carousel, position);
        }

        public void onCarouselClick(Carousel carousel, int position) {
            // Placeholder and null slides are ignored; with no network a toast shows and no event
            // is sent.
            if (carousel == null || carousel.isLocal()) return;
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.show(R.string.net_interrupt);
                return;
            }

            EventProperties properties = new EventProperties();
            if (carouselNet != null) {
                properties.put("page_id", carouselNet.getPage_id());
                properties.put("view_tab", carouselNet.getView_tab());
            }
            properties.put("img_url", carousel.getCover_image());
            properties.put("index", String.valueOf(position));
            properties.put("target_url", carousel.getPage_url());
            properties.put("banner_id", carousel.getImg_id());
            EventTracker.trackBannerClick(properties);

            // A non-empty page URL takes priority over jump_type and is routed directly with the
            // page extra. Otherwise types 1 to 4 open a course, an article, the join flow or a web
            // page. Any other type does nothing after the click is tracked.
            if (!TextUtils.isEmpty(carousel.getPage_url())) {
                CoursePageExtra extra = new CoursePageExtra();
                extra.setPage_from(getRouterPath());
                extra.setEntrance("banner");
                Bundle bundle = new Bundle();
                bundle.putSerializable("course_page_extra", extra);
                ARouter.getInstance()
                        .build(Uri.parse(carousel.getPage_url()))
                        .with(bundle)
                        .navigation(bannerContext);
            } else if (carousel.getJump_type() == 1) {
                CoursePageExtra extra = new CoursePageExtra();
                extra.setPage_from(getRouterPath());
                extra.setEntrance("banner");
                CourseNavigator.openCourse(bannerContext, carousel.getCourse_jump().getCourse_meta(), extra);
            } else if (carousel.getJump_type() == 2) {
                ArticleNavigator.open(bannerContext, carousel.getArticle_jump().getArticle_id(), "", "", "banner_page");
            } else if (carousel.getJump_type() == 3) {
                JoinHelper.join(bannerContext, "yxs", "carousel");
            } else if (carousel.getJump_type() == 4) {
                Bundle bundle = new Bundle();
                bundle.putString("url", carousel.getH5_jump().getH5_url());
                ARouter.getInstance()
                        .build("/web/default")
                        .with(bundle)
                        .navigation(bannerContext);
            }
        }
    }

    /**
     * Works out the diagonal in inches from pixel counts divided by physical dpi; 7 inches or more
     * counts as a tablet. For example, 1080x1920 at 440 dpi gives about 2.45 and 4.36 inches, a
     * diagonal of about 5.0, so not a tablet. Any exception yields false.
     */
    public static boolean isTablet(Context context) {
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y);
            boolean isTablet = screenInches >= 7.0d;
            return isTablet;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private class CarouselDataCallback extends SimpleCallback<CarouselNet> {

        @Override
        public void onSuccess(int sequence, CarouselNet result) {
            // Cleared before the null check, so a null result does not block later requests.
            requesting = false;
            if (result != null) {
                // Replaces the server's page id with routerPath, which getRouterPath and the
                // analytics events later report.
                result.setPage_id(routerPath);
                setBannerData(result);
            }
        }

        @Override
        public void onFail(int sequence, Throwable error) {
            requesting = false;
        }

    }
}
