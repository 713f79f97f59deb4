/*
 * Hosts three history tabs (enrolments, purchases and watches) in a ViewPager with a
 * SmartTabLayout strip above it. The base activity's hooks find the views, create one shared
 * listener, build the pager and then attach that listener. The listener closes the screen on the
 * back button and reports each selected tab to UAUtils. The purchases fragment is kept in a field
 * so that a matching activity result can ask it to refresh.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.fragment.BoughtFragment;
import com.eltalix.yanxishe.fragment.EnrollHistoryFragment;
import com.eltalix.yanxishe.fragment.WatchFragment;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    private ViewPager mViewPager;
    private SmartTabLayout mSmartTab;
    /**
     * One object serves as both the back button's click listener and the pager's page-change
     * listener.
     */
    private CallBackListener mListener;
    private BaseFragmentViewPagerAdapter mAdapter;
    private List<AbsBaseFragment> list;
    private EnrollHistoryFragment mEnrollHistoryFragment;
    private WatchFragment mWatchFragment;
    private BoughtFragment mBoughtFragment;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_history);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_history_fragment);
        mSmartTab = (SmartTabLayout) findViewById(R.id.tabs);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // With three pages, a limit of 3 keeps every fragment retained off screen, so switching
        // tabs does not rebuild them and mBoughtFragment stays available for refresh.
        mViewPager.setOffscreenPageLimit(3);
        initFragmentViewPager();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mViewPager.addOnPageChangeListener(mListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code are both 1 refreshes the purchases tab;
        // the null check skips the refresh if initFragmentViewPager has not yet created the
        // fragment.
        if (requestCode == 1 && resultCode == 1) {
            if(mBoughtFragment!=null)
                mBoughtFragment.refresh(0);
        }
    }

    private void initFragmentViewPager() {
        list = new ArrayList<>();
        mEnrollHistoryFragment = new EnrollHistoryFragment();
        mWatchFragment = new WatchFragment();
        mBoughtFragment = new BoughtFragment();
        mEnrollHistoryFragment.setTitle(getString(R.string.history_tab_sign));
        mBoughtFragment.setTitle(getString(R.string.history_tab_bug));
        mWatchFragment.setTitle(getString(R.string.history_tab_watch));
        // Insertion order fixes the page indexes (0 enrolments, 1 purchases, 2 watches), and
        // onPageSelected depends on this order.
        list.add(mEnrollHistoryFragment);
        list.add(mBoughtFragment);
        list.add(mWatchFragment);
        // mFragmentManager comes from the base activity; the adapter serves the fragments in list
        // order.
        mAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, list);
        mViewPager.setAdapter(mAdapter);
        // The tab strip reads its tabs from the pager's adapter, so this call comes after
        // setAdapter.
        mSmartTab.setViewPager(mViewPager);
        // The screen opens on index 2, the watch tab.
        mViewPager.setCurrentItem(2);
    }

    private class CallBackListener implements View.OnClickListener, ViewPager.OnPageChangeListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_history:
                    finish();
                    break;
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Cases follow the list order from initFragmentViewPager; reordering that list without
            // changing these cases would report the wrong tab.
            switch (position) {
                case 0:
                    UAUtils.historyEnroll();
                    break;
                case 1:
                    UAUtils.historyBuy();
                    break;
                case 2:
                    UAUtils.historyWatch();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
