/*
 * Lets the user pick a branch and start joining it. bindData requests the branch list for the
 * stored phone number, and onSuccess keeps it in mBranchList and shows its notice. Choosing a
 * branch opens BranchListActivity with the current name and that list. The name it sends back is
 * looked up in mBranchList to fill in the leader, image and introduction. Joining sends the
 * branch's community id to BranchClassActivity, and a success result from there opens
 * ClassDetailActivity with the returned extras.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classs.ui.ClassDetailActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Branch;
import com.eltalix.yanxishe.entity.BranchList;
import com.eltalix.yanxishe.entity.content.BranchListContent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import java.util.Map;

public class BranchActivity extends AbsBaseActivity {

	// 分社列表返回标记
	public static final int ACTION_BRANCH_LIST = 1;

	// 选择分社
	public static final int REQUEST_GET_BRANCH = 1;
	// 加入分社或班级
	public static final int REQUEST_JOIN_CLASS = 2;

	/**
	 * One click handler is shared by every clickable view; it is created in initData, so
	 * bindListener has to run after initData or the views get a null listener.
	 */
	private CallBackListener mListener;

	private Button mButton;
	private ImageView mImageView;
	private Button buttonShowList;

	private TextView textContent;
	private TextView textBranch;
	private TextView textJoin;
	private TextView textLeader;
	private TextView textLeave;

	/**
	 * Holds the chosen branch name and starts as the placeholder text, which the join click treats
	 * as no selection. It is also the key that getIdByName matches against.
	 */
	private String name = "请选择";

	/**
	 * Set only by a successful ACTION_BRANCH_LIST response and null until then; both the list
	 * screen and getIdByName read it.
	 */
	private BranchList mBranchList;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_branch);
	}

	@Override
	protected void initView() {
		mButton = (Button) findViewById(R.id.button_branch_close);
		mImageView = (ImageView) findViewById(R.id.image_branch);

		textContent = (TextView) findViewById(R.id.text_branch_content);
		textBranch = (TextView) findViewById(R.id.text_branch);
		textJoin = (TextView) findViewById(R.id.text_branch_join);
		textLeader = (TextView) findViewById(R.id.text_branch_leader);
		textLeave = (TextView) findViewById(R.id.text_branch_leave);

		buttonShowList = (Button) findViewById(R.id.button_branch);
	}

	@Override
	protected void initData() {

		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		String phone = mSp.getPhone(mContext);
		mRequestFactory.getBranchList(this, new String[]{phone}, ACTION_BRANCH_LIST);
		// The image fills the screen width minus 80dp at a 0.46875 height ratio; on a 1080px
		// screen where 80dp is 240px it becomes 840 x 393 (840 * 0.46875 = 393.75, truncated by
		// the int cast).
		int screenW = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(80);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenW, (int) (screenW * 0.46875));
		mImageView.setLayoutParams(lp);

		textBranch.setText("选择分社 " + name);
		textLeader.setText("社长：暂无");
	}

	@Override
	protected void bindListener() {
		mButton.setOnClickListener(mListener);
		textLeave.setOnClickListener(mListener);
		textBranch.setOnClickListener(mListener);
		buttonShowList.setOnClickListener(mListener);
		textJoin.setOnClickListener(mListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_GET_BRANCH) {
			// BranchListActivity returns the picked name under the "name" extra; a result without
			// it leaves the current selection and labels untouched.
			if (data != null && data.getExtras() != null && data.getExtras().getString("name") != null) {
				name = data.getExtras().getString("name");
				Branch mBranch = getIdByName();

				textBranch.setText("选择分社 " + name);
				// A name with no match in mBranchList updates only the label, leaving the leader,
				// image and text as they were.
				if (mBranch != null) {
					textLeader.setText("社长：" + mBranch.getLeader());
					if (mBranch.getImage() != null) {
						ImageLoaderUtils.loadImage(mContext, mBranch.getImage(), mImageView, R.mipmap.ic_default_16_9);
					}
					textContent.setText(mBranch.getIntroduce());
				}
			}
		} else if (requestCode == REQUEST_JOIN_CLASS) {
			// 1 matches BranchClassActivity.RESULT_SUCCESS; its extras carry user_type,
			// community_id and class_id and are passed on unchanged.
			if (resultCode == 1) {
				startNewActivity(ClassDetailActivity.class, true, data.getExtras());
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	private class CallBackListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			Bundle mBundle = null;
			switch (v.getId()) {
				case R.id.text_branch:
				case R.id.button_branch:
					// With no name the list screen opens with a null bundle, so it receives
					// neither the name nor the branch list.
					if (name != null && !TextUtils.isEmpty(name)) {
						mBundle = new Bundle();
						mBundle.putString("name", name);
						mBundle.putSerializable("branch", mBranchList);
					}

					startNewActivityForResult(BranchListActivity.class, REQUEST_GET_BRANCH, mBundle);
					break;
				case R.id.text_branch_join:
					// The placeholder counts as no choice and shows the toast; a real name with no
					// matching branch does nothing at all, with no toast.
					if (name != null && !TextUtils.isEmpty(name) && !name.equals("请选择")) {
						Branch mBranch = getIdByName();
						if (mBranch != null) {
							mBundle = new Bundle();
							mBundle.putString("id", mBranch.getCommunity_id());

							startNewActivityForResult(BranchClassActivity.class, REQUEST_JOIN_CLASS, mBundle);
						}
					} else {
						ToastUtils.toastShort("请选择一个分社");
					}
					break;
				case R.id.text_branch_leave:
				case R.id.button_branch_close:
					finish();
					break;
			}
		}
	}

	/**
	 * Scans linearly and returns the first branch whose name equals the current name, or null if
	 * none matches. It reads mBranchList directly, so it relies on the list response having
	 * arrived.
	 */
	private Branch getIdByName() {
		Branch mBranch = null;
		for (Branch temp : mBranchList.getCommunity_list()) {
			if (temp.getName().equals(name)) {
				mBranch = temp;
				break;
			}
		}
		return mBranch;
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
			case ACTION_BRANCH_LIST:
				BranchListContent mContent = mGsonUtils.handleResult(response, BranchListContent.class);
				if (mContent != null && mContent.getData() != null) {
					mBranchList = mContent.getData();

					// The notice fills the content text until a branch is chosen, when that
					// branch's introduction replaces it.
					if (mBranchList.getNotice() != null) {
						textContent.setText(mBranchList.getNotice());
					}
				}
				break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		switch (actionId) {
		}
	}
}
