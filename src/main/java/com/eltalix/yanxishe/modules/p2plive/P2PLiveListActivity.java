/*
 * Hosts a tabbed live-room list. initData creates the API service and callback, bindData requests
 * the page types for pageType and liveType, and LiveTypeCallback turns the reply into either one
 * tab per titled type or a single untitled page. Each page is a P2PLiveListFragment given its
 * type, liveType and the list title. The toolbar's apply entry follows applyInfo, which child
 * fragments push in through initApplyEntrance after each refresh. Since the menu and that data can
 * arrive in either order, both paths end in initApplyEntrance.
 */
package com.eltalix.yanxishe.modules.p2plive;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import callback.HttpCallback;
import app.apply.api.AnchorApi;
import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveType;
import com.eltalix.yanxishe.modules.p2plive.entity.net.ApplyInfo;
import com.eltalix.yanxishe.modules.p2plive.entity.net.P2PLiveTypeList;
import com.eltalix.yanxishe.ugclive.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import router.Router;

import java.util.ArrayList;
import java.util.List;

@Route(path = P2PLiveListActivity.ROUTER_PATH)
public class P2PLiveListActivity extends AbsBaseToolbarActivity {

    public static final String ROUTER_PATH = "/ugclive/sslive/list";

    /**
     * Set from the page_type extra by the injector; stays 0 when the extra is missing.
     */
    @Autowired(name = "page_type")
    public int pageType = 0;

    /**
     * Forwarded unchanged to every fragment under LIVE_TYPE.
     */
    @Autowired(name = "live_room_type_code")
    public int liveType = 0;

    /**
     * Replaced by the server title in onSuccess even when that title is empty, then passed to the
     * fragments as their list title.
     */
    private String toolbarTitle = "示例LIVE直播列表";
    private TextView applyEntranceView;
    private ApplyInfo applyInfo;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    private LiveTypeCallback typeCallback;
    private AnchorApi apiService;

    @Override
    protected void bindData() {
        // Needs apiService and typeCallback, so initData must have run before this.
        super.bindData();

        HttpResultMerger.subscribeWithCallback(
                apiService.getPageTypes(pageType, liveType),
                typeCallback.bindLifeCycle(this)
        );
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.p2plive_list_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        apiService = HttpRestManager.getInstance().createService(AnchorApi.class);
        typeCallback = new LiveTypeCallback();

    }

    @Override
    protected void initView() {
        View view = findViewById(R.id.view_toolbar_bottom_line);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_p2p_live_list);
        tabLayout = (SmartTabLayout) findViewById(R.id.stl_p2p_live_list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_apply_hundunlive, menu);

