/*
 * Shows a topic discussion screen whose chrome and tab set come from one request, with each tab's
 * list held in its own fragment. On bind it requests page 0 of the topic list for the intent's sku
 * and the default category, plus the live-bar info if the layout has that view. PageInfoCallback
 * fills the title, header, optional right-title and guide links, then builds one
 * SubjectListFragment per returned tab; each fragment gets the sku and that tab's value as its
 * category. With no tabs, or when the request fails, a single "全部" page using the default category
 * is built instead. The topicApi instance is created lazily and shared by both loaders, and
 * tabCount is kept in step with the tabs so page selection can restyle them.
 */
package com.eltalix.yanxishe.modules.trtc;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.connect.HttpRxUtils;
import com.eltalix.connect.HttpServiceFactory;
import callback.HttpCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.entity.net.LiveBarInfoBean;
import com.eltalix.yanxishe.modules.course.content.widget.LiveBarView;
import com.eltalix.yanxishe.modules.trtc.api.TopicApi;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubGuide;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubTab;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubTitleRight;
import com.eltalix.yanxishe.modules.trtc.entity.net.SubjectListNet;
import com.eltalix.yanxishe.modules.trtc.widget.SubjectListHeader;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = SubjectListActivity.ROUTER_PATH)
public class SubjectListActivity extends AbsBaseActivity {
    /**
     * Route under which ARouter opens this screen.
     */
    public static final String ROUTER_PATH = "/discuss/topic_list";

    /**
     * Serves both as the intent extra read into sku and as the argument key each page fragment
     * reads back.
     */
    public static final String SKU_MODE = "relate_sku";

    /**
     * Argument key carrying a tab's value to its fragment, which sends it as the category of its
     * list requests.
     */
    public static final String CATEGORY = "category";

    /**
     * Filled from the intent extra of the same name and may be null. It is passed unchanged to the
     * page-info request and to every fragment.
     */
    @Autowired(name = SKU_MODE)
    public String sku;

    private BackButton backButton;

    private TextView titleView;

    private SubjectListHeader header;
    private TextView titleRightView;
    private AppCompatTextView guideView;

    private ArrayList<AbsBaseFragment> fragments;

    private ViewPagerFixed viewPager;
    private SmartTabLayout tabLayout;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    /**
     * Only set when the server returns tabs and otherwise stays at its last value, starting at 0,
     * which bounds the restyling loop in updateTabStyles.
     */
    private int tabCount;
    /**
     * Category used for the initial page-info request and for the fallback single tab, so both ask
     * for the same list.
     */
    private String allTabValue = "";

    private LiveBarView liveBarView;
    private LiveBarCallback liveBarCallback;

