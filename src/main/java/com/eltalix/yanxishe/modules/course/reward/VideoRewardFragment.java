/*
 * Shows a course's reward board and drives its reward flow: it loads reward info for the course,
 * turns it into typed rows for a RecyclerView adapter, and styles a reward button by whether
 * rewards are open. Two callbacks share the same fetch. One serves a silent or manual refresh and
 * rebuilds the board; the other serves the button query and also opens the reward dialog when
 * rewards are open. Submitting from the dialog creates an order and hands the returned payment
 * info to the host's PayCallback, and the host then calls getUiCallback. The requesting flag,
 * shared by both fetch paths, stops a second info request from starting while one is pending.
 */
package com.eltalix.yanxishe.modules.course.reward;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ResourceUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.LiveTabFragment;
import com.eltalix.yanxishe.modules.course.reward.api.RewardApi;
import com.eltalix.yanxishe.modules.course.reward.adapter.RewardAdapter;
import com.eltalix.yanxishe.modules.course.reward.listener.RewardActionListener;
import com.eltalix.yanxishe.modules.course.reward.dialog.RewardDialog;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardInfo;
import com.eltalix.yanxishe.modules.course.reward.entity.Rank;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardTitle;
import com.eltalix.yanxishe.modules.course.reward.entity.net.Reward;
import com.eltalix.yanxishe.modules.course.reward.entity.post.RewardCourse;
import com.eltalix.yanxishe.modules.course.reward.model.RewardModel;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The course passed at construction supplies the course id for every request; if it is null or
 * lacks meta or an id, no info request is sent.
 */
@SuppressLint("ValidFragment")
public class VideoRewardFragment extends LiveTabFragment {

    private LinearLayout noRewardLayout;
    private CallBackListener callBackListener;
    private TextView rewardButton;
    private LinearLayoutManager layoutManager;
    private RecyclerView rewardRecycler;
    private RewardAdapter rewardAdapter;
    private List<RewardModel> rewardModels;
    private RewardDialog rewardDialog;
    private RefreshHandler refreshHandler;
    private View refreshingView;
    private RewardRefreshCallback rewardRefreshCallback;
    private PayResultCallback payResultCallback;
    /**
     * Channel code from the last submit, passed on to PayCallback when the order response arrives.
     */
    private int payChannel;
    /**
     * Last non-empty amount list received; a response with an empty or missing list leaves it
     * unchanged.
     */
    private List<Integer> moneyGradingList;
    private RewardQueryCallback rewardQueryCallback;

    // 防止用户多次快速高频次请求
    private boolean requesting = false;
    /**
     * True from a title refresh tap until that refresh succeeds or fails; it blocks restarting the
     * animation and triggers the success toast.
     */
    private boolean refreshing = false;
    /**
     * Treated as open until a response says otherwise.
     */
    private boolean rewardOpen = true;

    /**
     * Latest response; both fetch callbacks set it before calling initPointcuts, which reads it.
     */
    private Reward reward;
    private RewardApi rewardApi;
    private CourseDetail courseDetail;
    private PayCallback payCallback;

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public VideoRewardFragment() {
    }

