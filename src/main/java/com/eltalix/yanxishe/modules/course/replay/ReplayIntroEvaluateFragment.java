/*
 * Shows a bottom-slide sheet with tabs: a detail tab and, for non-series courses with comments
 * shown, an evaluation tab. showInBottomSlide packs the arguments into a bundle, replaces the
 * bottom slide container with an animated transaction and adds it to the back stack. initData
 * reads those arguments and creates the pager adapter over the fragments list, and bindData then
 * fills that same list through initTabs. Tapping the top area pops the back stack to close the
 * sheet.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.common.CollectionUtils;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReplayIntroEvaluateFragment extends ReplayHalfFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private ConstraintLayout topLayout;

    private BaseFragmentViewPagerAdapter pagerAdapter;
    /**
     * Given to the pager adapter in initData while still empty, and filled by initTabs afterwards.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    private CourseDetail courseDetail;
    private int initialIndex;
    private ArrayList<String> searchTextSplits;
    private String sceneId;

    private void initTabs() {
        if (courseDetail != null) {
            ReplayDetailHalfFragment courseFragment = new ReplayDetailHalfFragment();
            Bundle courseBundle = new Bundle();
            courseBundle.putSerializable("arg_coursedetail", courseDetail);
            courseBundle.putString("scene_id", sceneId);
            if (!CollectionUtils.isEmpty(searchTextSplits)) {
                // The search terms are handed to the detail tab as a String array, under a key
                // different from the one used for this fragment's own list.
                courseBundle.putStringArray("arg_search_text_splits",
                        searchTextSplits.toArray(new String[0]));
            }
            courseFragment.setArguments(courseBundle);
            courseFragment.setTitle("详情");
            fragments.add(courseFragment);

            // The evaluation tab is added only for non-series courses that show comments.
            if (CourseDetailExtKt.showComment(courseDetail) && !courseDetail.isSeries()) {
                ReplayEvaluateHalfFragment evaluateFragment = new ReplayEvaluateHalfFragment();
                Bundle bundle = new Bundle();
                bundle.putString("course_id", courseDetail.getCourseId());
                bundle.putSerializable("arg_coursedetail", courseDetail);
                evaluateFragment.setArguments(bundle);
                evaluateFragment.setTitle("评价");
                fragments.add(evaluateFragment);
            }

        }

        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every tab page is kept alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);

        // An index outside the tab range is ignored; for example, index 1 with only the detail tab
        // leaves the pager on tab 0.
        if (initialIndex < fragments.size()) {
            viewPager.setCurrentItem(initialIndex);
        }
    }

    public static ReplayIntroEvaluateFragment showInBottomSlide(Context context, CourseDetail courseDetail, int index,
                                                                String sceneId, ArrayList<String> searchTextSplits) {
        // The context is cast to AbsBaseActivity, so callers must pass such an activity.
        FragmentTransaction transaction = ((AbsBaseActivity) context).getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);

        ReplayIntroEvaluateFragment fragment = new ReplayIntroEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_coursedetail", courseDetail);
        bundle.putStringArrayList("arg_search_text_splits_info", searchTextSplits);
        bundle.putString("scene_id", sceneId);
        bundle.putInt("arg_index", index);
        fragment.setArguments(bundle);
        // Replace swaps out any sheet already shown in the bottom slide container.
        transaction.replace(R.id.layout_bottom_slide_content, fragment, "ReplayIntroEvaluateFragment");
        // The back stack entry is what close pops to dismiss the sheet.
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("BottomSlideFragment");
        }
        transaction.commit();
        return fragment;
    }

    private void close() {
        // Nothing is popped once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void bindData() {
        initTabs();
    }

    @Override
    protected void bindListener() {
        topLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseDetail = (CourseDetail) getArguments().getSerializable("arg_coursedetail");
            // Without an index argument, the sheet starts on tab 0.
            initialIndex = getArguments().getInt("arg_index", 0);
            sceneId = getArguments().getString("scene_id");
            searchTextSplits = getArguments().getStringArrayList("arg_search_text_splits_info");
        }

        pagerAdapter = new BaseFragmentViewPagerAdapter(
                mFragmentManager, 1, fragments);

        // The indicator colour is overridden only when the course has a non-empty colour string.
        if (courseDetail.getColor_config() != null && !TextUtils.isEmpty(courseDetail.getColor_config().getColor())) {
            tabLayout.setSelectedIndicatorColors(Color.parseColor(courseDetail.getColor_config().getColor()));
        }
    }

    @Override
    protected void initView(View rootView) {
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.tabs_half_screen);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_half_screen);
        topLayout = rootView.findViewById(R.id.ctl_top);
    }

    @Override
    public void onClick(View v) {
        // Only the top area closes the sheet.
        if (v.getId() == R.id.ctl_top) {
            close();
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_half_screen_tabs, null);
    }
}
