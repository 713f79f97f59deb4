/*
 * Renders one venue's enrollment page and sends the enroll request for it. The venue, leave-rule
 * text and course id arrive through the constructor. `bindData` fills the views and sets
 * `canEnroll`, which the button click then reads. A click enrolls directly for venue type 0, and
 * also directly for other types that still have seats and cost nothing. Otherwise it opens a pay
 * dialog whose confirm sends the same request. Every request ends in `EnrollResultCallback`, which
 * hides the loading indicator and hands a successful result to the `ResultListener` set by the
 * host.
 */
package com.eltalix.yanxishe.modules.course.enroll;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.course.enroll.adapter.EnrollPayDialog;
import com.eltalix.yanxishe.modules.course.enroll.entity.CourseStadium;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollResult;

import account.AccountManager;

import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;
import enroll.EnrollApi;

@SuppressLint("ValidFragment")
public class EnrollFragment extends AbsBaseFragment {
	private ImageView backgroundImage;
	private TextView dateText;
	private TextView titleText;
	private TextView timeText;
	private TextView cityText;
	private TextView addressText;
	private TextView countTypeText;
	private TextView standbyText;
	private TextView priceText;
	private TextView joinedText;
	private Button enrollButton;
	private TextView descText;
	private TextView leaveRuleText;
	private EnrollFragment.CallBackListener callBackListener;
	private EnrollFragment.EnrollResultCallback resultCallback;
	private CourseStadium stadium;
	private String leaveRule;
	private ResultListener resultListener;
	private EnrollApi enrollApi;
	private String courseId;
	private boolean canEnroll = true;
	private User user;
	private EnrollPayDialog payDialog;

	/**
	 * With this constructor `stadium` stays null, so `fillStadiumInfo` shows nothing and clicks
	 * send no request.
	 */
	public EnrollFragment() {
	}

