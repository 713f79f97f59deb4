/*
 * Shows one study card as a titled section with a single video entry. The header holds the card
 * name, a tip and an optional "more" label. Below it, a cover card shows the video's time, title,
 * play count and duration. The card comes in through the constructor and stays in mCard. bindData
 * copies it into the views, and one CallBackListener on the header and the cover card reads it
 * again when tapped. Header taps open StudyListActivity with the whole card, but only when "more"
 * is visible. Cover taps build a "MINUTES" course jump and hand it to ToolUtils.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.StudyListActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;

/**
 * The lint check is silenced because of the card-taking constructor. A fragment the system
 * recreates goes through the no-argument one, which leaves mCard null, so bindData then fills in
 * nothing card-specific.
 */
@SuppressLint("ValidFragment")
public class StudyVideoFragment extends AbsBaseFragment {

	private StudyCard mCard;

	public StudyVideoFragment() {
		super();
	}

	private CardView mCardView;

	private ImageView mImageView;

	private TextView textTitle;

	private TextView textTip;

	private RelativeLayout mLayout;

	private TextView textMore;

	private TextView textTime;

	private TextView textContent;

	private TextView textCount;

	private TextView textLong;

	private CallBackListener mListener;

	public StudyVideoFragment(StudyCard card) {
		super();
		this.mCard = card;
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle saveInstanceBundle) {
		return inflater.inflate(R.layout.fragment_study_video, null, false);
	}

	@Override
	protected void initView(View view) {
		textTitle = (TextView) view.findViewById(R.id.text_study_video_title);
		textTip = (TextView) view.findViewById(R.id.text_study_video_tip);
		mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_video_title);
		textMore = (TextView) view.findViewById(R.id.text_study_video_more);
		mCardView = (CardView) view.findViewById(R.id.card_study_video_content);
		mImageView = (ImageView) view.findViewById(R.id.image_study_video);
		textTime = (TextView) view.findViewById(R.id.text_study_video_time);
		textContent = (TextView) view.findViewById(R.id.text_study_video_content);
		textCount = (TextView) view.findViewById(R.id.text_study_video_count);
		textLong = (TextView) view.findViewById(R.id.text_study_video_long);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		// The height is 0.46875 of the card's width, which is the screen width less the 15dp
		// margins on each side. For example, a 1080px screen at 3x density gives (1080 - 90) ×
		// 0.46875 = 464.0625, truncated to 464px.
		int height = (int) ((ScreenUtils.getScreenW() - ScreenUtils.dpToPx(30)) * 0.46875);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.setMargins(ScreenUtils.dpToPx(15), 0, ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15));
		mCardView.setLayoutParams(params);

		if (mCard != null) {
			textTitle.setText(mCard.getCard_name());
			if (mCard.getCard_tips() != null) {
				textTip.setText(mCard.getCard_tips());
			}
			// Only the exact strings "yes" and "no" change the label. Any other value, including
			// null, keeps the visibility set in the layout, and that visibility also decides
			// whether a header tap navigates.
			if ("yes".equals(mCard.getAllow_entire())) {
				textMore.setVisibility(View.VISIBLE);
			} else if ("no".equals(mCard.getAllow_entire())) {
				textMore.setVisibility(View.GONE);
			}

			// Without minutes info, the cover keeps its layout defaults and a cover tap only
			// records the tracking event.
			if (mCard.getMinutes_info() != null) {
				ImageLoaderUtils.loadImage(mContext, mCard.getMinutes_info().getCover_image(), mImageView,
						R.color.black);
				textTime.setText(mCard.getMinutes_info().getTime());
				textContent.setText(mCard.getMinutes_info().getTitle());
				textCount.setText(mCard.getMinutes_info().getPlay_stat());
				textLong.setText(mCard.getMinutes_info().getDuration());
			}
		}
	}

	@Override
	protected void bindListener() {
		// Both views share the listener created in initData, so initData must run first or a null
		// listener is set.
		mLayout.setOnClickListener(mListener);
		mCardView.setOnClickListener(mListener);
	}

	private class CallBackListener implements View.OnClickListener {

		@Instrumented
		@Override
		public void onClick(View v) {
			// Reports the click to the GrowingIO agent before the view id is dispatched.
			VdsAgent.onClick(this, v);
			switch (v.getId()) {

			case R.id.layout_study_video_title:
				// The gate here is the label's current visibility rather than the card's flag, so
				// a header tap only navigates when bindData showed "more".
				if (textMore.getVisibility() == View.VISIBLE) {
					UAUtils.learnMinutesMore();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("card", mCard);
					startNewActivity(StudyListActivity.class, false, mBundle);
				}
				break;

			case R.id.card_study_video_content:
				UAUtils.learnMinutesItem();
				if (mCard != null && mCard.getMinutes_info() != null) {
					Bundle mBundle = new Bundle();
					CourseSkip mCourseSkip = new CourseSkip();
					mCourseSkip.setCourseId(mCard.getMinutes_info().getCourse_id());
					mCourseSkip.setChannelType("MINUTES");
					mBundle.putSerializable("course", mCourseSkip);
					ToolUtils.onCourseListClicked(mCard.getMinutes_info(), StudyVideoFragment.this, mBundle);
				}
				break;

			default:
				break;
			}

		}

	}

}
