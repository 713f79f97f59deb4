/*
 * Lists the branches passed in by BranchActivity and returns the one the user taps. initData reads
 * the current name and the BranchList from the intent extras. bindData copies the branches into
 * list and builds the adapter once, passing the current name's position as its initial position. A
 * tap on an item returns that branch's name under "name" with result RESULT.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.BranchListAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Branch;
import com.eltalix.yanxishe.entity.BranchList;

import java.util.ArrayList;
import java.util.List;

public class BranchListActivity extends AbsBaseActivity {

	// 返回值
	public static final int RESULT = 1;

	private CallBackListener mListener;

	private Button buttonClose;

	private RecyclerView mRecyclerView;

	private BranchList mBranchList;
	/**
	 * Copy of the incoming branches that the adapter shows; positions reported by the adapter
	 * index into it.
	 */
	private List<Branch> list;

	private BranchListAdapter mAdapter;
	private LinearLayoutManager mLinearLayoutManager;

	private String name;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_branch_list);
	}

	@Override
	protected void initView() {
		buttonClose = (Button) findViewById(R.id.button_branch_list_close);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_branch_list);
	}

	@Override
	protected void initData() {
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mListener = new CallBackListener();

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("name") != null) {
				name = getIntent().getExtras().getString("name");
			}

			if (getIntent().getExtras().getSerializable("branch") != null) {
				mBranchList = (BranchList) getIntent().getExtras().getSerializable("branch");
			}
		}
	}

	@Override
	protected void bindData() {
		mRecyclerView.setLayoutManager(mLinearLayoutManager);

		if (mBranchList != null && mBranchList.getCommunity_list() != null) {
			// On later calls the list is reused: it is cleared and refilled, and the existing
			// adapter is only told to refresh.
			if (list == null) {
				list = new ArrayList<Branch>();
			}
			list.clear();

			for (Branch mBranch : mBranchList.getCommunity_list()) {
				list.add(mBranch);
			}

			if (mAdapter == null) {
				// getPosition reads list, so it must run after list has been filled above.
				mAdapter = new BranchListAdapter(mContext, list,getPosition());
				mAdapter.setOnBranchClicked(mListener);
				mRecyclerView.setAdapter(mAdapter);
			}

			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void bindListener() {
		buttonClose.setOnClickListener(mListener);
	}


	@Override
	public void finish() {
		// Keeps the default closing animation, unlike the other screens here, which pass 0, 0.
		super.finish();

	}

	private class CallBackListener implements View.OnClickListener, BranchListAdapter.OnBranchClicked {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.button_branch_list_close:
					finish();
					break;
			}
		}

		@Override
		public void onBranchClicked(int position) {
			Bundle mBundle = new Bundle();
			// BranchActivity matches this name back against its own list to find the chosen
			// branch's details.
			mBundle.putString("name", list.get(position).getName());
			setResult(RESULT, true, mBundle);
		}


	}

	/**
	 * Returns the position of the entry whose name equals name, or 0 when name is null or has no
	 * match; a name equal to the third entry gives 2.
	 */
	private int getPosition() {
		int index = 0;
		Branch mBranch = null;
		if (name != null) {
			for (Branch temp : list) {
				if (temp.getName().equals(name)) {
					mBranch = temp;
					break;
				}
			}
			// Falls back to the first entry when the name is not in the list
			if (mBranch != null) {
				index = list.indexOf(mBranch);
			}
		}
		return index;
	}
}
