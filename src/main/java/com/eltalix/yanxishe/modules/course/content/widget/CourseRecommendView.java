/*
 * Hosts a tab strip and a ViewPager of course recommendation fragments built from a course card,
 * and forwards lifecycle and tab changes to those fragments. setSVideoEvent must be called before
 * setNewData for anything to be built, because the listener supplies the FragmentManager and is
 * passed to each fragment. After the first build, setNewData only pushes the new card id into the
 * existing fragments. onResume, onPause, pauseVideo and page selection drive the short-video
 * fragment. Each page selection is reported to the listener and to analytics.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltalix.astonmartin.DensityUtils;
import app.common.ResourceUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker3;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.content.CourseRecommendFragment;
import com.eltalix.yanxishe.modules.course.content.CourseShortVideoFragment;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCard;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of recommendation tabs inside a course card. It has a course tab, plus a short-video tab
 * when recommend_type is 1. It is built lazily on the first card with card data, once a listener
 * has been set.
 */
public class CourseRecommendView extends RelativeLayout {

    private Context context;

    private View contentView;
    private ViewPager viewPager;
    private CourseRecommendFragment recommendFragment;
    private CourseShortVideoFragment shortVideoFragment;
    private CourseCard courseCard;
    /**
     * Set by onResume and onPause; a page selection only starts the short-video UI callback while
     * this is true.
     */
    private boolean resumed = false;
    // 短视频事件监听
    private SVideoEventListener eventListener;