	/**
	 * The venue, rule and course id are kept only in these fields.
	 */
	public EnrollFragment(CourseStadium stadium, String leaveRule, String courseId) {
		this.stadium = stadium;
		this.leaveRule = leaveRule;
		this.courseId = courseId;
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_enroll, null);
	}

	@Override
	protected void initView(View rootView) {
		backgroundImage = rootView.findViewById(com.eltalix.yanxishe.course.R.id.image_enroll);
		dateText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_time_top);
		timeText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_time_bottom);
		cityText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_type);
		addressText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_address);
		countTypeText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_count_type);
		standbyText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_count);
		priceText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_price);
		joinedText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_number);
		enrollButton = rootView.findViewById(com.eltalix.yanxishe.course.R.id.button_enroll);
		titleText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_title);
		descText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_content);
		leaveRuleText = rootView.findViewById(com.eltalix.yanxishe.course.R.id.text_enroll_rude);
	}

	@Override
	protected void bindData() {
		// The user is read again on every bind and may be null; the pay dialog then gets a balance
		// of 0.
		user = AccountManager.getInstance().getUser();
		fillStadiumInfo(leaveRule);
	}

	@Override
	protected void bindListener() {
		// `callBackListener` is created in `initData`, so that hook must run before this one.
		enrollButton.setOnClickListener(callBackListener);
	}

	public void setResultListener(ResultListener listener) {
		resultListener = listener;
	}

	@Override
	protected void initData() {
		callBackListener = new CallBackListener();
		resultCallback = new EnrollResultCallback();
		enrollApi = HttpRestManager.getInstance().createService(EnrollApi.class);
	}

	@Override
	public void onDestroy() {
		if (payDialog != null) {
			payDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Fills the page from the venue. Venue type 0 shows the enrolled count, hides price and joined
	 * count, and always allows enrolling. For other types, seats and price decide the rest. For
	 * example, a standby count of 0 and a price of 0 give the "full" text, a hidden seat count and
	 * price, and `canEnroll` set to false.
	 */
	private void fillStadiumInfo(String rude) {
		if (stadium != null) {
			if (stadium.getBackground_image() != null) {
				ImageLoader2.displayImage(mContext, stadium.getBackground_image(), backgroundImage);
			}
			dateText.setText(stadium.getDisplay_date());
			timeText.setText(stadium.getDisplay_time());
			cityText.setText(stadium.getCity_name());
			addressText.setText(stadium.getAddress());
			if (stadium.getVenue_type() == 0) {
				// The enrolled count is inserted into the text through the `%s` placeholder.
				countTypeText.setText(String.format("已报名%s", String.valueOf(stadium.getEnroll_num())));
				priceText.setVisibility(View.INVISIBLE);
				joinedText.setVisibility(View.INVISIBLE);
				canEnroll = true;
			} else {
				// A standby count of 0 means no seats are left. `canEnroll` then becomes false,
				// which blocks the click path for these venue types.
				if (stadium.getStandby_num() == 0) {
					countTypeText.setText("已报满");
					standbyText.setVisibility(View.INVISIBLE);
					enrollButton.setBackgroundResource(R.drawable.corners_c07_4dp);
					canEnroll = false;
				} else {
					standbyText.setVisibility(View.VISIBLE);
					standbyText.setText(String.valueOf(stadium.getStandby_num()));
					countTypeText.setText("余座");
					enrollButton.setBackgroundResource(R.drawable.corners_orange_4dp);
					canEnroll = true;
				}
				// A non-zero price shows the server's display price string; a price of 0 hides the
				// price.
				if(stadium.getYanzhi_price() != 0) {
					priceText.setVisibility(View.VISIBLE);
					priceText.setText(stadium.getDisplay_price());
				} else {
					priceText.setVisibility(View.INVISIBLE);
				}

				joinedText.setText(String.format("已有%s人参加", String.valueOf(stadium.getEnroll_num())));
			}
			// Button label, title, description and leave rule come as given by the server.
			enrollButton.setText(stadium.getBtn_text());
			titleText.setText(stadium.getTitle());
			descText.setText(stadium.getDesc());
			leaveRuleText.setText(rude);
		}
	}

	/**
	 * The loading indicator is shown when a request is sent and hidden on either outcome. Only a
	 * success is forwarded, and it is dropped if no listener is set.
	 */
	private class EnrollResultCallback extends HttpCallback<EnrollResult> {
		@Override
		public void onSuccess(int statusCode, EnrollResult entity) {
			hideLoadingProgress();
			if (resultListener != null) {
				resultListener.onResult(entity);
			}
		}

		@Override
		public void onFail(int statusCode, Throwable error) {
			hideLoadingProgress();
		}
	}

	/**
	 * Handles both the enroll button and the pay dialog's confirm, which it is registered for when
	 * the dialog is built.
	 */
	private class CallBackListener implements View.OnClickListener, EnrollPayDialog.ConfirmListener {
		@Override
		public void onConfirm() {
			if (stadium != null) {
				HttpResultMerger.subscribeWithCallback(enrollApi.enrollCourse(
						courseId, stadium.getVenue_id()), resultCallback.bindLifeCycle(EnrollFragment.this));
				showLoading(true);
			}
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == com.eltalix.yanxishe.course.R.id.button_enroll && stadium != null) {
				// Type 0 venues enroll without checking `canEnroll`.
				if (stadium.getVenue_type() == 0) {
					HttpResultMerger.subscribeWithCallback(enrollApi.enrollCourse(
							courseId, stadium.getVenue_id()), resultCallback.bindLifeCycle(EnrollFragment.this));
					showLoading(true);
				} else if (canEnroll) {
					if(stadium.getYanzhi_price() == 0) {
						HttpResultMerger.subscribeWithCallback(enrollApi.enrollCourse(
								courseId, stadium.getVenue_id()), resultCallback.bindLifeCycle(EnrollFragment.this));
						showLoading(true);
					} else {
						// Any earlier pay dialog is dismissed so only one is ever shown.
						if (payDialog != null) {
							payDialog.dismiss();
							payDialog = null;
						}
						if (user != null) {
							// The dialog gets the venue price and the user's balance.
							payDialog = new EnrollPayDialog(getActivity(), stadium.getYanzhi_price(), user.getYanzhi());
						} else {
							payDialog = new EnrollPayDialog(getActivity(), stadium.getYanzhi_price(), 0);
						}
						payDialog.setListener(callBackListener);
						payDialog.show();
					}
				}
			}
		}
	}

	/**
	 * Implemented by the host activity to receive the server's enrollment result.
	 */
	public interface ResultListener {
		void onResult(EnrollResult result);
	}
}
