/*
 * Shows a photo grid for the id passed to the constructor. bindData requests the photos for that
 * id under GET_V_PHOTO. onSuccess parses the reply and turns each photo into an Image of type 1
 * carrying its thumbnail and original URL, then feeds these to an ImageSelectorAdapter on the
 * grid. Tapping an image broadcasts it through AppBroadcasts as a parcelable under "image".
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ImageSelectorAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.VPhoto;
import com.eltalix.yanxishe.entity.content.VPhotoContent;
import com.eltalix.yanxishe.entity.local.Image;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class VPhotoFragment extends AbsBaseFragment {

	private String id;

	/**
	 * Action id that ties the request made in bindData to its branch in onSuccess.
	 */
	public static final int GET_V_PHOTO = 1;

	private GridView mGridView;

	private List<VPhoto> temp;

	private List<Image> list;

	private ImageSelectorAdapter mAdapter;

	private CallBackListener mListener;

	public VPhotoFragment() {
		super();
	}

	public VPhotoFragment(String id) {
		super();
		this.id = id;
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle saveInstanceBundle) {
		return inflater.inflate(R.layout.fragment_v_photo, null);
	}

	@Override
	protected void initView(View view) {
		mGridView = (GridView) view.findViewById(R.id.gridView_v_photo);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		// The id is the only request parameter, so a fragment built with the no-argument
		// constructor sends a null id.
		mRequestFactory.getVPhoto(this, new String[] { id }, GET_V_PHOTO);
	}

	@Override
	protected void bindListener() {

	}

	private class CallBackListener implements ImageSelectorAdapter.OnImageClicked {

		@Override
		public void onImageClicked(Image image) {
			Bundle mBundle = new Bundle();
			mBundle.putParcelable("image", image);
			AppBroadcasts.image(mBundle);
		}

	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);

		switch (actionId) {
		case GET_V_PHOTO:
			VPhotoContent mContent = mGsonUtils.handleResult(response, VPhotoContent.class);
			// A null parse result or a null photo list leaves the grid as it was, while an empty
			// list clears it.
			if (mContent != null && mContent.getPhoto_list() != null) {
				if (temp == null) {
					temp = new ArrayList<VPhoto>();
				}
				// Both lists are cleared and refilled in place rather than replaced. The list
				// object handed to the adapter at creation stays the one being updated, and
				// repeated replies replace the contents instead of appending.
				temp.clear();
				temp.addAll(mContent.getPhoto_list());
				if (list == null) {
					list = new ArrayList<Image>();
				}
				list.clear();
				for (int i = 0; i < temp.size(); i++) {
					Image mImage = new Image();
					mImage.setType(1);
					mImage.setThumbnail(temp.get(i).getThumbnail());
					mImage.setOriginal(temp.get(i).getOriginal_url());
					list.add(mImage);
				}
				// The adapter and its click listener are made once. Later replies reset the grid's
				// adapter only if it differs, then notify.
				if (mAdapter == null) {
					mAdapter = new ImageSelectorAdapter(list, mContext);
					mAdapter.setOnImageClicked(mListener);
				}
				if (mGridView.getAdapter() != mAdapter) {
					mGridView.setAdapter(mAdapter);
				}
				mAdapter.notifyDataSetChanged();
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

}
