/*
 * Hosts a swipeable banner of carousel pages that turns itself every seven seconds, with a
 * background card shown when there is nothing to show. Either attachFragmentManager or initViews
 * must run first. They inflate the layout, find the pager, indicator and background views, and
 * create the handler and page listener that the data methods use. setBannerData or bindBannerData
 * then sizes the pager from an aspect ratio and passes the carousel list to loadCarousels, which
 * rebuilds the pages and restarts an RxJava interval. Each tick advances currentPosition on the
 * main thread and posts a message, and BannerHandler moves the pager unless the page listener
 * reports a drag in progress.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.modules.innovation.alberel.BannerFragment;
import com.eltalix.yanxishe.modules.innovation.alberel.BannerInfo;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.common.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerView extends RelativeLayout {

    private View bannerRoot;
    private ViewPager viewPager;
    private HomeIndicator indicator;
    /**
     * Index of the page the auto-advance targets next. It is written by the timer callback and by
     * onPageSelected, and read by BannerHandler.
     */
    private int currentPosition;
    /**
     * One fragment per carousel. The same list instance is handed to the adapter when the adapter
     * is first built, and later loads refill it in place.
     */
    private List<AbsBaseFragment> fragments;
    private BaseFragmentStateViewPagerAdapter pagerAdapter;
    /**
     * True from the start of a user drag until the pager is idle again. BannerHandler skips the
     * automatic move while it is set.
     */
    private boolean dragging = false;
    private CardView bgCard;
    private ImageView bgImage;
    /**
     * Subscription of the 7 s auto-advance interval. It is null when no interval has been started
     * or after stopAutoPlay.
     */
    private Disposable timer;
    private BannerHandler handler;
    private boolean initialized = false;
    private int bannerHeight;
    /**
     * Horizontal inset in dp. It is subtracted twice from the screen width when the banner height
     * is derived.
     */
    private int horizontalPad = 10;
    private FragmentManager fragmentManager;
    private Context context;

    public BannerView(Context context) {
        super(context);
        this.context = context;
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Besides setting up the views, keeps the fragment manager that loadCarousels hands to the
     * adapter on its first load.
     */
    public void attachFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Inflated against this view for its layout params but not attached; addView below
        // attaches it.
        bannerRoot = LayoutInflater.from(context).inflate(R.layout.widget_alberel_banner, this, false);
        viewPager = bannerRoot.findViewById(R.id.viewpager_study_main);
        indicator = bannerRoot.findViewById(R.id.home_indicator);
        bgImage = bannerRoot.findViewById(R.id.image_bg_carouse);
        bgCard = bannerRoot.findViewById(R.id.cv_banner_bg);
        addView(bannerRoot);

        PageChangeListener pageChangeListener = new PageChangeListener();
        // The handler must exist before any data arrives, because loadCarousels calls
        // removeMessages on it unconditionally.
        handler = new BannerHandler(BannerView.this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Same setup as attachFragmentManager but stores no fragment manager, so bindBannerData has to
     * supply one before the first carousel load.
     */
    public void initViews() {
        bannerRoot = LayoutInflater.from(context).inflate(R.layout.widget_alberel_banner, this, false);
        viewPager = bannerRoot.findViewById(R.id.viewpager_study_main);
        indicator = bannerRoot.findViewById(R.id.home_indicator);
        bgImage = bannerRoot.findViewById(R.id.image_bg_carouse);
        bgCard = bannerRoot.findViewById(R.id.cv_banner_bg);
        addView(bannerRoot);

        PageChangeListener pageChangeListener = new PageChangeListener();
        handler = new BannerHandler(BannerView.this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Arguments are in dp and converted to pixels. start is also kept as horizontalPad even when
     * the layout is not inflated yet, so a later height calculation uses it.
     */
    public void applyPaddingRelative(int start, int top, int end, int bottom) {
        if (bannerRoot != null) {
            bannerRoot.setPaddingRelative(
                    ScreenUtils.getInstance().dpToPx(start),
                    ScreenUtils.getInstance().dpToPx(top),
                    ScreenUtils.getInstance().dpToPx(end),
                    ScreenUtils.getInstance().dpToPx(bottom));
        }
        horizontalPad = start;
    }

    public void setHorizontalPad(int horizontalPad) {
        this.horizontalPad = horizontalPad;
    }

    /**
     * A null info changes nothing. An aspect ratio of zero or less keeps the current heights.
     */
    public void setBannerData(BannerInfo info) {
        if (info == null) {
            return;
        }

        if (info.getAspect_ratio() > 0) {
            // Height is the content width times the ratio. On a 1080 px screen where dpToPx(10)
            // gives 30, the width is 1020, and a ratio of 0.5 yields 510 px.
            bannerHeight = (int) ((ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dpToPx(horizontalPad) * 2) * info.getAspect_ratio());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight);
            viewPager.setLayoutParams(params);
            bgCard.setLayoutParams(params);
        }

        if (info.getCarousel_list() != null && info.getCarousel_list().size() > 0) {
            bgCard.setVisibility(GONE);
            viewPager.setVisibility(View.VISIBLE);
            loadCarousels(info.getCarousel_list());
        } else {
            // With no carousels the pager and indicator hide, and the background card keeps
            // whatever visibility it had.
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setBannerData, but stores the fragment manager first, even when info is null.
     */
    public void bindBannerData(BannerInfo info, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        if (info == null) {
            return;
        }

        if (info.getAspect_ratio() > 0) {
            bannerHeight = (int) ((ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dpToPx(horizontalPad) * 2) * info.getAspect_ratio());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight);
            viewPager.setLayoutParams(params);
            bgCard.setLayoutParams(params);
        }

        if (info.getCarousel_list() != null && info.getCarousel_list().size() > 0) {
            bgCard.setVisibility(GONE);
            viewPager.setVisibility(View.VISIBLE);
            loadCarousels(info.getCarousel_list());
        } else {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Each step is guarded, so this is harmless before the views are inflated. The auto-advance
     * timer is not touched here.
     */
    public void reset() {
        if (fragments != null) {
            fragments.clear();
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (viewPager != null) {
            viewPager.setVisibility(GONE);
        }
        if (indicator != null) {
            indicator.setVisibility(GONE);
        }
    }

    /**
     * Nulling the field lets a repeated call, or the next loadCarousels, see that no interval is
     * running. Messages already queued on the handler stay.
     */
    public void stopAutoPlay() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }


    /**
     * Only reached with a non-empty list. The adapter is created once; later loads refill the
     * shared list and only notify the adapter.
     */
    private void loadCarousels(List<Carousel> carouselList) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        for (int index = 0; index < carouselList.size(); index++) {
            BannerFragment bannerFragment = new BannerFragment(carouselList.get(index), index);
            fragments.add(bannerFragment);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentStateViewPagerAdapter(fragmentManager, fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // The limit is never below 3 and grows with the page count, so every page stays attached:
        // 5 pages give a limit of 5, and 2 pages a limit of 3.
        if (fragments.size() >= 3) {
            viewPager.setOffscreenPageLimit(fragments.size());
        } else {
            viewPager.setOffscreenPageLimit(3);
        }
        currentPosition = 0;
        // 定位首个数据
        viewPager.setCurrentItem(currentPosition, false);
        // Recounts dots from the pages and resets the indicator to the first dot.
        indicator.setPageState(fragments.size(), 0);

        // Drops any advance already posted by the old interval before a new one starts, so a
        // position from the previous list is not applied to the new pages.
        handler.removeMessages(1);
        if (null != timer && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
        // The first tick comes 7 s after subscribing. Results are observed on the main thread, so
        // the increment runs on the same thread as the page listener.
        timer = Observable.interval(7000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Wraps past the last page: with 3 pages the position runs 1, 2, then 3
                    // exceeds 2 and resets to 0. The counter moves even during a drag; only the
                    // handler skips the pager move.
                    currentPosition++;
                    if (currentPosition <= fragments.size() - 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        currentPosition = 0;
                        handler.sendEmptyMessage(1);
                    }
                });
    }


    private class PageChangeListener
            implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator follows the pager's scrolling.
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps auto-advance counting from the page the user swiped to, so after a swipe to
            // page 2 the next tick targets page 3.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Settling leaves the flag as it is, so auto-advance stays blocked until the pager is
            // idle.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
                // 用户开始拖动时回调
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                dragging = false;
                // 手指离开，或没有点击 ViewPager 时，回调
            }
        }
    }

    /**
     * Static and holding the view weakly, so queued messages do not keep a detached banner alive.
     * Once the view is collected, messages do nothing.
     */
    private static class BannerHandler
            extends Handler {

        private final WeakReference<BannerView>
                viewRef;

        public BannerHandler(BannerView activity) {
            viewRef = new WeakReference<BannerView>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            BannerView bannerView = viewRef.get();
            if (bannerView == null) return;

            // Message 1 is the only one posted, and it moves the pager to currentPosition.
            if (msg.what == 1 && !bannerView.dragging) {
                // 正在拖动时禁止自动切换
                if (bannerView.currentPosition == 0) { // 从最后一张回到第一张时，不需要滑动动画
                    bannerView.viewPager.setCurrentItem(bannerView.currentPosition, false);
                } else {
                    bannerView.viewPager.setCurrentItem(bannerView.currentPosition, true);
                }
            }
        }
    }
}
