/*
 * Shows a half-screen bottom panel with tabs for a course's notes and PPT. show() builds the
 * fragment with the course detail, video position and wanted tab, swaps it into the bottom
 * container with slide animations, and adds a back-stack entry when that is allowed. On binding,
 * the panel builds at most two pages from the detail and connects them to the pager and tab strip.
 * It then selects the requested tab if that page exists. The close button pops the activity's back
 * stack.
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

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业课笔记、PPT半屏
 */
public class HDCompanyNoteAndPPTFragment extends AbsBaseFragment {

    private SmartTabLayout tabLayout;
    private ImageView closeButton;
    private ViewPagerFixed viewPager;

    private BaseFragmentViewPagerAdapter pagerAdapter;
    /**
     * The list is handed to the adapter in initData while still empty. setupTabs fills it and only
     * then sets the adapter on the pager.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    private HDCompanyCourseDetail courseDetail;
    private int tabIndex;
    /**
     * The current video position, passed on both to the chapter-note page and to the PPT page.
     */
    private int position;

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_company_half_screen_tabs, null);
    }

    @Override
    protected void initView(View rootView) {
        tabLayout = rootView.findViewById(R.id.cv_tabs);
        closeButton = rootView.findViewById(R.id.iv_down);
        viewPager = rootView.findViewById(R.id.vp_detail);
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseDetail = (HDCompanyCourseDetail) getArguments().getSerializable("bundle_key_course_detail");
            // A missing tab index means the first tab. A missing position also reads as 0, because
            // getInt returns 0 for an absent key.
            tabIndex = getArguments().getInt("bundle_key_tab_index", 0);
            position = getArguments().getInt("arg_position");
        }
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments);
    }

    @Override
    protected void bindData() {
        setupTabs();
    }

    private void setupTabs() {
        // Without a detail no adapter is set, so the pager and tabs stay empty.
        if (courseDetail == null) {
            return;
        }

        // note_state chooses the kind of note page. A value of 1 gives per-chapter notes and 2
        // gives a single long article; any other value adds no note page.
        if (courseDetail.getNote_state() == 1) {
            HDCompanyNoteHalfFragment noteFragment = new HDCompanyNoteHalfFragment();
            Bundle bundle = new Bundle();
            // These keys are the ones HDCompanyNoteHalfFragment reads in its initData.
            bundle.putString("arg_course_id", courseDetail.getCourseId());
            bundle.putSerializable("arg_video_list", (Serializable) courseDetail.gotCourseVideo());
            bundle.putInt("arg_current_position", position);
            noteFragment.setArguments(bundle);
            noteFragment.setTitle("笔记");
            fragments.add(noteFragment);
        } else if (courseDetail.getNote_state() == 2) {
            HDCompanyLargeNoteHalfFragment largeNoteFragment = new HDCompanyLargeNoteHalfFragment();
            Bundle bundle = new Bundle();
            // art_id is the key HDCompanyLargeNoteHalfFragment reads its article id from.
            bundle.putString("art_id", courseDetail.getArticle_id());
            bundle.putString("from", "course_backplay_page");
            largeNoteFragment.setArguments(bundle);
            largeNoteFragment.setTitle("笔记");
            fragments.add(largeNoteFragment);
        }

        // A PPT page is added only when has_ppt is exactly 1, and it always comes after any note
        // page.
        if (courseDetail.getHas_ppt() == 1) {
            HDCompanyPPTHalfFragment pptFragment = new HDCompanyPPTHalfFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("arg_coursedetail", courseDetail);
            bundle.putInt("arg_position", position);
            pptFragment.setArguments(bundle);
            pptFragment.setTitle("PPT");
            fragments.add(pptFragment);
        }

        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not rebuild notes or PPT.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        // The requested tab is used only if it exists. For example, note_state 0 with has_ppt 1
        // gives one page, so tabIndex 1 is ignored and the pager stays on page 0.
        if (tabIndex < fragments.size()) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    public static HDCompanyNoteAndPPTFragment show(Context context, HDCompanyCourseDetail courseDetail, int position, int tabIndex) {
        // The context must be an AbsBaseActivity; any other context fails on this cast.
        FragmentManager manager = ((AbsBaseActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
        HDCompanyNoteAndPPTFragment fragment = new HDCompanyNoteAndPPTFragment();
        Bundle b = new Bundle();
        b.putSerializable("bundle_key_course_detail", courseDetail);
        b.putInt("bundle_key_tab_index", tabIndex);
        b.putInt("arg_position", position);
        fragment.setArguments(b);
        // replace swaps out whatever panel the bottom container already holds.
        ft.replace(R.id.layout_bottom_slide_content, fragment, "HDCompanyCourseDetailFr");
        // close() pops the back stack, which removes this panel only if this entry was added.
        if (ft.isAddToBackStackAllowed()) {
            ft.addToBackStack("BottomSlideFragment");
        }
        ft.commit();
        // commit only schedules the transaction, so the returned fragment may not be attached yet.
        return fragment;
    }

    private void close() {
        // Popping is skipped when the fragment is detached or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
