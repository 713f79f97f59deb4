/*
 * Hosts the coin screen: a header sized to the top 32% of the screen that shows a coin count, and
 * a pager of three fragments with a SmartTabLayout strip. initFragmentViewPager builds the
 * fragments, titles them, wraps them in an adapter and binds the tab strip to the pager. One
 * CallBackListener acts as click handler, page-change listener and coin-count receiver, so the
 * first fragment pushes its count straight into textNumber through onCoinGet. Back finishes the
 * activity, share calls UAUtils.coinShare and then opens CoinShareActivity, and layoutRude opens
 * CoinRudeActivity.
 */
package com.eltalix.yanxishe.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.fragment.CoinDetailFragment;
import com.eltalix.yanxishe.fragment.CoinMissionFragment;
import com.eltalix.yanxishe.fragment.CoinRangeFragment;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CoinActivity extends AbsBaseActivity {

	// widget
	private BackButton mBackButton;
	private RelativeLayout layoutBg;
	private LinearLayout layoutRude;
	private ImageView imageShare;
	private TextView textNumber;
	private ViewPager mViewPager;
	private SmartTabLayout mSmartTab;

	// data
	private List<AbsBaseFragment> list;
	/**
	 * A new adapter is built over list on each initFragmentViewPager call; the pager and the tab
	 * strip both read from it.
	 */
	private BaseFragmentViewPagerAdapter mAdapter;
	private CoinDetailFragment mCoinDetailFragment;
	private CoinMissionFragment mCoinMissionFragment;
	private CoinRangeFragment mCoinRangeFragment;
	private LinearLayout.LayoutParams mParams;

	// 监听
	private CallBackListener mListener;

	// override method
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_coin);
	}

	@Override
	protected void initView() {
		mBackButton = (BackButton) findViewById(R.id.back_coin);
		layoutBg = (RelativeLayout) findViewById(R.id.layout_coin_bg);
		layoutRude = (LinearLayout) findViewById(R.id.layout_coin_rude);
		imageShare = (ImageView) findViewById(R.id.image_coin_share);
		textNumber = (TextView) findViewById(R.id.text_coin_main_number);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_coin);
		mSmartTab = (SmartTabLayout) findViewById(R.id.tabs);
	}

	@Override
	protected void initData() {
		// 监听器初始化
		mListener = new CallBackListener();
		// Header height example: a 1920-pixel-tall screen gives 614, as the cast truncates 614.4;
		// the width is the full screen width. It is created here because bindData applies it, so
		// initData must run first.
		mParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenW(), (int) (ScreenUtils.getScreenH() * 0.32));
	}

	@Override
	protected void bindData() {
		mBackButton.build();

		layoutBg.setLayoutParams(mParams);

		// A limit of 3 covers every other page of this three-fragment pager, so none of them is
		// torn down while swiping.
		mViewPager.setOffscreenPageLimit(3);

		initFragmentViewPager();
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
		layoutRude.setOnClickListener(mListener);
		imageShare.setOnClickListener(mListener);

		mViewPager.addOnPageChangeListener(mListener);
	}

	// action method
	private void initFragmentViewPager() {
		// Reusing and clearing the list lets a repeat call rebuild the pages without keeping the
		// old fragments.
		if (list == null) {
			list = new ArrayList<AbsBaseFragment>();
		} else {
			list.clear();
		}

		mCoinDetailFragment = new CoinDetailFragment();
		mCoinMissionFragment = new CoinMissionFragment();
		mCoinRangeFragment = new CoinRangeFragment();

		// Only the first fragment gets the listener, so only it can update the header count.
		mCoinDetailFragment.setOnCoinGet(mListener);

		list.add(mCoinDetailFragment);
		list.add(mCoinMissionFragment);
		list.add(mCoinRangeFragment);

		// The titles are set before mSmartTab.setViewPager below, which builds the tabs from the
		// pager.
		mCoinDetailFragment.setTitle(getString(R.string.coin_detail));
		mCoinMissionFragment.setTitle(getString(R.string.coin_mission));
		mCoinRangeFragment.setTitle(getString(R.string.coin_list));

		mAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, list);
		mViewPager.setAdapter(mAdapter);

		mSmartTab.setViewPager(mViewPager);

		mViewPager.setCurrentItem(0);
	}

	// inner class
	private class CallBackListener implements View.OnClickListener, ViewPager.OnPageChangeListener,
			CoinDetailFragment.OnCoinGet {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.back_coin:
				finish();
				break;
			case R.id.image_coin_share:
				UAUtils.coinShare();
				startNewActivity(CoinShareActivity.class, false, null);
				break;
			case R.id.layout_coin_rude:
				startNewActivity(CoinRudeActivity.class, false, null);
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onCoinGet(int num) {
			// Shows the number exactly as the fragment reports it, so 120 becomes the text "120".
			textNumber.setText(String.valueOf(num));
		}
	}
}
