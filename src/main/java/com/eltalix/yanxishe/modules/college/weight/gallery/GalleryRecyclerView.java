/*
 * Builds a paged gallery on a RecyclerView: the owned GalleryItemDecoration sizes each page,
 * AnimManager and ScrollManager get the scale factor and snapping, and a self-reposting Runnable
 * drives auto play. Callers chain the init/set methods, then call setUp, which adds the
 * decoration, attaches snapping and the scroll listener, jumps to the start position and schedules
 * auto play. Page-size settings reach the decoration on its next offset pass, but auto play only
 * starts from setUp. When scrolling settles, the page at ScrollManager's current position gets the
 * centre offset and optional shadow; flings are clamped and auto play stops on detach.
 */
package com.eltalix.yanxishe.modules.college.weight.gallery;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A paged gallery list: pages sized by {@link GalleryItemDecoration} so the neighbours' edges show,
 * snapped one at a time, the neighbours scaled down by the anim factor as the list scrolls, flings
 * capped at the fling speed, and optional auto play to the next page. Configure with the init/set
 * calls, then {@link #setUp()}.
 */
public class GalleryRecyclerView extends RecyclerView {

    /**
     * The page-size setters write straight into this, so changes apply the next time item offsets
     * are computed.
     */
    private final GalleryItemDecoration mDecoration = new GalleryItemDecoration();
    private final AnimManager mAnimManager = new AnimManager();
    /**
     * Final but built in the constructor, because it needs this view.
     */
    private final ScrollManager mScrollManager;

    /**
     * Cap in px per second, applied to both fling velocity components in fling().
     */
    private int mFlingSpeed = 1000;
    private boolean mAutoPlay;
    /**
     * Gap between auto-play steps in ms; the first step waits mInterval plus mScrollDelay.
     */
    private int mInterval = 1000;
    private int mScrollDelay = 0;
    private int mInitPosition;
    /**
     * 0 keeps LinearSmoothScroller's own distance-based timing.
     */
    private int mScrollDuration;
    private int mCenterOffset;
    private boolean mShowShadow;
    /**
     * Only read when a child attaches, so children already on screen keep their old click handling
     * until re-attached.
     */
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            // Ends the chain without reposting, so once it stops only setUp starts it again.
            if (!mAutoPlay || adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            // A fresh scroller each step, since a RecyclerView SmoothScroller is used for one run
            // only.
            LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    // Returning a fixed time for any dx makes each scroll leg last mScrollDuration
                    // ms whatever the distance.
                    return mScrollDuration > 0 ? mScrollDuration : super.calculateTimeForScrolling(dx);
                }
            };
            // Wraps after the last page: with 5 pages and current 4, (4 + 1) % 5 = 0, so it
            // scrolls back to the first.
            scroller.setTargetPosition((mScrollManager.getCurrentPosition() + 1) % adapter.getItemCount());
            // Needs a layout manager before the first tick.
            getLayoutManager().startSmoothScroll(scroller);
            // Reposted when the scroll starts, so steps are mInterval ms apart from start to
            // start, not from the end of each scroll.
            postDelayed(this, mInterval);
        }
    };

    public GalleryRecyclerView(Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScrollManager = new ScrollManager(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (mOnItemClickListener != null) {
                    // The position is looked up at click time, so it follows rebinding; it can be
                    // RecyclerView.NO_POSITION (-1) for a view being removed.
                    view.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, getChildAdapterPosition(v)));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only on idle, so centre marking runs once per settled scroll rather than every
                // frame; before the first scroll no page is marked.
                if (newState == SCROLL_STATE_IDLE) {
                    markCenterPage();
                }
            }
        });
    }

    /** Item clicks with the item's adapter position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Auto play to the next page every interval ms. */
    public GalleryRecyclerView setAutoPlayInterval(int interval) {
        // Also turns auto play on, unlike intervalTime, which only sets the gap.
        mAutoPlay = true;
        mInterval = interval;
        return this;
    }

    public GalleryRecyclerView setPageParams(int pageMargin, int leftPageVisibleWidth) {
        // Same as initPageParams.
        return initPageParams(pageMargin, leftPageVisibleWidth);
    }

    /** Shift of the centre page along the list, px. */
    public GalleryRecyclerView setCenterOffset(int offset) {
        mCenterOffset = offset;
        return this;
    }

    /** The centre page raised with a shadow. */
    public GalleryRecyclerView setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        return this;
    }

    /** How long an auto-play scroll to the next page takes, ms. */
    public GalleryRecyclerView setScrollDuration(int duration) {
        mScrollDuration = duration;
        return this;
    }

    /** Extra space between two pages, dp. */
    public GalleryRecyclerView setPageSpacing(int spacing) {
        // The decoration adds no spacing after the last page.
        mDecoration.pageSpacing = spacing;
        return this;
    }

    private void markCenterPage() {
        // Null when there is no layout manager or the current page isn't laid out; then every
        // child is reset.
        View center = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(mScrollManager.getCurrentPosition());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every other child is reset, so a page leaving the centre loses its offset.
            child.setTranslationX(child == center ? mCenterOffset : 0);
            // Density times 4 gives 4dp in px, e.g. 12 px at density 3.0.
            child.setElevation(child == center && mShowShadow ? getResources().getDisplayMetrics().density * 4 : 0);
        }
    }

    public GalleryRecyclerView initFlingSpeed(int speed) {
        mFlingSpeed = speed;
        return this;
    }

    /**
     * pageMargin: margin on each side of a page; leftPageVisibleWidth: how much of a neighbour shows (both dp).
     */
    public GalleryRecyclerView initPageParams(int pageMargin, int leftPageVisibleWidth) {
        mDecoration.pageMargin = pageMargin;
        mDecoration.neighborVisibleWidth = leftPageVisibleWidth;
        return this;
    }

    public GalleryRecyclerView setAnimFactor(float factor) {
        // The same factor goes to both managers.
        mAnimManager.setScaleStep(factor);
        mScrollManager.setNeighborScale(factor);
        return this;
    }

    public GalleryRecyclerView setAnimType(int type) {
        mAnimManager.setMode(type);
        return this;
    }

    public GalleryRecyclerView autoPlay(boolean autoPlay) {
        // Setting false makes the next pending tick stop the chain; it does not remove the
        // callback.
        mAutoPlay = autoPlay;
        return this;
    }

    public GalleryRecyclerView intervalTime(int interval) {
        mInterval = interval;
        return this;
    }

    public GalleryRecyclerView initPosition(int position) {
        mInitPosition = position;
        return this;
    }

    /** Extra wait before the first auto-play scroll, ms. */
    public GalleryRecyclerView setScrollDelay(int delay) {
        mScrollDelay = delay;
        return this;
    }

    public GalleryRecyclerView setUp() {
        // Call once, after the layout manager and configuration: each call adds mDecoration again,
        // and RecyclerView adds up all decorations' offsets.
        addItemDecoration(mDecoration);
        // Reads the layout manager; without a LinearLayoutManager it falls back to HORIZONTAL.
        mScrollManager.attachSnapHelper(getOrientation());
        mScrollManager.registerScrollListener();
        scrollToPosition(mInitPosition);
        // Drops any pending tick, so calling setUp again does not run two chains.
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlay) {
            // E.g. interval 3000 and delay 500 give a first step after 3500 ms.
            postDelayed(mAutoPlayTask, mInterval + mScrollDelay);
        }
        return this;
    }

    public void setEdgeAlign(boolean edgeAlign) {
        mDecoration.edgeAlign = edgeAlign;
    }

    public GalleryItemDecoration getDecoration() {
        return mDecoration;
    }

    public AnimManager getAnimManager() {
        return mAnimManager;
    }

    /**
     * The linear layout manager's orientation; horizontal without one.
     */
    public int getOrientation() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }
        return HORIZONTAL;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // With speed 1000, -2500 becomes -1000, while 400 passes unchanged.
        velocityX = Math.max(-mFlingSpeed, Math.min(mFlingSpeed, velocityX));
        velocityY = Math.max(-mFlingSpeed, Math.min(mFlingSpeed, velocityY));
        return super.fling(velocityX, velocityY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops auto play when leaving the window; nothing here restarts it on reattach, only
        // another setUp.
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }
}
