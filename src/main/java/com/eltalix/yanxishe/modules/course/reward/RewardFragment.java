/*
 * Shows the reward panel of a course video page and runs the reward payment flow. A refresh
 * fetches the course's RewardList by courseId. buildRefreshItemData then picks the current reward
 * by the header's selected index, rebuilds the list models and restyles the bottom button. Tapping
 * the button first asks the server for the reward's state and opens RewardDialog only when that
 * state matches the cached one. The dialog's reward event places an order, and PaymentCallBack
 * passes the returned payment info to PayViewModel. The order info that PayViewModel posts back is
 * then paid through the chosen channel.
 */
package com.eltalix.yanxishe.modules.course.reward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;
import com.eltalix.yanxishe.modules.course.reward.adapter.RewardAdapter;
import com.eltalix.yanxishe.modules.course.reward.api.RewardRequestApi;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;
import com.eltalix.yanxishe.modules.course.reward.dialog.RewardDialog;
import com.eltalix.yanxishe.modules.course.reward.entity.Reward;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardInfo;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardRankHide;
import com.eltalix.yanxishe.modules.course.reward.entity.net.RewardList;
import com.eltalix.yanxishe.modules.course.reward.entity.net.RewardState;
import com.eltalix.yanxishe.modules.course.reward.helper.RewardHelper;
import com.eltalix.yanxishe.modules.course.reward.model.RewardModel;
import com.eltalix.yanxishe.modules.course.reward.widget.RewardHeader;
import com.eltalix.yanxishe.entity.RewardTeacher;
import com.eltalix.yanxishe.modules.p2plive.live.common.viewmodel.PayViewModel;
import com.eltalix.yanxishe.modules.pay.api.PayApiService;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.viewmodel.LoadingObserver;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频页面 打赏页面
 */
@SuppressLint("ValidFragment")
public class RewardFragment extends AbsBaseMultiFragment<RewardModel, RewardList, RewardAdapter> {
    /**
     * Last list given to buildRefreshItemData; onTeacherChanged reads it again to switch the
     * current reward without a new request.
     */
    private RewardList mData;
    private RewardHeader mRewardHeader;
    private LinearLayout mLayout;
    private TextView mTextView;
    private TextView textError;
    /**
     * One object serves as click listener, header teacher-change listener, adapter callback and
     * dialog reward event. It is created in initData, and bindListener, createHeader and
     * getAdapter all read it.
     */
    private CallBackListener mListener;
    private RewardCheckCallBack mCheckRewardCallBack;
    private RewardRequestApi mRewardRequestApi;
    private String courseId;
    /**
     * Reward selected by the header index; it drives the button, the list models, the state check
     * and the order request.
     */
    private Reward current;
    private RewardDialog mRewardDialog;
    private PayViewModel mPayModel;
    /**
     * State cached by setupRewardButton (0 not started, 1 open, 2 ended); RewardCheckCallBack
     * compares the server's state against it.
     */
    private int rewardState;
    private View refreshImg;
    /**
     * Pending 500 ms timer started by update; it is disposed before a new one starts and in
     * onDestroy.
     */
    private Disposable subscribe;
    // 只有刷新中断才显示断网界面
    private boolean isShowNetError = false;
    /**
     * Set by update and cleared by resetRefreshState; while true, further manual refresh taps are
     * ignored, and it makes onRefreshSuccess show a toast.
     */
    private boolean isRefreshingByUser = false;
    /**
     * True while a state check is in flight, so repeated button taps send no extra requests.
     */
    private boolean isChecking = false;

    /**
     * Restyles the button from current before building models, then copies the helper's result
     * into a new ArrayList for the adapter.
     */
    private List<RewardModel> buildRewardModels() {
        setupRewardButton();
        return new ArrayList<>(RewardHelper.buildRewardModels(current));
    }

    /**
     * Does nothing while mPayModel is still null, which is the case until initData has run.
     */
    private void startPayment(PayInfo mPayInfo, String payType) {
        if (null != mPayModel) {
            mPayModel.requestCharge(getActivity(), mPayInfo, payType);
        }
    }

    /**
     * 重置刷新状态
     */
    private void resetRefreshState() {
        // Runs on success and on failure, so the loading view and the spinning refresh icon always
        // stop.
        hideLoadingProgress();

        if (isRefreshingByUser) {
            isRefreshingByUser = false;
        }

        if (refreshImg != null) {
            refreshImg.clearAnimation();
        }
    }

