/*
 * Fetches the current user's practice data for one course and shows it as a self-examine card
 * above a pager of assignment pages, with tabs only when there are two or more assignments.
 * initData(Bundle) reads the course, scene and sku arguments and starts loadPractices. The
 * callback binds the card, then renderPractices rebuilds the list, the child fragments, the
 * adapter and the navigator, and restores the selected page. Answer events published or deleted
 * elsewhere trigger a full reload. The topic id of the page on screen is remembered so the same
 * assignment is reselected after a reload, even if its position in the new list moved.
 */
package com.eltalix.yanxishe.modules.company;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.company.api.CompanyCourseApiService;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import account.AccountManager;
import analytics.ElementTrack;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import callback.HttpCallback;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;
import com.eltalix.yanxishe.modules.company.widget.HDCompanySelfExamineView;
import com.eltalix.yanxishe.modules.main.widget.BezierTrapezoidPagerIndicator;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout;
import com.eltalix.yanxishe.modules.course.replay.widget.PPtViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HDCompanyPracticeTabFragment extends AbsBaseFragment {

    private TextView practiceTitleText;
    private PPtViewPager viewPager;
    private NestedScrollingLinearLayout nestedScrollLayout;
    private BezierTrapezoidPagerIndicator bezierIndicator;

    private HDCompanySelfExamineView selfExamineView;

    private ViewGroup headerView;
    private MagicIndicator tabIndicator;

    private CommonNavigator navigator;

    private BaseFragmentStateViewPagerAdapter pagerAdapter;

    private CompanyCourseApiService companyApi;

    private String sceneId;
    private String courseId;
    private String skuMode;
    /**
     * Holds only real assignments, in server order; fragments follows the same order but gets one
     * placeholder page when this list is empty.
     */
    private List<HDCompanyPractiseBean.PracticeDataBean> practiceList = new ArrayList<>();
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    /**
     * Last selected page; it survives reloads so renderPractices can restore it and changes only
     * through onPageSelected or selectTopic.
     */
    private int currentIndex = 0;

    /**
     * Topic id of the selected page, written by onPageSelected; an empty value means no
     * reselection by topic is wanted.
     */
    private String pendingTopicId = "";
    private boolean hasLoaded;
    @Override
    protected void initData() {
        // Subscribes before any load, so answers published or deleted elsewhere can reload the
        // list.
        RxBus.getInstance().observeEvents(PracticeAnswerEvent.class).subscribe(new PracticeAnswerReceiver().bindComponent(this));
        // loadPractices also creates the service when it is null, so the order in which the two
        // initData overloads run does not matter.
        companyApi = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_practice_tab, container, false);
    }

    @Override
    protected void initView(View rootView) {

        nestedScrollLayout = rootView.findViewById(R.id.nested_scrolling_layout);
        headerView = rootView.findViewById(R.id.header_view);
        tabIndicator = rootView.findViewById(R.id.tabs_practice);

        navigator = new CommonNavigator(mContext);
        bezierIndicator = new BezierTrapezoidPagerIndicator(mContext);
        bezierIndicator.setColor(getResources().getColor(R.color.HD_grey05));
        // The indicator is given the pager width, which is the screen width minus 16dp on each
        // side; for example, a 1080px screen at 3x density gives 1080 - 48 * 2 = 984px.
        bezierIndicator.setViewPagerWidth(ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(16) * 2);
        viewPager = rootView.findViewById(R.id.viewpager_practice);
        // Swiping is off, so pages change only through tab taps or code.
        viewPager.setScrollable(false);
        selfExamineView = rootView.findViewById(R.id.cv_self_examine);
        practiceTitleText = rootView.findViewById(R.id.tv_practice_title);
        nestedScrollLayout.setHeader(headerView);
        nestedScrollLayout.setBottomView(viewPager);
        // Links the indicator to pager scroll events; the navigator is attached later in
        // renderPractices, once the page count is known.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    @Override
    protected void bindListener() {
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            courseId = arguments.getString("course_id");
            skuMode = arguments.getString("sku_mode");
            sceneId = arguments.getString("scene_id");
        }
        // Runs after the arguments are read; with no arguments the ids stay null and are sent as
        // they are.
        loadPractices();
    }

    private void loadPractices() {
        if (companyApi == null) {
            companyApi = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);
        }
        showLoading();
        // The response is bound to the host's lifecycle, so the host must be an AbsBaseActivity or
        // the cast throws ClassCastException.
        HttpResultMerger.subscribeWithCallback(companyApi.getPractiseInfo(AccountManager.getInstance().getUid2(), courseId, sceneId, skuMode), new PractiseBeanCallback().bindLifeCycle((AbsBaseActivity) mContext));
    }

    private void renderPractices(HDCompanyPractiseBean practiseBean) {
        practiceList.clear();
        fragments.clear();

        // The section title is shown only when both a choice section and at least one assignment
        // exist.
        if (practiseBean.getChoice_data() != null && practiseBean.getChoice_data().hasChoice() && practiseBean.getPractice_data() != null && practiseBean.getPractice_data().size() > 0) {
            practiceTitleText.setVisibility(View.VISIBLE);
        } else {
            practiceTitleText.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmpty(practiseBean.getPractice_data())) {
            practiceList.addAll(practiseBean.getPractice_data());
        }
        // Each assignment gets a fragment titled with a 1-based number, e.g. the third becomes
        // 作业3, plus arguments carrying the practice, the sort data, the scene and the course.
        for (int i = 0; i < practiceList.size(); i++) {
            HDCompanyPractiseBean.PracticeDataBean practice = practiceList.get(i);
            HDCompanyPracticeFragment myHomeWorkFragment = new HDCompanyPracticeFragment();
            myHomeWorkFragment.setTitle(String.format("作业%d", i + 1));
            Bundle arguments = new Bundle();
            arguments.putSerializable("arg_practice", practice);
            arguments.putSerializable("arg_sort", practiseBean.getSort_data());
            arguments.putSerializable("scene_id", sceneId);
            arguments.putSerializable("ARG_COURSE_ID", courseId);
            myHomeWorkFragment.setArguments(arguments);
            fragments.add(myHomeWorkFragment);
        }

        // When the section title is hidden, the 20dp top margin goes to whichever view is now on
        // top: the tabs with two or more assignments, otherwise the pager if one assignment
        // exists.
        if (practiceList.size() > 1) {
            tabIndicator.setVisibility(View.VISIBLE);
            if (practiceTitleText.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.getInstance().dp2px(20);
                tabIndicator.setLayoutParams(layoutParams);
            }
        } else {
            tabIndicator.setVisibility(View.GONE);
            if (practiceTitleText.getVisibility() == View.GONE && practiceList.size() > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.getInstance().dp2px(20);
                viewPager.setLayoutParams(layoutParams);
            }
        }

        // With no assignments, one placeholder page keeps the pager non-empty. It is a scroll
        // filler when a choice section exists and an empty-error page otherwise.
        if (CollectionUtils.isEmpty(fragments)) {
            if (practiseBean.getChoice_data() != null && practiseBean.getChoice_data().hasChoice()) {
                HDCompanyPracticeFragment myHomeWorkFragment = new HDCompanyPracticeFragment();
                myHomeWorkFragment.setTitle("");
                Bundle arguments = new Bundle();
                arguments.putBoolean("arg_empty_view_for_scroll", true);
                myHomeWorkFragment.setArguments(arguments);
                fragments.add(myHomeWorkFragment);
            } else {
                HDCompanyPracticeFragment myHomeWorkFragment = new HDCompanyPracticeFragment();
                myHomeWorkFragment.setTitle("");
                Bundle arguments = new Bundle();
                arguments.putBoolean("arg_is_empty_error", true);
                myHomeWorkFragment.setArguments(arguments);
                fragments.add(myHomeWorkFragment);
            }
        }

        // A new adapter is built on every render over the same fragments list, which was cleared
        // and refilled above.
        pagerAdapter = new BaseFragmentStateViewPagerAdapter(getChildFragmentManager(), fragments);
        // A limit equal to the page count keeps every assignment page alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setNavigator(navigator);
        // navAdapter reads fragments directly, so its count and titles follow the latest render.
        navigator.setAdapter(navAdapter);

        // Restores the previous page only if it still exists; e.g. index 2 after a reload that
        // returns two pages is skipped. The listener is called directly because setCurrentItem
        // does not report a selection when the item does not change, and that call keeps
        // currentIndex and pendingTopicId in step.
        if (CollectionUtils.isValidIndex(fragments, currentIndex)) {
            viewPager.setCurrentItem(currentIndex);
            pageChangeListener.onPageSelected(currentIndex);
        }
    }

    private CommonNavigatorAdapter navAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return bezierIndicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.HD_grey03));
            colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#4287fb"));
            colorTransitionPagerTitleView.setText(fragments.get(position).getTitle());
            ViewCompat.setPaddingRelative(colorTransitionPagerTitleView, ScreenUtils.getInstance().dp2px(26), 0, ScreenUtils.getInstance().dp2px(26), 0);
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab is the only user path to another page, since swiping is
                    // disabled.
                    viewPager.setCurrentItem(position);
                }
            });
            return colorTransitionPagerTitleView;
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // The index is recorded before the guards, so it is kept even when the call comes
            // before the indicator or the adapter exists.
            currentIndex = position;
            if (null == bezierIndicator) {
                return;
            }
            if (null == pagerAdapter) {
                return;
            }
            if (nestedScrollLayout != null) {
                // Asks the nested layout to lay out again for the page that is now shown.
                nestedScrollLayout.requestLayout();
            }
            // Placeholder pages have no entry in practiceList, so selecting one leaves the
            // remembered topic unchanged.
            if (CollectionUtils.isValidIndex(practiceList, position)) {
                pendingTopicId = practiceList.get(position).getTopic_id();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private class PractiseBeanCallback extends HttpCallback<HDCompanyPractiseBean> {

        @Override
        public void onSuccess(int code, HDCompanyPractiseBean practiseBean) {
            hideLoadingProgress();
            // A null body leaves the previous content on screen.
            if (practiseBean == null) {
                return;
            }
            hasLoaded = true;
            // Rendering happens only once initView has found the card, because renderPractices
            // touches views from the layout.
            if (selfExamineView != null) {
                selfExamineView.bind(practiseBean.getChoice_data(), courseId);
                // Read before renderPractices, because that call fires onPageSelected and
                // overwrites pendingTopicId with the topic at the restored index.
                String topicId = pendingTopicId;
                renderPractices(practiseBean);
                if (!TextUtils.isEmpty(topicId)) {
                    selectTopic(topicId);
                    // Cleared after use, so a later reload keeps its position by index unless a
                    // page is selected again.
                    pendingTopicId = "";
                }
            }
        }

        @Override
        public void onFail(int errorNo, Throwable e) {
            hideLoadingProgress();
        }
    }

    /**
     * Linear search for the first entry with a matching topic id; with no match, both the page and
     * currentIndex stay as they are.
     */
    private void selectTopic(String topicId) {
        int index = -1;
        for (int i = 0; i < practiceList.size(); i++) {
            if (practiceList.get(i) != null && practiceList.get(i).getTopic_id().equals(topicId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            currentIndex = index;
            viewPager.setCurrentItem(index);
        }
    }

    private class PracticeAnswerReceiver extends EventReceiver<PracticeAnswerEvent> {

        @Override
        public void onReceive(PracticeAnswerEvent practiceAnswerEvent) {
            if (practiceAnswerEvent != null) {
                // Only these two event types reload the list; all other types are ignored.
                switch (practiceAnswerEvent.getType()) {
                    case "NEW_ANSWER_PUBLISHED":
                    case "DELETE_ANSWER":
                        loadPractices();
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", getTitle().toString());
        properties.put("course_id", courseId);
        ElementTrack.trackViewExposure(properties);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (nestedScrollLayout != null) {
            nestedScrollLayout.setNestedScrollingEnabled(enabled);
        }
    }
}
