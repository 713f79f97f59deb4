/*
 * Shows a course's slide images as a swipeable pager inside a card, with a page indicator,
 * previous/next buttons and a lock overlay. The caller passes image URLs to setPptList, which
 * copies them into the view's own list, goes back to the first page, rebuilds every page and
 * refreshes the indicator. One inner listener serves the buttons, each page's image and the
 * pager's page changes, so button moves and swipes keep currentIndex in step. When the list is set
 * as not scrollable, the buttons do nothing, the lock overlay shows and the pager gets the same
 * flag.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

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
import com.eltalix.yanxishe.modules.company.widget.HDCompanyPPtViewPager;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenUtils;
import app.common.CollectionUtils;

/**
 * 课程PPT轮播视图
 */
public class CompanyCoursePPTView extends FrameLayout {

    private TextView indicatorView;
    private ImageView leftButton;
    private ImageView rightButton;
    private View lockLayout;
    private HDCompanyPPtViewPager viewPager;
    private CardView cardView;

    private CallBackListener callBackListener;

    /**
     * Page size in pixels, computed once in initViews and applied to every page view the adapter
     * adds.
     */
    private int itemHeight;
    private int itemWidth;

    /**
     * Owned copy of the slide URLs. setPptList refills it in place, and the image-click callback
     * receives this same list.
     */
    private List<String> pptList = new ArrayList<>();
    private CompanyCoursePPTAdapter.OnPptActionListener pptListener;
    /**
     * Index of the shown page. Button moves and the pager's page-selected callback set it, and
     * setPptList resets it to 0.
     */
    private int currentIndex = 0;
    private boolean scrollable;

    /**
     * Builds one image page per URL in pptList, so the page count follows that list's size.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pptList == null ? 0 : pptList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The container is passed with attachToRoot false, so the page is attached only by the
            // addView call below.
            View view = LayoutInflater.from(context).inflate(R.layout.company_item_course_ppt_view_item_view, container, false);
            ImageView ivPpt = view.findViewById(R.id.iv_ppt);

            ImageLoader2.loadImage(context, pptList.get(position), ivPpt);

            // Each page gets the card's computed width and height rather than the layout's own
            // parameters.
            container.addView(view, new ViewGroup.LayoutParams(itemWidth, itemHeight));
            // Image taps reach CallBackListener, which reports currentIndex and the list to
            // pptListener.
            ivPpt.setOnClickListener(callBackListener);
            return view;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes ViewPager treat every existing page as gone on
            // notifyDataSetChanged. setPptList's refresh therefore destroys and re-creates all
            // pages with the new URLs instead of keeping stale images.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
    private final Context context;

    private class CallBackListener extends ViewPager.SimpleOnPageChangeListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            int vId = v.getId();

            if (vId == R.id.btn_left) {
                showPrevPage();
            } else if (vId == R.id.btn_right) {
                showNextPage();
            } else if (vId == R.id.iv_ppt) {
                if (pptListener != null) {
                    pptListener.onImageClick(currentIndex, pptList);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentIndex in step with swipes, so a later button press steps from the page
            // actually shown.
            currentIndex = position;
            updateIndicator(position);
        }
    }


    private void updateIndicator(int position) {
        // The indicator is one-based: on the third of five pages the format string receives 3, "/"
        // and 5.
        int index = position + 1;
        if (indicatorView == null || pptList == null) {
            return;
        }

        String str = String.format(getResources().getString(R.string.company_replay_ppt_title), index, "/", pptList.size());
        indicatorView.setText(str);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.company_widget_course_ppt_view, this, true);
        callBackListener = new CallBackListener();

        indicatorView = findViewById(R.id.tv_indicator);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        lockLayout = findViewById(R.id.layout_lock);
        cardView = findViewById(R.id.card_view_ppt);
        viewPager = findViewById(R.id.ppt_view_pager);

        rightButton.setOnClickListener(callBackListener);
        leftButton.setOnClickListener(callBackListener);
        viewPager.addOnPageChangeListener(callBackListener);

        ViewGroup.LayoutParams params = cardView.getLayoutParams();

        // The card spans the screen width less 15dp on each side and is 0.5625 times as tall. If
        // the screen width is 1080 px and dpToPx(15) gives 45, the width is 1080 - 90 = 990 and
        // the height is (int)(990 * 0.5625) = 556.
        float leftMargin = 15.0f;
        int width_4_3 = ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dpToPx(leftMargin) * 2;
        params.width = width_4_3;
        params.height = (int) (width_4_3 * 0.5625f);

        itemWidth = width_4_3;
        itemHeight = params.height;

        cardView.setLayoutParams(params);

        // The adapter is attached only after itemWidth and itemHeight are set, because
        // instantiateItem reads them for each page.
        viewPager.setAdapter(pagerAdapter);
    }


    private void showNextPage() {
        // In locked mode neither button moves the pager.
        if (!scrollable) {
            return;
        }

        int index = currentIndex + 1;
        // The target is checked with hasIndex before currentIndex changes, so currentIndex only
        // takes a value that passed the check, and a press that fails it leaves the page where it
        // is.
        if (CollectionUtils.hasIndex(pptList, index)) {
            currentIndex = index;
            scrollToCurrent();
        }
    }

    private void showPrevPage() {
        if (!scrollable) {
            return;
        }

        int index = currentIndex - 1;
        if (CollectionUtils.hasIndex(pptList, index)) {
            currentIndex = index;
            scrollToCurrent();
        }
    }


    private void scrollToCurrent() {
        if (viewPager == null) {
            return;
        }

        if (!CollectionUtils.hasIndex(pptList, currentIndex)) {
            return;
        }

        // Animated scroll. The pager's onPageSelected then sets currentIndex again and updates the
        // indicator.
        viewPager.setCurrentItem(currentIndex, true);
    }

    public void setPptList(List<String> pptList, boolean scrollable) {
        this.scrollable = scrollable;
        // Copying into the owned list keeps later changes to the caller's list away from the
        // pager. A null argument leaves it empty, and the indicator then receives 1, "/" and 0.
        this.pptList.clear();
        if (pptList != null) {
            this.pptList.addAll(pptList);
        }

        currentIndex = 0;

        lockLayout.setVisibility(this.scrollable ? GONE : VISIBLE);
        viewPager.setScrollable(this.scrollable);

        // scrollToCurrent runs before the adapter is told of the new count. notifyDataSetChanged
        // then rebuilds the pages and setCurrentItem jumps to page 0 without animation. That jump
        // may not fire onPageSelected when the pager is already on page 0, so the indicator is
        // refreshed directly.
        scrollToCurrent();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);

        updateIndicator(currentIndex);
    }

    public void setPptListener(CompanyCoursePPTAdapter.OnPptActionListener pptListener) {
        this.pptListener = pptListener;
    }

    public CompanyCoursePPTView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CompanyCoursePPTView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CompanyCoursePPTView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
