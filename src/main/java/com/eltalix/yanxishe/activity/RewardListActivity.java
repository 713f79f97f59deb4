/*
 * Shows the user's reward total and rank for one reward round, plus the ranking list of rewarders.
 * initData takes the "phone" and serialized "reward" extras, and bindData sends both in the rank
 * request. onSuccess fills the four summary texts and refills the recycler list from the
 * response's rank_info. The back button is the only control and simply finishes.
 */
package com.eltalix.yanxishe.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.reward.adapter.RewardListAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Reward;
import com.eltalix.yanxishe.entity.RewardUser;
import com.eltalix.yanxishe.entity.content.RewardListContent;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardListActivity extends AbsBaseActivity {
	
	private BackButton backButton;
	private TextView textPhone;
	private TextView textTeacher;
	private TextView textMoney;
	private TextView textRange;
	
	private RecyclerView mRecyclerView;

	private LinearLayoutManager mLinearLayoutManager;
	
	private List<RewardUser> list;
	
	private RewardListAdapter mAdapter;
	
	private CallBackListener mListener;
	private Reward mReward;
	private String phone;
	
	/**
	 * Action id sent with the rank request and matched in onSuccess and onError.
	 */
	public static final int GET_LIST = 1;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_reward_list);
	}

	@Override
	protected void initView() {
		backButton = (BackButton) findViewById(R.id.back_reward_list);
		textPhone = (TextView) findViewById(R.id.text_reward_list_phone);
		textTeacher = (TextView) findViewById(R.id.text_reward_list_teacher);
		textMoney = (TextView) findViewById(R.id.text_reward_list_money);
		textRange = (TextView) findViewById(R.id.text_reward_list_range);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_reward_list);
	}

	@Override
	protected void initData() {
		// Precondition: the intent must carry extras; both values are read without null checks,
		// and bindData dereferences mReward.
		phone = getIntent().getExtras().getString("phone");
		mReward = (Reward) getIntent().getExtras().getSerializable("reward");
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mListener = new CallBackListener();
	}

	@Override
	protected void bindData() {
		// Builds the back button with sizes 18 and 18 and the reward_back drawable, where the
		// other screens use the no-argument build.
		backButton.build(18, 18, R.drawable.reward_back);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		// The array order matters: the reward id comes first and the phone second for the
		// request's URL construction.
		mRequestFactory.rewardList().constructUrl(RewardListActivity.this, new String[] {
				mReward.getReward_id(), phone
		}, mContext, GET_LIST);
	}

	@Override
	protected void bindListener() {
		backButton.setOnClickListener(mListener);
	}

	@Override
	public void finish() {
		// Back-button exits go through the base class's two-int finish overload.
		super.finish(0, 0);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,	String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case GET_LIST:
			RewardListContent mRewardListContent = mGsonUtils.handleResult(response, RewardListContent.class, true, mContext);
			if (mRewardListContent != null && mRewardListContent.getRank_info() != null) {
				// Only rank_info is null-checked; my_rank and reward_info are read directly, so a
				// response carrying rank_info must also carry both of them.
				textPhone.setText("手机号: " + mRewardListContent.getRank_info().getMy_rank().getUser_phone());
				textTeacher.setText("打赏对象: " + mRewardListContent.getRank_info().getReward_info().getTeacher_name());
				textMoney.setText("本轮共打赏: " + ToolUtils.int2Double(mRewardListContent.getRank_info().getMy_rank().getReward_money()) + "元");
				textRange.setText("本轮排名: " + mRewardListContent.getRank_info().getMy_rank().getReward_rank() + "名");
				// The same list instance is created once, then cleared and refilled. A null
				// rank_list leaves it empty. The adapter is built only on the first usable
				// response and notified after every refill.
				if (list == null) {
					list = new ArrayList<RewardUser>();
				}
				list.clear();
				if (mRewardListContent.getRank_info().getRank_list() != null) {
					list.addAll(mRewardListContent.getRank_info().getRank_list());
				}
				if (mAdapter == null) {
					mAdapter = new RewardListAdapter(list, mContext);
					mRecyclerView.setAdapter(mAdapter);
				}
				mAdapter.notifyDataSetChanged();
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
		case GET_LIST:
			
			break;
		default:
			break;
		}
	}
	
	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_reward_list:
				finish();
				break;
			default:
				break;
			}
		}
		
	}

}
