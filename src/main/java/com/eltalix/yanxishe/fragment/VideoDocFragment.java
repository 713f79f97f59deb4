/*
 * Displays slides for a live course in a zoomable PhotoView, with an order panel whose visibility
 * follows isOrder. Slide images arrive two ways: refresh asks the server for the current slide of
 * courseId and onSuccess loads its URL, while addPPT loads a URL pushed to it directly. Both paths
 * use the same default mipmap while loading. orderCancel, from IVideoLiveOrderStatus, clears
 * isOrder and hides the panel.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.content.PptContent;
import com.eltalix.yanxishe.interfaces.IVideoLiveOrderStatus;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.Map;

@SuppressLint("ValidFragment")
public class VideoDocFragment extends AbsBaseFragment implements IVideoLiveOrderStatus {

	/**
	 * Set by the constructor and read in bindData. Afterwards only orderCancel changes it, and it
	 * hides the panel at the same time.
	 */
	private boolean isOrder = false;

	private Button buttonPre;

	private Button buttonNext;

	private PhotoView mPhotoView;

	private RelativeLayout mLayout;

	private static final int ACTION_REFRESH_PPT = 1;

	private CallBackListener mListener;

	private String courseId;

	public VideoDocFragment() {
		super();
	}

	public VideoDocFragment(String courseId, boolean isOrder) {
		super();
		this.courseId = courseId;
		this.isOrder = isOrder;
	}

	@Override
	public View onInflaterRootView(LayoutInflater inflater, Bundle saveInstanceBundle) {
		return inflater.inflate(R.layout.fragment_video_doc_old, null);
	}

	@Override
	public void initView(View v) {
		buttonPre = (Button) v.findViewById(R.id.button_video_doc_pre);
		buttonNext = (Button) v.findViewById(R.id.button_video_doc_next);
		mPhotoView = (PhotoView) v.findViewById(R.id.image_video_doc);
		mLayout = (RelativeLayout) v.findViewById(R.id.layout_video_doc_order);
	}

	@Override
	public void initData() {
		mListener = new CallBackListener();
	}

	@Override
	public void bindData() {
		// The panel's visibility is fixed here from the constructor flag and is changed later only
		// by orderCancel.
		if (isOrder) {
			mLayout.setVisibility(View.VISIBLE);
		} else {
			mLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindListener() {
		buttonPre.setOnClickListener(mListener);
		buttonNext.setOnClickListener(mListener);
	}

	private class CallBackListener implements View.OnClickListener {

		@Instrumented
		@Override
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {

			default:
				break;
			}

		}

	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);

		switch (actionId) {

		case ACTION_REFRESH_PPT:
			PptContent mContent = mGsonUtils.handleResult(response, PptContent.class);
			// A missing level (parsed content, its data or the URL) skips the load and keeps the
			// current image. The mPhotoView check also skips it if the view has not been found
			// yet.
			if (mContent != null && mContent.getData() != null && mContent.getData().getPpt_url() != null) {
				if (mPhotoView != null) {
					ImageLoaderUtils.loadImage(mContext, mContent.getData().getPpt_url(), mPhotoView,
							R.mipmap.ic_default_16_9);
				}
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

		default:
			break;
		}

	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		// Nothing is requested until both a course id and the request factory exist. The reply
		// comes back through onSuccess under ACTION_REFRESH_PPT.
		if (courseId != null && mRequestFactory != null) {
			mRequestFactory.getCurrPpt(this, new String[] { courseId }, ACTION_REFRESH_PPT);
		}
	}

	/**
	 * 推文档消息
	 */
	public void addPPT(String pptUrl) {
		// A pushed URL skips the server round trip. A null URL, or a view not yet found, is
		// ignored.
		if (mPhotoView == null || pptUrl == null) {
			return;
		}
		ImageLoaderUtils.loadImage(mContext, pptUrl, mPhotoView, R.mipmap.ic_default_16_9);
	}

	@Override
	public void orderCancel() {
		// mLayout is used without a check, so this must be called after initView has found it.
		isOrder = false;
		mLayout.setVisibility(View.GONE);
	}

}
