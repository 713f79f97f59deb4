/*
 * Shows course details in a sheet that slides up from the bottom and holds a tab layout over a
 * view pager. The static show method creates the fragment, packs the detail object and the
 * starting tab into its arguments, and swaps it into the bottom slide container with slide
 * animations. It also adds it to the back stack when allowed. initData reads those arguments back
 * and creates the pager adapter over the shared fragments list. bindData fills that list and wires
 * the pager to the tabs. The close button pops the back stack.
 */
package com.eltalix.yanxishe.modules.company.replay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.company.R;
import analytics.EventTracker;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyCourseDetailFragment extends HDCompanyReplayHalfFragment {

    private SmartTabLayout tabLayout;
    private ImageView closeButton;
    private ViewPagerFixed viewPager;
    private BaseFragmentViewPagerAdapter pagerAdapter;

    private HDCompanyCourseDetail courseDetail;
    private int tabIndex;
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    public static HDCompanyCourseDetailFragment show(Context context, HDCompanyCourseDetail courseDetail, int position){

        // The context must be an AbsBaseActivity for the cast to work.
        FragmentManager manager = ((AbsBaseActivity) context).getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);

        String tag = "HDCompanyCourseDetailFr";

        HDCompanyCourseDetailFragment fragment = new HDCompanyCourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_course_detail", courseDetail);
        bundle.putInt("bundle_key_tab_index", position);
        fragment.setArguments(bundle);

        fragmentTransaction.replace(R.id.layout_bottom_slide_content, fragment, tag);

        // Adding to the back stack is what lets closeDetail and the back key remove the sheet,
        // playing the slide-out animation.
        if (fragmentTransaction.isAddToBackStackAllowed()) {
            fragmentTransaction.addToBackStack("BottomSlideFragment");
        }

        // commit is asynchronous, so the returned fragment is not yet attached when show returns.
        fragmentTransaction.commit();
        return fragment;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_half_screen_tabs, null);
    }

    @Override
    protected void initView(View rootView) {
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.cv_tabs);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_down);
        viewPager = (ViewPagerFixed) rootView.findViewById(R.id.vp_detail);
    }

    @Override
    protected void initData() {
        if (getArguments() != null){
            courseDetail = (HDCompanyCourseDetail) getArguments().getSerializable("bundle_key_course_detail");
            tabIndex = getArguments().getInt("bundle_key_tab_index", 0);
        }

        // The adapter keeps the same list instance, so tabs added later in setupTabs appear in it.
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments);
    }

    @Override
    protected void bindData() {
        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A screen-view event is sent on every resume, not only on the first display.
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("view_tab", "课程详情");
        if (mContext instanceof CompanyVideoReplayActivity) {
            eventProperties.put("course_id", ((CompanyVideoReplayActivity) mContext).getCourseId());
        }
        EventTracker.trackViewScreen(eventProperties);
    }

    private void setupTabs() {

        // With no detail in the arguments, no tab is created and the pager stays without an
        // adapter.
        if (courseDetail == null){
            return;
        }

        HDCompanyCourseIntroduceFragment introduceFragment = new HDCompanyCourseIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_course_detail", courseDetail);
        introduceFragment.setArguments(bundle);
        introduceFragment.setTitle("详情");

        fragments.add(introduceFragment);

        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every page stays in memory.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);

        // Only index 0 is valid with the single tab; any larger index leaves the pager on its
        // first page.
        if (tabIndex < fragments.size()){
            viewPager.setCurrentItem(tabIndex);
        }
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDetail();
            }
        });
    }

    private void closeDetail(){
        // The pop is skipped once the fragment is detached or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()){
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
