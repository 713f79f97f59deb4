/*
 * Half-screen panel with a tab strip over a ViewPager, closed by tapping its top area. initData
 * builds the pager adapter over the still-empty fragments list. bindData then asks the routed
 * MateCircleService to build one page from this fragment's own arguments, adds it to that same
 * list, and only then attaches the adapter and the tabs. When there are no arguments, or the
 * service or its page is missing, the pager is set up with no pages.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReplayStrawberryNotesFragment extends ReplayHalfFragment implements View.OnClickListener {
    private ConstraintLayout topLayout;

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * This list is shared with pagerAdapter, so pages added in setupPager are what the adapter
     * shows; they must be added before setAdapter.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();
    private BaseFragmentViewPagerAdapter pagerAdapter;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_half_screen_tabs, null);
    }

    @Override
    protected void initView(View view) {
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tabs_half_screen);
        viewPager = (ViewPager) view.findViewById(R.id.vp_half_screen);
        topLayout = (ConstraintLayout) view.findViewById(R.id.ctl_top);
    }


    @Override
    protected void bindListener() {
        topLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments);
    }

    private void setupPager() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            MateCircleService mateCircleService = router.Router.getInstance().getService(MateCircleService.class);
            if (mateCircleService != null) {
                // The page gets this panel's whole arguments bundle, so whoever opens the panel
                // decides what the page loads.
                AbsBaseFragment mateFragment = mateCircleService.createMateFragment(bundle);
                if (mateFragment != null) {
                    mateFragment.setTitle("草莓时刻");
                    fragments.add(mateFragment);
                }
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count so every page stays alive. With zero pages,
        // ViewPager raises any value below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tab strip builds its tabs from the adapter, so it is linked only after setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void bindData() {
        setupPager();
    }

    private void close() {
        // The panel is closed by popping the top back-stack entry; nothing happens while the
        // activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ctl_top) {
            close();
        }
    }
}
