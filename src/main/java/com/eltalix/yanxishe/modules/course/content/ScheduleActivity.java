/*
 * Shows a course schedule as a pager with one page per mark that the server returns for the
 * current sku. initData builds the shared listener, API service and tabs callback, and subscribes
 * to update broadcasts; initView finds the views; bindListener wires them. bindData adds the
 * banner fragment and calls init, which requests the mark list. The success callback fills the
 * header, pay bar, banner and tab view, picks the starting page and calls setupFragments. The
 * callback, the receiver and the listener all share the pages, marks and currentIndex, and each
 * picks the fragment class by the same sku and mark rule.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.net.ScheduleTabs;
import com.eltalix.yanxishe.modules.course.content.widget.ScheduleTabView;
import com.eltalix.yanxishe.modules.course.widget.CourseTipBar;
import com.eltalix.yanxishe.modules.search.ui.SearchActivity;
import com.eltalix.yanxishe.widget.ViewPagerFixed;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.join.JoinHelper;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;

import app.common.CollectionUtils;

import analytics.ElementTrack;

import app.event.EventReceiver;
import app.event.RxBus;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表界面
 */

@Route(path = ScheduleActivity.ROUTER_PATH)
public class ScheduleActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/course/schedule1";

    public static final String SKU_MODE = "sku_mode";
    /**
     * Intent extra sku_mode. It must be non-empty for init to send the request, and it is compared
     * with "yxs" to choose each page's fragment class.
     */
    @Autowired(name = SKU_MODE)
    public String sku;
    public static final String MARK = "mark";
    /**
     * Intent extra naming the tab to open first. If it matches no mark from the server, the pager
     * starts at currentIndex's existing value, which is 0 on first load.
     */
    @Autowired(name = MARK)
    public String mark;
    public static final String SORT_BY = "sort_by";
    /**
     * Intent extra handed on to the tab view through bindTabs.
     */
    @Autowired(name = SORT_BY)
    public String sortBy;

    /**
     * Action that an Intent on the event bus must carry before ScheduleUpdateReceiver reloads the
     * pages.
     */
    public static final String RECEIVER_ACTION_UPDATE_SCHEDULE_LIST="RECEIVER_ACTION_UPDATE_SCHEDULE_LIST";

    /**
     * Guards init against a duplicate request; both callback outcomes clear it.
     */
    private boolean loading = false;
    /**
     * Index of the selected page. It is set from the mark extra on load and by onPageSelected3,
     * and it decides which page is initialised and whose time is shown.
     */
    private int currentIndex;
    /**
     * Tab marks from the last successful response. Entry i matches page i of fragments, and the
     * fragment-type checks rely on that pairing.
     */
    private List<String> marks;
    /**
     * Pages in tab order. Each page is a ScheduleYXSFragment when sku is "yxs" and its mark is
     * "全部"; otherwise it is a ScheduleFragment.
     */
    private List<AbsBaseFragment> fragments;

    private BackButton backButton;
    private TextView titleView;
    private ImageView searchButton;
    private LinearLayout payLayout;
    private TextView payText,payTipsText;
    private CourseTipBar tipBar;
    private ScheduleTabView tabView;
    private ScheduleAdvFragment advFragment;
    private ViewPagerFixed viewPager;
    private LinearLayout noDataLayout;

    /**
     * One listener shared by the clickable views, the tab view and every page fragment.
     */
    private CallBackListener listener;

    private CourseRequestApi service;

    private ScheduleTabsCallback tabsCallback;


    /**
     * On an update broadcast, marks every page uninitiated and reinitialises only the visible one;
     * the other pages reload when onPageSelected3 later finds them uninitiated.
     */
    private class ScheduleUpdateReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent object) {
            if (!RECEIVER_ACTION_UPDATE_SCHEDULE_LIST.equals(object.getAction())) {
                return;
            }
            // There is nothing to refresh until a successful load has built the pages.
            if (fragments!=null&&fragments.size()>0){
                for (int i1 = 0; i1 < fragments.size(); i1++) {
                    // The cast must follow the same sku and mark rule as setupFragments or it
                    // throws ClassCastException. When there are no marks, the single default page
                    // is a ScheduleFragment.
                    if (sku.equals("yxs") && !CollectionUtils.isEmpty(marks) && marks.get(i1).equals("全部")){
                        ScheduleYXSFragment fragment = (ScheduleYXSFragment) fragments.get(i1);
                        if (fragment != null) {
                            fragment.setInitiated(false);
                        }
                    }else {
                        ScheduleFragment fragment = (ScheduleFragment) fragments.get(i1);
                        if (fragment != null) {
                            fragment.setInitiated(false);
                        }
                    }
                }

                // The bounds check keeps an out-of-range index away from fragments.get.
                if (currentIndex >= 0 && currentIndex < fragments.size()) {
                    if (sku.equals("yxs") && !CollectionUtils.isEmpty(marks) && marks.get(currentIndex).equals("全部")){
                        ScheduleYXSFragment fragment = (ScheduleYXSFragment) fragments.get(currentIndex);
                        if (fragment != null) {
                            fragment.initOnPageSelected();
                        }
                    }else {
                        ScheduleFragment fragment = (ScheduleFragment) fragments.get(currentIndex);
                        if (fragment != null) {
                            fragment.initOnPageSelected();
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the mark-list response requested by init; the callback is bound to the activity's
     * lifecycle.
     */
    private class ScheduleTabsCallback extends HttpCallback<ScheduleTabs> {
        @Override
        public void onSuccess(int code, ScheduleTabs response) {
            loading = false;
            titleView.setText(response.getTitle());
            // The pay bar appears only when the response has a join description, and its tips are
            // shown alongside it.
            if (!TextUtils.isEmpty(response.getJoin_desc())) {
                payLayout.setVisibility(View.VISIBLE);
                payText.setText(response.getJoin_desc());
                payTipsText.setText(response.getTips());
            } else {
                payLayout.setVisibility(View.GONE);
            }

            if (advFragment != null) {
                advFragment.updateAdv(response.getTop_jump(), sku,getRouterPath());
            }
            tabView.bindTabs(response, sku,getRouterPath(),sortBy);


            marks = response.getMarks();
            if (!CollectionUtils.isEmpty(marks)) {
                // Picks the page whose mark equals the mark extra; if marks repeat, the last match
                // wins. Example: marks [全部, A, B] with mark B give currentIndex 2, while mark C
                // leaves it unchanged.
                for (int i = 0; i < marks.size(); i++) {
                    if (!TextUtils.isEmpty(mark)) {
                        if (mark.equals(marks.get(i))) {
                            currentIndex = i;
                        }
                    }
                }
            }
            // Also runs with a null or empty list, which yields one default page.
            setupFragments(marks);
        }

        @Override
        public void onFail(int code, Throwable cause) {
            loading = false;
            titleView.setText("课程表");
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles clicks, tab-view events and page callbacks, all of which read the activity's shared
     * page state.
     */
    private class CallBackListener implements View.OnClickListener, ScheduleTabView.ScheduleTabListener, ScheduleFragment.ScheduleListener {
        @Override
        public void onPageSelected3(int position) {
            currentIndex = position;
            if (fragments != null && fragments.size() > 0 && currentIndex >= 0 && currentIndex < fragments.size()) {
                if (sku.equals("yxs") && !CollectionUtils.isEmpty(marks) && marks.get(currentIndex).equals("全部")){
                    ScheduleYXSFragment fragment = (ScheduleYXSFragment) fragments.get(currentIndex);
                    if (fragment != null) {
                        if (fragment.isInitiated()) {
                            String time = fragment.getTime();
                            if (!TextUtils.isEmpty(time)) {
                                tabView.setTime(time);
                            }
                        } else {
                            fragment.initOnPageSelected();
                        }
                    }
                }else {
                    ScheduleFragment fragment = (ScheduleFragment) fragments.get(currentIndex);
                    if (fragment != null) {
                        if (fragment.isInitiated()) {
                            String time = fragment.getTime();
                            if (!TextUtils.isEmpty(time)) {
                                tabView.setTime(time);
                            }
                        } else {
                            fragment.initOnPageSelected();
                        }
                    }
                }

            }
        }

        @Override
        public void onOrderChanged(int order) {
            if (fragments != null && fragments.size() > 0) {
                for (int i1 = 0; i1 < fragments.size(); i1++) {
                    if (sku.equals("yxs") && !CollectionUtils.isEmpty(marks) && marks.get(i1).equals("全部")){
                        ScheduleYXSFragment fragment = (ScheduleYXSFragment) fragments.get(i1);
                        if (fragment != null) {
                            fragment.setOrder(order);
                        }
                    }else {
                        ScheduleFragment fragment = (ScheduleFragment) fragments.get(i1);
                        if (fragment != null) {
                            fragment.setOrder(order);
                            fragment.setInitiated(false);
                        }
                    }
                }

                if (currentIndex >= 0 && currentIndex < fragments.size()) {
                    if (sku.equals("yxs") && !CollectionUtils.isEmpty(marks) && marks.get(currentIndex).equals("全部")){
                        ScheduleYXSFragment fragment = (ScheduleYXSFragment) fragments.get(currentIndex);
                        if (fragment != null) {
                            fragment.initOnPageSelected();
                        }
                    }else {
                        ScheduleFragment fragment = (ScheduleFragment)fragments.get(currentIndex);
                        if (fragment != null) {
                            fragment.initOnPageSelected();
                        }
                    }


                }


            }
        }

        @Override
        public void onTimeChanged(int page, String time) {
            if (page == currentIndex && !TextUtils.isEmpty(time)) {
                tabView.setTime(time);
            }
        }

        @Override
        public void onScrolled2(int oldPage, int newPage) {
            if(tipBar!=null){
                tipBar.onScrolled(newPage);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id because one listener serves the back button, the search icon
            // and the pay bar.
            int id = v.getId();
            if (id == R.id.back_schedule) {
                finish();
            } else if (id == R.id.image_schedule_search) {


                // Logs the search click with page id and sku, then opens the search screen with
                // the same sku.
                EventProperties properties = new EventProperties();
                properties.put("page_id", getRouterPath());
                properties.put("element_name", "搜索按钮");
                properties.put("sku_mode", sku);
                ElementTrack.trackElementClick(properties);

                Bundle bundle = new Bundle();
                bundle.putString("sku_mode", sku);
                startNewActivity(SearchActivity.class, false, bundle);
            } else if (id == R.id.ll_schedule_pay) {
                // Passes "schedule" as the entry point of the join flow.
                JoinHelper.join(ScheduleActivity.this,sku,"schedule");
            }

        }
    }

    /**
     * Rebuilds the page list in place, reusing the same list object across loads. Each page gets
     * its tab mark, index, sku and the tab view's current order; with no marks, one
     * ScheduleFragment without a tab is made.
     */
    private void setupFragments(List<String> marks) {
        if (fragments == null) {
            fragments = new ArrayList<>();

        } else {
            fragments.clear();
        }
        boolean isDefaultFragment = true;

        if (marks != null && marks.size() > 0) {
            isDefaultFragment = false;
            for (int i = 0; i < marks.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("tab",marks.get(i));
                bundle.putInt("index", i);
                bundle.putString("sku", sku);
                bundle.putInt("order",tabView.getCurrOrder());
                if (sku.equals("yxs") &&  marks.get(i).equals("全部")){
                    ScheduleYXSFragment fragment = new ScheduleYXSFragment();
                    fragment.setTitle(marks.get(i));
                    fragment.setArguments(bundle);
                    fragment.setScheduleListener(listener);
                    fragments.add(fragment);
                }else {
                    ScheduleFragment fragment = new ScheduleFragment();
                    fragment.setTitle(marks.get(i));
                    fragment.setArguments(bundle);
                    fragment.setScheduleListener(listener);
                    fragments.add(fragment);
                }
            }
        } else {
            ScheduleFragment fragment = new ScheduleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            bundle.putString("sku", sku);
            bundle.putInt("order",tabView.getCurrOrder());
            fragment.setArguments(bundle);
            fragment.setScheduleListener(listener);
            fragments.add(fragment);
        }

        BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page attached, so the pages in the list stay
        // the ones the pager holds.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currentIndex);
        // The second argument tells the tab view whether real tabs exist; it is false for the
        // single default page.
        tabView.bindViewPager(viewPager, !isDefaultFragment, fragments.size(), currentIndex);

        // The starting page is loaded here; the other pages load when selected through
        // onPageSelected3.
        if (sku.equals("yxs") && !CollectionUtils.isEmpty(marks)  && marks.get(currentIndex).equals("全部")){
            ScheduleYXSFragment fragment = (ScheduleYXSFragment)fragments.get(currentIndex);
            if (fragment != null) {
                fragment.initOnPageSelected();
            }
        }else {
            ScheduleFragment fragment = (ScheduleFragment)fragments.get(currentIndex);
            if (fragment != null) {
                fragment.initOnPageSelected();
            }
        }
    }

    /**
     * Sends the mark-list request only when no request is in flight and sku is non-empty. With an
     * empty sku nothing is requested and no pages are built.
     */
    private void init() {
        if (!loading) {
            if (!TextUtils.isEmpty(sku)) {
                HttpResultMerger.subscribeWithCallback(service.getMarkList(sku)
                        , tabsCallback.bindLifeCycle(this));
            }
        }
    }


    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();
        tipBar.setPageId(getRouterPath());
        // The banner fragment is added before the request so that the success callback can hand it
        // the banner data.
        advFragment = new ScheduleAdvFragment();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fl_schedule_top_content, advFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of losing the add if the activity is restored.
        ft.commitAllowingStateLoss();

        init();
    }


    @Override
    protected void bindListener() {
        // All controls share the listener created in initData, so initData must run first.
        backButton.setOnClickListener(listener);
        searchButton.setOnClickListener(listener);
        payLayout.setOnClickListener(listener);
        tabView.setScheduleTabListener(listener);

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Created before any page exists, because setupFragments hands it to each page.
        listener = new CallBackListener();

        service = HttpRestManager.getInstance().createService(CourseRequestApi.class);

        tabsCallback = new ScheduleTabsCallback();

        // The receiver is tied to this activity through bindComponent.
        RxBus.getInstance().subscribeIntent(
                new ScheduleUpdateReceiver()
                        .bindComponent(this));

        // Starts on the first page unless a mark in the response matches the mark extra.
        currentIndex = 0;
    }

    @Override
    protected void initView() {

        backButton = (BackButton) findViewById(R.id.back_schedule);
        titleView = (TextView) findViewById(R.id.text_schedule_title);
        searchButton = (ImageView) findViewById(R.id.image_schedule_search);

        payLayout = (LinearLayout) findViewById(R.id.ll_schedule_pay);
        payTipsText = (TextView)findViewById(R.id.tv_schedule_pay_tips);
        payText = (TextView) findViewById(R.id.text_schedule_pay);
        tipBar = (CourseTipBar) findViewById(R.id.ctb_schedule);
        tabView = (ScheduleTabView) findViewById(R.id.stv_schedule);


        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager_schedule);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_schedule_no_data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.schedule_activity);
    }

    @Override
    protected int getSceneTag() {
        return 185738;
    }
}
