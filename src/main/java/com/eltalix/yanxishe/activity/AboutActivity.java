package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.content.AboutContent;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;

public class AboutActivity extends AbsBaseActivity {
	/**
	 * Tags the about request so onSuccess can tell its reply apart from other actions routed
	 * through the same callback.
	 */
	public static final int ACTION_ABOUT = 167;

	// widget
	private BackButton mBackButton;
	private ImageView imageLogo;
	private TextView textWeiXin;
	private TextView textEmail;
	private LinearLayout layoutService;
	private TextView textAbout;

	// 监听
	private CallBackListener mListener;

	// override method
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initView() {
		mBackButton = (BackButton) findViewById(R.id.back_about);
		imageLogo = (ImageView) findViewById(R.id.image_about_logo);
		textWeiXin = (TextView) findViewById(R.id.text_about_weixin);
		textEmail = (TextView) findViewById(R.id.text_about_email);
		layoutService = (LinearLayout) findViewById(R.id.layout_about_service);
		textAbout = (TextView) findViewById(R.id.text_about);
	}

	@Override
	protected void initData() {
		// 监听器初始化
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		mBackButton.build();

		// The logo is sized from the screen, not the layout: a 1080 by 1920 screen gives 273 by
		// 335 pixels, since the int casts truncate 273.56 and 335.62.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.2533),
				(int) (ScreenUtils.getScreenH() * 0.1748));
		imageLogo.setLayoutParams(mParams);

		mRequestFactory.getAbout(this, ACTION_ABOUT);
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
		layoutService.setOnClickListener(mListener);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case ACTION_ABOUT:
			// A null parse result leaves the three text views as the layout set them.
			AboutContent mContent = mGsonUtils.handleResult(response, AboutContent.class);
			if (mContent != null) {
				textAbout.setText(mContent.getData().getCopyright());
				textEmail.setText(mContent.getData().getEmail());
				textWeiXin.setText(mContent.getData().getWeixin());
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
			// Both clickable views share this listener, so the view id picks the action.
			switch (v.getId()) {
			case R.id.back_about:
				finish();
				break;
			case R.id.layout_about_service:
				startNewActivity(ServiceTermsActivity.class, false, null);
				break;
			}
		}
	}
}
