/*
 * Share dialog for one image: its arguments carry the share bean and an event JSON, which initData
 * restores. When the bean has a QR url, createContentView builds a view that is captured as a
 * bitmap for sharing or saved locally. Otherwise the bean's url itself is shared or saved.
 */
package com.eltalix.yanxishe.modules.image.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.image.entity.ImageShareBean;
import com.eltalix.yanxishe.modules.image.view.HDSharePptContentView;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONObject;

public class HDSharePptDialog extends HDBaseShareDialog {

	private ImageShareBean shareBean;
	private JSONObject shareJson;

	private HDSharePptContentView contentView;


	public static HDSharePptDialog newInstance(
			ImageShareBean shareBean,
			JSONObject shareJson
	) {
		HDSharePptDialog cardDialog = new HDSharePptDialog();
		Bundle args = new Bundle();
		args.putSerializable("bundle_key_share_bean", shareBean);
		// A null JSON is stored as an empty string, so initData skips parsing and shareJson stays
		// null.
		args.putString("event_json_obj", null == shareJson ? "" : shareJson.toString());
		cardDialog.setArguments(args);
		return cardDialog;
	}

	@Override
	protected void loadData() {
		super.loadData();

		setBroadStyle(0);
	}

	@Override
	protected void initData() {
		if (null == getArguments()) {
			return;
		}
		shareBean = (ImageShareBean) getArguments().getSerializable("bundle_key_share_bean");

		String jsonString = getArguments().getString("event_json_obj");
		if (!TextUtils.isEmpty(jsonString)) {
			// A malformed string is only logged, leaving shareJson null for getEventObject.
			try {
				shareJson = new JSONObject(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	protected boolean shouldDismissAfterShare(SHARE_MEDIA platform) {
		// Always returns true, so the dialog closes after any share attempt, including when the
		// bean is missing.
		super.shouldDismissAfterShare(platform);

		if (checkShareDataMissing()) {
			return true;
		}

		// contentView is only created in createContentView under the same QR-url test, so this
		// branch relies on that view having been built.
		if (hasQrCode()) {
			shareBitmap(platform, captureView(contentView.getContentView()));
		} else {
			shareUrl(platform, shareBean.getUrl());
		}

		return true;
	}

	@Override
	protected boolean shouldDismissOnSave() {
		super.shouldDismissOnSave();

		if (checkShareDataMissing()) {
			return true;
		}

		if (hasQrCode()) {
			saveViewLocal(contentView.getContentView());
		} else {
			saveImagePath(shareBean.getUrl());
		}

		return true;
	}


	@Override
	protected JSONObject getEventObject() {
		return shareJson;
	}

	@Override
	public String getShareId() {
		return null;
	}

	@Override
	protected View createContentView() {
		if (null != shareBean && !TextUtils.isEmpty(shareBean.getQrUrl())) {

			// The view is reused across calls and only its data is refreshed.
			if (null == contentView) {
				contentView = new HDSharePptContentView(getContext());
			}

			contentView.setData(shareBean);
			return contentView;
		}
		return null;
	}

	private boolean hasQrCode() {
		if (null == shareBean) {
			return false;
		}
		return !TextUtils.isEmpty(shareBean.getQrUrl());
	}

	private boolean checkShareDataMissing() {
		if (null == shareBean) {
			ToastUtils.showShort("分享图片信息异常");
			return true;
		}
		return false;
	}
}
