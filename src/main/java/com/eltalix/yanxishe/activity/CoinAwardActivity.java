/*
 * Shows the weekly coin-award panel and lets the user claim the award or share it. bindData
 * requests the award, and onSuccess stores it in mCoinAward and picks which views show by its type
 * string. The click handler reads the same mCoinAward, so the button relies on that first reply
 * having arrived. Claiming posts a CoinGet. Its reply triggers AppBroadcasts.loadUserOnly when the
 * obtained value is non-zero, toasts any notice and requests the award again, so the panel shows
 * the new state.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CoinAward;
import com.eltalix.yanxishe.entity.content.CoinAwardContent;
import com.eltalix.yanxishe.entity.content.CoinGetContent;
import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;

public class CoinAwardActivity extends AbsBaseActivity {
	/**
	 * Both request tags route replies in onSuccess, so they must stay distinct.
	 */
	private static final int ACTION_GET_COIN_AWARD = 1;
	private static final int ACTION_GET_COIN = 2;

	// widget
	private BackButton mBackButton;
	private TextView textTime;
	private TextView textRude;
	private TextView textAllow;
	private ImageView mImageView;
	private TextView textContent;
	private ImageView imageCard;
	private TextView textClick;
	private TextView textNumber;

	// data
	private CoinAward mCoinAward;

	// 监听
	private CallBackListener mListener;

	// override method
	@Override
	protected void setContentView() {
		// The status bar style is applied before the layout is set, using mStatusType from the
		// base class.
		StatusBarHelper.setStatusBarStyle(this, mStatusType);
		setContentView(R.layout.activity_coin_award);
	}

	@Override
	protected void initView() {
		mBackButton = (BackButton) findViewById(R.id.back_coin_award);
		textTime = (TextView) findViewById(R.id.text_coin_award_time);
		textRude = (TextView) findViewById(R.id.text_coin_award_rude);
		textAllow = (TextView) findViewById(R.id.text_coin_award_allow);
		mImageView = (ImageView) findViewById(R.id.image_coin_award);
		textContent = (TextView) findViewById(R.id.text_coin_award_content);
		imageCard = (ImageView) findViewById(R.id.image_coin_award_card);
		textClick = (TextView) findViewById(R.id.text_coin_award_click);
		textNumber = (TextView) findViewById(R.id.text_coin_award_number);
	}

	@Override
	protected void initData() {
		// 监听器初始化
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		mBackButton.buildWhite();
		mRequestFactory.getCoinAward(this, ACTION_GET_COIN_AWARD);
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
		textClick.setOnClickListener(mListener);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case ACTION_GET_COIN_AWARD:
			CoinAwardContent mContent = mGsonUtils.handleResult(response, CoinAwardContent.class);
			// Both the wrapper and its data are checked, so an empty reply leaves the panel as it
			// was.
			if (mContent != null && mContent.getData() != null) {
				mCoinAward = mContent.getData();

				// 具体内容
				textTime.setText(mCoinAward.getTotal_learn_time_weekly());
				textRude.setText(mCoinAward.getExchange_rule());
				// For example, an already-exchanged count of 30 yields 本周已获得30研值.
				textNumber.setText("本周已获得" + mCoinAward.getAlready_exchange_yanzhi_num() + "研值");

				// A type string other than the three cases below leaves every view's visibility
				// unchanged. Each case sets all five toggled views, so no visibility from an
				// earlier reply carries over.
				switch (mCoinAward.getType()) {
				case "not_enough":
					// 没有研值
					textAllow.setVisibility(View.GONE);
					textContent.setText(mCoinAward.getShow_message());
					mImageView.setVisibility(View.GONE);
					imageCard.setVisibility(View.GONE);
					textClick.setVisibility(View.GONE);
					textNumber.setVisibility(View.VISIBLE);
					break;
				// Only this state shows the claimable amount as the main number and labels the
				// button to claim it.
				case "normal":
					// 可以获得研值
					textAllow.setVisibility(View.VISIBLE);
					textContent.setText(String.valueOf(mCoinAward.getCan_exchange_yanzhi_num()));
					mImageView.setVisibility(View.VISIBLE);
					imageCard.setVisibility(View.GONE);
					textClick.setVisibility(View.VISIBLE);
					textClick.setText(getResources().getString(R.string.get));
					textNumber.setVisibility(View.VISIBLE);
					break;
				// At the limit the button switches to sharing, which the click handler matches by
				// the same type string.
				case "reach_limit":
					// 研值达到上限
					textAllow.setVisibility(View.GONE);
					textContent.setText(mCoinAward.getShow_message());
					mImageView.setVisibility(View.GONE);
					imageCard.setVisibility(View.VISIBLE);
					textClick.setVisibility(View.VISIBLE);
					textClick.setText(getResources().getString(R.string.coin_share));
					textNumber.setVisibility(View.GONE);
					break;
				}
			}
			break;
		case ACTION_GET_COIN:
			CoinGetContent mCoinGetContent = mGsonUtils.handleResult(response, CoinGetContent.class);
			// Only a non-zero obtained value triggers the user reload. A notice is still toasted,
			// and the award is still requested again, whatever the value.
			if (mCoinGetContent != null && mCoinGetContent.getData() != null) {
				// 成功获得研值
				if (mCoinGetContent.getData().getObtain_value() != 0) {
					AppBroadcasts.loadUserOnly();
				}

				// 显示消息
				if (mCoinGetContent.getData().getNotice() != null) {
					ToastUtils.toastShort(mCoinGetContent.getData().getNotice());
				}

				// 重新查表
				mRequestFactory.getCoinAward(this, ACTION_GET_COIN_AWARD);
			}
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		switch (actionId) {
		}
	}

	// inner class
	private class CallBackListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.back_coin_award:
				finish();
				break;
			// The same type string that chose the visible views decides the action. For
			// "not_enough" the button is hidden and no case matches.
			case R.id.text_coin_award_click:
				// 按钮
				switch (mCoinAward.getType()) {
				case "normal":
					// 积累研值
					UAUtils.studyRankGet();
					// 兑换金
					CoinGet mCoinGet = new CoinGet();
					HttpUtils.addToPost(mCoinGet, mContext);
					mCoinGet.setUid(mSp.getUserid(mContext));
					mCoinGet.setObtain_type("time_exchange");
					// Claims the full amount that the last award reply offered; the reply to this
					// post arrives under ACTION_GET_COIN.
					mCoinGet.setObtain_value(mCoinAward.getCan_exchange_yanzhi_num());
					mRequestFactory.postCoinGet(CoinAwardActivity.this, mCoinGet, ACTION_GET_COIN);
					break;
				case "reach_limit":
					UAUtils.studyRankShare();
					// 分享
					startNewActivity(CoinShareActivity.class, false, null);
					break;
				}
				break;
			}
		}
	}
}
