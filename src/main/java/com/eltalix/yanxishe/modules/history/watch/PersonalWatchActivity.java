/*
 * Shows the user's watch history as tabs in a ViewPager linked to a SmartTabLayout. initView finds
 * the views and looks up CollectHelpService through the router. bindData builds the tab fragments,
 * and bindListener hooks one CallBackListener to the back button and to page changes. Which tabs
 * appear depends on that service and on the logged-in user's flags, and selecting a page tells the
 * knowledge tab to start or drop its video. onResume reports a screen view with pageFrom, which
 * the injector fills from the "page_from" extra.
 */
package com.eltalix.yanxishe.modules.history.watch;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.history.discuss.DiscussAIHistoryFragment;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.service.rallalor.RallaLorService;
import com.eltalix.yanxishe.service.other.CollectHelpService;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import analytics.ScreenTrack;

import account.AccountManager;

import app.helper.LiveVideoCallback;

import router.Router;

/**
 * Description:观看记录
 */
@Route(path = PersonalWatchActivity.ROUTER_PATH)
public class PersonalWatchActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/course/history";

    /**
     * This field stays null unless the injector finds a page_from string extra. onResume sends it
     * as pre_page_id.
     */
    @Autowired(name = "page_from")
    public String pageFrom;

    /**
     * One listener object serves both the back button and the ViewPager. It is created in
     * initData, so initData must run before bindListener.
     */
    private CallBackListener mListener;
    private BackButton mBackButton;
    private ViewPager mViewPager;
    private SmartTabLayout mTabLayout;
    private CollectHelpService mCollectHelpService;
    private List<AbsBaseFragment> fragments;
    /**
     * These cached fragments survive repeated setupFragments calls, so the same instances are
     * reused instead of being fetched again from the services.
     */
    private AbsBaseFragment rallaLorFragment;
    private AbsBaseFragment courseFragment;
    private AbsBaseFragment knowledgeFragment;

    @Override
    protected int getSceneTag() {
        return 185721;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_personal_watch);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_personal_watch);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_watch_history);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        mTabLayout.setCustomTabView(new CommonTabProvider(mContext, mViewPager, mTabLayout));
        mCollectHelpService = Router.getInstance().navigation(CollectHelpService.class);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.showNormalIcon();
        setupFragments();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mViewPager.addOnPageChangeListener(mListener);
    }

    /**
     * Rebuilds the tab list in place, in the order course, 探索流, the optional 课评·课单 tab, then
     * knowledge. Without the RallaLor entrance the knowledge tab sits at index 2; with it, at
     * index 3. If CollectHelpService was not found no tab is added and the adapter gets an empty
     * list.
     */
    private void setupFragments() {
        if (null == fragments) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        //课程
        if (null != mCollectHelpService) {
            if (null == courseFragment) {
                courseFragment = mCollectHelpService.getCourseHistoryFragment();
            }
            courseFragment.setTitle(getString(R.string.course));
            fragments.add(courseFragment);

            // Unlike the other tabs, this one is a new instance on every call.
            AbsBaseFragment discussAIHistoryFragment = new DiscussAIHistoryFragment();
            discussAIHistoryFragment.setTitle("探索流");
            fragments.add(discussAIHistoryFragment);

            User user = AccountManager.getInstance().getUser();
            // The 课评·课单 tab needs both a logged-in user whose showRallaLorEntrance is true and a
            // RallaLorService that the router can supply.
            if (null != user && user.showRallaLorEntrance()) {
                RallaLorService rallaLorService = Router.getInstance().navigation(RallaLorService.class);
                if (null != rallaLorService){
                    if (null == rallaLorFragment) {
                        rallaLorFragment = rallaLorService.getAppraiseFragment();
                    }
                    rallaLorFragment.setTitle("课评·课单");
                    fragments.add(rallaLorFragment);
                }
            }

            //知识点
            if(null == knowledgeFragment) knowledgeFragment = mCollectHelpService.getCollectFragmentByType(1);
            knowledgeFragment.setTitle(getString(R.string.knowledge_point));
            fragments.add(knowledgeFragment);
        }

        BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        mViewPager.setAdapter(adapter);
        // Setting the limit to the tab count keeps every tab's fragment alive while switching
        // tabs. With an empty list, ViewPager raises a limit below 1 to 1.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
    }

    private class CallBackListener implements View.OnClickListener, ViewPager.OnPageChangeListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only the back button is routed here, and it closes the activity.
            if (viewId == R.id.back_personal_watch) {
                finish();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the knowledge fragment is notified, and only if it implements
            // LiveVideoCallback. Selecting the knowledge tab calls uploadFirstData; any other position
            // removes its video view.
            if (knowledgeFragment instanceof LiveVideoCallback) {
                LiveVideoCallback videoCallback = (LiveVideoCallback) knowledgeFragment;
                // The knowledge tab's index is 2 or 3, depending on whether the 课评·课单 tab was
                // added, so it is looked up rather than fixed.
                if (position == fragments.indexOf(knowledgeFragment)) {
                    videoCallback.uploadFirstData();
                } else {
                    videoCallback.removeVideoView();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //埋点
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("pre_page_id", pageFrom);
        ScreenTrack.trackViewScreen(properties);
    }


}
