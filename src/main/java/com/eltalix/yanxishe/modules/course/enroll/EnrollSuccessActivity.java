/*
 * Shows the state of one enrollment, identified by the "id" intent extra, and lets the user
 * refresh it. `bindData` requests the venue info. Tapping the refresh layout spins an icon and
 * requests it again. `EnrollSuccessCallback` fills the image, title, details and QR code by the
 * returned state, and after either outcome posts a delayed `STOP_ANIMATION` message that
 * `StopAnimationHandler` turns into clearing the spin. If notifications are off, a choice dialog
 * offers to open their settings, asked at most once per id through `EnrollNoticeStore`. The link
 * text opens the strategy URL through the router.
 */
package com.eltalix.yanxishe.modules.course.enroll;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.modules.course.enroll.entity.EnrollSuccess;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollResult;

import callback.HttpCallback;
import com.eltalix.yanxishe.tools.NotificationColorUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.QrCodeEncoder;
import router.Router;
import app.store.EnrollNoticeStore;
import enroll.EnrollApi;

@Route(path = EnrollSuccessActivity.ROUTER_PATH)
public class EnrollSuccessActivity extends AbsBaseActivity {
	public static final String ROUTER_PATH = "/course/sign/success";
	/**
	 * Message code the handler treats as "stop the refresh spin".
	 */
	public static final int STOP_ANIMATION = 1;
	private BackButton backButton;
	private RelativeLayout updateLayout;
	private ImageView updateImage;
	private ImageView mainImage;
	private TextView mainText;
	private TextView nameText;
	private TextView timeText;
	private TextView addressText;
	private LinearLayout linkLayout;
	private TextView linkText;
	private TextView rudeText;
	private ImageView codeImage;
	private TextView titleText;
	/**
	 * Enrollment id from the intent; the refresh click reads it through the outer instance because
	 * the click method has a local of the same name.
	 */
	private String id;
	private Animation updateAnimation;
	private CallBackListener callBackListener;
	private EnrollSuccessCallback callback;
	private EnrollSuccess enrollSuccess;
	private EnrollApi enrollApi;
	private ChoiceDialog dialog;
	private StopAnimationHandler handler;

	@Override
	protected void setContentView() {
		// The status bar style is applied before the layout is set.
		StatusBarHelper.setStatusBarStyle(this, mStatusType);
		setContentView(R.layout.activity_enroll_success);
	}

