/*
 * Shows one course venue's details and lets the user enroll in it. The venue, rule text and course
 * id come through the argument constructor. bindData loads the first stored user and fills the
 * views. initUI also sets isAllowEnroll, which the button handler reads for non-zero venue types.
 * A click either sends the enroll request at once or first opens a payment dialog whose
 * confirmation sends the same request. onSuccess parses the ACTION_SIGN reply and hands the
 * EnrollResult to any registered OnEnrollResult.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.dialog.EnrollPayDialog;
import com.eltalix.yanxishe.entity.CourseStadium;
import com.eltalix.yanxishe.entity.EnrollResult;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.EnrollResultContent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Android recreates fragments through the no-argument constructor, which leaves the venue, rule
 * text and course id null, so initUI then shows nothing and clicks do nothing; the annotation
 * silences the lint warning about the argument constructor.
 */
@SuppressLint("ValidFragment")
public class EnrollFragment extends AbsBaseFragment {

	/**
	 * Action id sent with every enroll request and matched in onSuccess to recognise its reply.
	 */
	public static final int ACTION_SIGN = 1;

	private CallBackListener mListener;

	private ImageView image;
	private TextView textTimeTop;
	private TextView textTimeBottom;
	private TextView textType;
	private TextView textAddress;
	private TextView textCountType;
	private TextView textCount;
	private TextView textPrice;
	private TextView textNumber;
	private Button mButton;
	private TextView textTitle;
	private TextView textContent;
	private TextView textRude;

	private CourseStadium mCourseStadium;
	private String rude;
	private String courseId;

	private EnrollPayDialog mEnrollPayDialog;
	private User mUser;
	/**
	 * Starts true; initUI sets it false only for a non-zero venue type with zero standby seats,
	 * and the click handler checks it only for those venue types.
	 */
	private boolean isAllowEnroll = true;
	/**
	 * Optional; when null, a successful enroll reply is still parsed but its result goes nowhere.
	 */
	private OnEnrollResult mOnEnrollResult;

	public void setOnEnrollResult(OnEnrollResult onEnrollResult) {
		this.mOnEnrollResult = onEnrollResult;
	}

	public EnrollFragment() {
		super();
	}

