/*
 * Loads a course question page into a web view. A single request is sent while a loading dialog
 * shows, carrying the course id from the optional "data" extra, or an empty string when there is
 * none. The reply either fills the title and loads the returned page URL, or shows a toast and
 * closes the screen. A failed request only closes the dialog.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.CourseSubmitContent;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.LoadingDialog;
import com.eltalix.yanxishe.widget.MyWebView;

import java.util.Map;

public class CourseSubmitActivity extends AbsBaseActivity {

	/**
	 * constants
	 */
	public final static int ACTION_COURSE_SUBMIT = 1;

	private MyWebView mWebView;
	private BackButton mBackButton;
	private TextView text;
	/**
	 * Course passed in by the caller; null when the intent carries no extras, in which case an
	 * empty id is sent.
	 */
	private CourseDetail mCourseDetail;

	private CallBackListener mListener;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_course_submit);
	}

	@Override
	public void initView() {
		mWebView = (MyWebView) findViewById(R.id.webview_course_submit);
		mBackButton = (BackButton) findViewById(R.id.back_course_submit);
		text = (TextView) findViewById(R.id.text_course_submit);
	}

	@Override
	public void initData() {
		mListener = new CallBackListener();
		// Extras are optional here; without them mCourseDetail stays null.
		if (getIntent().getExtras() != null) {
			mCourseDetail = (CourseDetail) getIntent().getExtras()
					.getSerializable("data");
		}
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	public void bindData() {
		mBackButton.build();
		// Shown before the request and closed in both onSuccess and onError.
		mLoadingDialog.show(true);
		if (mCourseDetail != null) {
			mRequestFactory.courseSubmit().constructUrl(this,
					new String[] { mCourseDetail.getCourse_meta().getCourse_id() },
					mContext, ACTION_COURSE_SUBMIT);
		} else {
			mRequestFactory.courseSubmit().constructUrl(this,
					new String[] { "" }, mContext, ACTION_COURSE_SUBMIT);
		}
	}

	@Override
	public void bindListener() {
		mBackButton.setOnClickListener(mListener);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		disMissLoadingDialog();
		switch (actionId) {
		case ACTION_COURSE_SUBMIT:
			CourseSubmitContent mCourseSubmitContent = mGsonUtils.handleResult(
					response, CourseSubmitContent.class, mContext);
			if (mCourseSubmitContent != null) {
				// A page entry wins over any error text. Without one, the specific not-enabled
				// message gets a fixed toast, any other non-null message is shown as it is, and a
				// null message closes the screen silently.
				if (mCourseSubmitContent.getAsk_page() != null) {
					text.setText(mCourseSubmitContent.getAsk_page().getTitle());
					setWebView(mCourseSubmitContent.getAsk_page().getUrl());
				} else if ("未开启课程提问".equals(
						mCourseSubmitContent.getError_msg())) {
					ToastUtils.toastShort(mContext, "课程提问还未开启");
					finish();
				} else {
					if (mCourseSubmitContent.getError_msg() != null) {
						ToastUtils.toastShort(mContext,
								mCourseSubmitContent.getError_msg());
					}
					finish();
				}
				break;
			} else {
				ToastUtils.toastShort(mContext, "课程提问还未开启");
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		// On error the screen stays open with an empty web view and no message.
		disMissLoadingDialog();
		switch (actionId) {
		case ACTION_COURSE_SUBMIT:
			break;
		default:
			break;
		}
	}

	/**
	 * 设置网页
	 */
	private void setWebView(String url) {
		mWebView.loadUrl(url);
	}

	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// This listener is registered only on the back button, so any click closes the screen
			// without checking which view fired.
			finish();
		}

	}

}