        // Assumes the menu resource defines action_apply with an action view holding
        // tv_apply_hundunlive; otherwise these lookups return null.
        MenuItem menuItem = menu.findItem(R.id.action_apply);
        View actionView = menuItem.getActionView();
        applyEntranceView = actionView.findViewById(R.id.tv_apply_hundunlive);
        applyEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // applyInfo is read at click time, so the newest value from a refresh is used.
                if (applyInfo != null) {
                    String url = applyInfo.getPage_url();
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Router.getInstance().build(uri).navigation(mContext);
                    }
                }
            }
        });
        // Applies any applyInfo a fragment refresh delivered before the menu existed; without this
        // the entry keeps its layout default until the next refresh.
        initApplyEntrance(applyInfo);
        return true;
    }

    /**
     * Stores the info even while the view is not built yet. The entry shows only for a non-empty
     * title and hides for null info or an empty title.
     */
    public void initApplyEntrance(ApplyInfo title_btn) {
        applyInfo = title_btn;
        if (applyEntranceView != null) {
            if (applyInfo != null && !TextUtils.isEmpty(applyInfo.getTitle())) {
                applyEntranceView.setVisibility(View.VISIBLE);
                applyEntranceView.setText(applyInfo.getTitle());
            } else {
                applyEntranceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * typeList must be at least as long as titleList and paired with it index by index; onSuccess
     * passes titledTypeList for this. Only this path calls setTitle on the fragments.
     */
    private void setupTabs(List<Integer> typeList, List<String> titleList, final String liveListTitle, int defaultTabIndex) {
        final List<AbsBaseFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            P2PLiveListFragment p2PLiveListFragment = new P2PLiveListFragment();

            Bundle bundle = new Bundle();
            bundle.putInt(P2PLiveListFragment.PAGE_TYPE, typeList.get(i));
            bundle.putInt(P2PLiveListFragment.LIVE_TYPE, liveType);
            bundle.putString(P2PLiveListFragment.LIVE_TITLE, liveListTitle);
            p2PLiveListFragment.setArguments(bundle);

            p2PLiveListFragment.setTitle(titleList.get(i));
            fragmentList.add(p2PLiveListFragment);
        }

        BaseFragmentViewPagerAdapter baseFragmentViewPagerAdapter = new BaseFragmentViewPagerAdapter(
                mFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragmentList
        );
        viewPager.setAdapter(baseFragmentViewPagerAdapter);
        // A limit equal to the page count keeps every tab's fragment alive once created, so
        // switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // The server's default index is applied only when it passes the isValidIndex check;
        // otherwise the pager stays on its first page.
        if (CollectionUtils.isValidIndex(fragmentList, defaultTabIndex)) {
            viewPager.setCurrentItem(defaultTabIndex);
        }

        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Used when no type has a title: one fragment, no setTitle call, and the tab strip hidden.
     */
    private void setupSingleTab(int type, String liveListTitle) {
        List<AbsBaseFragment> nFragmentList = new ArrayList<>();
        AbsBaseFragment absBaseFragment = new P2PLiveListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(P2PLiveListFragment.PAGE_TYPE, type);
        bundle.putInt(P2PLiveListFragment.LIVE_TYPE, liveType);
        bundle.putString(P2PLiveListFragment.LIVE_TITLE, liveListTitle);
        absBaseFragment.setArguments(bundle);

        nFragmentList.add(absBaseFragment);

        BaseFragmentViewPagerAdapter baseFragmentViewPagerAdapter = new BaseFragmentViewPagerAdapter(
                mFragmentManager,
                nFragmentList
        );
        viewPager.setAdapter(baseFragmentViewPagerAdapter);
        viewPager.setOffscreenPageLimit(nFragmentList.size());

        tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getSceneTag() {
        return 185839;
    }

    private class LiveTypeCallback extends HttpCallback<P2PLiveTypeList> {

        @Override
        public void onSuccess(int code, P2PLiveTypeList data) {
            toolbarTitle = data.getTitle();
            if (!TextUtils.isEmpty(toolbarTitle)) {
                setToolbarCustomTitle(toolbarTitle);
            }

            // Example: types {3,"Hot"}, {5,""}, {7,"New"} give titleList [Hot, New],
            // titledTypeList [3, 7] and pageTypeList [3, 5, 7], so tabs for 3 and 7 are built and
            // 5 is dropped. With {5,""}, {7,""} only, the first type, 5, becomes a single page.
            if (data.getPage_type_list() != null && data.getPage_type_list().size() > 0) {
                List<String> titleList = new ArrayList<>();
                List<Integer> pageTypeList = new ArrayList<>();
                List<Integer> titledTypeList = new ArrayList<>();
                // Entries with an empty desc add a type but no title, so pageTypeList and titleList
                // can differ in length. titledTypeList stays paired with titleList.
                for (P2PLiveType liveType : data.getPage_type_list()) {
                    // Null entries are skipped, so a list of only nulls ends in setupSingleTab(0).
                    if (liveType != null) {
                        if (!TextUtils.isEmpty(liveType.getDesc())) {
                            titleList.add(liveType.getDesc());
                            titledTypeList.add(liveType.getType());
                        }
                        pageTypeList.add(liveType.getType());
                    }
                }
                if (titleList.size() > 0) {
                    setupTabs(titledTypeList, titleList, toolbarTitle, data.getDefault_tab_index());
                } else {
                    if (pageTypeList.size() > 0) {
                        setupSingleTab(pageTypeList.get(0), toolbarTitle);
                    } else {
                        setupSingleTab(0, toolbarTitle);
                    }
                }
            } else {
                // A null or empty type list falls back to type 0 as a single page.
                setupSingleTab(0, toolbarTitle);
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
    }
}
