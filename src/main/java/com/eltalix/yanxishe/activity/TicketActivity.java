/*
 * Fetches a ticket page URL from the server and shows it in a web view. bindData sends the ticket
 * request with no arguments, and onSuccess stores the returned course_ticket URL and loads it. The
 * back button finishes. Until a usable reply arrives, the web view stays empty.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.content.TicketContent;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.MyWebView;

import java.util.Map;

public class TicketActivity extends AbsBaseActivity {
	
	private BackButton mBackButton;
	private MyWebView mWebView;
	
	private CallBackListener mListener;
	private String url;
	
	/**
	 * Action id sent with the ticket request and matched in onSuccess and onError.
	 */
	public static final int ACTION_TICKET = 1;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_ticket);
	}
	
	@Override
	protected void initView() {
		mBackButton = (BackButton) findViewById(R.id.back_ticket);
		mWebView = (MyWebView) findViewById(R.id.webview_ticket);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		mBackButton.build();
		mRequestFactory.ticket().constructUrl(TicketActivity.this, null, mContext, ACTION_TICKET);
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case ACTION_TICKET:
			TicketContent mTicketContent = mGsonUtils.handleResult(response, TicketContent.class, true, mContext);
			// A null parse result or a null course_ticket leaves url unset and nothing is loaded.
			if (mTicketContent != null && mTicketContent.getCourse_ticket() != null) {
				// this.url is needed because the onSuccess parameter named url, which holds the
				// request URL, hides the field.
				this.url = mTicketContent.getCourse_ticket();
				setWebView();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		switch (actionId) {
		case ACTION_TICKET:
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Loads whatever url holds; only onSuccess calls it, right after storing a non-null value.
	 */
	private void setWebView() {
		mWebView.loadUrl(url);
	}
	
	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_ticket:
				finish();
				break;
			default:
				break;
			}
		}
		
	}

}
