/*
 * Shows slide images in a horizontal pager inside a card sized from the screen width. The card has
 * previous/next buttons, a "current/total" indicator and a lock overlay for when playing is not
 * allowed. loadPpts replaces the URL list, resets to the first page and refreshes the adapter. One
 * CallBackListener handles button taps, image taps and page changes, so currentIndex stays in step
 * with the pager. Image taps hand currentIndex and the live URL list to the registered
 * PptImageClickListener. The view starts hidden, and its parent decides when to show it.
 */
package com.eltalix.yanxishe.modules.college.weight;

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

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.widget.PPtViewPager;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ColledgeVideoPptView extends FrameLayout {

    private final Context context;
    private CallBackListener clickListener;

    private ImageView leftButton;
    private ImageView rightButton;
    private TextView indicatorText;

    private View lockLayout;
    private CardView cardView;
    private PPtViewPager viewPager;
    private int itemWidth;
    private int itemHeight;
    /**
     * Owned here and refilled in place by loadPpts; the adapter and the click callback read this
     * same list.
     */
    private List<String> pptUrls = new ArrayList<>();
    private int currentIndex = 0;
    private PptImageClickListener pptListener;
    private boolean allowPlay;


    public ColledgeVideoPptView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Shows a 1-based position, so index 0 with 5 slides reads "1/5".
     */
    private void updateIndicator(int index) {
        /*
         * 更新指示器文字
         */
        int current_index_number = index + 1;
        if (indicatorText != null && pptUrls != null) {
            String indicator_text = String.format("%1$d%2$s%3$d", current_index_number, "/", pptUrls.size());
            indicatorText.setText(indicator_text);
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_colledge_video_ppt_view_page, this, true);
        clickListener = new CallBackListener();
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        rightButton = (ImageView) findViewById(R.id.btn_right);
        lockLayout = findViewById(R.id.layout_lock);
        cardView = (CardView) findViewById(R.id.card_view_ppt);
        viewPager = (PPtViewPager) findViewById(R.id.ppt_view_pager);
        rightButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(clickListener);
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        ScreenUtils screenUtils = ScreenUtils.getInstance();
        // The card width is the screen width less 15dp on each side, and its height is 0.5625
        // (9/16) of that width. For example, a 1080px screen at 3x density gives 990px wide and
        // 556px high.
        int screenWidth = screenUtils.getScreenWidth(context) - screenUtils.dp2px(15.0F) * 2;
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth*0.5625f);
        // Kept so that every pager page is added at exactly the card's size.
        itemWidth = layoutParams.width;
        itemHeight = layoutParams.height;
        cardView.setLayoutParams(layoutParams);

        // pagerAdapter is a field initializer, which runs after super() and before the constructor
        // body, so it is already set here.
        viewPager.setAdapter(pagerAdapter);
        setVisibility(GONE);
    }

    /**
     * Moves only when the next index exists, so a tap on the last page does nothing.
     */
    private void showNext() {
        if (CollectionUtils.isValidIndex(pptUrls, currentIndex + 1)) {
            currentIndex += 1;
        } else {
            return;
        }
        scrollToCurrent();
    }


    /**
     * Same rule in reverse: on the first page, index -1 is invalid and nothing happens.
     */
    private void showPrevious() {
        if (CollectionUtils.isValidIndex(pptUrls, currentIndex - 1)) {
            currentIndex -= 1;
        } else {
            return;
        }
        scrollToCurrent();
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove the page from the container
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pptUrls == null ? 0 : pptUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView;
            // Inflated without attaching; it is added below with the fixed card size.
            rootView = LayoutInflater.from(context).inflate(R.layout.item_video_course_ppt_item, container, false);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_ppt);
            ImageLoader2.displayImage(context, pptUrls.get(position), imageView);
            container.addView(rootView, new ViewGroup.LayoutParams(itemWidth, itemHeight));
            // The shared listener recognises the image by R.id.iv_ppt and reports the tap.
            imageView.setOnClickListener(clickListener);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a replaced
        // URL list never shows old images.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };
    /**
     * Scrolls with animation; an empty list or an out-of-range index leaves the pager untouched.
     */
    private void scrollToCurrent(){
        if(viewPager == null){
            return;
        }
        if(!CollectionUtils.isValidIndex(pptUrls,currentIndex)){
            return;
        }
        viewPager.setCurrentItem(currentIndex,true);
    }

    public void loadPpts(List<String> ppts, boolean m) {
        this.allowPlay = m;
        pptUrls.clear();
        if(ppts != null){
            pptUrls.addAll(ppts);
        }
        currentIndex = 0;
        viewPager.setScrollable(true);
        // When playing is not allowed, the lock overlay shows and swiping is turned off.
        lockLayout.setVisibility(this.allowPlay?GONE:VISIBLE);
        viewPager.setScrollable(this.allowPlay);
        // Must come before any page change so the pager knows the new page count.
        pagerAdapter.notifyDataSetChanged();
        scrollToCurrent();
        // Also places the pager on the first page without animation, even when scrollToCurrent
        // returned early.
        viewPager.setCurrentItem(currentIndex);
        // Set directly because a reload that keeps the pager on the same page produces no
        // page-change event.
        updateIndicator(currentIndex);
    }

    public void setPptListener(PptImageClickListener pptListener) {
        this.pptListener = pptListener;
    }

    /**
     * A single instance serves as the click listener for both buttons and every page image, and as
     * the pager's page-change listener.
     */
    private class CallBackListener extends ViewPager.SimpleOnPageChangeListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            /*
             * ppt 点击事件分发
             */
            if (v == null) return;
            int view_id = v.getId();
            if (view_id == R.id.btn_left) {
                showPrevious();
            } else if (view_id == R.id.btn_right) {
                showNext();
            } else if (view_id == R.id.iv_ppt) {
                // Passes the live list, which the next loadPpts will clear and refill.
                if (pptListener != null) {
                    pptListener.onImageClick(currentIndex, pptUrls);
                }
            }
        }

        /**
         * Swipes update currentIndex, so the buttons and image taps continue from the swiped page.
         */
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            updateIndicator(position);
        }
    }

    public interface PptImageClickListener {
        /**
         * ppt点击回调
         */
        void onImageClick(int currentIndex, List<String> pptUrls);
    }


    public ColledgeVideoPptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ColledgeVideoPptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