	public EnrollFragment(CourseStadium courseStadium, String rude, String courseId) {
		super();
		this.mCourseStadium = courseStadium;
		this.rude = rude;
		this.courseId = courseId;
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_enroll, null);
	}

	@Override
	protected void initView(View view) {
		image = (ImageView) view.findViewById(R.id.image_enroll);
		textTimeTop = (TextView) view.findViewById(R.id.text_enroll_time_top);
		textTimeBottom = (TextView) view.findViewById(R.id.text_enroll_time_bottom);
		textType = (TextView) view.findViewById(R.id.text_enroll_type);
		textAddress = (TextView) view.findViewById(R.id.text_enroll_address);
		textCountType = (TextView) view.findViewById(R.id.text_enroll_count_type);
		textCount = (TextView) view.findViewById(R.id.text_enroll_count);
		textPrice = (TextView) view.findViewById(R.id.text_enroll_price);
		textNumber = (TextView) view.findViewById(R.id.text_enroll_number);
		mButton = (Button) view.findViewById(R.id.button_enroll);
		textTitle = (TextView) view.findViewById(R.id.text_enroll_title);
		textContent = (TextView) view.findViewById(R.id.text_enroll_content);
		textRude = (TextView) view.findViewById(R.id.text_enroll_rude);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		// The first stored user row may be absent; mUser is null-checked before building the
		// payment dialog, which then gets a balance of 0.
		UserModel mUserModel = DataSupport.findFirst(UserModel.class);
		this.mUser = EntityBuilder.userBuilder(mUserModel);
		initUI(rude);
	}

	@Override
	protected void bindListener() {
		mButton.setOnClickListener(mListener);
	}

	@Override
	public void onDestroy() {
		if (mEnrollPayDialog != null) {
			mEnrollPayDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		// Hides the indicator shown by showLoading(true) when each enroll request is sent; onError
		// does the same.
		hideLoadingProgress();
		switch (actionId) {
		case ACTION_SIGN:
			EnrollResultContent mContent = mGsonUtils.handleResult(response, EnrollResultContent.class, true);
			// The listener is called only when the reply parsed and carries data; otherwise the
			// user sees the loading indicator close with no result.
			if (mContent != null && mContent.getData() != null) {
				EnrollResult mEnrollResult = mContent.getData();
				if (mOnEnrollResult != null) {
					mOnEnrollResult.onEnrollResult(mEnrollResult);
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
		// Failures only close the loading indicator; no action id gets its own handling.
		hideLoadingProgress();
		switch (actionId) {
		default:
			break;
		}
	}

	/**
	 * Venue type 0 shows the enrolled count, hides price and attendee line, and always allows
	 * enrolling. Any other type shows a seat state: 0 standby seats shows the full label, hides
	 * the count and blocks enrolling, while e.g. 5 shows "5" as remaining seats with the orange
	 * button. A price of 0 hides the price text.
	 */
	private void initUI(String rude) {
		if (mCourseStadium != null) {
			if (mCourseStadium.getBackground_image() != null) {
				ImageLoaderUtils.loadImage(mContext, mCourseStadium.getBackground_image(), image, R.color.black);
			}
			textTimeTop.setText(mCourseStadium.getDisplay_date());
			textTimeBottom.setText(mCourseStadium.getDisplay_time());
			textType.setText(mCourseStadium.getCity_name());
			textAddress.setText(mCourseStadium.getAddress());
			if (mCourseStadium.getVenue_type() == 0) {
				textCountType.setText("已报名" + mCourseStadium.getEnroll_num());
				textPrice.setVisibility(View.INVISIBLE);
				textNumber.setVisibility(View.INVISIBLE);
				isAllowEnroll = true;
			} else {
				if (mCourseStadium.getStandby_num() == 0) {
					textCountType.setText("已报满");
					textCount.setVisibility(View.INVISIBLE);
					mButton.setBackgroundResource(R.drawable.corners_c07_4dp);
					isAllowEnroll = false;
				} else {
					textCount.setVisibility(View.VISIBLE);
					textCount.setText(String.valueOf(mCourseStadium.getStandby_num()));
					textCountType.setText("余座");
					mButton.setBackgroundResource(R.drawable.corners_orange_4dp);
					isAllowEnroll = true;
				}
				if (mCourseStadium.getYanzhi_price() == 0) {
					textPrice.setVisibility(View.INVISIBLE);
				} else {
					textPrice.setVisibility(View.VISIBLE);
					textPrice.setText(mCourseStadium.getDisplay_price());
				}
				textNumber.setText("已有" + mCourseStadium.getEnroll_num() + "人参加");
			}
			mButton.setText(mCourseStadium.getBtn_text());
			textTitle.setText(mCourseStadium.getTitle());
			textContent.setText(mCourseStadium.getDesc());
			textRude.setText(rude);
		}
	}

	/**
	 * One object handles both the enroll button click and the payment dialog's confirmation, so
	 * both paths send the same request with courseId and the venue id.
	 */
	private class CallBackListener implements View.OnClickListener, EnrollPayDialog.OnEnrollPay {

		@Override
		public void onEnrollPay() {
			if (mCourseStadium != null) {
				mRequestFactory.getCourseEnroll(EnrollFragment.this, new String[] { courseId, mCourseStadium.getVenue_id() }, ACTION_SIGN);
				showLoading(true);
			}
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			// Reports the click to the VdsAgent instrumentation before the app handles it.
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.button_enroll:
				if (mCourseStadium == null) {
					break;
				}
				// Type 0 venues enroll straight away without consulting isAllowEnroll.
				if (mCourseStadium.getVenue_type() == 0) {
					mRequestFactory.getCourseEnroll(EnrollFragment.this, new String[] { courseId, mCourseStadium.getVenue_id() }, ACTION_SIGN);
					showLoading(true);
				} else {
					// When the venue is full the click does nothing.
					if (isAllowEnroll) {
						if (mCourseStadium.getYanzhi_price() == 0) {
							mRequestFactory.getCourseEnroll(EnrollFragment.this, new String[] { courseId, mCourseStadium.getVenue_id() }, ACTION_SIGN);
							showLoading(true);
						} else {
							// Paid venue: ask the user to confirm payment before enrolling
							if (mEnrollPayDialog != null) {
								// Closes any earlier dialog before building a new one, so repeated
								// clicks never stack dialogs.
								mEnrollPayDialog.dismiss();
								mEnrollPayDialog = null;
							}
							if (mUser != null) {
								// The dialog receives the venue price and the user's own balance.
								mEnrollPayDialog = new EnrollPayDialog(getActivity(), mCourseStadium.getYanzhi_price(), mUser.getYanzhi());
							} else {
								mEnrollPayDialog = new EnrollPayDialog(getActivity(), mCourseStadium.getYanzhi_price(), 0);
							}
							// Confirmation is routed back to onEnrollPay on this same listener.
							mEnrollPayDialog.setOnEnrollPay(mListener);
							mEnrollPayDialog.show();
						}
					}
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Implemented by the host to receive the parsed result after a successful enroll.
	 */
	public interface OnEnrollResult {
		void onEnrollResult(EnrollResult mEnrollResult);
	}

}
