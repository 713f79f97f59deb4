/*
 * Hosts a three-tab collection screen in a ViewPager with a SmartTabLayout. The first two tabs are
 * a video list and a knowledge-point list obtained from CollectHelpService, and the third is a
 * CollectedTelsaZaFragment. The base activity's hooks set it up: initData creates the single
 * shared listener, initView finds the views and looks up the two routed services, bindData builds
 * the pages, and bindListener attaches the listener to the back button and the pager. setupPages
 * reads the views and services that initView assigns, so it must run after initView. Each onResume
 * reports a screen view with this route and the caller's page_from.
 */
package com.eltalix.yanxishe.modules.history.collect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.helper.LiveVideoCallback;
import router.Router;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import analytics.ScreenTrack;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.service.other.CollectHelpService;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = CollectActivity.ROUTER_PATH)
public class CollectActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/collected";

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_collect);
    }

    @Override
    protected void initData() {
        listener = new CallBackListener();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_collect);
        viewPager = findViewById(R.id.viewpager_collect);

        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        tabLayout.setCustomTabView(new CommonTabProvider(mContext, viewPager, tabLayout));

        collectHelpService = Router.getInstance().getService(CollectHelpService.class);
        mateCircleService = Router.getInstance().getService(MateCircleService.class);
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        setupPages();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        viewPager.addOnPageChangeListener(listener);
    }

    private void setupPages() {
        // The list is reused and cleared rather than appended to, so calling setupPages again does
        // not add duplicate pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }else {
            fragments.clear();
        }

        // If either service lookup returned null, no pages or adapter are set and the pager and
        // tabs stay empty.
        if (collectHelpService != null && mateCircleService != null) {
            // Each fragment is created only once and then kept in its field, so later calls reuse
            // the same instances.
            if (videoFragment == null) {
                videoFragment = collectHelpService.getCollectListFragment();
            }

            if (knowledgeFragment == null) {
                // 知识点
                knowledgeFragment = collectHelpService.getCollectFragmentByType(2);
            }

            if (telsaZaFragment == null) {
                // AI笔记
                telsaZaFragment = new CollectedTelsaZaFragment();
            }

            videoFragment.setTitle(getString(R.string.collect_video));
            knowledgeFragment.setTitle(getString(R.string.knowledge_point));
            telsaZaFragment.setTitle("AI笔记");
            // The order of adds fixes the tab indices: video is 0, knowledge is 1 and AI notes is
            // 2. onPageSelected relies on index 1.
            fragments.add(videoFragment);
            fragments.add(knowledgeFragment);
            fragments.add(telsaZaFragment);

            BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
            viewPager.setAdapter(adapter);

            // With the limit equal to the page count (3), every page stays within the limit of the
            // current one, so no page is destroyed while the user swipes.
            viewPager.setOffscreenPageLimit(fragments.size());

            // Called after setAdapter so the tab strip is built from the three pages just set.
            tabLayout.setViewPager(viewPager);
        }
    }

    private List<AbsBaseFragment> fragments;
    private AbsBaseFragment videoFragment;
    private AbsBaseFragment knowledgeFragment;

    private BackButton backButton;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    private CallBackListener listener;

    private CollectHelpService collectHelpService;
    private MateCircleService mateCircleService;

    private CollectedTelsaZaFragment telsaZaFragment;

    @Override
    protected int getSceneTag() {
        return 185724;
    }

    /**
     * Filled by the generated injector from the "page_from" extra. Without that extra it stays
     * null, and it is sent as pre_page_id in onResume.
     */
    @Autowired(name = "page_from")
    public String pageFrom;

    @Override
    protected void onResume() {
        super.onResume();
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("pre_page_id", pageFrom);
        ScreenTrack.trackViewScreen(properties);
    }

    /**
     * One instance serves both the back button and the pager's page changes.
     */
    private class CallBackListener implements View.OnClickListener, ViewPager.OnPageChangeListener {
        @Override
        public void onClick(View v) {
            // Any click routed here closes the screen. Only the back button is given this
            // listener.
            finish();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The instanceof test is false when knowledgeFragment is null, so nothing happens if
            // setupPages skipped building the pages.
            if (knowledgeFragment instanceof LiveVideoCallback) {
                LiveVideoCallback callback = (LiveVideoCallback) knowledgeFragment;
                // For example, swiping to tab 1 calls uploadFirstData, and moving on to tab 0 or 2
                // calls removeVideoView.
                if (position == 1) {
                    callback.uploadFirstData();
                } else {
                    callback.removeVideoView();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
