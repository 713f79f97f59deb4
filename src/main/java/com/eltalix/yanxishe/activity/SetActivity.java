/*
 * Settings screen. bindData shows the version and a login or logout label, chosen by whether a
 * user id is stored, and sizes the logo from the screen dimensions. CallBackListener routes each
 * row tap: personal settings need a login through checkLogin, and the version row runs one update
 * check at a time whose reply opens UpdateDialogFragment or shows a toast. The exit row always
 * opens LoginActivity for result, and first clears stored user data when someone is logged in. A
 * login that returns result code 1 relabels the exit row, sends the app broadcasts and closes this
 * screen.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.modules.account2.LoginActivity;
import com.eltalix.yanxishe.modules.account2.ResetPasswordActivity;
import com.eltalix.yanxishe.modules.main.dialog.UpdateDialogFragment;
import com.eltalix.yanxishe.modules.me.ui.PersonalSetActivity;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;
import com.eltalix.yanxishe.entity.content.UpdateContent;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.LoadingDialog;

import java.util.Map;

import org.litepal.crud.DataSupport;

public class SetActivity extends AbsBaseActivity {
	
	private BackButton mBackButton;
	private LinearLayout layoutPersonal;
	private LinearLayout layoutAbout;
	private LinearLayout layoutReset;
	private LinearLayout layoutVersion;
	private LinearLayout layoutExit;
	private TextView textVersion;
	private TextView textExit;
	private ImageView imageLogo;
	
	/**
	 * Action id for the update request, matched in onSuccess and onError.
	 */
	public static final int ACTION_CHECK_UPDATE = 1;
	/**
	 * Request code for both LoginActivity launches; onActivityResult acts only on this code.
	 */
	public static final int REQUEST_LOGIN = 2;

	/**
	 * Logo width and height as fractions of screen width and height; on a 1080 by 1920 screen
	 * bindData gives (int)280.8 = 280 by (int)301.4 = 301 pixels.
	 */
	private static final double LOGO_W = 0.26;
	private static final double LOGO_H = 0.15699;
	
	private CallBackListener mListener;
	/**
	 * True while an update request is pending. The version tap sets it and both onSuccess and
	 * onError clear it, so taps in between send no second request.
	 */
	private boolean isCheckUpdate = false;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_set);
	}

	@Override
	protected void initView() {
		mBackButton = (BackButton) findViewById(R.id.back_set);
		layoutPersonal = (LinearLayout) findViewById(R.id.layout_set_personal);
		layoutAbout = (LinearLayout) findViewById(R.id.layout_set_about);
		layoutReset = (LinearLayout) findViewById(R.id.layout_set_reset);
		layoutVersion = (LinearLayout) findViewById(R.id.layout_set_version);
		textVersion = (TextView) findViewById(R.id.text_set_version);
		layoutExit = (LinearLayout) findViewById(R.id.layout_set_exit);
		textExit = (TextView) findViewById(R.id.text_set_exit);
		imageLogo = (ImageView) findViewById(R.id.image_set_logo);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
		// The version tap shows this dialog and onSuccess calls disMissLoadingDialog, so it must
		// exist before any listener fires.
		mLoadingDialog = new LoadingDialog(mContext, R.style.HDialogTransparent);
	}

	@Override
	protected void bindData() {
		mBackButton.build();
		textVersion.setText("当前版本号:" + mSp.getVersionName(mContext));
		// A null or empty user id means nobody is logged in; the same test drives checkLogin and
		// the exit row.
		if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
			textExit.setText("退出登录");
		}
		else {
			textExit.setText("立即登录");
		}
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenW() * LOGO_W), (int) (ScreenUtils.getScreenH() * LOGO_H));
		mParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(mContext, 44));
		imageLogo.setLayoutParams(mParams);
	}

	@Override
	protected void bindListener() {
		mBackButton.setOnClickListener(mListener);
		layoutPersonal.setOnClickListener(mListener);
		layoutAbout.setOnClickListener(mListener);
		layoutReset.setOnClickListener(mListener);
		layoutVersion.setOnClickListener(mListener);
		layoutExit.setOnClickListener(mListener);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 counts as a finished login; any other code leaves the label and
		// screen as they were.
		if (requestCode == REQUEST_LOGIN && resultCode == 1) {
			textExit.setText("退出登录");
			AppBroadcasts.onUserChanged(mContext);
			AppBroadcasts.onBranchOrClassChanged(mContext);
			AppBroadcasts.toCourseList(mContext);
			finish();
		}
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		disMissLoadingDialog();
		switch (actionId) {
		case ACTION_CHECK_UPDATE:
			// The flag is cleared before parsing, so even a null or unparsable reply allows
			// another check.
			isCheckUpdate = false;
			UpdateContent mContent = mGsonUtils.handleResult(response, UpdateContent.class, mContext);
			if (mContent != null && mContent.getData() != null) {
				// need_update equal to 1 opens the update dialog, and any other value shows the
				// up-to-date toast; a null content or data shows nothing.
				if (mContent.getData().getNeed_update() == 1) {
					Update data = mContent.getData();
					UpdateDialogFragment.newInstance(this, data).show(getSupportFragmentManager(), "updateDialog");
				}
				else {
					ToastUtils.toastShort(mContext, "当前已是最新版本");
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
		case ACTION_CHECK_UPDATE:
			isCheckUpdate = false;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true when a user id is stored. Otherwise it shows a toast, launches LoginActivity
	 * for result with "login" set to true, and returns false so the caller skips its action.
	 */
	private boolean checkLogin() {
		if (TextUtils.isEmpty(mSp.getUserid(mContext))) {
			ToastUtils.toastShort(mContext, "请先登录");
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("login", true);
			startNewActivityForResult(LoginActivity.class, REQUEST_LOGIN, mBundle);
			return false;
		}
		return true;
	}
	
	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_set:
				finish();
				break;
			case R.id.layout_set_personal:
				if (checkLogin()) {
					startNewActivity(PersonalSetActivity.class, false, null);
				}
				break;
			case R.id.layout_set_about:
				startNewActivity(AboutActivity.class, false, null);
				break;
			case R.id.layout_set_reset:
				Bundle mBundle = new Bundle();
				// The stored phone is passed as the "phone" extra whether or not anyone is logged
				// in.
				mBundle.putString("phone", mSp.getPhone(mContext));
				startNewActivity(ResetPasswordActivity.class, false, mBundle);
				break;
			case R.id.layout_set_version:
				if (!isCheckUpdate) {
					isCheckUpdate = true;
					mLoadingDialog.show(true);
					mRequestFactory.update().constructUrl(SetActivity.this, null, mContext, ACTION_CHECK_UPDATE);
				}
				break;
			case R.id.layout_set_exit:
				Bundle mBundle2 = new Bundle();
				mBundle2.putBoolean("login", true);
				// LoginActivity is launched before the check below, so a logged-in user is logged
				// out here and then sent to login, while a logged-out user just goes to login; the
				// result arrives in onActivityResult.
				startNewActivityForResult(LoginActivity.class, REQUEST_LOGIN, mBundle2);
				// For a logged-in user this sends the user-changed broadcast, clears stored user
				// info, deletes every UserModel row through LitePal and resets the label to the
				// login text.
				if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
					AppBroadcasts.onUserChanged(mContext);
					mSp.clearUserInfo(mContext);
					DataSupport.deleteAll(UserModel.class);
					textExit.setText("立即登录");
				}
				break;
			default:
				break;
			}
		}
		
	}

}
