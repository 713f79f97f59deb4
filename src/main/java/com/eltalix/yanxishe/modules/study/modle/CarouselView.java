/*
 * Shows an auto-advancing banner of carousel pages. init requests the carousel list with this view
 * as listener, and onSuccess parses the reply and hands a non-empty list to initViewPager.
 * initViewPager builds one StudyCarouselFragment per item, sets up the pager and dots, and starts
 * an RxJava timer. Each tick bumps currPage and posts to MyHandler, which moves the pager unless a
 * drag is in progress. initView must run once before anything else, and onDestroy stops the timer.
 */
package com.eltalix.yanxishe.modules.study.modle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseFragmentStateViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.entity.content.CarouselContent;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.fragment.StudyCarouselFragment;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.widget.DotArray;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CarouselView extends RelativeLayout implements RequestListener {

    private Context mContext;
    private ViewPager mViewPager;
    private DotArray mDotArray;
    private FragmentManager mFragmentManager;
    private BaseFragmentStateViewPagerAdapter mCarouselAdapter;
    private List<AbsBaseFragment> list;
    /**
     * Shared page index: the timer increments it, onPageSelected overwrites it with the real
     * position, and MyHandler reads it.
     */
    private int currPage;
    /**
     * True from drag start until the pager settles; meanwhile MyHandler ignores ticks, though the
     * timer still advances currPage.
     */
    private boolean isTouchViewPager = false;
    private MyHandler mHandler;
    private CallBackListener mListener;
    /**
     * Running interval timer, disposed before a new one starts and in onDestroy, so at most one
     * timer drives the pager.
     */
    private Disposable subscribe;

    private static final int CAROUSEL = 1;
    private static final int TIME = 7000;

    public static final int ACTION_GET_CAROUSEL = 1;

    /**
     * Set while a request is pending so repeated init calls send no duplicate; onSuccess and
     * onError both clear it.
     */
    private boolean isRefreshing = false;

    /**
     * Constructors only keep the context; the pager, dots and handler stay null until initView
     * runs.
     */
    public CarouselView(Context context) {
        super(context);
        mContext = context;
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Inflates the layout, wires the page listener and handler, then sends the first request;
     * later methods all use these views, so this must come first.
     */
    public void initView(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_carousel_study, null, false);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_study_main);
        mDotArray = (DotArray) view.findViewById(R.id.dot_array_study_main);

        addView(view);

        mListener = new CallBackListener();
        mHandler = new MyHandler(this);

        mViewPager.addOnPageChangeListener(mListener);

        init(false);
    }

    /**
     * Without this call the interval timer keeps posting page changes after the screen is gone.
     */
    public void onDestroy() {
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        switch (actionId) {
            case ACTION_GET_CAROUSEL:
                isRefreshing = false;
                CarouselContent mContent = GsonUtils.getInstance().handleResult(response, CarouselContent.class);
                // A null result, missing list or empty list hides the whole view rather than
                // showing an empty pager.
                if (mContent != null && mContent.getCarousel_list() != null && mContent.getCarousel_list().size() > 0) {
                    setVisibility(VISIBLE);
                    initViewPager(mContent.getCarousel_list());
                } else {
                    setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        switch (actionId) {
            case ACTION_GET_CAROUSEL:
                isRefreshing = false;
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * isRefresh true passes 0 as the last argument of getCarouselList, false passes 60; the reply
     * arrives in onSuccess or onError.
     */
    public void init(boolean isRefresh) {
        if (!isRefreshing) {
            isRefreshing = true;
            if (isRefresh) {
                RequestFactory.getInstance().getCarouselList(this, ACTION_GET_CAROUSEL, 0);
            } else {
                RequestFactory.getInstance().getCarouselList(this, ACTION_GET_CAROUSEL, 60);
            }
        }
    }

    private void initViewPager(List<Carousel> temp) {
        // Stops the previous timer so a reload does not leave two timers moving the same pager.
        if (subscribe != null) {
            subscribe.dispose();
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        // The same list object is refilled on each load, so an existing adapter is only notified.
        list.clear();
        for (Carousel mCarousel : temp) {
            AbsBaseFragment fragment = new StudyCarouselFragment(mCarousel);
            list.add(fragment);
        }

        if (mCarouselAdapter == null) {
            mCarouselAdapter = new BaseFragmentStateViewPagerAdapter(mFragmentManager, list);
            mViewPager.setAdapter(mCarouselAdapter);
        } else {
            mCarouselAdapter.notifyDataSetChanged();
        }

        // Keeps every page loaded with a floor of 3: five pages give a limit of 5, two pages give
        // 3.
        if (list.size() >= 3) {
            mViewPager.setOffscreenPageLimit(list.size());
        } else {
            mViewPager.setOffscreenPageLimit(3);
        }

        currPage = 0;
        mViewPager.setCurrentItem(currPage);

        // Dots appear only for two or more pages, 7 dp in size, anchored bottom-right; one page
        // hides them but keeps their space.
        if (list.size() > 1) {
            mDotArray.setVisibility(VISIBLE);
            mDotArray.init(list.size(), ScreenUtils.dpToPx(7), ScreenUtils.dpToPx(7));
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mDotArray.setPadding(0, 0, ScreenUtils.dpToPx(7), ScreenUtils.dpToPx(7));
            mDotArray.setLayoutParams(mParams);
        } else {
            mDotArray.setVisibility(INVISIBLE);
        }

        // advance to the next page periodically, wrapping back to the first one
        subscribe = Observable.interval(TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // With three pages the ticks yield 1, 2, 0, 1 and so on; the handler then
                    // shows currPage.
                    currPage++;
                    if (currPage <= list.size() - 1) {
                        mHandler.sendEmptyMessage(CAROUSEL);
                    } else {
                        currPage = 0;
                        mHandler.sendEmptyMessage(CAROUSEL);
                    }
                });
    }

    // intentionally ignored: the enabled state of this view is never changed
    @Override
    public void setEnabled(boolean enabled) {

    }

    private class CallBackListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Lets the next tick continue from the page the user swiped to, and moves the
            // highlighted dot.
            currPage = position;
            mDotArray.setDot(currPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // While dragging, timer ticks do not move the pager.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                setEnabled(false);
                isTouchViewPager = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                setEnabled(true);
                isTouchViewPager = false;
            }
        }
    }

    private static class MyHandler extends Handler {

        /**
         * Held weakly so pending messages do not keep the view alive; once collected, messages are
         * dropped.
         */
        private final WeakReference<CarouselView> mCarousel;

        public MyHandler(CarouselView mCarousel) {
            this.mCarousel = new WeakReference<>(mCarousel);
        }

        @Override
        public final void handleMessage(Message msg) {
            CarouselView mCarousel = this.mCarousel.get();
            if (mCarousel != null) {
                switch (msg.what) {
                    case CAROUSEL: {
                        if (!mCarousel.isTouchViewPager) {
                            // The wrap back to page 0 jumps without animation; forward steps
                            // scroll smoothly.
                            if (mCarousel.currPage == 0) {
                                mCarousel.mViewPager.setCurrentItem(mCarousel.currPage, false);
                            } else {
                                mCarousel.mViewPager.setCurrentItem(mCarousel.currPage, true);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
