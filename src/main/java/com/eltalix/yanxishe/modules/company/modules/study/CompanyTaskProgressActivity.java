/*
 * Shows a plan's task progress as a card list plus one tab page per group. Once planId is injected
 * from the route, the view model loads the progress and pushes it back through a LiveData.
 * renderPage then fills the title, the card adapter and the tabbed ViewPager from that single
 * bean. A second observer, not tied to the lifecycle, follows the view model's loading state to
 * show or hide the progress indicator, so onDestroy has to remove it again.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.adapter.CompanyTaskProAdapter;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.GroupInfo;
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyModel;
import com.eltalix.yanxishe.modules.company.modules.study.viewmodel.TaskProViewModel;
import router.Router;
import com.eltalix.yanxishe.viewmodel.LoadingObserver;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.ScreenUtils;
import app.study.model.StudyModelFactory;

import java.util.ArrayList;
import java.util.List;

@Route(path = CompanyTaskProgressActivity.ROUTER_PATH)
public class CompanyTaskProgressActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/business/mutual_progress";

    /**
     * Extra key under which callers pass the plan id as a string; the injector reads it into
     * planId.
     */
    public static final String KEY_PLAN_ID = "plan_id";

    /**
     * Stays null if the intent carries no plan id, and is then passed on as is to loadTaskPro and
     * to every group fragment.
     */
    @Autowired(name = KEY_PLAN_ID)
    protected String planId;

    private TaskProViewModel viewModel;
    private LoadingObserver loadingObserver;

    private ImageButton backButton;
    private TextView titleView;

    private CompanyTaskProAdapter adapter;

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private RecyclerView recyclerView;

    private BaseFragmentViewPagerAdapter pagerAdapter;
    private ArrayList<AbsBaseFragment> fragments;

    @Override
    protected void setContentView() {
        setContentView(R.layout.company_activity_task_progress);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // Fills planId from the intent; it has to run before loadTaskPro below, which reads
        // planId.
        Router.getInstance().inject(this);

        viewModel = new ViewModelProvider(this).get(TaskProViewModel.class);
        // Bound to this activity's lifecycle, so renderPage only gets updates while the activity
        // is started, and the observer is dropped once it is destroyed.
        viewModel.getTaskProData().observe(this, this::renderPage);
        loadingObserver = new LoadingObserver() {
            @Override
            public void onHide() {
                hideLoadingProgress();
            }

            @Override
            public void onShow() {
                showLoading();
            }
        };
        // observeForever ignores the lifecycle, which is why onDestroy removes this observer; left
        // attached it would keep the activity reachable from the view model.
        viewModel.getLoadingData().observeForever(loadingObserver);
        viewModel.loadTaskPro(planId);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.common_list);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new CompanyTaskProAdapter();
        adapter.bindToRecyclerView(recyclerView);

        tabLayout = findViewById(R.id.sl_tab);
        viewPager = findViewById(R.id.vp_page);

        // A transparent 16dp divider, used only as spacing between the cards.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dp2px(16.0F))
                .color(getResources().getColor(R.color.transparent))
                .build();
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards the case where initData never created the view model or the observer.
        if (viewModel != null && loadingObserver != null) {
            viewModel.getLoadingData().removeObserver(loadingObserver);
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.HD_white), 0);
    }

    /**
     * Builds one progress fragment per group from this plan id and that group's id, titled with
     * the group name so the tab strip can label it. A null list returns early and leaves any
     * existing pages in place. An empty list still installs an adapter with no pages.
     */
    private void loadFragments(ArrayList<GroupInfo> groupInfos) {
        if (groupInfos == null) {
            return;
        }
        fragments = new ArrayList<>();
        for (int i = 0; i < groupInfos.size(); i++) {
            AbsBaseFragment fragment = HDCompanyProgressFragment.Companion.newInstance(planId, groupInfos.get(i).getGroup_id());
            fragment.setTitle(groupInfos.get(i).getGroup_name());
            fragments.add(fragment);
        }
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive rather than rebuilding its neighbours on each swipe; with 3
        // groups the limit is 3. With no groups the value is 0, and ViewPager raises that to its
        // minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so that the tab strip is built from the new pages and their
        // titles.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Handles each emission of the progress LiveData and ignores a null bean. The page title goes
     * through StringUtils.ellipsize with 12 as the limit. The card list is turned into study
     * models tagged with this screen's router path. The group list rebuilds the pager.
     */
    private void renderPage(CompanyTaskProBean bean) {
        if (bean == null) {
            return;
        }
        titleView.setText(StringUtils.ellipsize(bean.getPage_title(), 12));
        List<StudyModel> models = StudyModelFactory.createStudyModels(bean.getCard_list(), getRouterPath());
        adapter.setNewData(models);
        loadFragments(bean.getGroup_info());
    }
}
