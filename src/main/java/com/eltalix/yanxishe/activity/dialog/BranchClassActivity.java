/*
 * Runs a short picture quiz whose answers decide joining a branch's class. bindData fetches the
 * questions, and onSuccess stores them and has initUI show the first one. Each tap on one of four
 * option images goes through choose, which records an answer for the current question. choose then
 * advances with setOption until the last question, when submit posts the phone, the answers and
 * the community id taken from the starting intent. A successful submit broadcasts the change and
 * returns RESULT_SUCCESS with the new class details to the caller.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Exercise;
import com.eltalix.yanxishe.entity.ExerciseList;
import com.eltalix.yanxishe.entity.ExerciseOptions;
import com.eltalix.yanxishe.entity.content.BranchClassContent;
import com.eltalix.yanxishe.entity.content.BranchClassResultContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.entity.post.ExerciseAnswer;
import com.eltalix.yanxishe.entity.post.ExerciseSubmit;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BranchClassActivity extends AbsBaseActivity {

	// 题目列表
	public static final int ACTION_QUESTION = 1;

	// 提交答案
	public static final int ACTION_SUBMIT = 2;

	// 加入班级成功返回
	public static final int RESULT_SUCCESS = 1;

	private CallBackListener mListener;

	private Button buttonClose;

	private TextView textTitle;
	private LinearLayout mLayout;
	private TextView textTotal;
	private TextView textCurr;
	private TextView textContent;
	private TextView textSkip;

	/**
	 * These are the four option slots: option j of the current question is drawn into image[j],
	 * and tapping slot j picks option j.
	 */
	private ImageView[] image;

	// 题目列表
	private ExerciseList mExerciseList;
	/**
	 * Index of the question on screen; choose stores the answer at this same position in list.
	 */
	private int curr;

	// 保存答案
	private List<ExerciseAnswer> list;

	// 分社ID
	private String communityId;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_branch_class);
	}

	@Override
	protected void initView() {

		buttonClose = (Button) findViewById(R.id.button_branch_class_close);

		textTitle = (TextView) findViewById(R.id.text_branch_class_title);
		mLayout = (LinearLayout) findViewById(R.id.layout_branch_class);
		textTotal = (TextView) findViewById(R.id.text_branch_class_total);
		textCurr = (TextView) findViewById(R.id.text_branch_class_curr);
		textContent = (TextView) findViewById(R.id.text_branch_class_content);
		textSkip = (TextView) findViewById(R.id.text_branch_class_skip);

		image = new ImageView[4];

		image[0] = (ImageView) findViewById(R.id.image_branch_class_1);
		image[1] = (ImageView) findViewById(R.id.image_branch_class_2);
		image[2] = (ImageView) findViewById(R.id.image_branch_class_3);
		image[3] = (ImageView) findViewById(R.id.image_branch_class_4);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
		list = new ArrayList<ExerciseAnswer>();

		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// The "id" extra is the community id sent by BranchActivity; without it communityId
			// stays null and is submitted that way.
			communityId = mBundle.getString("id");
		}
	}

	@Override
	protected void bindData() {
		// The option grid is a square sized to the screen width minus 140dp, with a 30dp left
		// margin; at density 3 on a 1080px screen that is 1080 - 420 = 660px per side.
		int screenW = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(140);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenW, screenW);
		lp.setMargins(ScreenUtils.dpToPx(30), 0, 0, 0);
		mLayout.setLayoutParams(lp);

		mRequestFactory.getBranchClass(this, new String[]{mSp.getPhone(mContext)}, ACTION_QUESTION);
	}

	@Override
	protected void bindListener() {
		buttonClose.setOnClickListener(mListener);
		textSkip.setOnClickListener(mListener);

		for (ImageView temp : image) {
			temp.setOnClickListener(mListener);
		}
	}

	private class CallBackListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.image_branch_class_1:
					choose(0);
					break;
				case R.id.image_branch_class_2:
					choose(1);
					break;
				case R.id.image_branch_class_3:
					choose(2);
					break;
				case R.id.image_branch_class_4:
					choose(3);
					break;
				case R.id.text_branch_class_skip:
					submit();
					break;
				case R.id.button_branch_class_close:
					finish();
					break;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		// The loading indicator is hidden for every response, and onError does the same for
		// failures.
		hideLoadingProgress();
		switch (actionId) {
			case ACTION_QUESTION:
				BranchClassContent mContent = mGsonUtils.handleResult(response, BranchClassContent.class);
				if (mContent != null && mContent.getData() != null) {
					mExerciseList = mContent.getData();

					initUI();
				}
				break;
			case ACTION_SUBMIT:
				BranchClassResultContent mResultContent = mGsonUtils.handleResult(response,
					BranchClassResultContent.class, true);
				if (mResultContent != null && mResultContent.getData() != null) {
					// The change is broadcast before the result bundle is built, so other screens
					// learn of the new membership even if this result is never read.
					AppBroadcasts.onBranchOrClassChanged();
					Bundle mBundle = new Bundle();
					mBundle.putString("user_type", "student");
					mBundle.putString("community_id", mResultContent.getData().getCommunity_id());
					// class_id is turned into a String by concatenation, so all three extras are
					// Strings.
					mBundle.putString("class_id", mResultContent.getData().getClass_id() + "");

					// RESULT_SUCCESS (1) is the code that BranchActivity and BranchResultActivity
					// check before opening the class detail.
					setResult(RESULT_SUCCESS, true, mBundle);
				}
				break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		hideLoadingProgress();
		switch (actionId) {
		}
	}

	/**
	 * A null exercise list shows no question and leaves curr at 0, but the bottom text is still
	 * set.
	 */
	private void initUI() {
		if (mExerciseList.getExercise_list() != null) {
			textTotal.setText(String.valueOf(mExerciseList.getExercise_list().size()));

			setOption(0);
		}
		textContent.setText(mExerciseList.getBottom());
	}

	private void setOption(int index) {
		// An index past the end changes nothing, so curr and the screen stay on the last question
		// shown.
		if (index < mExerciseList.getExercise_list().size()) {
			curr = index;

			// The title is split on <b> and </b>; segments marked special get the theme color and
			// the rest black, and all are then joined into one styled string.
			List<RichText> temp = StringUtils.richTextByLabel(mExerciseList.getExercise_list().get(index).getTitle(),
				"<b>",
					"</b>");
			if (temp != null) {
				for (RichText mRichText : temp) {
					if (mRichText.isSpecial()) {
						mRichText.setTextColorId(R.color.c18_themes_color);
					} else {
						mRichText.setTextColorId(R.color.black);
					}
				}
				SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);

				if (result != null) {
					textTitle.setText(result);
				}
			}

			// The question number is shown 1-based: index 0 displays as 1, next to the total set
			// in initUI.
			textCurr.setText(String.valueOf(index + 1));

			List<ExerciseOptions> option = mExerciseList.getExercise_list().get(index).getOptions();
			if (option != null) {
				for (int j = 0; j < option.size(); j++) {
					ImageLoaderUtils.loadImage(mContext, option.get(j).getValue(), image[j], R.color.black);
				}
			}
		}
	}

	private void choose(int index) {
		// Taps are ignored before the questions load, when curr is out of range, or on a slot with
		// no option, for example the fourth image of a three-option question.
		if (mExerciseList != null && mExerciseList.getExercise_list() != null && curr <= mExerciseList.getExercise_list()
			.size() - 1 && mExerciseList.getExercise_list().get(curr).getOptions() != null
			&& index < mExerciseList.getExercise_list().get(curr).getOptions().size()) {
			ExerciseAnswer answer = new ExerciseAnswer();
			answer.setExercise_id(mExerciseList.getExercise_list().get(curr).getExercise_id());
			answer.setAnswer(mExerciseList.getExercise_list().get(curr).getOptions().get(index)
				.getId());

			// Questions are shown in order, so the list position matches curr, and a repeat answer
			// for the same position replaces the old one instead of appending. With 3 questions,
			// answers go to positions 0, 1 and 2, and the tap on question 2 submits.
			if (list.size() > curr) {
				list.set(curr, answer);
			} else {
				list.add(answer);
			}

			// Answering the last question submits straight away; otherwise the next question is
			// shown.
			if (curr != mExerciseList.getExercise_list().size() - 1) {
				setOption(curr + 1);
			} else {
				submit();
			}
		}
	}

	/**
	 * Also reached from the skip text, so the answers sent may cover only the questions answered
	 * so far, possibly none.
	 */
	private void submit() {
		showLoading(true);
		ExerciseSubmit mSubmit = new ExerciseSubmit();
		mSubmit.setPhone(mSp.getPhone(mContext));
		mSubmit.setQuiz_answers(list);
		mSubmit.setCommunity_id(communityId);

		mRequestFactory.postJoinClass(this, mSubmit, ACTION_SUBMIT);
	}
}