    public VideoRewardFragment(CourseDetail courseDetail) {
        super();
        this.courseDetail = courseDetail;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_reward, null, false);
        return view;
    }

    @Override
    protected void initView(View v) {
        rewardRecycler = (RecyclerView) v.findViewById(R.id.recycle_reward);
        noRewardLayout = (LinearLayout) v.findViewById(R.id.layout_reward_no);
        rewardButton = (TextView) v.findViewById(R.id.text_reward);
    }

    /**
     * Creates the helpers that bindData and the click paths depend on, so it must run before
     * bindData.
     */
    @Override
    protected void initData() {
        layoutManager = new LinearLayoutManager(mContext);
        callBackListener = new CallBackListener();
        refreshHandler = new RefreshHandler(this);
        rewardApi = ServiceFactory.getInstance().create(RewardApi.class);
        rewardRefreshCallback = new RewardRefreshCallback();
        payResultCallback = new PayResultCallback();
        rewardQueryCallback = new RewardQueryCallback();
    }

    @Override
    protected void bindData() {
        rewardRecycler.setLayoutManager(layoutManager);
        // The adapter is given this same list, which initPointcuts later clears and refills in
        // place.
        rewardModels = new ArrayList<>();
        rewardAdapter = new RewardAdapter(rewardModels, callBackListener);
        rewardRecycler.setAdapter(rewardAdapter);
        // 请求自动刷新
        notifyNetworkChanged(false);
    }

    @Override
    protected void bindListener() {
        noRewardLayout.setOnClickListener(callBackListener);
        rewardButton.setOnClickListener(callBackListener);
    }

    @Override
    public void onDestroy() {
        // Dismissed allowing state loss, because by now the fragment's state may already be saved.
        if (rewardDialog != null) {
            rewardDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    /**
     * Serves as the click handler for the empty state and the button, and as the action listener
     * that the adapter and the dialog call back.
     */
    private class CallBackListener implements View.OnClickListener, RewardActionListener {

        private Animation refreshAnimation;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_reward_no:
                    // 没有打赏的状态，刷新
                    notifyNetworkChanged(true);
                    break;

                case R.id.text_reward:
                    // The button query shares the requesting guard with refreshes, so taps during
                    // a pending fetch are ignored; the loading shown here is hidden by
                    // RewardQueryCallback.
                    if (courseDetail != null && courseDetail.getCourse_meta() != null && !TextUtils.isEmpty(courseDetail.getCourse_meta().getCourse_id()) && !requesting) {
                        showLoading();
                        requesting = true;
                        // 查询最新的打赏信息
                        RequestExecutor.execute(rewardApi.getRewardInfo(courseDetail.getCourse_meta().getCourse_id()), rewardQueryCallback.bind(VideoRewardFragment.this));
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Builds a reward_course order for the current course. Channel 1 maps to "wx" and 2 to
         * "alipay", and any other value leaves the channel unset; the code is also kept in
         * payChannel for PayResultCallback.
         */
        @Override
        public void submitReward(String userPhone, String amountCount, int channel) {
            EventTracker.trackRewardSubmit();

            payChannel = channel;
            RewardCourse rewardCourse = new RewardCourse();
            rewardCourse.setOrder_type("reward_course");

            if (channel == 1) {
                rewardCourse.setChannel("wx");
            } else if (channel == 2) {
                rewardCourse.setChannel("alipay");
            }
            rewardCourse.setAmount(amountCount);
            rewardCourse.setCourse_id(courseDetail.getCourse_meta().getCourse_id());
            rewardCourse.setUser_phone(userPhone);

            showLoading();
            RequestExecutor.execute(rewardApi.createRewardOrder(rewardCourse), payResultCallback.bind(VideoRewardFragment.this), true);
        }

        /**
         * The animation is loaded once and reused. Only a tap while not refreshing starts it and
         * posts message 1, which RefreshHandler turns into notifyNetworkChanged(true) 500 ms
         * later; other taps only replace the stored view.
         */
        @Override
        public void startRefreshAnimation(View view) {
            refreshingView = view;
            if (refreshAnimation == null) {
                refreshAnimation = AnimationUtils.loadAnimation(mContext, R.anim.reward_refresh);
            }
            if (!refreshing) {
                refreshing = true;
                refreshingView.startAnimation(refreshAnimation);
                refreshHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    public void notifyNetworkChanged(boolean isShowError) {
        // Needs the API from initData and a course id, and does nothing while requesting is set;
        // isShowError goes straight to RequestExecutor.
        if (rewardApi != null && courseDetail != null && courseDetail.getCourse_meta() != null && !TextUtils.isEmpty(courseDetail.getCourse_meta().getCourse_id()) && !requesting) {
            requesting = true;
            RequestExecutor.execute(rewardApi.getRewardInfo(courseDetail.getCourse_meta().getCourse_id()), rewardRefreshCallback.bind(VideoRewardFragment.this), isShowError);
        }
    }

    private class RewardRefreshCallback extends BaseCallback<Reward> {
        /**
         * Hides the empty state, clears the guards, stores the response and copies a non-empty
         * amount list, then restyles the button and rebuilds the rows. The success toast shows
         * only when the fetch came from a refresh tap.
         */
        @Override
        public void onSuccess(int code, Reward info) {
            noRewardLayout.setVisibility(View.GONE);

            if (refreshing) {
                ToastUtil.show(mContext.getResources().getString(R.string.refresh_success));
                refreshing = false;
            }
            requesting = false;
            reward = info;

            if (reward.getReward_object().getMoney_grading_list() != null && reward.getReward_object().getMoney_grading_list().size() > 0) {
                if (moneyGradingList == null) {
                    moneyGradingList = new ArrayList<>();
                }
                moneyGradingList.clear();
                moneyGradingList.addAll(reward.getReward_object().getMoney_grading_list());
            }
            // 刷新后更新打赏关闭状态
            rewardOpen = RichTextUtils.toBoolean(reward.getReward_object().getReward_is_open());
            updateRewardButton();
            initPointcuts();
        }

        /**
         * Shows the empty-state view, which can be tapped to retry, stops the spinning view, and
         * clears both flags so the next refresh can start.
         */
        @Override
        public void onFail(int code, Throwable error) {
            noRewardLayout.setVisibility(View.VISIBLE);

            requesting = false;
            refreshing = false;
            if (refreshingView != null) {
                refreshingView.clearAnimation();
            }
        }
    }

    /**
     * Handles the button query. The dialog opens with the amounts from this response, or with those
     * kept from the last refresh when it carries none.
     */
    private class RewardQueryCallback extends BaseCallback<Reward> {
        /**
         * Clears the loading and the guard first, then either opens the dialog or shows the closed
         * toast, and finally updates the button and board from the same response.
         */
        @Override
        public void onSuccess(int code, Reward info) {
            hideLoadingProgress();
            requesting = false;
            reward = info;
            rewardOpen = RichTextUtils.toBoolean(reward.getReward_object().getReward_is_open());
            List<Integer> freshList = reward.getReward_object().getMoney_grading_list();
            if (freshList != null && freshList.size() > 0) {
                if (moneyGradingList == null) {
                    moneyGradingList = new ArrayList<>();
                }
                moneyGradingList.clear();
                moneyGradingList.addAll(freshList);
            }
            if (rewardOpen) {
                showRewardDialog(moneyGradingList, info.getReward_object());
            } else {
                ToastUtil.show(ResourceUtils.getString(R.string.reward_closed));
            }
            updateRewardButton();
            initPointcuts();
        }

        /**
         * Resets only the loading and the guard; the board keeps its last content.
         */
        @Override
        public void onFail(int code, Throwable error) {
            requesting = false;
            hideLoadingProgress();
        }
    }

    /**
     * Rebuilds the board in a fixed order: a type 7 teacher row when teacher info exists, then a
     * type 1 title with refresh. A present rank then adds one type 4 row per payer followed by a
     * type 3 row for the user's own rank, or a single type 6 row when its list is empty; a missing
     * rank adds neither. A non-empty prize list adds a second type 1 title without refresh and one
     * type 5 row per prize. Example: a teacher, two payers and no prizes give 7, 1, 4, 4, 3.
     */
    private void initPointcuts() {
        if (rewardModels == null) {
            rewardModels = new ArrayList<>();
        }
        rewardModels.clear();

        if (reward.getReward_object() != null && reward.getReward_object().getTeacher_info() != null) {
            RewardModel teacherModel = new RewardModel();
            teacherModel.setType(7);
            if (reward.getReward_rank() != null) {
                // Copies the rank's reward count into the teacher info so the teacher row carries
                // it; this changes the stored response object.
                reward.getReward_object().getTeacher_info().setReward_count(reward.getReward_rank().getReward_count());
            }
            teacherModel.setRewardTeacher(reward.getReward_object().getTeacher_info());
            rewardModels.add(teacherModel);
        }

        RewardModel titleModel1 = new RewardModel();
        titleModel1.setType(1);
        RewardTitle rewardTitle = new RewardTitle();
        rewardTitle.setTitle(ResourceUtils.getString(R.string.reward_list_title));
        rewardTitle.setShowRefresh(true);
        titleModel1.setRewardTitle(rewardTitle);
        rewardModels.add(titleModel1);

        if (reward.getReward_rank() != null) {
            if (reward.getReward_rank().getRank_list() != null && reward.getReward_rank().getRank_list().size() > 0) {
                for (Rank payer : reward.getReward_rank().getRank_list()) {
                    RewardModel payerModel = new RewardModel();
                    payerModel.setType(4);
                    payerModel.setRewardPayer(payer);
                    rewardModels.add(payerModel);
                }

                RewardModel myRank = new RewardModel();
                myRank.setType(3);
                myRank.setMyRank(reward.getReward_rank().getMy_rank());
                rewardModels.add(myRank);
            } else {
                RewardModel emptyModel = new RewardModel();
                emptyModel.setType(6);
                rewardModels.add(emptyModel);
            }
        }

        if (reward.getReward_object() != null && reward.getReward_object().getPrize_list() != null && reward.getReward_object().getPrize_list().size() > 0) {
            RewardModel titleModel2 = new RewardModel();
            titleModel2.setType(1);
            RewardTitle rewardTitle2 = new RewardTitle();
            rewardTitle2.setTitle(ResourceUtils.getString(R.string.reward_prize_title));
            rewardTitle2.setShowRefresh(false);
            titleModel2.setRewardTitle(rewardTitle2);
            rewardModels.add(titleModel2);

            for (RewardPrize prize : reward.getReward_object().getPrize_list()) {
                RewardModel prizeModel = new RewardModel();
                prizeModel.setType(5);
                prizeModel.setRewardPrize(prize);
                rewardModels.add(prizeModel);
            }
        }
        rewardAdapter.setNewData(rewardModels);
    }

    /**
     * Turns message 1, posted by startRefreshAnimation, into a refresh that shows errors; other
     * messages are ignored.
     */
    private static class RefreshHandler extends WeakFragmentHandler<VideoRewardFragment> {
        public RefreshHandler(VideoRewardFragment fragment) {
            super(fragment);
        }

        @Override
        protected void onMessageExecute(VideoRewardFragment videoRewardFragment, Message msg) {
            switch (msg.what) {
                case 1:
                    videoRewardFragment.notifyNetworkChanged(true);
                    break;
                default:
                    break;
            }
        }
    }

    private class PayResultCallback extends BaseCallback<PayOrderInfoBean> {
        /**
         * Forwards the channel and payment info only when the info string is non-empty and a
         * PayCallback is set; in every other case, and on failure, it just hides the loading.
         */
        @Override
        public void onSuccess(int code, PayOrderInfoBean bean) {
            hideLoadingProgress();
            if (bean != null && !TextUtils.isEmpty(bean.getPingxx_info())) {
                if (payCallback != null) {
                    payCallback.onPayInfo(payChannel, bean.getPingxx_info());
                }
            }
        }

        @Override
        public void onFail(int code, Throwable error) {
            hideLoadingProgress();
        }
    }

    /**
     * Open and closed states differ in text, background and text color; both fetch callbacks call
     * this after updating rewardOpen.
     */
    private void updateRewardButton() {
        if (rewardOpen) {
            rewardButton.setText(ResourceUtils.getString(R.string.reward_immediately));
            rewardButton.setBackgroundColor(ResourceUtils.getColor(R.color.c18_themes_color));
            rewardButton.setTextColor(ResourceUtils.getColor(R.color.white));
        } else {
            rewardButton.setText(ResourceUtils.getString(R.string.reward_closed));
            rewardButton.setBackgroundColor(ResourceUtils.getColor(R.color.color_e2e2e2));
            rewardButton.setTextColor(ResourceUtils.getColor(R.color.c07_themes_color));
        }
    }

    /**
     * Any open dialog is replaced, not reused. The amount list is written onto rewardInfo before
     * newInstance so the dialog is built with it, and the dialog reports its actions back to
     * callBackListener.
     */
    private void showRewardDialog(List<Integer> moneyList, RewardInfo rewardInfo) {
        if (rewardDialog != null) {
            rewardDialog.dismissAllowingStateLoss();
            rewardDialog = null;
        }
        rewardInfo.setMoney_grading_list(moneyList);
        rewardDialog = RewardDialog.newInstance(rewardInfo);
        rewardDialog.setRewardEvent(callBackListener);
        rewardDialog.show(mFragmentManager, RewardDialog.TAG);
    }

    /**
     * Records the event, shows the success toast, closes the dialog and refreshes the board
     * without error messages; the refresh is skipped if a fetch is already pending.
     */
    public void getUiCallback() {
        EventTracker.trackRewardSuccess();
        ToastUtil.show(getResources().getString(R.string.auction_success));
        if (rewardDialog != null) {
            rewardDialog.dismissAllowingStateLoss();
        }
        notifyNetworkChanged(false);
    }

    /**
     * Implemented by the host, which receives the submitted channel code and the order's payment
     * info string.
     */
    public interface PayCallback {
        void onPayInfo(int channel, String payInfo);
    }
}
