/*
 * Shows a course's reward leaderboard: teacher card, total reward count, ranked donors, prize list
 * and the viewer's own rank, all rendered in onSuccess from replies sent through mRequestFactory.
 * Loading starts in bindData and is repeated by the refresh area, by getRewardDelayed through
 * MyHandler, and after replies that find the reward closed or changed; isRefresh holds back a new
 * load while one is pending. The reward button first asks the server whether the same reward is
 * still open before opening RewardActivity, and tapping a leaderboard row asks to challenge that
 * rank before opening RewardChallengeActivity. position and cPosition carry the viewer's rank and
 * the challenged rank between these steps, and checkChallenge reports on the next load whether a
 * challenge held.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.dialog.RewardActivity;
import com.eltalix.yanxishe.activity.dialog.RewardChallengeActivity;
import com.eltalix.yanxishe.adapter.RewardListAdapter;
import com.eltalix.yanxishe.adapter.RewardPrizeAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Reward;
import com.eltalix.yanxishe.entity.RewardCheck;
import com.eltalix.yanxishe.entity.RewardPrize;
import com.eltalix.yanxishe.entity.RewardUser;
import com.eltalix.yanxishe.entity.content.RewardCheckContent;
import com.eltalix.yanxishe.entity.content.RewardInfoContent;
import com.eltalix.yanxishe.entity.content.RewardOldContent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class VideoRewardFragment extends AbsBaseFragment {
    /**
     * Ids sent with each request and switched on in onSuccess and onError to tell the replies
     * apart.
     */
    public static final int ACTION_GET_REWARD = 1;
    public static final int ACTION_IS_REWARD_OPEN = 2;
    public static final int ACTION_CHALLENGE = 3;

    /**
     * Codes for MyHandler messages; they share values with the action ids but are only read by
     * MyHandler.
     */
    public static final int STOP_ANIMATION = 1;
    public static final int REFRESH = 2;

    private CourseDetail mCourseDetail;

    private Reward mReward;                                     // 奖励信息
    private List<RewardUser> list;                              // 奖励列表
    private List<RewardPrize> listPrize;

    private CircleImageView imageTeacher;                       // 老师头像
    private TextView textTeacherName;                           // 老师名字
    private TextView textTeacherPosition;                       // 职称
    private TextView textTotal;                                 // 总计
    private TextView textTip;                                   // 标语提示
    private RecyclerView mRecyclerView;                         // 奖励列表
    private RecyclerView mRecyclerViewPrize;
    private RelativeLayout layoutRefresh;                       // 刷新布局
    private ImageView imageRefresh;                             // 刷新图片
    private ImageView imageNoReward;
    private Button mButton;                                     // 打赏按钮
    private TextView textMine;                                  // 我的名次

    private RewardListAdapter mAdapter;
    private RewardPrizeAdapter mAdapterPrize;

    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mLinearLayoutManagerPrize;

    private CallBackListener mListener;
    private MyHandler mHandler;

    private Animation mAnimation;
    /**
     * Viewer's rank number copied from their RewardUser entry by isInRank, or -1 when the viewer's
     * phone is not in the list; handed to RewardListAdapter.
     */
    private int position = -1;                                  // 位置
    /**
     * Rank the viewer last tried to challenge, set to the tapped row index plus one, so
     * list.get(cPosition - 1) returns that row.
     */
    private int cPosition = -1;                                 // 收到被超越的位置
    /**
     * Turns true only after a reply whose data, reward object and rank block were all present and
     * rendered.
     */
    private boolean isInit = false;                             // 是否初始化
    /**
     * Set from outside through setNeedCheckChallenge; checkChallenge reads it on the next
     * non-empty load and then clears it, so a challenge result is reported once.
     */
    private boolean isNeedCheckChallenge = false;
    /**
     * Set when getReward sends a request and cleared by its reply or error; getReward returns
     * early while it is set.
     */
    private boolean isRefresh = false;
    /**
     * Set only by a tap on the refresh area, so the delayed success toast follows manual refreshes
     * and not the first load or handler-driven reloads.
     */
    private boolean isNeedShowRefreshMessage = false;

    public VideoRewardFragment() {
    }

    /**
     * The course supplies the id for the reward and open-check requests and goes into both dialog
     * bundles; with the no-arg constructor it stays null and those requests are not sent.
     */
    public VideoRewardFragment(CourseDetail courseDetail) {
        this.mCourseDetail = courseDetail;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setNeedCheckChallenge(boolean needCheckChallenge) {
        isNeedCheckChallenge = needCheckChallenge;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_reward, null, false);
    }

    @Override
    protected void initView(View view) {
        imageTeacher = (CircleImageView) view.findViewById(R.id.image_reward_teacher);
        textTeacherName = (TextView) view.findViewById(R.id.text_reward_teacher_name);
        textTeacherPosition = (TextView) view.findViewById(R.id.text_reward_teacher_position);
        textTotal = (TextView) view.findViewById(R.id.text_reward_total);
        textTip = (TextView) view.findViewById(R.id.text_reward_list_tip);
        layoutRefresh = (RelativeLayout) view.findViewById(R.id.layout_reward_refresh);
        imageRefresh = (ImageView) view.findViewById(R.id.image_reward_refresh);
        imageNoReward = (ImageView) view.findViewById(R.id.image_reward_no_list);
        mButton = (Button) view.findViewById(R.id.button_reward);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_reward_list);
        mRecyclerViewPrize = (RecyclerView) view.findViewById(R.id.recycler_reward_prize);
        textMine = (TextView) view.findViewById(R.id.text_reward_mine);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManagerPrize = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);

        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.reward_refresh);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerViewPrize.setNestedScrollingEnabled(false);
        mRecyclerViewPrize.setLayoutManager(mLinearLayoutManagerPrize);

        // First load; the reply is handled in onSuccess under ACTION_GET_REWARD.
        getReward();
    }

    @Override
    protected void bindListener() {
        mButton.setOnClickListener(mListener);
        layoutRefresh.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();

        switch (actionId) {
            case ACTION_GET_REWARD:
                // Cleared before parsing, so a new getReward is allowed even when this reply
                // cannot be used.
                isRefresh = false;
                if (isNeedShowRefreshMessage) {
                    isNeedShowRefreshMessage = false;
                    // Leaves the spin running one more second, after which MyHandler stops it and
                    // shows the success toast.
                    mHandler.sendEmptyMessageDelayed(STOP_ANIMATION, 1000);
                }

                RewardInfoContent mInfoContent = mGsonUtils.handleResult(response, RewardInfoContent.class);
                // Unless all four parts are present, nothing on screen changes and isInit keeps
                // its value.
                if (mInfoContent != null && mInfoContent.getData() != null && mInfoContent.getData().getReward_object() != null && mInfoContent.getData().getReward_rank() != null) {
                    mReward = mInfoContent.getData().getReward_object();
                    ImageLoaderUtils.loadImageNoAn(mContext, mReward.getTeacher_info().getTeacher_head_image(), imageTeacher, R.mipmap.ic_avatar_light);
                    textTeacherName.setText(mReward.getTeacher_info().getTeacher_name());
                    textTeacherPosition.setText(mReward.getTeacher_info().getTeacher_position());

                    String tip = mInfoContent.getData().getReward_rank().getRank_wording();
                    // A null or empty wording blanks the tip rather than leaving the previous
                    // text.
                    if (tip != null && !TextUtils.isEmpty(tip)) {
                        textTip.setText(tip);
                    } else {
                        textTip.setText("");
                    }

                    // For example a reward_count of 12 is shown as "12次".
                    String count = mInfoContent.getData().getReward_rank().getReward_count() + "次";
                    textTotal.setText(count);

                    // The instance passed to RewardListAdapter at creation is refilled in place
                    // rather than replaced.
                    if (list == null) list = new ArrayList<>();
                    list.clear();
                    list.addAll(mInfoContent.getData().getReward_rank().getRank_list());

                    if (list.size() != 0) {
                        // 当奖励列表不为空时
                        imageNoReward.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        // isInRank must run before position reaches the adapter, and
                        // checkChallenge judges the last challenge from that fresh position.
                        isInRank();
                        checkChallenge();

                        // The adapter is made on the first non-empty list; later loads only update
                        // its position and redraw.
                        if (mAdapter == null) {
                            mAdapter = new RewardListAdapter(list, mContext, position);
                            mAdapter.setOnRewardChallenge(mListener);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.setPosition(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // 当奖励列表为空时
                        imageNoReward.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }

                    // A rank of 0 shows the reward_none string; any other value, e.g. 4, shows as
                    // "4名".
                    int rank = mInfoContent.getData().getReward_rank().getMy_rank();
                    if (rank == 0) {
                        textMine.setText(mContext.getResources().getString(R.string.reward_none));
                    } else {
                        textMine.setText(rank + "名");
                    }

                    // Same in-place refill as the leaderboard, here for the prize list and its
                    // adapter.
                    if (listPrize == null) listPrize = new ArrayList<>();
                    listPrize.clear();
                    listPrize.addAll(mReward.getPrize_list());

                    if (mAdapterPrize == null) {
                        mAdapterPrize = new RewardPrizeAdapter(listPrize, mContext);
                        mRecyclerViewPrize.setAdapter(mAdapterPrize);
                    } else {
                        mAdapterPrize.notifyDataSetChanged();
                    }

                    // A value other than "yes" or "no" leaves the button as the previous call set
                    // it.
                    if ("yes".equals(mReward.getReward_is_open())) {
                        switchReward(true);
                    } else if ("no".equals(mReward.getReward_is_open())) {
                        switchReward(false);
                    }

                    // Marks that the leaderboard has been shown at least once; isInit() exposes
                    // it.
                    isInit = true;
                }
                break;
            case ACTION_IS_REWARD_OPEN:
                RewardOldContent mOldContent = mGsonUtils.handleResult(response, RewardOldContent.class);
                if (mOldContent != null && mOldContent.getReward_info() != null) {
                    // The open reward must be the one loaded on screen; a different id reloads the
                    // page and asks the user to reward again instead of opening the dialog.
                    if (TextUtils.equals(mOldContent.getReward_info().getReward_id(), mReward.getReward_id())) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("course", mCourseDetail);
                        mBundle.putSerializable("reward", mReward);
                        mBundle.putString("tip", mOldContent.getReward_info().getAssist_wording());
                        startNewActivity(RewardActivity.class, false, mBundle);
                    } else {
                        getReward();
                        ToastUtils.toastShort("当前老师已改变，请重新赞赏");
                    }
                } else {
                    // A reply without reward info is treated as rewards being closed: reload and
                    // show the closed message.
                    getReward();
                    ToastUtils.toastShort(mContext.getResources().getString(R.string.coin_reward_closed));
                }
                break;
            case ACTION_CHALLENGE:
                RewardCheckContent mCheckContent = mGsonUtils.handleResult(response, RewardCheckContent.class);
                if (mCheckContent != null && mCheckContent.getData() != null) {
                    RewardCheck rewardCheck = mCheckContent.getData();
                    // Only "yes" opens the challenge dialog; "no" reloads and shows the closed
                    // message, and any other value does nothing more.
                    if ("yes".equals(mCheckContent.getData().getReward_is_open())) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("course", mCourseDetail);
                        mBundle.putSerializable("reward", mReward);
                        mBundle.putSerializable("check", rewardCheck);
                        mBundle.putInt("position", cPosition);
                        // cPosition is the tapped row index plus one, so index cPosition - 1 is
                        // the row being challenged.
                        mBundle.putSerializable("rank", list.get(cPosition - 1));
                        startNewActivity(RewardChallengeActivity.class, false, mBundle);
                    } else if ("no".equals(mCheckContent.getData().getReward_is_open())) {
                        getReward();
                        ToastUtils.toastShort(mContext.getResources().getString(R.string.coin_reward_closed));
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();

        switch (actionId) {
            case ACTION_GET_REWARD:
                // On a failed load, the refresh animation is stopped without the success toast.
                isNeedShowRefreshMessage = false;
                imageRefresh.clearAnimation();
                isRefresh = false;
                break;
        }
    }

    private void getReward() {
        // Skips the request while an earlier one is still waiting for its reply or error.
        if (isRefresh) return;
        isRefresh = true;

        if (mCourseDetail != null && mCourseDetail.getCourse_meta() != null) {
            mRequestFactory.getReward(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id()}, ACTION_GET_REWARD);
        }
    }

    /**
     * Schedules a reload one second later through MyHandler; when it fires, getReward's isRefresh
     * check still applies.
     */
    public void getRewardDelayed() {
        mHandler.sendEmptyMessageDelayed(REFRESH, 1000);
    }

    /**
     * Asks the server whether the reward is open; the reply is handled under
     * ACTION_IS_REWARD_OPEN, which also hides the loading view shown by the button.
     */
    public void isRewardOpen() {
        if (mCourseDetail != null && mCourseDetail.getCourse_meta() != null) {
            mRequestFactory.getIsOpenReward(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id()}, ACTION_IS_REWARD_OPEN);
        }
    }

    /**
     * One listener serves the refresh area, the reward button and row taps from RewardListAdapter,
     * so all three act on the fragment's shared state.
     */
    private class CallBackListener implements View.OnClickListener, RewardListAdapter.OnRewardChallenge {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.layout_reward_refresh:
                    // The spin starts at once; it stops one second after a successful reply, or
                    // right away in onError.
                    imageRefresh.startAnimation(mAnimation);
                    isNeedShowRefreshMessage = true;
                    getReward();
                    break;
                case R.id.button_reward:
                    UAUtils.liveRewardNow();
                    // mReward is null until a load has succeeded, so the open check is only
                    // possible after that.
                    if (mReward != null) {
                        showLoading(false);
                        isRewardOpen();
                    } else {
                        ToastUtils.toastShort("课程信息有误");
                    }
                    break;
            }
        }

        @Override
        public void onRewardChallenge(int position) {
            // A challenge goes ahead only when the viewer is unranked or the target rank is better
            // than theirs: with the viewer at 5, tapping index 2 (rank 3) sends a request, while
            // tapping index 5 (rank 6) is ignored.
            if (VideoRewardFragment.this.position == -1 || position + 1 < VideoRewardFragment.this.position) {
                showLoading(false);
                cPosition = position + 1;
                // Sends the reward id, the challenged rank and the viewer's stored phone; the
                // answer comes back under ACTION_CHALLENGE.
                mRequestFactory.getRewardChallenge(VideoRewardFragment.this, new String[]{mReward.getReward_id(), String.valueOf(cPosition), mSp.getPhone(mContext)}, ACTION_CHALLENGE);
            }
        }
    }

    /**
     * Sets the button colour and label for the open or closed state and passes the same state to
     * the leaderboard adapter, redrawing its rows.
     */
    private void switchReward(boolean isRewardOpen) {
        if (isRewardOpen) {
            mButton.setBackgroundResource(R.color.c18_themes_color);
            mButton.setText(mContext.getResources().getString(R.string.reward_immediately));
        } else {
            mButton.setBackgroundResource(R.color.c07_themes_color);
            mButton.setText(mContext.getResources().getString(R.string.reward_closed));
        }

        if (mAdapter != null) {
            mAdapter.setRewardOpen(isRewardOpen);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the delayed work for this fragment: STOP_ANIMATION ends the refresh spin with a success
     * toast, REFRESH starts a new load.
     */
    private static class MyHandler extends AbsBaseFragmentHandler<VideoRewardFragment> {

        public MyHandler(VideoRewardFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void handleFragmentMessage(VideoRewardFragment mFragment, Message msg) {
            switch (msg.what) {
                case STOP_ANIMATION:
                    mFragment.imageRefresh.clearAnimation();
                    ToastUtils.toastShort(mFragment.mContext.getResources().getString(R.string.refresh_success));
                    break;
                case REFRESH:
                    mFragment.getReward();
                    break;
            }
        }
    }

    /**
     * Finds the first entry whose phone equals the stored phone and copies its reward_rank into
     * position; e.g. a match ranked 3 sets 3, and no match sets -1.
     */
    private void isInRank() {
        String phone = mSp.getPhone(mContext);
        for (RewardUser mEntity : list) {
            if (TextUtils.equals(phone, mEntity.getUser_phone())) {
                position = mEntity.getReward_rank();
                return;
            }
        }

        position = -1;
    }

    /**
     * After a challenge, a position worse than cPosition or no rank at all means another user
     * outbid the viewer: challenging rank 2 and now sitting at 3 shows the overtaken message.
     */
    private void checkChallenge() {
        if (isNeedCheckChallenge) {
            if (position > cPosition || position == -1) {
                try {
                    // If cPosition - 1 falls outside the reloaded list, the catch shows a generic
                    // failure message instead.
                    ToastUtils.toastLong(list.get(cPosition - 1).getUser_name() + "加码超越了你，踢榜失败");
                } catch (Exception e) {
                    ToastUtils.toastLong("踢榜失败");
                    e.printStackTrace();
                }
            }
            // The flag is cleared whether or not a message was shown.
            isNeedCheckChallenge = false;
        }
    }
}
