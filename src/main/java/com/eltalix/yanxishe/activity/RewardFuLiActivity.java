/*
 * Shows the prizes offered for one reward in a panel centred on the screen. initData reads the
 * serialized "reward" extra. bindData then sizes the panel, fills the teacher avatar and name from
 * that extra, and requests the prize list by its reward id. onSuccess copies the returned prizes
 * into the recycler list. bindData uses the reward and layout manager set up in initData, so
 * initData must run before it. Two controls leave the screen: the text link only finishes, while
 * the button goes through setResult with RESULT_FINISH.
 */
package com.eltalix.yanxishe.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.RewardFuLiAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Reward;
import com.eltalix.yanxishe.entity.RewardFuLi;
import com.eltalix.yanxishe.entity.content.RewardFuLiContent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardFuLiActivity extends AbsBaseActivity {
	
	private RoundImageView imageAvatar;
	private TextView textTeacher;
	private TextView textBack;
	private LinearLayout layoutMain;
	private Button buttonBack;

	private RecyclerView mRecyclerView;
	
	/**
	 * Fraction of the screen width given to the main panel; on a 1080-pixel-wide screen bindData
	 * computes (int)(1080 * 0.8164) = (int)881.7 = 881 pixels.
	 */
	private static final double DIALOG_W = 0.8164;

	private LinearLayoutManager mLinearLayoutManager;
	
	private List<RewardFuLi> list;
	
	private RewardFuLiAdapter mAdapter;
	
	private CallBackListener mListener;
	private Reward mReward;
	
	/**
	 * Action id sent with the prize request and matched in onSuccess and onError to pick out this
	 * response.
	 */
	public static final int GET_FU_LI = 1;
	
	public static final int RESULT_FINISH = 1;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_reward_fuli);
	}

	@Override
	protected void initView() {
		layoutMain = (LinearLayout) findViewById(R.id.layout_reward_fuli_main);
		buttonBack = (Button) findViewById(R.id.button_reward_fuli_back);
		imageAvatar = (RoundImageView) findViewById(R.id.image_reward_fuli_avatar);
		textTeacher = (TextView) findViewById(R.id.text_reward_fuli_teacher);
		textBack = (TextView) findViewById(R.id.text_reward_fuli_back);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_reward_fuli);
	}

	@Override
	protected void initData() {
		mListener = new CallBackListener();
		// Precondition: the launching intent must carry extras with a Reward under "reward",
		// because bindData dereferences mReward without a null check.
		mReward = (Reward) getIntent().getExtras().getSerializable("reward");
		mLinearLayoutManager = new LinearLayoutManager(mContext);
	}

	@Override
	protected void bindData() {
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		
		// The width is the screen fraction truncated to int and the height a fixed 400 dp; the top
		// margin of 66 dp and the horizontal-centre rule place the panel.
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenW() * DIALOG_W), ScreenUtils.dpToPx(mContext, 400));
		mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mParams.setMargins(0, ScreenUtils.dpToPx(mContext, 66), 0, 0);
		layoutMain.setLayoutParams(mParams);
		
		// The default avatar is set first so it stays visible when the URL is null or empty, and
		// the loader gets it again as its placeholder.
		imageAvatar.setBackgroundResource(R.drawable.default_avatar);
		if (mReward.getTeacher_head_image() != null && !TextUtils.isEmpty(mReward.getTeacher_head_image())) {
			ImageLoaderUtils.loadImage(mContext, mReward.getTeacher_head_image(), imageAvatar, R.drawable.default_avatar);
		}
		textTeacher.setText(mReward.getTeacher_name());
		// The request is asynchronous; its result comes back through onSuccess or onError with
		// actionId GET_FU_LI.
		mRequestFactory.getRewardFuLi().constructUrl(RewardFuLiActivity.this, new String[] { mReward.getReward_id() }, mContext, GET_FU_LI);
	}

	@Override
	protected void bindListener() {
		buttonBack.setOnClickListener(mListener);
		textBack.setOnClickListener(mListener);
	}

	@Override
	public void finish() {
		// Every finish, including the text link's, goes through the base class's two-int finish
		// overload.
		super.finish(0, 0);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,	String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case GET_FU_LI:
			// A null parse result or a missing reward_prize leaves the current list and adapter
			// untouched.
			RewardFuLiContent mRewardFuLiContent = mGsonUtils.handleResult(response, RewardFuLiContent.class, mContext);
			if (mRewardFuLiContent != null && mRewardFuLiContent.getReward_prize() != null) {
				// The same list instance is created once, then cleared and refilled on each
				// response. A null prize_list leaves it empty. The adapter is built only on the
				// first usable response and is notified every time, so the view follows the
				// refill.
				if (list == null) {
					list = new ArrayList<RewardFuLi>();
				}
				list.clear();
				if (mRewardFuLiContent.getReward_prize().getPrize_list() != null) {
					list.addAll(mRewardFuLiContent.getReward_prize().getPrize_list());
				}
				if (mAdapter == null) {
					mAdapter = new RewardFuLiAdapter(list, mContext);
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
		case GET_FU_LI:
			
			break;
		default:
			break;
		}
	}
	
	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_reward_fuli_back:
				finish();
				break;
			case R.id.button_reward_fuli_back:
				// Unlike the text link, the button passes RESULT_FINISH to the base class's
				// setResult overload instead of calling finish.
				setResult(RESULT_FINISH, true, 0, 0, null);
				break;
			default:
				break;
			}
		}
		
	}

}
