/*
 * Slide viewer that pages through a list of image URLs in a ViewPager placed in a card sized from
 * the screen width, with arrow buttons and a page indicator. setPptList replaces the list, resets
 * to the first page, and locks or unlocks paging. One CallBackListener keeps currentIndex in step
 * with swipes, handles the arrows, and reports slide taps, with the current index and list, to the
 * PptCallback. When paging is locked, a lock layer covers the slides and both arrows do nothing.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.adapter.VideoCourseContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReplayVideoPptView extends FrameLayout {
    private CallBackListener pageListener;
    private TextView indicatorText;
    private ImageView btnLeft;
    private ImageView btnRight;
    private View layoutLock;
    private CardView cardView;
    private PPtViewPager pptViewPager;
    /**
     * The view's own copy of the slides: setPptList refills it rather than keeping the caller's
     * list, and the adapter reads it directly.
     */
    private List<String> pptList = new ArrayList<>();
    /**
     * Page shown now. The arrows move relative to it, and onPageSelected updates it after swipes.
     */
    private int currentIndex = 0;
    private VideoCourseContentAdapter.PptCallback pptListener;
    private final Context context;
    private boolean scrollable;
    /**
     * Every page is added to the pager at this size.
     */
    private int itemWidth, itemHeight;//每一页的宽高

    public ReplayVideoPptView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ReplayVideoPptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ReplayVideoPptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Passes the one-based page number, a slash and the page count to the indicator format; for
     * example, position 2 of 5 slides gives 3, "/", 5. The left arrow takes its disabled image on
     * the first page, and the right arrow on the last one.
     */
    private void updateIndicator(int position) {
        int p = position + 1;
        if (indicatorText != null && pptList != null) {
            String indTitle = String.format(getResources().getString(R.string.replay_ppt_title),
                    p, "/", pptList.size());
            indicatorText.setText(indTitle);
        }

        if (position == 0) {
            btnLeft.setImageResource(R.mipmap.company_ic_ppt_left_disable);
        } else {
            btnLeft.setImageResource(R.mipmap.ic_ppt_left);
        }

        if (CollectionUtils.isLastIndex(pptList, position)) {
            btnRight.setImageResource(R.mipmap.ic_ppt_right_disable);
        } else {
            btnRight.setImageResource(R.mipmap.ic_ppt_right);
        }
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.widget_video_ppt_view_page, this, true);
        pageListener = new CallBackListener();
        indicatorText = findViewById(R.id.tv_indicator);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        layoutLock = findViewById(R.id.layout_lock);
        cardView = findViewById(R.id.card_view_ppt);
        pptViewPager = findViewById(R.id.ppt_view_pager);

        btnRight.setOnClickListener(pageListener);
        btnLeft.setOnClickListener(pageListener);
        pptViewPager.addOnPageChangeListener(pageListener);

        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        ScreenUtils gScreen = ScreenUtils.getInstance();
        // The card width is the screen width minus 15 dp on each side, and its height is 0.5625 of
        // that width. Example: a 1080 px screen at density 3 gives 1080 - 90 = 990 px wide and
        // (int) 556.875 = 556 px high.
        int width = gScreen.getScreenWidth(context) - gScreen.dp2px(15) * 2;
        int height = (int) (width * 0.5625f);
        params.width = width;
        params.height = height;
        itemWidth = width;
        itemHeight = height;
        cardView.setLayoutParams(params);
        pptViewPager.setAdapter(pagerAdapter);
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pptList == null ? 0 : pptList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a new list
        // never shows stale images.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.item_video_course_ppt_item, container, false);
            ImageView imageView = view.findViewById(R.id.iv_ppt);
            // Every slide image shares the click listener, so a tap on any slide reaches
            // CallBackListener with the iv_ppt id.
            ImageLoader2.displayImage(context, pptList.get(position), imageView);
            container.addView(view, new ViewGroup.LayoutParams(itemWidth, itemHeight));
            imageView.setOnClickListener(pageListener);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Both arrow handlers return early when paging is locked. They move only when
     * CollectionUtils.isValidIndex accepts the neighbouring index. setCurrentItem then fires
     * onPageSelected, which refreshes the indicator and arrows.
     */
    private void nextPage() {
        if (!scrollable) {
            return;
        }
        if (CollectionUtils.isValidIndex(pptList, currentIndex + 1)) {
            currentIndex++;
            scrollToCurrent();
        }
    }

    private void previousPage() {
        if (!scrollable) {
            return;
        }
        if (CollectionUtils.isValidIndex(pptList, currentIndex - 1)) {
            currentIndex--;
            scrollToCurrent();
        }
    }

    private void scrollToCurrent() {
        if (pptViewPager == null) {
            return;
        }
        if (!CollectionUtils.isValidIndex(pptList, currentIndex)) {
            return;
        }
        pptViewPager.setCurrentItem(currentIndex, true);
    }

    /**
     * The list is replaced and the adapter notified before moving to page 0 and refreshing the
     * indicator, so the count and arrow images match the new list. A null list leaves it empty,
     * and the indicator gets 1, "/", 0.
     */
    public void setPptList(List<String> list, boolean scrollable) {
        this.scrollable = scrollable;

        pptList.clear();
        if (list != null) {
            pptList.addAll(list);
        }
        currentIndex = 0;
        layoutLock.setVisibility(scrollable ? GONE : VISIBLE);
        pptViewPager.setScrollable(scrollable);
        pagerAdapter.notifyDataSetChanged();
        pptViewPager.setCurrentItem(currentIndex);
        updateIndicator(currentIndex);
    }

    public void setPptListener(VideoCourseContentAdapter.PptCallback pptListener) {
        this.pptListener = pptListener;
    }

    /**
     * One object acts as the page-change listener and as the click listener for both arrows and
     * every slide image.
     */
    private class CallBackListener extends ViewPager.SimpleOnPageChangeListener implements View.OnClickListener {

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            updateIndicator(position);
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            int viewId = v.getId();

            if (viewId == R.id.btn_left) {
                previousPage();
            } else if (viewId == R.id.btn_right) {
                nextPage();
            } else if (viewId == R.id.iv_ppt) {
                if (pptListener != null) {
                    pptListener.onPptListChanged(currentIndex, pptList);
                }
            }
        }
    }
}