    /**
     * Maps the reward state to the button's look: 0 gives grey "not open", 1 gives the yellow
     * active button, 2 gives grey "closed", and any other value or missing reward data gives grey
     * "data error".
     */
    private void setupRewardButton() {
        if (current != null && current.getReward_object() != null) {
            //0:未开始1:可执行2:已结束
            rewardState = current.getReward_object().getState();
            switch (rewardState) {
                case 0:
                    mTextView.setText(ResUtils.getString2(R.string.auction_not_open));
                    mTextView.setBackgroundColor(ResUtils.getColor(R.color.color_e2e2e2));
                    mTextView.setTextColor(ResUtils.getColor(R.color.grey03));
                    break;
                case 1:
                    RewardTeacher teacher_info = current.getReward_object().getTeacher_info();
                    if (null != teacher_info && !TextUtils.isEmpty(teacher_info.getTeacher_name())) {
                        // For example, a teacher named X produces the reward_immediately text
                        // followed by "X老师"; a null or empty name leaves only the base text.
                        mTextView.setText(String.format("%s%s老师", ResUtils.getString2(R.string.reward_immediately), teacher_info.getTeacher_name()));
                    } else {
                        mTextView.setText(ResUtils.getString2(R.string.reward_immediately));
                    }
                    mTextView.setBackgroundResource(R.drawable.selector_yellow_btn_round_bg);
                    mTextView.setTextColor(getResources().getColor(R.color.grey01));
                    break;
                case 2:
                    mTextView.setText(ResUtils.getString2(R.string.reward_closed));
                    mTextView.setBackgroundColor(ResUtils.getColor(R.color.color_e2e2e2));
                    mTextView.setTextColor(ResUtils.getColor(R.color.grey03));
                    break;
                default:
                    mTextView.setText(ResUtils.getString2(R.string.reward_data_error));
                    mTextView.setBackgroundColor(ResUtils.getColor(R.color.color_e2e2e2));
                    mTextView.setTextColor(ResUtils.getColor(R.color.grey03));
                    break;
            }
        } else {
            mTextView.setText(ResUtils.getString2(R.string.reward_data_error));
            mTextView.setBackgroundColor(ResUtils.getColor(R.color.color_e2e2e2));
            mTextView.setTextColor(ResUtils.getColor(R.color.grey03));
        }
    }


    @Override
    protected void bindListener() {
        super.bindListener();
        // Both the error layout and the button go to CallBackListener.onClick, which branches on
        // the view id.
        mLayout.setOnClickListener(mListener);
        mTextView.setOnClickListener(mListener);
    }

    @Override
    protected View createHeader() {
        mRewardHeader = new RewardHeader(mContext);
        mRewardHeader.setOnTeacherChanged(mListener);
        return mRewardHeader;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListener = new CallBackListener();
        mRewardRequestApi = HttpRestManager.getInstance().createService(RewardRequestApi.class);
        mCheckRewardCallBack = new RewardCheckCallBack();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // courseId stays null when no arguments were passed, and observableProvider sends it
            // as it is.
            courseId = bundle.getString("course_id");
        }

