/*
 * Wraps a ViewPager2 whose adapter, when looping over more than one real item, places the real
 * pages between getHalfVisibleCount() extra pages at each end. The pager starts on the first real
 * page. Whenever scrolling goes idle on an extra page, it jumps without animation by one data size
 * to the matching middle page. A posted runnable turns one page every loopTime while auto-loop is
 * on; setAdapter, setDatas and lifecycle start launch it, and lifecycle stop, destroy and
 * detaching end it. Page events are turned into real positions before they reach the added
 * callbacks and the indicator.
 */
package com.eltalix.yanxishe.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import indicator.PageIndicator;

/**
 * The app's banner: a ViewPager2 over a {@link BannerAdapter}. A looping adapter holds extra pages at
 * both ends; when the pager settles on one of them it jumps to the same real page. Pages turn on a
 * timer while the bound lifecycle is started. Listeners and the indicator see real positions.
 */
public class Banner extends FrameLayout implements DefaultLifecycleObserver {

    private final ViewPager2 viewPager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private BannerAdapter adapter;
    private PageIndicator indicator;
    private long loopTime = 3000;
    private boolean autoLoop = true;
    private boolean infiniteLoop = true;
    private MarginPageTransformer marginTransformer;

    /**
     * Reposts itself after each turn. It ends through removeCallbacks or when this check fails:
     * auto-loop off or fewer than two real pages, which also guarantees an adapter is set.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (autoLoop && getRealCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // After the last adapter page the pager returns to page 0, which is how a
                // non-looping adapter wraps.
                if (next >= adapter.getItemCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next);
                postDelayed(this, loopTime);
            }
        }
    };

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setPageTransformer(transformers);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = toRealPosition(position);
                // Callbacks are iterated over a copy, so one may add another callback during
                // dispatch without a ConcurrentModificationException.
                for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
                if (indicator != null) {
                    indicator.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageSelected(real);
                }
                if (indicator != null) {
                    indicator.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The edge jump happens before the callbacks and the indicator hear of the idle
                // state.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    jumpFromEdge();
                }
                for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrollStateChanged(state);
                }
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager);
    }

    public void setAdapter(BannerAdapter adapter, boolean isInfiniteLoop) {
        this.adapter = adapter;
        this.infiniteLoop = isInfiniteLoop;
        // The loop flag reaches the adapter before the adapter is attached. Then the first real
        // page is shown and the timer restarted.
        adapter.setLoop(isInfiniteLoop);
        viewPager.setAdapter(adapter);
        showFirstPage();
        start();
    }

    public void setAdapter(BannerAdapter adapter) {
        setAdapter(adapter, infiniteLoop);
    }

    /**
     * Ignored until an adapter is set. New data resets the pager to the first page and restarts
     * the timer.
     */
    public void setDatas(List datas) {
        if (adapter == null) {
            return;
        }
        adapter.setItems(datas);
        adapter.notifyDataSetChanged();
        showFirstPage();
        start();
    }

    public void setIndicator(PageIndicator indicator) {
        this.indicator = indicator;
        // Brings the indicator up to the current count and real page at once, without waiting for
        // a page event.
        indicator.setPageState(getRealCount(), toRealPosition(viewPager.getCurrentItem()));
    }

    public void setLoopTime(long loopTime) {
        this.loopTime = loopTime;
    }

    public void setIntervalTime(long intervalTime) {
        setLoopTime(intervalTime);
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if (autoLoop) {
            start();
        } else {
            stop();
        }
    }

    /**
     * Turns the timer on or off; when on, the first page turns after delay, the next ones every
     * loop time.
     */
    public void setAutoPlay(boolean autoPlay, long delay) {
        this.autoLoop = autoPlay;
        // Any pending turn is cancelled first. The delay applies only to the first turn; loopTask
        // then reposts with loopTime. Example: a delay of 500 and a loop time of 3000 turn pages
        // at 0.5 s, 3.5 s and 6.5 s.
        stop();
        if (autoPlay) {
            postDelayed(loopTask, delay);
        }
    }

    public void setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
    }

    public void setUserInputEnabled(boolean enabled) {
        viewPager.setUserInputEnabled(enabled);
    }

    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        bindLifecycle(owner);
    }

    public void addLifecycleObserver(LifecycleOwner owner) {
        bindLifecycle(owner);
    }

    public void addOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        addOnPageChangeCallback(callback);
    }

    public void addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
    }

    /**
     * Neighbouring pages show by leftMargin/rightMargin at the sides, pageMargin apart.
     */
    public void setGalleryEffect(int leftMargin, int rightMargin, int pageMargin) {
        setPageMargins(leftMargin, rightMargin, pageMargin, false);
    }

    public void setPageMargins(int leftMargin, int rightMargin, int pageMargin, boolean clipToPadding) {
        // The previous margin transformer is removed, so repeated calls do not stack margins.
        if (marginTransformer != null) {
            transformers.removeTransformer(marginTransformer);
        }
        marginTransformer = new MarginPageTransformer(pageMargin);
        transformers.addTransformer(marginTransformer);
        // The pager's first child is its internal RecyclerView. Padding each side by the outer
        // margin plus the page margin lets the neighbours show, and an offscreen limit of 1 keeps
        // them laid out.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setPadding(leftMargin + pageMargin, 0, rightMargin + pageMargin, 0);
        recyclerView.setClipToPadding(clipToPadding);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Returns the adapter position, which with looping counts the extra leading pages, not the
     * real position the callbacks see.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void start() {
        // Stopping first keeps at most one turn pending, however often start is called.
        stop();
        if (autoLoop) {
            postDelayed(loopTask, loopTime);
        }
    }

    public void stop() {
        removeCallbacks(loopTask);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        start();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        stop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Also unregisters from the lifecycle, so the destroyed owner no longer holds the banner
        // as an observer.
        stop();
        owner.getLifecycle().removeObserver(this);
    }

    private int getRealCount() {
        return adapter == null ? 0 : adapter.getDataSize();
    }

    private int toRealPosition(int position) {
        // Without an adapter, a position passes through unchanged.
        return adapter == null ? position : adapter.getRealPosition(position);
    }

    private boolean isLooping() {
        // A single real page never loops, whatever the flag, so it gets no leading offset and no
        // edge jumps.
        return infiniteLoop && getRealCount() > 1;
    }

    private void showFirstPage() {
        // The first real page sits after the extra leading pages, and the indicator is reset to
        // real page 0 to match.
        int first = isLooping() ? adapter.getHalfVisibleCount() : 0;
        viewPager.setCurrentItem(first, false);
        if (indicator != null) {
            indicator.setPageState(getRealCount(), 0);
        }
    }

    /** A looping pager resting on an extra end page moves to the same real page in the middle. */
    private void jumpFromEdge() {
        if (!isLooping()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        int half = adapter.getHalfVisibleCount();
        int size = getRealCount();
        // Example with 3 real pages and 2 extra at each end: the real pages occupy 2 to 4. Resting
        // on 0 or 1 jumps to 3 or 4, and resting on 5 or above moves back by 3, so 5 goes to 2.
        if (current < half) {
            viewPager.setCurrentItem(current + size, false);
        } else if (current >= size + half) {
            viewPager.setCurrentItem(current - size, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the pending turn, so the posted runnable does not keep running after
        // the view leaves the window.
        stop();
    }
}
