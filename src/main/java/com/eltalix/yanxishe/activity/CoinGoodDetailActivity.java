/*
 * Shows one coin-priced good passed in through the intent and lets the user buy it after a
 * confirmation dialog. initData reads the good from the "good" extra, and bindData fills the image
 * and text fields from its join_goods data. The buy button opens a SimpleChoiceDialog, and its
 * right choice sends the buy request. onSuccess handles the reply: on "yes" it triggers
 * loadUserOnly and moves to ConversionGotActivity with the good and the returned pay id, and on
 * "no" it toasts the returned wording. The dialog is held in a field so it can be replaced on each
 * show and dismissed in onDestroy.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.SimpleChoiceDialog;
import com.eltalix.yanxishe.modules.coin.bean.CoinGood;
import com.eltalix.yanxishe.entity.content.BuyCoinGoodContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.List;
import java.util.Map;

public class CoinGoodDetailActivity extends AbsBaseActivity {
	public static final int ACTION_BUY = 1;

	// widget
	private BackButton mBackButton;
	private TextView textTitle;
	private ImageView mImageView;
	private TextView textContent;
	private TextView textPrice;
	private TextView textDetail;
	private Button buttonBuy;

	// data
	private CoinGood mCoinGood;
	private SimpleChoiceDialog mSimpleChoiceDialog;

	// 监听
	private CallBackListener mListener;

	// override method
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_coin_good_detail);
	}

	@Override
	protected void initView() {
		mBackButton = (BackButton) findViewById(R.id.back_coin_good);
		textTitle = (TextView) findViewById(R.id.text_coin_good_title);
		mImageView = (ImageView) findViewById(R.id.image_coin_good);
		textContent = (TextView) findViewById(R.id.text_coin_good_content);
		textPrice = (TextView) findViewById(R.id.text_coin_good_price);
		textDetail = (TextView) findViewById(R.id.text_coin_good);
		buttonBuy = (Button) findViewById(R.id.button_coin_good);
	}

	@Override
	protected void initData() {
		// 监听器初始化
		mListener = new CallBackListener();
		// The starting intent must carry extras. If the "good" entry is absent, mCoinGood stays
		// null, bindData leaves the views unfilled and the buy button does nothing.
		mCoinGood = (CoinGood) getIntent().getExtras().getSerializable("good");
	}

	@Override
	protected void bindData() {
		mBackButton.build();

		// Image height follows screen width: 1080 pixels wide gives 506, as 506.25 is truncated.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (ScreenUtils.getScreenW() * 0.46875));
		mImageView.setLayoutParams(params);

		if (mCoinGood != null) {
			ImageLoaderUtils.loadImage(mContext, mCoinGood.getJoin_goods().getGoods_image(), mImageView,
					R.mipmap.ic_default_white);
			textTitle.setText(mCoinGood.getJoin_goods().getGoods_name());
			textContent.setText(mCoinGood.getJoin_goods().getJoin_desc());
			textPrice.setText(mCoinGood.getJoin_goods().getYanzhi_price());
			textDetail.setText(mCoinGood.getJoin_goods().getBuy_stat());
		}
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
		buttonBuy.setOnClickListener(mListener);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
		if (mSimpleChoiceDialog != null) {
			mSimpleChoiceDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case ACTION_BUY:
			BuyCoinGoodContent mContent = mGsonUtils.handleResult(response, BuyCoinGoodContent.class);
			// Both the wrapper and its data must be present. After that, a buy_ok value other than
			// "yes" or "no" is ignored silently.
			if (mContent != null && mContent.getData() != null) {
				// 购买成功
				if (mContent.getData().getBuy_ok().equals("yes")) {
					// 更新研币
					AppBroadcasts.loadUserOnly();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("good", mCoinGood);
					// The pay id from this reply travels with the good to the next screen under
					// the key "id".
					mBundle.putString("id", mContent.getData().getPay_id());
					startNewActivity(ConversionGotActivity.class, true, mBundle);
				} else if (mContent.getData().getBuy_ok().equals("no")) {
					// 购买失败
					ToastUtils.toastShort(mContent.getData().getToast_wording());
				}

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

	// action method
	private void showDialog() {
		// Dropping the previous dialog first means repeated taps never stack two dialogs.
		if (mSimpleChoiceDialog != null) {
			mSimpleChoiceDialog.dismiss();
			mSimpleChoiceDialog = null;
		}

		// The price is wrapped in <b> labels so that the split below can single it out. For
		// example, price 200 for a good named X gives 需要花费<b>200</b>购买, then a line break, then X.
		String str = "需要花费<b>" + mCoinGood.getJoin_goods().getYanzhi_price() + "</b>购买\r\n"
				+ mCoinGood.getJoin_goods().getGoods_name();

		mSimpleChoiceDialog = new SimpleChoiceDialog(mContext);
		mSimpleChoiceDialog.setOnChoice(mListener);
		List<RichText> temp = StringUtils.richTextByLabel(str, "<b>", "</b>");

		for (RichText mRichText : temp) {
			// Only segments flagged special get the theme color; the others keep the dialog's
			// default.
			if (mRichText.isSpecial()) {
				mRichText.setTextColorId(R.color.c18_themes_color);
			}
		}

		mSimpleChoiceDialog.setContent(temp);
		mSimpleChoiceDialog.setLeft(getResources().getString(R.string.coin_wait));
		mSimpleChoiceDialog.setRight(getResources().getString(R.string.coin_do));

		mSimpleChoiceDialog.show();
	}

	// inner class
	private class CallBackListener implements View.OnClickListener, SimpleChoiceDialog.OnChoice {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.back_coin_good:
				finish();
				break;
			case R.id.button_coin_good:
				if (mCoinGood != null) {
					showDialog();
				}
				break;
			}
		}

		@Override
		public void onLeftChoice(int index) {

		}

		/**
		 * The good id is sent as a one-element string array, and the reply comes back under
		 * ACTION_BUY.
		 */
		@Override
		public void onRightChoice(int index) {
			// 购买
			mRequestFactory.getBuyCoinGood(CoinGoodDetailActivity.this,
					new String[] { String.valueOf(mCoinGood.getGoods_id()) }, ACTION_BUY);
		}
	}
}
