/*
 * Hosts one course node's screen, routed at /course/college/course, as three tabs in a view pager:
 * course, practice and knowledge base. The injected fields (node, semester, title, online flag,
 * sku mode, source page) are put into one shared argument bundle for every tab fragment. The
 * practice tab is a fragment from MateCircleService when isOnline is true, otherwise a
 * SelectionFragment. Tab changes notify that service, back presses go to the course fragment
 * first, and the activity gives the player a container for full-screen playback.
 */
package com.eltalix.yanxishe.modules.college;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.practice.widget.PracticeToEditView;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import analytics.SearchTrack;


import java.util.ArrayList;
import java.util.List;

@Route(path = "/course/college/course")
public class TrainCourseActivity extends AbsBaseActivity implements TrainCourseFragment.PlayerHost {
    public static final String ROUTER_PATH = "/course/college/course";
    // 学期 id
    public static final String SEMESTER_ID = "semester_id";
    // 当前节点 id
    public static final String NODE_ID = "node_id";
    // 当前节点标题
    public static final String NODE_TITLE = "node_title";
    // 当前网课类型
    public static final String IS_ONLINE = "is_online";
    public static final String LIVE_COURSE_ID = "live_course_id";
    public static final String SKU_MODE = "sku_mode";

    /**
     * These fields are public so the generated injector can write them directly.
     */
    @Autowired(name = NODE_ID)
    public int mNodeId;
    @Autowired(name = SEMESTER_ID)
    public int mSemesterId;
    @Autowired(name = NODE_TITLE)
    public String nodeTitle;
    @Autowired(name = IS_ONLINE)
    public boolean isOnline;
    @Autowired(name = SKU_MODE)
    public String skuMode;
    @Autowired(name = "page_from")
    public String pageFrom;

    private ViewPagerFixed viewPager;
    private SmartTabLayout tabLayout;
    private TextView titleView;
    private BaseFragmentStateViewPagerAdapter pagerAdapter;
    private ViewGroup fullScreenContainer;

    /**
     * Holds the practice-tab fragment; it stays null when isOnline is true and no
     * MateCircleService is available.
     */
    private AbsBaseFragment currentFragment;
    private TrainCourseFragment courseFragment;
    private KnowledgeListFragment knowledgeFragment;
    private List<AbsBaseFragment> fragments;
    private PracticeToEditView practiceView;

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // The course fragment handles back first; the activity closes only when it returns false.
        if (courseFragment != null) {
            handled = courseFragment.onBackPressed();
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_train_course);
    }

    @Override
    protected void initView() {
        // Swipe-back starts off; onConfigurationChanged turns it on in portrait and off again in
        // landscape.
        setSwipeBackEnable(false);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_close);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitle("");
        titleView = findViewById(R.id.tv_toolbar_real_title);
        // The toolbar's close icon goes through onBackPressed, so the course fragment gets the
        // same first chance.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        fullScreenContainer = findViewById(R.id.layout_play_view);
        practiceView = findViewById(R.id.ptebv_practice_detail);
    }

    @Override
    public ViewGroup getFullScreenPlayContainer() {
        return fullScreenContainer;
    }

    @Override
    protected void bindListener() {
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each tab selection looks up the service again, and nothing happens without one.
                // Every branch passes the practice fragment, whichever tab was chosen.
                MateCircleService service = ARouter.getInstance().navigation(MateCircleService.class);
                if (service != null) {
                    if (i == 0) {
                        // 课程
                        service.refreshFragment(currentFragment);
                    } else if (1 == i) {
                        // 练习
                        if (isOnline) {
                            // When online, the practice fragment is removed and then added again.
                            service.removeFragment(currentFragment);
                        }
                        service.addFragment(currentFragment);
                    } else if (2 == i) {
                        // 知识库
                        service.refreshFragment(currentFragment);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected int getSceneTag() {
        return 185804;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // titleView is found in initView, so it must run before this.
        titleView.setText(nodeTitle);
        setupFragments();
    }

    @Override
    public void setActivityTitle(String title) {
        // Shows nodeTitle and ignores the title argument; setTitle below is the method that shows
        // a given string.
        if (titleView != null)
            titleView.setText(nodeTitle);
    }

    @Override
    protected boolean pageOrientationCanChange() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave swipe-back as it was.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setSwipeBackEnable(false);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setSwipeBackEnable(true);
                break;
        }
    }

    private void setupFragments() {
        // The list is reused and cleared, so calling this again does not add tabs twice.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // One bundle is shared by all three fragments. SelectionFragment reads the node id,
        // semester id and sku_mode keys; it does not read the online flag.
        Bundle bundle = new Bundle();
        bundle.putInt("argument_key_node_id", mNodeId);
        bundle.putInt("argument_key_semester_id", mSemesterId);
        bundle.putBoolean("argument_key_is_online", isOnline);
        bundle.putString(SKU_MODE, skuMode);

        courseFragment = new TrainCourseFragment();
        courseFragment.setArguments(bundle);
        fragments.add(courseFragment);
        courseFragment.setTitle("课程");

        // If the service is missing while online, no practice page is added and the pager holds
        // two pages, with the knowledge base at index 1.
        if (isOnline) {
            MateCircleService service = ARouter.getInstance().navigation(MateCircleService.class);
            if (service != null) {
                currentFragment = service.createFragmentWithView(bundle, practiceView);
                fragments.add(currentFragment);
            }
        } else {
            currentFragment = new SelectionFragment();
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }
        if (currentFragment != null) {
            currentFragment.setTitle("练习");
        }

        knowledgeFragment = new KnowledgeListFragment();
        knowledgeFragment.setArguments(bundle);
        fragments.add(knowledgeFragment);
        knowledgeFragment.setTitle("知识库");

        pagerAdapter = new BaseFragmentStateViewPagerAdapter(mFragmentManager, fragments);

        viewPager.setAdapter(pagerAdapter);
        // With at most three pages, a limit of 3 keeps them all alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        // Always opens on the course tab.
        viewPager.setCurrentItem(0);
    }

    public void setTitle(String title) {
        // Skips the update once the activity is finishing.
        if (titleView != null && !isFinishing()) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen-view event on every resume, with this route as the page and pageFrom as
        // the previous page.
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("pre_page_id", pageFrom);
        eventProperties.put("sku_mode", skuMode);
        SearchTrack.trackViewScreen(eventProperties);
    }
}
