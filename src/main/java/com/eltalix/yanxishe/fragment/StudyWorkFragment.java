/*
 * Renders a study card as an exercise section. A header holds the card name, a tip and an optional
 * "more" label. A content block holds the exercise image, title and introduction, plus an avatar
 * row with a participant count when head images exist. The card given to the constructor is kept
 * in mCard, copied into the views by bindData, and read again by one CallBackListener attached to
 * the header and the content block. After a tracking event, header taps route to the exercise
 * title list when the card allows it, and content taps route to the exercise detail page keyed by
 * course id.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.modules.exercise.widget.LinearAratarlist;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Page;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.HashMap;

/**
 * The lint check is silenced because of the card-taking constructor. A fragment recreated by the
 * system uses the no-argument one and has a null mCard, so bindData then skips all filling.
 */
@SuppressLint("ValidFragment")
public class StudyWorkFragment extends AbsBaseFragment {

	private StudyCard mCard;

	public StudyWorkFragment() {
		super();
	}

	private TextView textTitle;

	private TextView textTip;

	private RelativeLayout mLayout;

	private TextView textMore;

	private ImageView mImageView;

	private LinearLayout layoutContent;

	private LinearAratarlist mLinearAratarlist;

	private TextView textName;

	private TextView textContent;

	private CallBackListener mListener;

	public StudyWorkFragment(StudyCard card) {
		super();
		this.mCard = card;
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle saveInstanceBundle) {
		// With a null root and attach set to false, the view is returned detached, and its root
		// layout attributes wait for whatever parent adds it.
		return inflater.inflate(R.layout.fragment_study_work, null, false);
	}

	@Override
	protected void initView(View view) {
		textTitle = (TextView) view.findViewById(R.id.text_study_work_title);
		textTip = (TextView) view.findViewById(R.id.text_study_work_tip);
		mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_work_title);
		textMore = (TextView) view.findViewById(R.id.text_study_work_more);
		mImageView = (ImageView) view.findViewById(R.id.image_study_work);
		layoutContent = (LinearLayout) view.findViewById(R.id.layout_study_work);
		mLinearAratarlist = (LinearAratarlist) view.findViewById(R.id.lal_study_work);
		textContent = (TextView) view.findViewById(R.id.text_study_work_content);
		textName = (TextView) view.findViewById(R.id.text_study_work_name);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		if (mCard != null) {
			textTitle.setText(mCard.getCard_name());
			if (mCard.getCard_tips() != null) {
				textTip.setText(mCard.getCard_tips());
			}
			// As in the video card, only "yes" and "no" change the label, and other values keep
			// the layout's visibility. A header tap below, however, still needs exactly "yes".
			if ("yes".equals(mCard.getAllow_entire())) {
				textMore.setVisibility(View.VISIBLE);
			} else if ("no".equals(mCard.getAllow_entire())) {
				textMore.setVisibility(View.GONE);
			}
			ImageLoaderUtils.loadImage(mContext, mCard.getPractice_subject().getPractice_image(), mImageView,
					R.color.white);
			textName.setText(mCard.getPractice_subject().getPractice_title());
			// A null or empty head image list hides the avatar row entirely. Otherwise, the list
			// and the participant count are passed to the row together.
			if (mCard.getPractice_subject().getHead_image_list() != null
					&& mCard.getPractice_subject().getHead_image_list().size() > 0) {
				mLinearAratarlist.setVisibility(View.VISIBLE);
				mLinearAratarlist.setData(mCard.getPractice_subject().getHead_image_list(),
						mCard.getPractice_subject().getPart_in_number());
			} else {
				mLinearAratarlist.setVisibility(View.GONE);
			}
			textContent.setText(mCard.getPractice_subject().getPractice_introduce());

		}
	}

	@Override
	protected void bindListener() {
		mLayout.setOnClickListener(mListener);
		layoutContent.setOnClickListener(mListener);
	}

	private class CallBackListener implements View.OnClickListener {

		@Instrumented
		@Override
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {

			case R.id.layout_study_work_title:
				// This checks the card flag directly instead of the label's visibility. A card
				// whose flag is neither "yes" nor "no" therefore never opens the list, even if the
				// layout shows the label.
				if (mCard != null && "yes".equals(mCard.getAllow_entire())) {
					// The tracking map is empty here, unlike the content tap, which records the
					// course id.
					UAUtils.learnMainExerciseQuestionItemMore(new HashMap<String, String>());
					RouterGo routerGo = new RouterGo.Builder().context(mContext).uri(Page.Exercise.URI_TITLE_LIST)
							.build();
					HDRouter.getIntance().openUrl(routerGo);
				}
				break;

			case R.id.layout_study_work:
				// A null or empty course id skips both tracking and navigation. The detail page is
				// keyed only by that id, which travels in the bundle under "course_id".
				if (mCard != null && !TextUtils.isEmpty(mCard.getPractice_subject().getCourse_id())) {
					HashMap<String, String> map = new HashMap<>();
					map.put("course_id", mCard.getPractice_subject().getCourse_id());
					UAUtils.learnMainExerciseQuestionItem(map);

					Bundle mBundle = new Bundle();
					mBundle.putString("course_id", mCard.getPractice_subject().getCourse_id());
					RouterGo routerGo = new RouterGo//
							.Builder(mContext, Page.Exercise.URI_TITLE_DETAIL)//
							.bundle(mBundle).build();
					HDRouter.getIntance().openUrl(routerGo);
				}
				break;

			default:
				break;
			}
		}

	}

}
