/*
 * Abstract container that shows two note lists in a tabbed ViewPager: "my notes" first, featured
 * second, opening on featured. Subclasses supply both list fragments and the write action.
 * initData reads a NoteListExtra from the arguments, builds the tabs and registers a
 * RefreshReceiver on RxBus. Refresh Intents, such as those NotesDetailsFragment posts, then reload
 * one or both lists depending on their action. A later setListExtra call pushes a new extra into
 * both lists.
 */
package com.eltalix.yanxishe.modules.course.notes;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.modules.course.notes.widget.BaseNotesLayout;
import com.eltalix.yanxishe.tools.EventTracker;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class NotesFragment extends BaseNotesFragment {

    /**
     * Set only when the host activity implements NotesListCallBack, and left null otherwise.
     */
    protected BaseNotesLayout.NotesListCallBack listener;
    /**
     * Copied from the list extra. A null extra keeps the previous value.
     */
    protected String courseId;

    private CallBackListener callBackListener;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notes, null);
    }

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private NotesListFragment myNotesFragment;
    private NotesListFragment featuredFragment;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    private List<AbsBaseFragment> fragments;
    private NoteListExtra listExtra;
    private ImageView backView;
    private ImageView writeView;

    @Override
    protected void initView(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_notes);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.tabs);
        backView = (ImageView) rootView.findViewById(R.id.iv_back);
        writeView = (ImageView) rootView.findViewById(R.id.iv_write);
        updateWriteVisibility(getResources().getConfiguration().orientation);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseNotesLayout.NotesListCallBack) {
            listener = ((BaseNotesLayout.NotesListCallBack) context);
        }
    }

    /**
     * Reuses the list across calls. Both fragments share one Bundle holding the extra. Featured is
     * created first but added second, so "my notes" is page 0 and featured is page 1.
     */
    private void setupTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments_notelist_extra", listExtra);
        featuredFragment = createFeaturedFragment();
        featuredFragment.setTitle("精选笔记");
        featuredFragment.setArguments(bundle);

        myNotesFragment = createMyNotesFragment();
        myNotesFragment.setTitle("我的笔记");
        myNotesFragment.setArguments(bundle);
        fragments.add(myNotesFragment);
        fragments.add(featuredFragment);

        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        //默认显示最后一个
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void initData() {
        // Runs before setupTabs, while both list fragments are still null. It therefore only
        // stores the extra and courseId, and the Bundle in setupTabs carries the extra onward.
        setListExtra((NoteListExtra) getArguments().getSerializable("arguments_notelist_extra"));
        callBackListener = new CallBackListener();
        setupTabs();

        RefreshReceiver refreshReceiver = new RefreshReceiver();
        // The receiver is bound to the host context before registration.
        RxBus.getInstance().register(refreshReceiver.bind(mContext));
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {
        backView.setOnClickListener(callBackListener);
        writeView.setOnClickListener(callBackListener);
        // getView() is null until the root view is attached, and then no system UI listener is
        // set.
        if (getView() != null) {
            getView().setOnSystemUiVisibilityChangeListener(callBackListener);
        }
    }

    /**
     * Called after setup, it passes the extra to both lists and, when the adapter holds two pages,
     * selects page 1 (featured) again.
     */
    public void setListExtra(NoteListExtra listExtra) {
        this.listExtra = listExtra;
        if (listExtra != null) {
            courseId = listExtra.getCourse_id();
        }
        if (featuredFragment != null) {
            featuredFragment.setListExtra(this.listExtra);
        }
        if (myNotesFragment != null) {
            myNotesFragment.setListExtra(this.listExtra);
        }
        if (viewPager != null && pagerAdapter != null && pagerAdapter.getCount() == 2) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWriteVisibility(newConfig.orientation);
    }

    /**
     * Landscape makes the back button INVISIBLE, which keeps its space in the layout. Portrait
     * shows it. Any other orientation value leaves it as it is.
     */
    private void updateWriteVisibility(int orientation) {
        if (backView != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backView.setVisibility(View.INVISIBLE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                backView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract NotesListFragment createMyNotesFragment();

    public abstract NotesListFragment createFeaturedFragment();

    protected abstract void openWriteNotes();

    private class CallBackListener implements View.OnClickListener, View
            .OnSystemUiVisibilityChangeListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    back();
                    break;
                case R.id.iv_write:
                    EventTracker.onWriteNoteClick();
                    openWriteNotes();
                    break;
            }
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if (getView() != null) {
                getView().requestLayout();
            }
        }
    }

    private class RefreshReceiver extends EventSubscriber<Intent> {

        /**
         * "receiver_action_refresh_my" reloads only "my notes", "receiver_action_refresh" reloads
         * both lists, and "receiver_action_refresh_choice" reloads only featured. Other actions
         * and null Intents are ignored.
         */
        @Override
        public void onEvent(Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(action, "receiver_action_refresh_my")) {
                    if (myNotesFragment != null) {
                        myNotesFragment.reloadData();
                    }
                } else if (TextUtils.equals(action, "receiver_action_refresh")) {
                    if (myNotesFragment != null) {
                        myNotesFragment.reloadData();
                    }
                    if (featuredFragment != null) {
                        featuredFragment.reloadData();
                    }
                } else if (TextUtils.equals(action, "receiver_action_refresh_choice")) {
                    if (featuredFragment != null) {
                        featuredFragment.reloadData();
                    }
                }
            }
        }
    }
}
