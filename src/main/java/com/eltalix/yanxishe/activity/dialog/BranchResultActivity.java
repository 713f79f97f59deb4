/*
 * Shows a branch result with its image and notice lines and lets the user go on to the class quiz.
 * initData reads a BranchResult from the "result" extra, and bindData renders it with the segments
 * inside <b> highlighted. The join button opens BranchClassActivity, and a result code of 1 from
 * it opens ClassDetailActivity with the returned extras.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassDetailActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.BranchResult;
import com.eltalix.yanxishe.entity.local.RichText;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

public class BranchResultActivity extends AbsBaseActivity {

	// 加入班级
	public static int REQUEST_JOIN_CLASS = 1;
	private CallBackListener mListener;

	private Button mButton;
	private ImageView mImageView;
	private Button buttonClass;
	private TextView textContent;

	private BranchResult mBranchResult;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_branch_result);
	}

	@Override
	protected void initView() {
		mButton = (Button) findViewById(R.id.button_branch_result_close);
		textContent = (TextView) findViewById(R.id.text_branch_result);
		mImageView = (ImageView) findViewById(R.id.image_branch_result);
		buttonClass = (Button) findViewById(R.id.button_branch_result_join_class);
	}

	@Override
	protected void initData() {
		// getExtras() is dereferenced, so this screen must be started with extras; a missing
		// "result" leaves mBranchResult null, and bindData then draws nothing.
		mBranchResult = (BranchResult) getIntent().getExtras().getSerializable("result");
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		if (mBranchResult != null) {
			if (mBranchResult.getImage() != null) {
				ImageLoaderUtils.loadImage(mContext, mBranchResult.getImage(), mImageView, R.mipmap.ic_default_white);
			}

			if (mBranchResult.getNotice() != null) {
				// Each notice line is followed by a blank line, including the last, so ["a", "b"]
				// becomes "a\r\n\r\nb\r\n\r\n".
				String content = "";

				for (String temp : mBranchResult.getNotice()) {
					content += temp + "\r\n\r\n";
				}

				// Segments inside <b> and </b> that are marked special get c18_themes_color and
				// the rest get c04_themes_color, then all are joined into one styled string.
				List<RichText> temp = StringUtils.richTextByLabel(content, "<b>", "</b>");
				if (temp != null) {
					for (RichText mRichText : temp) {
						if (mRichText.isSpecial()) {
							mRichText.setTextColorId(R.color.c18_themes_color);
						} else {
							mRichText.setTextColorId(R.color.c04_themes_color);
						}
					}

					SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);

					if (result != null) {
						textContent.setText(result);
					}
				}
			}
		}
	}

	@Override
	protected void bindListener() {
		mButton.setOnClickListener(mListener);
		buttonClass.setOnClickListener(mListener);
	}

	private class CallBackListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.button_branch_result_join_class:
					// No extras are passed, so BranchClassActivity reads no "id" and its
					// communityId stays null.
					startNewActivityForResult(BranchClassActivity.class, REQUEST_JOIN_CLASS, null);
					break;
				case R.id.button_branch_result_close:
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_JOIN_CLASS) {
			// 1 is BranchClassActivity.RESULT_SUCCESS; its bundle of user_type, community_id and
			// class_id is forwarded as is.
			if (resultCode == 1) {
				startNewActivity(ClassDetailActivity.class, true, data.getExtras());
			}
		}
	}
}
