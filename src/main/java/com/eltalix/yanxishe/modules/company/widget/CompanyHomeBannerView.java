/*
 * Runs a rotating banner carousel. setBannerData sizes the pager from the screen width and the
 * item's aspect ratio. It then either keeps the fallback card or builds one fragment per banner
 * through populateBanners, which resets to page 0, lays out the dots and starts a 7-second RxJava
 * interval. Each tick advances currentIndex on the main thread, wrapping to 0, and posts message 1
 * to a main-looper Handler that moves the ViewPager. The timer and pending messages are dropped on
 * detach, and the timer restarts on attach when banners exist. setBannerData dereferences
 * viewPager, cardView and dotArray, so these must be non-null before it is called.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.yanxishe.modules.company.entity.HomeBannerItem;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeBannerData;
import com.eltalix.yanxishe.widget.DotArray;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Company Home Banner View
 */
public class CompanyHomeBannerView extends RelativeLayout {
    private ViewPager viewPager;

    private CardView cardView;

    private DotArray dotArray;

    private int bannerHeight;

    private List<AbsBaseFragment> fragments;
    private BaseFragmentStateViewPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;

    /**
     * Page the next handler message moves to. It is written by populateBanners and by each timer
     * tick.
     */
    private int currentIndex;
    /**
     * The handler holds this view only weakly, so queued messages do not keep a discarded view
     * alive.
     */
    private BannerMessageHandler handler = new BannerMessageHandler(this);
    /**
     * While true, the handler ignores page messages, but ticks still advance currentIndex, so
     * auto-play resumes from a later index.
     */
    private boolean scrollLocked = false;
    private boolean swipeDisabled = false;

    private Context context;

    private Disposable timerDisposable;

    public CompanyHomeBannerView(Context context) {
        super(context);
        this.context = context;
    }

    public CompanyHomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CompanyHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    public void setBannerData(HomeBannerItem item) {
        if (item != null) {

            if (item.getAspect_ratio() > 0) {
                // The aspect ratio is height over width of the page area. For example, with a 1080
                // px screen, a 20 px page margin and a ratio of 0.5, the height is (1080 - 40) *
                // 0.5 = 520, with the cast truncating any fraction.
                bannerHeight = (int) ((DisplayUtil.getInstance().getScreenWidth(context)
                        - 2 * viewPager.getPageMargin()) * item.getAspect_ratio());
                // -1 is MATCH_PARENT for the width, and the pager and the card share this one
                // params object.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, bannerHeight);
                viewPager.setLayoutParams(params);
                cardView.setLayoutParams(params);
            }
            // An empty banner list hides the pager and dots and leaves the card as it is, so the
            // card shows in their place. A null item changes nothing.
            if (CollectionUtils.isEmpty(item.getBanners())) {
                viewPager.setVisibility(GONE);
                dotArray.setVisibility(GONE);
            } else {
                cardView.setVisibility(GONE);
                viewPager.setVisibility(VISIBLE);
                dotArray.setVisibility(VISIBLE);
                populateBanners(item.getBanners());
            }
        }
    }


    private void populateBanners(List<HomeBannerData> list) {
        // The old interval is disposed first so that two timers never advance the index at once.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // The list is cleared and refilled rather than replaced, which keeps the same instance
        // that was handed to the adapter when it was first created.
        fragments.clear();

        for (int i = 0; i < list.size(); i++) {
            CompanyHomeBannerFragment fragment = new CompanyHomeBannerFragment(list.get(i), i);
            fragments.add(fragment);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentStateViewPagerAdapter(fragmentManager, fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // The offscreen limit is never below 3. Five banners give a limit of 5, keeping every page
        // alive, while two banners give 3.
        if (fragments.size() >= 3) {
            viewPager.setOffscreenPageLimit(fragments.size());
        } else {
            viewPager.setOffscreenPageLimit(3);
        }
        // Any new data starts again from the first page.
        currentIndex = 0;
        viewPager.setCurrentItem(currentIndex);
        // With a single banner the dots are made INVISIBLE, so they still take up space.
        if (fragments.size() > 1) {
            dotArray.setVisibility(VISIBLE);
            dotArray.init(fragments.size(), DisplayUtil.getInstance().dpToPx(7.0F), DisplayUtil.getInstance().dpToPx(7.0F));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dots sit in the bottom-right corner, inset 7 dp from the right and bottom by
            // padding.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dotArray.setPadding(0, 0, DisplayUtil.getInstance().dpToPx(7.0F), DisplayUtil.getInstance().dpToPx(7.0F));
            dotArray.setLayoutParams(params);
        } else {
            dotArray.setVisibility(INVISIBLE);
        }

        startAutoPlay();
    }

    private void startAutoPlay() {
        // The first emission comes 7 seconds after subscribing and then every 7 seconds; the
        // emitted count is ignored by the tick.
        timerDisposable = Observable.interval(7, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoPlayTick);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer restarts only when banners exist and no live timer is running, which avoids a
        // second interval after re-attach.
        if (fragments != null && !fragments.isEmpty()
                && (timerDisposable == null || timerDisposable.isDisposed())) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // Clearing queued page messages stops the pager from moving after the view has left the
        // window.
        handler.removeMessages(1);
    }

    /**
     * Example with 3 banners: the index goes from 0 to 1 to 2, then the tick that reaches 3 resets
     * it to 0. Both branches post the same message, and only the index differs.
     */
    private void onAutoPlayTick(Long aLong) throws Exception {
        currentIndex++;
        if (currentIndex <= fragments.size() - 1) {
            handler.sendEmptyMessage(1);
        } else {
            currentIndex = 0;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * The handler is static and bound to the main looper, so it does not capture the view
     * implicitly and page changes always run on the UI thread.
     */
    private static class BannerMessageHandler extends Handler {
        private WeakReference<CompanyHomeBannerView> viewRef;

        BannerMessageHandler(CompanyHomeBannerView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            CompanyHomeBannerView view = viewRef.get();
            if (view == null) {
                return;
            }

            if (msg.what == 1) {
                if (view.scrollLocked) {
                    return;
                }
                // Wrapping back to page 0 jumps without animation, and every other move
                // smooth-scrolls.
                if (view.currentIndex == 0) {
                    view.viewPager.setCurrentItem(view.currentIndex, false);
                } else {
                    view.viewPager.setCurrentItem(view.currentIndex, true);
                }
            }
        }
    }
}
