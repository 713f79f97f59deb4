/*
 * Loads the strategy page of a CourseStrategy, passed as the optional serialized "data" extra,
 * into a web view, with a back button that finishes.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseStrategy;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.MyWebView;

public class StrategyDetailActivity extends AbsBaseActivity {
	
	private BackButton mBackButton;
	private MyWebView mWebView;
	
	private CallBackListener mListener;
	
	private CourseStrategy mCourseStrategy;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_strategy_detail);
	}

	@Override
	protected void initView() {
		mBackButton = (BackButton) findViewById(R.id.back_strategy_detail);
		mWebView = (MyWebView) findViewById(R.id.webview_strategy_detail);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
		// The extra is optional: with no extras or no "data", mCourseStrategy stays null and
		// bindData skips loading, leaving the web view empty.
		if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("data") != null) {
			mCourseStrategy = (CourseStrategy) getIntent().getExtras().getSerializable("data");
		}
	}

	@Override
	protected void bindData() {
		mBackButton.build();
		if (mCourseStrategy != null) {
			setWebView();
		}
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
	}
	
	/**
	 * Precondition: mCourseStrategy is non-null, which bindData checks before calling.
	 */
	private void setWebView() {
		mWebView.loadUrl(mCourseStrategy.getStrategy_url());
	}
	
	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_strategy_detail:
				finish();
				break;
			default:
				break;
			}
		}
		
	}

}