    public void setSVideoEvent(SVideoEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public CourseRecommendView(Context context) {
        super(context);
        this.context = context;
    }

    public CourseRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CourseRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /*
     * 设置视图组件
     */
    private void setupViews() {
        // Inflating with a null parent means the layout's root params are not applied; the view is
        // attached by addView below.
        contentView = LayoutInflater.from(context).inflate(R.layout.widget_course_recommend_view, null, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager_course_recommend);
        SmartTabLayout tabLayout = (SmartTabLayout) contentView.findViewById(R.id.tabs_course_recommend);
        int height = getContentHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The BELOW rule only takes effect if the pager's parent in the inflated layout is a
        // RelativeLayout that also holds the tab layout.
        params.addRule(RelativeLayout.BELOW, R.id.tabs_course_recommend);
        viewPager.setLayoutParams(params);
        addView(contentView);
        FragmentManager fragmentManager = eventListener.getFragmentManager();
        List<AbsBaseFragment> fragments = new ArrayList<>();
        CourseCardData data = courseCard.getCard_data();
        // setNewData calls setupViews only for a card with data, so this return is not reached
        // from there.
        if (data == null) {
            return;
        }
        // Type 0 yields only the course tab. Type 1 yields the course tab and then the short-video
        // tab, so the short-video page is always index 1, which is what the position checks in
        // onResume and onPageSelected assume. Any other type leaves the adapter empty.
        if (data.getRecommend_type() == 0) {
            recommendFragment = new CourseRecommendFragment(courseCard.getCard_id(), eventListener);
            recommendFragment.setTitle(ResourceUtils.getString(R.string.course));
            fragments.add(recommendFragment);
        } else if (data.getRecommend_type() == 1) {
            recommendFragment = new CourseRecommendFragment(courseCard.getCard_id(), eventListener);
            recommendFragment.setTitle(ResourceUtils.getString(R.string.course));
            fragments.add(recommendFragment);
            shortVideoFragment = new CourseShortVideoFragment(courseCard.getCard_id(), eventListener);
            shortVideoFragment.setTitle(ResourceUtils.getString(R.string.knowledge_point));
            fragments.add(shortVideoFragment);
        }
        BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // Setting the limit to the fragment count keeps every tab's fragment alive while
        // switching; with two tabs the limit is 2.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        // The default tab is applied only when it is a valid index; for example, a default of 1
        // with a type-0 card (one tab) is ignored, and page 0 stays selected.
        if (data.getDefault_category() >= 0 && data.getDefault_category() < fragments.size()) {
            viewPager.setCurrentItem(data.getDefault_category());
        }
        // The listener is added after setCurrentItem, so the initial selection neither notifies
        // eventListener nor sends analytics.
        PageChangeListener pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /*
     * 设置数据
     */
    public void setNewData(CourseCard courseCard) {
        this.courseCard = courseCard;
        if (courseCard != null) {
            // The views are built only once. Later cards just pass the new card id to the existing
            // fragments. Without a listener or card data, the card is stored but nothing is built.
            if (contentView == null) {
                if (eventListener != null && courseCard.getCard_data() != null) {
                    setupViews();
                }
            } else {
                if (recommendFragment != null) {
                    recommendFragment.setCardId(courseCard.getCard_id());
                }
                if (shortVideoFragment != null) {
                    shortVideoFragment.reloadWithRequestId(courseCard.getCard_id());
                }
            }
        }
    }

    public boolean isPlaying() {
        // Returns true when either fragment holds loaded data (hasData or hasCourseModels), and
        // false before the views are built.
        boolean isRecommendPlaying = false;
        if (recommendFragment != null) {
            isRecommendPlaying = recommendFragment.hasData();
        }
        boolean isShortVideoPlaying = false;
        if (shortVideoFragment != null) {
            isShortVideoPlaying = shortVideoFragment.hasCourseModels();
        }
        return (isRecommendPlaying || isShortVideoPlaying);
    }

    /*
     * 页面恢复
     */
    public void onResume() {
        resumed = true;
        if (recommendFragment != null) {
            recommendFragment.getUiCallback();
        }
        if (shortVideoFragment != null) {
            shortVideoFragment.initPointcuts();
            // The short-video fragment's UI callback is only triggered when its page, index 1, is
            // the current page.
            if (viewPager != null && viewPager.getCurrentItem() == 1) {
                shortVideoFragment.getUiCallback();
            }
        }
    }

    /*
     * 页面暂停
     */
    public void onPause() {
        resumed = false;
        if (recommendFragment != null) {
            // Both fragment calls are null-guarded, so pausing before the views are built does
            // nothing.
            recommendFragment.initPointcuts();
        }
        if (shortVideoFragment != null) {
            shortVideoFragment.lockListScroll();
        }
    }

    /*
     * 停止视频播放
     */
    public void pauseVideo() {
        if (shortVideoFragment != null) {
            // Does nothing for a type-0 card or before the first build, since no short-video
            // fragment exists then.
            shortVideoFragment.releasePlayer();
        }
    }

    /*
     * 获取适应内容高度
     */
    private int getContentHeight() {
        // Screen height minus three fixed dp amounts (44, 48.5 and 70 dp, converted to pixels) and
        // the status bar height; this value becomes the pager's fixed height.
        return DensityUtils.getInstance().getScreenHeight(context) - DensityUtils.getInstance().dp2px(44.0F)
                - DensityUtils.getInstance().dp2px(48.5f) - DensityUtils.getInstance().dp2px(70.0F)
                - DensityUtils.getInstance().getStatusBarHeight();
    }

    /*
     * 页面切换监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (eventListener != null) {
                // The listener is told about every page selection, before any player handling.
                eventListener.onTabSelected();
            }
            // Selecting page 1 starts the short-video UI only while resumed; selecting any other
            // page releases the short-video player.
            if (position == 1) {
                if (shortVideoFragment != null) {
                    if (resumed)
                        shortVideoFragment.getUiCallback();
                }
            } else {
                if (shortVideoFragment != null) {
                    shortVideoFragment.releasePlayer();
                }
            }
            EventProperties properties = new EventProperties();
            // Positions 0 and 1 map to "course" and "short_video"; any other position would send
            // empty properties.
            if (position == 0) {
                properties.put("type", "course");
            } else if (position == 1) {
                properties.put("type", "short_video");
            }
            AnalyticsTracker3.trackRecommendTabSelected(properties);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 短视频事件监听
     */
    public interface SVideoEventListener {
        FragmentManager getFragmentManager();

        void onTabChanged(int oldTab, int newTag);

        /*
         * TAB选择回调
         */
        void onTabSelected();
    }
}