        // The ViewModel is scoped to this fragment, so it lives as long as the fragment.
        mPayModel = new ViewModelProvider(this).get(PayViewModel.class);
        // observeForever binds no lifecycle owner, so the observer fires whenever PayViewModel
        // posts order info and pays it through that order's channel.
        mPayModel.getPayOrderLiveData().observeForever(new Observer<PayOrderInfoBean>() {
            @Override
            public void onChanged(PayOrderInfoBean mOrderInfo) {
                mPayModel.payByChannel(getActivity(), mOrderInfo);
            }
        });
        // Mirrors PayViewModel's loading state onto this fragment's own loading indicator.
        mPayModel.getLoadingData().observeForever(new LoadingObserver() {
            @Override
            public void onShow() {
                showLoading();
            }

            @Override
            public void onHide() {
                hideLoadingProgress();
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        mLayout = rootView.findViewById(R.id.layout_reward_no);
        // Fills the inherited RecyclerView field that the base list fragment works with.
        mRecyclerView = rootView.findViewById(R.id.recycle_reward);
        mTextView = rootView.findViewById(R.id.text_reward);
        textError = rootView.findViewById(R.id.text_reward_error);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_reward, null, false);
    }

    @Override
    protected List<RewardModel> buildRefreshItemData(RewardList entity) {
        mLayout.setVisibility(View.GONE);
        mData = entity;
        mRewardHeader.setData(mData);

        current = mData.getReward_list().get(mRewardHeader.getIndex());

        return buildRewardModels();
    }

    @Override
    protected List<RewardModel> buildLoadItemData(RewardList entity) {
        // Returns null because the list has only a refresh path and no paging.
        return null;
    }

    @Override
    protected RewardAdapter getAdapter() {
        return new RewardAdapter(mListener);
    }

    @Override
    protected boolean isRequestListNow() {
        // Returns false, so there is no automatic first request; the first load comes from
        // refresh(false) in onResume.
        return false;
    }

    @Override
    protected boolean isShowNetErrorMessage() {
        // Returns the flag stored by refresh(boolean), so only refreshes started with true show
        // the network error screen.
        return isShowNetError;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 1;
    }

    @Override
    protected Flowable<HttpResult<RewardList>> observableProvider(int refreshAndLoadType, String[] ids) {
        // Ignores both parameters: every request fetches the whole reward list for courseId.
        return mRewardRequestApi.getCourseReward(courseId);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog with state loss allowed and stops any pending refresh timer, so
        // neither acts after the fragment is gone.
        if (mRewardDialog != null) {
            mRewardDialog.dismissAllowingStateLoss();
        }
        if (subscribe != null) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    /**
     * Public entry point for a finished payment: it confirms with a toast, closes the dialog and
     * refreshes without the error screen so the list shows new data.
     */
    public void onPaySuccess() {
        ToastUtils.show(getResources().getString(R.string.auction_success));
        if (mRewardDialog != null) {
            mRewardDialog.dismissAllowingStateLoss();
        }
        refresh(false);
    }

    /**
     * 每次显示时刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume without showing the network error screen on failure.
        refresh(false);

        EventProperties trackParams = new EventProperties();
        trackParams.put("page_id", getRouterPath());
        trackParams.put("view_tab", getTitle().toString());
        if (getActivity() instanceof VideoLiveActivity) {
            // This local courseId comes from the hosting activity and hides the field of the same
            // name; it is used only for the exposure event.
            String courseId = ((VideoLiveActivity) getActivity()).courseId;
            if (courseId != null) {
                trackParams.put("course_id", courseId);
            }
        }
        AppElementTrack.trackViewExposure(trackParams);
    }

    /**
     * 设置是否显示错误提示界面
     * @param isShowNetError true，请求失败后显示错误提示界面，false,不显示错误提示界面
     */
    public void refresh(boolean isShowNetError) {
        // The flag is stored before super.refresh() so that isShowNetErrorMessage answers for this
        // request.
        this.isShowNetError = isShowNetError;
        super.refresh();
    }

    @Override
    public void onRefreshEmptyList() {
        super.onRefreshEmptyList();
        // An empty list uses the same layout as a network failure, only with different text;
        // tapping it retries with refresh(true).
        textError.setText(ResUtils.getString2(R.string.reward_data_error));
        mLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshFail(Throwable err) {
        super.onRefreshFail(err);
        textError.setText(ResUtils.getString2(R.string.no_network_data_first_tip));
        mLayout.setVisibility(View.VISIBLE);
        resetRefreshState();
    }

    @Override
    public void onRefreshSuccess(RewardList data) {
        super.onRefreshSuccess(data);
        // The toast appears only for refreshes started from the refresh icon, not for those from
        // onResume or after payment.
        if (isRefreshingByUser) {
            ToastUtils.show(mContext.getResources().getString(R.string.refresh_success));
        }
        resetRefreshState();
    }

    private class CallBackListener implements View.OnClickListener, RewardEvent, RewardHeader.OnTeacherChanged {
        private Animation mAnimation;

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_reward_no) {
                refresh(true);
            } else if (id == R.id.text_reward) {
                // Ignores taps when no reward is selected or while an earlier check is still
                // running.
                if (current == null || current.getReward_object() == null || isChecking) {
                    return;
                }
                showLoading();
                // The flag is set before the request; RewardCheckCallBack clears it on both
                // success and failure.
                isChecking = true;
                // The callback is bound to this fragment's lifecycle through bindLifeCycle.
                HttpRxCom.subscribeWithCallback(mRewardRequestApi.getCourseRewardState(current.getReward_object().getReward_id()),
                        mCheckRewardCallBack.bindLifeCycle(RewardFragment.this));
            }
        }

        @Override
        public void reward(String courseId, int payPrice, String payType) {
            if (current == null || current.getReward_object() == null ||
                    TextUtils.isEmpty(current.getReward_object().getReward_id())) {
                return;
            }
            // 商品购买
            showLoading();
            HttpRxCom.subscribeWithFlag(HttpRestManager.getInstance().createService(PayApiService.class)
                            .buyPeriodReward("reward_course", courseId, "0", current.getReward_object().getReward_id(), payPrice),
                    (new PaymentCallBack(payType)).bindLifeCycle(RewardFragment.this), true);
        }

        @Override
        public void showAll(RewardRankHide data) {
            // RewardHelper builds no show-all row for this list.
        }

        @Override
        public void onTeacherChanged() {
            // Guards against a missing or empty list; the new index comes from the header after
            // the user switches teacher.
            if (mData != null && mData.getReward_list() != null && mData.getReward_list().size() > 0) {
                current = mData.getReward_list().get(mRewardHeader.getIndex());
                if (mAdapter != null) {
                    mAdapter.setNewData(buildRewardModels());
                }
            }
        }

        @Override
        public void update(View refreshImage) {
            refreshImg = refreshImage;
            if (mAnimation == null) {
                mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.reward_refresh);
            }

            if (!isRefreshingByUser) {
                isRefreshingByUser = true;
                refreshImg.startAnimation(mAnimation);

                if (subscribe != null) {
                    subscribe.dispose();
                }
                // The timer is observed on the main thread, so refresh(true) and the view updates
                // it causes run there.
                subscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> refreshOnTimer(aLong));

            }
        }

