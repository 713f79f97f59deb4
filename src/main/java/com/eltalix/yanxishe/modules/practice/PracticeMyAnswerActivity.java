/*
 * Hosts two tabs, the user's course notes and their practice answers, in a ViewPager with a custom
 * tab strip, plus a back button and a draft-box entry. The answers fragment receives this
 * activity's router path as page_id. It reports its draft count back through CallBackListener,
 * which rewrites the draft entry's label. Page changes adjust the soft keyboard per tab, and
 * clicks either finish the activity or open the draft list route.
 */
package com.eltalix.yanxishe.modules.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.matecircle.databinding.PracticeActivityMyAnswerBinding;
import com.eltalix.yanxishe.modules.note.CourseNotesFragment;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * description:我的笔记和回答
 */

@Route(path = PracticeMyAnswerActivity.ROUTER_PATH)
public class PracticeMyAnswerActivity extends AbsBaseActivity {


    private PracticeActivityMyAnswerBinding binding;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    /**
     * One listener serves the back and draft buttons and the answers fragment's draft-count
     * callback.
     */
    private CallBackListener listener = new CallBackListener();
    /**
     * Order here is tab order: index 0 is notes and index 1 is answers; the page listener looks
     * fragments up by this index.
     */
    private List<AbsBaseFragment> fragments = new ArrayList<>();

    public static final String ROUTER_PATH = "/matecircle/exercise/answer/list/mine";


    @Override
    protected int getSceneTag() {
        return 185750;
    }

    @Override
    protected void bindData() {
        super.bindData();
        AbsBaseFragment course_notes = new CourseNotesFragment();
        course_notes.setTitle("笔记");

        PracticeMyAnswerFragment myAnswerFragment = new PracticeMyAnswerFragment();
        Bundle myAnswerFragmentBundle = new Bundle();
        // The router path goes in as page_id in the fragment's arguments before the fragment
        // reaches the pager adapter.
        myAnswerFragmentBundle.putString("page_id",PracticeMyAnswerActivity.this.getRouterPath());
        myAnswerFragment.setArguments(myAnswerFragmentBundle);
        myAnswerFragment.setTitle("回答");
        myAnswerFragment.setOnDraftCount(listener);

        fragments.add(course_notes);
        fragments.add(myAnswerFragment);

        // A limit of 2 covers both pages, so neither is destroyed while the other is shown.
        binding.viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabs.setViewPager(binding.viewPager);

    }

    @Override
    protected void bindListener() {
        binding.backButton.setOnClickListener(listener);
        binding.draftEntry.setOnClickListener(listener);
        binding.tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards against a position outside the fragment list before the casts below.
                if (CollectionUtils.isValidIndex(fragments, position)) {
                    if (fragments.get(position) instanceof PracticeMyAnswerFragment) {
                        // Switching to the answers tab hides the keyboard; switching to notes
                        // reopens it only if the notes search box still has focus.
                        PracticeMyAnswerActivity.this.hideKeyboard();
                    }
                    if (fragments.get(position) instanceof CourseNotesFragment) {
                        if (((CourseNotesFragment) fragments.get(position)).isSearchViewHasFoucs()) {
                            PracticeMyAnswerActivity.this.showKeyboard();
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView() {
        binding.backButton.showNormalIcon();
        // Starts with the plain label; onDraftCountChanged adds the count later.
        binding.draftEntry.setText(ResourceUtils.getString2(R.string.practice_draft));
        CommonTabProvider commonTabProvider = new CommonTabProvider(mContext,
                binding.viewPager, binding.tabs);
        commonTabProvider.setTextSizes(16.0F, 16.0F);
        binding.tabs.setCustomTabView(commonTabProvider);
    }

    @Override
    protected void setContentView() {
        // binding is null until this runs, and every other method here reads it.
        binding = PracticeActivityMyAnswerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }


    private class CallBackListener implements View.OnClickListener, PracticeMyAnswerFragment.DraftCountListener {

        @Override
        public void onDraftCountChanged(int draftCount) {
            // A positive count is appended in brackets, so 3 gives <label>(3); 0 or a negative
            // count shows the plain label.
            if (draftCount > 0)
                binding.draftEntry.setText(String.format("%s(%s)", ResourceUtils.getString2(R.string.practice_draft), String.valueOf(draftCount)));
            else
                binding.draftEntry.setText(ResourceUtils.getString2(R.string.practice_draft));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_back)
            {
                finish();
            }
            else if(id == R.id.tv_draft_entry)
            {
                // Opens the draft list by router path rather than by class.
                Router.getInstance().build("/matecircle/exercise/answer/draftlist/mine").navigation(mContext);
            }

        }
    }
}
