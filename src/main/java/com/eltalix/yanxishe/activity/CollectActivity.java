/*
 * Shows a back button and a two-page swipeable pager, collected videos first and collected
 * articles second, with a SmartTabLayout tab strip bound to the pager. The click listener is
 * created in initData and attached in bindListener, so initData must run before bindListener.
 * bindData builds the back button first and then the pager.
 */
package com.eltalix.yanxishe.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.article.ArtFragment;
import com.eltalix.yanxishe.modules.history.collect.CollectVideoFragment;
import com.eltalix.template.widget.BackButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends AbsBaseActivity {

    /**
     * 返回按钮
     */
    private BackButton mBackButton;
    /**
     * 视频收藏  文章收藏viewpager
     */
    private ViewPager mViewPager;
    /**
     * title
     */
    private SmartTabLayout mSmartTab;

    /**
     * Handles back button clicks by finishing the activity.
     */
    private CallBackListener mListener;
    private BaseFragmentViewPagerAdapter mAdapter;
    private List<AbsBaseFragment> list;

    private CollectVideoFragment mCollectVideoFragment;
    private ArtFragment mArtFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_collect);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton)findViewById(R.id.back_collect);
        mViewPager = (ViewPager)findViewById(R.id.viewpager_collect);
        mSmartTab = (SmartTabLayout)findViewById(R.id.tabs);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        initFragmentViewPager();
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before acting on it.
            VdsAgent.onClick(this, v);
            finish();
        }
    }

    /**
     * Rebuilds the page list on each call. The list and both fragments are reused if they already
     * exist, and clearing the list first keeps a repeated call from adding the same two pages
     * twice. Page 0 is always videos and page 1 is always articles.
     */
    private void initFragmentViewPager() {
        if (list==null){
            list = new ArrayList<>();
        }else {
            list.clear();
        }
        if (mCollectVideoFragment==null){
            mCollectVideoFragment = new CollectVideoFragment();
        }
        if (mArtFragment==null){
            mArtFragment = new ArtFragment("",2);
        }
        mCollectVideoFragment.setTitle(getString(R.string.collect_video));
        mArtFragment.setTitle(getString(R.string.collect_art));

        list.add(mCollectVideoFragment);
        list.add(mArtFragment);
        mAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager,list);

        mViewPager.setAdapter(mAdapter);
        // The tab strip is attached after the adapter is set, because SmartTabLayout builds its
        // tabs from the pager's adapter.
        mSmartTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }
}
