/*
 * Shows a paged slide deck of image URLs inside a card sized from the screen width at a 0.5625
 * height ratio. setPptData copies the URL list, resets to the first page and refreshes the pager.
 * One CallBackListener handles arrow taps, slide taps and page-change events, keeping currentPage,
 * the indicator text and the arrow icons in step. When scrolling is off, a lock overlay shows,
 * swiping is turned off on the custom pager and the arrows do nothing. Slide taps pass the current
 * page and the whole list to a PptListener set from outside.
 */
package com.eltalix.yanxishe.modules.company.widget;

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

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyCourseContentAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class HDCompanyVideoPptView extends FrameLayout {
    private HDCompanyPPtViewPager viewPager;
    private TextView indicatorView;
    private ImageView leftButton;
    private ImageView rightButton;
    private CardView cardView;
    private View lockLayout;

    private HDCompanyCourseContentAdapter.PptListener pptListener;

    private CallBackListener pageListener;
    /**
     * Owned list; setPptData copies into it and never replaces the reference.
     */
    private List<String> pptUrls = new ArrayList<>();
    /**
     * Moved by the arrows and by onPageSelected, and reset to 0 by setPptData.
     */
    private int currentPage = 0;
    private final Context context;
    /**
     * Computed once in initView and applied to every page view.
     */
    private int pageWidth;
    private int pageHeight;
    private boolean scrollable;

    public HDCompanyVideoPptView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HDCompanyVideoPptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HDCompanyVideoPptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pptUrls == null ? 0 : pptUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so new data
            // replaces the images instead of reusing old views.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added with explicit params so each page matches the
            // card size.
            View itemView = LayoutInflater.from(context).inflate(R.layout.company_item_video_course_ppt_item, container, false);
            ImageView imgView = (ImageView) itemView.findViewById(R.id.iv_ppt);
            ImageLoader2.displayImage(context, pptUrls.get(position), imgView);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pageWidth, pageHeight);
            container.addView(itemView, params);
            // Slide images share the one CallBackListener, which recognises them by the iv_ppt id.
            imgView.setOnClickListener(pageListener);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    };

    /**
     * Example: position 0 of 5 URLs shows page 1 of 5 with a disabled left arrow; position 4 shows
     * page 5 with a disabled right arrow.
     */
    private void updateIndicator(int position) {
        int page = position + 1;
        if (null != indicatorView && null != pptUrls) {
            String displayIndicator = String.format(getResources().getString(R.string.company_replay_ppt_title), page, "/", pptUrls.size());
            indicatorView.setText(displayIndicator);
        }

        if (position == 0) {
            leftButton.setImageResource(R.mipmap.company_ic_ppt_left_disable);
        } else {
            leftButton.setImageResource(R.mipmap.company_ic_ppt_left);
        }

        if (CollectionUtils.isLastIndex(pptUrls, position)) {
            rightButton.setImageResource(R.mipmap.company_ic_ppt_right_disable);
        } else {
            rightButton.setImageResource(R.mipmap.company_ic_ppt_right);
        }
    }

    /**
     * One instance serves as both the page-change listener and the click listener for the arrows
     * and slide images.
     */
    private class CallBackListener extends ViewPager.SimpleOnPageChangeListener implements View.OnClickListener {

        /**
         * Also fires after swipes, so the indicator follows manual paging as well as arrow taps.
         */
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            updateIndicator(position);
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            int i = v.getId();
            if (i == R.id.btn_left) {
                previousPage();

            } else if (i == R.id.btn_right) {
                nextPage();

            } else if (i == R.id.iv_ppt) {
                if (null != pptListener) {
                    pptListener.onImageClick(currentPage, pptUrls);
                }

            }
        }
    }

    /**
     * Sets up the listener wiring and page size, then attaches the adapter only after the size is
     * known.
     */
    private void initView() {
        // 添加布局
        LayoutInflater.from(context).inflate(R.layout.company_widget_video_ppt_view_page, this, true);

        pageListener = new CallBackListener();
        indicatorView = (TextView) findViewById(R.id.tv_indicator);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        rightButton = (ImageView) findViewById(R.id.btn_right);
        lockLayout = findViewById(R.id.layout_lock);

        cardView = (CardView) findViewById(R.id.card_view_ppt);
        viewPager = (HDCompanyPPtViewPager) findViewById(R.id.ppt_view_pager);

        rightButton.setOnClickListener(pageListener);
        leftButton.setOnClickListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);

        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        ScreenUtils screenUtils = ScreenUtils.getInstance();
        // Example: a 1080px screen with dp2px(15) = 45 gives width 1080 − 90 = 990 and height
        // (int)(990 × 0.5625) = 556.
        int width = screenUtils.getScreenWidth(context) - 2 * screenUtils.dp2px(15.0F);
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.5625f);

        pageWidth = width;
        pageHeight = layoutParams.height;
        cardView.setLayoutParams(layoutParams);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Moves only when scrolling is on and the next index exists. The smooth setCurrentItem in
     * showCurrentPage then triggers onPageSelected, which updates the indicator.
     */
    private void nextPage() {
        if (!scrollable) return;

        if (CollectionUtils.isValidIndex(pptUrls, currentPage + 1)) {
            currentPage++;
            showCurrentPage();
        }
    }

    private void previousPage() {
        if (!scrollable) return;
        if (CollectionUtils.isValidIndex(pptUrls, currentPage - 1)) {
            currentPage--;
            showCurrentPage();
        }
    }

    /**
     * Skips out-of-range pages, for example page 0 of an empty list.
     */
    private void showCurrentPage() {
        if (null == viewPager) {
            return;
        }

        if (!CollectionUtils.isValidIndex(pptUrls, currentPage)) {
            return;
        }
        viewPager.setCurrentItem(currentPage, true);
    }

    /**
     * A null list clears the deck. The order matters: first the data and page are reset and
     * scrolling is locked or unlocked, then the adapter is notified. The indicator is updated
     * directly because setCurrentItem on the already selected page does not call onPageSelected.
     */
    public void setPptData(List<String> pptUrls, boolean scrollable) {
        this.scrollable = scrollable;

        this.pptUrls.clear();
        if (pptUrls != null) {
            this.pptUrls.addAll(pptUrls);
        }

        currentPage = 0;
        lockLayout.setVisibility(this.scrollable ? GONE : VISIBLE);
        viewPager.setScrollable(this.scrollable);

        showCurrentPage();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPage);
        updateIndicator(currentPage);
    }

    public void setPptListener(HDCompanyCourseContentAdapter.PptListener pptListener) {
        this.pptListener = pptListener;
    }
}
