/*
 * Shows the user's collected items in four swipeable tabs (videos, short videos, articles and
 * practice questions), with a tab strip bound to the pager. The page fragments are created once,
 * given titles and handed to a pager adapter. One listener handles both the back button and page
 * changes. Selecting a page loads or releases the short-video content and records an analytics
 * event naming the selected tab's type.
 */
package com.eltalix.yanxishe.modules.history;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker3;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.article.ArtFragment;
import com.eltalix.yanxishe.modules.course.content.ShortVideoFragment;
import com.eltalix.yanxishe.modules.history.collect.CollectVideoFragment;
import com.eltalix.yanxishe.modules.practice.PracticeCollectFragment;
import com.eltalix.template.widget.BackButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends AbsBaseActivity {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private CallBackListener callBackListener;
    private BackButton backButton;

    private List<AbsBaseFragment> fragments;
    private CollectVideoFragment videoFragment;  //收藏的视频
    private PracticeCollectFragment practiceFragment; //收藏的试题
    private ShortVideoFragment shortVideoFragment; //收藏的小视频
    private ArtFragment artFragment; //收藏的文章


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_collect);
    }


    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_collect);
        viewPager = (ViewPager) findViewById(R.id.viewpager_collect);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
    }

    @Override
    protected void initData() {
        callBackListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        backButton.setup();
        setupFragments();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callBackListener);
        viewPager.addOnPageChangeListener(callBackListener);
    }

    private void setupFragments() {
        // The list and any fragments already created are reused, and the list is cleared first, so
        // running this again still yields exactly four entries with no duplicates.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        if (videoFragment == null) {
            videoFragment = new CollectVideoFragment();
        }
        if (shortVideoFragment == null) {
            shortVideoFragment = new ShortVideoFragment(2);
        }
        if (artFragment == null) {
            artFragment = new ArtFragment("", 2);
        }
        if (practiceFragment == null) {
            practiceFragment = new PracticeCollectFragment();
        }

        videoFragment.setTitle(getString(R.string.collect_video));
        shortVideoFragment.setTitle(getString(R.string.knowledge_point));
        artFragment.setTitle(getString(R.string.collect_art));
        practiceFragment.setTitle(getString(R.string.collect_practice));

        // The add order fixes the page positions (0 video, 1 short video, 2 article, 3 practice).
        // onPageSelected relies on these positions for both the short-video check and the
        // analytics type.
        fragments.add(videoFragment);
        fragments.add(shortVideoFragment);
        fragments.add(artFragment);
        fragments.add(practiceFragment);

        BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(
                mFragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, 4, so every page stays alive and keeps its state while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Bound only after the adapter is set, because the tab strip builds its tabs from the
        // pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    private class CallBackListener implements ViewPager.OnPageChangeListener,
                    View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the back button is registered for clicks with this listener, so any click here
            // closes the screen.
            finish();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //刷新小视频的数据
            if (position == 1) {
                // Position 1 is the short video page. Entering it loads its first data, and
                // selecting any other page removes its video view; the null checks skip this if
                // setupFragments has not run.
                if (shortVideoFragment != null) {
                    shortVideoFragment.uploadFirstData();
                }
            } else {
                if (shortVideoFragment != null) {
                    shortVideoFragment.removeVideoView();
                }
            }

            //添加数据分析
            EventProperties properties = new EventProperties();
            // Positions map to analytics types in the same order the fragments were added, and an
            // event is tracked on every selection.
            switch (position) {
                case 0:
                    properties.put("type", "course");
                    break;
                case 1:
                    properties.put("type", "short_video");
                    break;
                case 2:
                    properties.put("type", "article");
                    break;
                case 3:
                    properties.put("type", "exercise");
                    break;
            }
            AnalyticsTracker3.track(properties);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