    private PageInfoCallback pageInfoCallback;
    private CallBackListener clickListener;
    private TopicApi topicApi;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_subject_list);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_subject_list);
        titleView = findViewById(R.id.tv_subject_list_title);
        titleRightView = findViewById(R.id.tv_subject_list_title_right);
        guideView = findViewById(R.id.tv_subject_guide);

        liveBarView = findViewById(R.id.lbv_subject_list);

        header = findViewById(R.id.header);
        tabLayout = findViewById(R.id.smart_tab);
        viewPager = findViewById(R.id.viewpager);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        clickListener = new CallBackListener();
        liveBarCallback = new LiveBarCallback();

        pageInfoCallback = new PageInfoCallback();
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.init();

        loadSubjects();
        // The live bar is requested only when the layout provides its view, and both callbacks
        // re-check that view before touching it.
        if (liveBarView != null) {
            loadLiveBar();
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
        // The same listener object handles the back click and page changes, so selecting a page
        // restyles the tabs.
        tabLayout.setOnPageChangeListener(clickListener);
    }

    /**
     * Rebuilds every page from the given tabs, reusing the fragments list after clearing it. For
     * example, tabs valued "a", "b" and "c" give three fragments whose arguments carry the same
     * sku with categories "a", "b" and "c". A fresh adapter is created on each call, so pages from
     * an earlier response are not kept.
     */
    private void setupViewPager(List<SubjectSubTab> tabs) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        // Without tabs, show a single "all" page
        if (CollectionUtils.isEmpty(tabs)) {
            // A new list is made here rather than adding to the caller's list, because null is
            // passed on the no-tab and failure paths.
            tabs = new ArrayList<>();

            SubjectSubTab subTab = new SubjectSubTab();
            subTab.setText("全部");
            subTab.setValue(allTabValue);

            tabs.add(subTab);
        }


        for (int i = 0; i < tabs.size(); i++) {
            SubjectListFragment fragment = new SubjectListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(SKU_MODE, sku);
            bundle.putString(CATEGORY, tabs.get(i).getValue());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so their fragments don't
        // reload when swiped back to.
        viewPager.setOffscreenPageLimit(2);

        // Must come after setAdapter, because the tab strip builds its tab views from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Writes each tab's text onto the matching tab view. The index check skips tabs that have no
     * fragment, and null tab views are skipped.
     */
    private void updateTabTitles(List<SubjectSubTab> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            if (CollectionUtils.isIndexValid(fragments, i)) {
                // Casting to TextView relies on the tab layout's tab views being TextViews, as
                // every cast in this class does.
                TextView tabTitle = (TextView) tabLayout.getTabAt(i);
                if (tabTitle != null) {
                    tabTitle.setText(tabs.get(i).getText());
                }
            }
        }
    }

    /**
     * Makes the selected tab 16sp bold and all others 14sp normal. For example, with tabCount 3
     * and position 1, tab 1 becomes bold 16sp while tabs 0 and 2 become normal 14sp. The loop runs
     * to tabCount rather than the fragment count.
     */
    private void updateTabStyles(int position) {
        if (tabLayout != null) {
            for (int i = 0; i < tabCount; i++) {
                TextView tabText = (TextView) tabLayout.getTabAt(i);
                if (tabText != null) {
                    if (i == position) {
                        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }
    }

    private void loadSubjects() {
        if (topicApi == null) {
            topicApi = HttpServiceFactory.getInstance().create(TopicApi.class);
        }


        // Requests page 0. Its result drives only the screen's chrome and tab set, while each
        // fragment loads its own list rows.
        HttpRxUtils.request(topicApi.getTopicList(0, sku, allTabValue), pageInfoCallback.bindLifeCycle(this));
    }

    private void loadLiveBar() {
        // Either loader may run first, so each creates the shared API instance if it is still
        // missing.
        if (topicApi == null) {
            topicApi = HttpServiceFactory.getInstance().create(TopicApi.class);
        }

        HttpRxUtils.request(topicApi.getLiveBarInfo(), liveBarCallback.bindLifeCycle(this));
    }

    private class CallBackListener implements View.OnClickListener, ViewPager.OnPageChangeListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_subject_list:
                    SubjectListActivity.this.finish();
                    break;
                default:
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The tab strip is hidden when there are no tabs or the page-info request failed, and
            // then no restyling is done.
            if (tabLayout.getVisibility() == View.VISIBLE) {
                updateTabStyles(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    private class PageInfoCallback extends HttpCallback<SubjectListNet> {
        @Override
        public void onSuccess(int what, SubjectListNet listNet) {
            showPage(what, listNet);
        }

        /**
         * Sets the title and header first, then shows or hides the right-title and guide views
         * depending on whether the server sent non-empty text. Last, it builds the pages.
         */
        public void showPage(int what, SubjectListNet listNet) {
            titleView.setText(listNet.getPage_title());
            header.setData(listNet.getPage_sub_titles());


            SubjectSubTitleRight titleRight = listNet.getPage_title_right();
            if (titleRight != null && !TextUtils.isEmpty(titleRight.getText())) {
                titleRightView.setVisibility(View.VISIBLE);
                titleRightView.setText(titleRight.getText());
                // The lambda captures this response's titleRight, so a later response replaces the
                // click target along with the text.
                titleRightView.setOnClickListener(v -> openRightLink(titleRight, v));
            } else {
                titleRightView.setVisibility(View.GONE);
            }

            SubjectSubGuide guide = listNet.getGuide();
            if (guide != null && !TextUtils.isEmpty(guide.getText())) {
                guideView.setVisibility(View.VISIBLE);
                guideView.setText(guide.getText());
                guideView.setOnClickListener(v -> openGuideLink(guide, v));
            } else {
                guideView.setVisibility(View.GONE);
            }

            List<SubjectSubTab> tabs = listNet.getTab_list();
            if (CollectionUtils.isEmpty(tabs)) {
                // The strip is hidden and one fallback page is built, while tabCount keeps its
                // earlier value.
                tabLayout.setVisibility(View.GONE);

                setupViewPager(null);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                setupViewPager(tabs);
                updateTabTitles(tabs);
                // Must be set before updateTabStyles(0) so that call loops over the new tabs.
                // Index 0 is styled because the freshly adapted pager starts on its first page.
                tabCount = tabs.size();

                updateTabStyles(0);
            }
        }

        private void openRightLink(SubjectSubTitleRight titleRight, View v) {
            // Parses the server-supplied page_url as a Uri and routes to it from this activity,
            // while the clicked view itself goes unused.
            ARouter.getInstance().build(Uri.parse(titleRight.getPage_url())).navigation(SubjectListActivity.this);
        }

        private void openGuideLink(SubjectSubGuide guide, View v) {
            ARouter.getInstance().build(Uri.parse(guide.getPage_url())).navigation(SubjectListActivity.this);
        }

        @Override
        public void onFail(int what, Throwable e) {
            // On failure the tab strip and guide are hidden but a fallback page is still built, so
            // the list area keeps a fragment. The title, header and right-title view are left as
            // they were.
            tabLayout.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);

            setupViewPager(null);
        }
    }

    @Override
    protected int getSceneTag() {
        return 185838;
    }

    private class LiveBarCallback extends HttpCallback<LiveBarInfoBean> {
        @Override
        public void onSuccess(int what, LiveBarInfoBean barInfoBean) {
            showLiveBar(what, barInfoBean);
        }

        public void showLiveBar(int what, LiveBarInfoBean barInfoBean) {
            // A response without bar info hides the bar. Otherwise the display duration is set
            // before the bar content.
            if (liveBarView != null) {
                if (barInfoBean.getBarInfo() != null) {
                    liveBarView.setShowMilliseconds(barInfoBean.getShowMilliseconds());
                    liveBarView.setBarInfo(barInfoBean.getBarInfo());
                } else {
                    liveBarView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(int what, Throwable e) {
            // A failed live-bar request hides the bar instead of leaving it empty.
            if (liveBarView != null) {
                liveBarView.setVisibility(View.GONE);
            }
        }
    }
}
