/*
 * Shows a bottom-sliding panel of tabs for a course replay: a note tab chosen from the course's
 * note state, and a PPT tab when the course has slides. open packs the course, the video position
 * and the starting tab into arguments, then swaps the panel into the bottom slide container.
 * initData reads these arguments and builds the pager adapter over the shared fragments list,
 * which setupPages fills before it attaches the adapter and tab strip. Tapping the top area pops
 * the back stack to close the panel.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplayNotePPTFragment extends AbsBaseFragment implements View.OnClickListener {

    private CourseDetail courseDetail;

    private ConstraintLayout topLayout;

    private ViewPagerFixed viewPager;
    private SmartTabLayout tabLayout;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    // 初始选中的页面下标
    private int startIndex;

    /**
     * Filled only by setupPages, whose order sets the tab order: note before PPT, so index 0 is
     * the note tab whenever one exists.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();
    private int position;//传给章节笔记页的当前位置

    /**
     * Opens the tabs in the replay screen's bottom slide area (the context must be an AbsBaseActivity),
     * on the video at position and the tab at index (the note tab first, then PPT); close() pops it.
     */
    public static void open(Context context, CourseDetail courseDetail, int position, int index) {
        FragmentTransaction transaction = ((AbsBaseActivity) context).getSupportFragmentManager()
                .beginTransaction();
        // The four animations cover enter, exit, pop enter and pop exit, so both opening and the
        // back-stack pop in close() slide from and to the bottom.
        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);

        ReplayNotePPTFragment fragment = new ReplayNotePPTFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_coursedetail", courseDetail);
        bundle.putInt("arg_position", position);
        bundle.putInt("arg_index", index);
        fragment.setArguments(bundle);

        // Replace removes whatever fragment currently sits in the bottom slide container.
        transaction.replace(R.id.layout_bottom_slide_content, fragment, "ReplayNotePPTFragment");
        // If the transaction may not join the back stack, it is committed without an entry, and
        // the popBackStack in close() would then not remove this panel.
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("BottomSlideFragment");
        }
        transaction.commit();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_half_screen_tabs, null);
    }

    @Override
    protected void initView(View rootView) {
        tabLayout = rootView.findViewById(R.id.tabs_half_screen);
        viewPager = rootView.findViewById(R.id.vp_half_screen);
        topLayout = rootView.findViewById(R.id.ctl_top);
    }

    @Override
    protected void bindListener() {
        topLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseDetail = (CourseDetail) getArguments().getSerializable("arg_coursedetail");
            position = getArguments().getInt("arg_position");
            // A missing index defaults to the first tab, and a missing position defaults to 0.
            startIndex = getArguments().getInt("arg_index", 0);
        }
        // With this behavior only the current page is resumed, so a hidden tab gets no onResume
        // until it is selected.
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, FragmentStatePagerAdapter
                .BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
    }

    @Override
    protected void bindData() {
        setupPages();
    }

    private void setupPages() {
        if (courseDetail != null) {
            // Note state 1 gives the chapter note page; state 2 with a note article gives the
            // article note page; any other state adds no note tab.
            if (courseDetail.getNote_state() == 1) {
                //课程笔记
                ReplayChapterNoteHalfFragment observerFragment = new ReplayChapterNoteHalfFragment();

                Bundle data = new Bundle();
                data.putString("arg_course_id", courseDetail.getCourseId());
                // The video list is cast to Serializable, so a non-serializable list from
                // gotCourseVideo would throw ClassCastException here.
                data.putSerializable("arg_video_list", (Serializable) courseDetail.gotCourseVideo());
                data.putInt("arg_current_position", position);
                observerFragment.setArguments(data);

                observerFragment.setTitle("笔记");
                fragments.add(observerFragment);
            } else if (courseDetail.getNote_state() == 2 &&
                    courseDetail.getNote_article() != null) {
                //总结性笔记
                ReplayLargeNoteHalfFragment observerFragment = new ReplayLargeNoteHalfFragment();

                StudyNote studyNote = courseDetail.getNote_article();

                Bundle data = new Bundle();
                data.putString("art_id", studyNote.getArticle_id());
                data.putString("sku_mode", studyNote.getSku_mode());
                data.putString("note_type", studyNote.getAtype());
                data.putString("from", "course_backplay_page");
                observerFragment.setArguments(data);

                observerFragment.setTitle("笔记");
                fragments.add(observerFragment);
            }

            if (courseDetail.getHas_ppt() == 1) {
                ReplayPPTHalfFragment pptFragment = new ReplayPPTHalfFragment();
                Bundle data = new Bundle();
                data.putSerializable("arg_coursedetail", courseDetail);
                pptFragment.setArguments(data);
                pptFragment.setTitle("PPT");
                fragments.add(pptFragment);
            }
        }

        // An out-of-range start index falls back to the adapter's first page; for example, with
        // only a PPT tab (size 1) and startIndex 1, 1 < 1 fails and the PPT tab shows at index 0.
        if (startIndex < fragments.size()) {
            viewPager.setAdapterAtItem(pagerAdapter, startIndex);
        } else {
            viewPager.setAdapter(pagerAdapter);
        }

        // Asks the pager to keep every tab alive, so switching tabs does not have to rebuild the
        // note or PPT page.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setViewPager(viewPager);

        // The current item is set again after the tab strip is bound, using the same range check.
        if (startIndex < fragments.size()) {
            viewPager.setCurrentItem(startIndex);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ctl_top) {
            close();
        }
    }

    /**
     * 关闭
     */
    private void close() {
        // Skips the pop when the fragment is detached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