        /**
         * The timer's emitted value is not used; only the delay matters.
         */
        private void refreshOnTimer(Long aLong) throws Exception{
            refresh(true);
        }
    }

    /**
     * Carries the pay type chosen in the dialog through the order request to startPayment.
     */
    private class PaymentCallBack extends CallBackBinder<PayMent> {
        private String payType;

        public PaymentCallBack(String payType) {
            this.payType = payType;
        }

        @Override
        public void onSuccess(int requestType, PayMent result) {
            hideLoadingProgress();
            if (result != null) {
                startPayment(result.getPayment_info(), payType);
            }
        }

        @Override
        public void onFail(int requestType, Throwable err) {
            hideLoadingProgress();
            // Errors are reported only while the network is connected, so offline failures are not
            // logged.
            if (NetUtils.isNetworkConnected()) {
                KLog.reportError("1103", "接口错误", "打赏下单buy_period", err);
            }
        }
    }

    private class RewardCheckCallBack extends CallBackBinder<RewardState> {
        @Override
        public void onSuccess(int requestType, RewardState result) {
            isChecking = false;
            // A server state that differs from the cached one only triggers a refresh, which
            // restyles the button; the user must tap again. For example, a cached 0 and a server 1
            // refresh the list without opening the dialog.
            if (result.getReward_state() != rewardState) {
                refresh(false);
            } else {
                hideLoadingProgress();
                // With no default case, an unknown state that matches the cache only hides the
                // loading view.
                switch (rewardState) {
                    case 0:
                        ToastUtils.show(ResUtils.getString2(R.string.auction_not_open));
                        break;
                    case 1:
                        if (current != null && current.getReward_object() != null) {
                            showRewardDialog(current.getReward_object());
                        }
                        break;
                    case 2:
                        ToastUtils.show(ResUtils.getString2(R.string.reward_closed));
                        break;
                }
            }
        }

        @Override
        public void onFail(int requestType, Throwable err) {
            // Clears the flag so the button works again after a failed check.
            isChecking = false;
            hideLoadingProgress();
        }
    }

    /**
     * Any open dialog is dismissed first, so only one reward dialog is shown at a time.
     */
    private void showRewardDialog(RewardInfo rewardInfo) {
        if (mRewardDialog != null) {
            mRewardDialog.dismissAllowingStateLoss();
            mRewardDialog = null;
        }
        mRewardDialog = RewardDialog.newInstance(rewardInfo);
        // The dialog's reward event goes to CallBackListener.reward, which starts the order
        // request.
        mRewardDialog.setRewardEvent(mListener);
        mRewardDialog.show(mFragmentManager, RewardDialog.TAG);
    }
}