	@Override
	protected void initData() {
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().getString("id") != null) {
			id = getIntent().getExtras().getString("id");
		}
		callBackListener = new CallBackListener();
		handler = new StopAnimationHandler(this);
		callback = new EnrollSuccessCallback();
		enrollApi = HttpRestManager.getInstance().createService(EnrollApi.class);
		// The spin animation is loaded once and reused for each refresh.
		updateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.reward_refresh);
	}

	@Override
	protected void initView() {
		backButton = findViewById(com.eltalix.yanxishe.course.R.id.back_enroll_success);
		titleText = findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_success_title);
		updateLayout = findViewById(R.id.layout_enroll_success_update);
		mainImage = findViewById(com.eltalix.yanxishe.course.R.id.image_enroll_success_main);
		mainText = findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_success_main);
		updateImage = findViewById(R.id.image_enroll_success_update);
		nameText = findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_success_name);
		addressText = findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_success_address);
		timeText = findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_success_time);
		linkLayout = findViewById(com.eltalix.yanxishe.course.R.id.layout_enroll_success_link);
		linkText = findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_success_link);
		codeImage = findViewById(com.eltalix.yanxishe.course.R.id.image_enroll_success_code);
		rudeText = findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_success_rude);
	}

	@Override
	protected void bindData() {
		backButton.showWhiteIcon();
		linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
		HttpResultMerger.subscribeWithCallback(enrollApi.getVenueInfo(id), callback.bindLifeCycle(this));
		// Ask once per enrollment to turn on notifications if they are disabled
		if (!NotificationColorUtils.areNotificationsEnabled2(this) && !EnrollNoticeStore.hasEnrollNotice(id)) {
			// The id is stored before the dialog shows, so it is not asked again whichever button
			// is pressed.
			EnrollNoticeStore.saveEnrollNotice(id);
			dialog = new ChoiceDialog(this);
			dialog.setContent("需要开启提醒么？\n可及时获得开课通知");
			dialog.setNegativeText("下次再说");
			dialog.setPositiveText("立即开启");
			// The dialog cannot be dismissed without choosing one of its two buttons.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setListener(callBackListener);
			dialog.show();
		}
	}

	@Override
	protected void bindListener() {
		backButton.setOnClickListener(callBackListener);
		updateLayout.setOnClickListener(callBackListener);
		linkText.setOnClickListener(callBackListener);
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected int getSceneTag() {
		return 185713;
	}

	/**
	 * Static, so it does not capture the activity implicitly the way an inner class would; the
	 * host is handed to `onMessageExecute` instead.
	 */
	private static class StopAnimationHandler extends WeakActivityHandler<EnrollSuccessActivity> {
		public StopAnimationHandler(EnrollSuccessActivity host) {
			super(host);
		}

		@Override
		protected void onMessageExecute(EnrollSuccessActivity host, Message msg) {
			if (msg.what == STOP_ANIMATION) {
				host.updateImage.clearAnimation();
			}
		}
	}

	private class EnrollSuccessCallback extends HttpCallback<EnrollResult> {
		@Override
		public void onSuccess(int statusCode, EnrollResult entity) {
			// The spin is cleared 2000 ms after any response. On the first load no spin was
			// started, so clearing does nothing.
			handler.sendEmptyMessageDelayed(STOP_ANIMATION, 2000);
			// Without enroll info only the spin stop happens and the views keep their content.
			if (entity.getEnroll_info() != null) {
				// An unknown state leaves the image and title as they were, but the details below
				// are still filled.
				switch (entity.getEnroll_state()) {
					case "no_sign":
						mainImage.setImageResource(com.eltalix.yanxishe.course.R.mipmap.ic_enroll_sign_no);
						titleText.setText(getResources().getString(com.eltalix.yanxishe.course.R.string.enroll_sign_no));
						mainText.setText(getResources().getString(com.eltalix.yanxishe.course.R.string.enroll_sign_no));
						break;
					// After signing in, the main text shows the seat number instead of a message.
					case "sign_ok":
						mainImage.setImageResource(com.eltalix.yanxishe.course.R.mipmap.ic_enroll_sign_success);
						titleText.setText(getResources().getString(com.eltalix.yanxishe.course.R.string.enroll_sign_success));
						mainText.setText(entity.getSign_seat_no());
						break;
					case "enroll_ok":
						mainImage.setImageResource(com.eltalix.yanxishe.course.R.mipmap.enroll_success);
						titleText.setText(getResources().getString(com.eltalix.yanxishe.course.R.string.enroll_success));
						mainText.setText(getResources().getString(com.eltalix.yanxishe.course.R.string.enroll_success));
						break;
					default:break;
				}
				// Kept for the link click, which reads the strategy URL from it.
				enrollSuccess = entity.getEnroll_info();
				nameText.setText(enrollSuccess.getCourse_title());
				addressText.setText(enrollSuccess.getVenue_address());
				timeText.setText(enrollSuccess.getSchool_time());
				rudeText.setText(enrollSuccess.getEnroll_notice());
				// QR code sized to three fifths of the screen width
				int width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 3;
				Bitmap bitmap = QrCodeEncoder.createQrBitmap(enrollSuccess.getSign_in_url(), width, width,
						16777215, -16777216);
				// If encoding yields no bitmap, the previous code image is kept.
				if (bitmap != null) {
					codeImage.setImageBitmap(bitmap);
				}
				// The link row is shown only when a strategy URL is present.
				if (!TextUtils.isEmpty(enrollSuccess.getStrategy_url())) {
					linkLayout.setVisibility(View.VISIBLE);
				} else {
					linkLayout.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onFail(int statusCode, Throwable error) {
			// A failed request still stops the spin after the same delay.
			handler.sendEmptyMessageDelayed(STOP_ANIMATION, 2000);
		}
	}

	/**
	 * Serves the back button, the refresh layout, the link text and the notification dialog's two
	 * buttons.
	 */
	private class CallBackListener implements View.OnClickListener, ChoiceDialog.ChoiceListener {
		@Override
		public void onRightChoice(int which) {
			// The right button opens the system notification settings; the left one does nothing.
			NotificationColorUtils.openNotificationSettings(EnrollSuccessActivity.this);
		}

		@Override
		public void onLeftChoice(int which) {

		}

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == com.eltalix.yanxishe.course.R.id.back_enroll_success) {
				finish();
			} else if (id == R.id.layout_enroll_success_update) {
				// Starts the spin and reissues the same request; the callback stops the spin 2000
				// ms after the reply.
				updateImage.startAnimation(updateAnimation);
				HttpResultMerger.subscribeWithCallback(enrollApi.getVenueInfo(EnrollSuccessActivity.this.id),
						callback.bindLifeCycle(EnrollSuccessActivity.this));
			} else if (id == com.eltalix.yanxishe.course.R.id.text_enroll_success_link) {
				// Before any response, or without a URL, tapping the link does nothing.
				if (enrollSuccess != null && !TextUtils.isEmpty(enrollSuccess.getStrategy_url())) {
					Bundle bundle = new Bundle();
					bundle.putString("url", enrollSuccess.getStrategy_url());
					// Opens the web route with the URL under the key "url".
					Router.getInstance().build("/web/default").with(bundle).navigation(mContext);
				}
			}
		}
	}
}
