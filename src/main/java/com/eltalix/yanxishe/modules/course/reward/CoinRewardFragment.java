/*
 * Shows a course's speakers as a reward ranking list and lets the user send them coins. The course
 * id from mCourseDetail keys every request, and init() fetches the ranking into the shared list
 * that the adapter displays. A separate request overwrites the default amounts in coinSet. Tapping
 * a row's button opens a CoinRewardDialog, which reports the chosen amount back to the same
 * CallBackListener, and that listener sends the reward. A successful reward calls init() again to
 * refresh the ranking. The isInit flag keeps ranking requests from overlapping: init() sets it,
 * and both ranking callbacks clear it.
 */
package com.eltalix.yanxishe.modules.course.reward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.reward.adapter.CoinRewardAdapter;
import com.eltalix.yanxishe.modules.course.reward.api.RewardRequestApi;
import com.eltalix.yanxishe.modules.course.reward.callback.CoinRewardCallBack;
import com.eltalix.yanxishe.modules.course.reward.dialog.CoinRewardDialog;
import com.eltalix.yanxishe.modules.course.reward.entity.CoinRewardRank;
import com.eltalix.yanxishe.modules.course.reward.entity.net.CoinReward;
import com.eltalix.yanxishe.modules.course.reward.entity.net.CoinRewardLeft;
import com.eltalix.yanxishe.modules.course.reward.entity.net.CoinRewardValue;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 延知币打赏页
 */

@SuppressLint("ValidFragment")
public class  CoinRewardFragment extends AbsBaseFragment {

    /**
     * These views and the adapter are created in initView and bindData, so they are null before
     * those run.
     */
    private RecyclerView mRecyclerView;
    private CoinRewardAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private CallBackListener mListener;

    private RewardRequestApi mApi;
    private CoinRewardInfoResult mResult;
    private RewardResult mRewardResult;

    /**
     * The adapter is built on this list instance, and CoinRewardInfoResult refills it in place.
     */
    private List<CoinRewardRank> list;

    /**
     * At most one dialog is kept here; a new one replaces and dismisses the previous one.
     */
    private CoinRewardDialog mCoinRewardDialog;

    /**
     * Six default amounts that ValueResult overwrites index by index; a shorter server list leaves
     * the trailing defaults in place.
     */
    private int[] coinSet = {1, 5, 10, 50, 100, 200};

    /**
     * Rank icons for the first six rows in server order; rows past the sixth never get a rankId
     * set here.
     */
    private final int[] rankId = {R.mipmap.ic_coin_reward_rank1, R.mipmap.ic_coin_reward_rank2,
            R.mipmap.ic_coin_reward_rank3, R.mipmap.ic_coin_reward_rank4, R.mipmap.ic_coin_reward_rank5,
            R.mipmap.ic_coin_reward_rank6};

    /**
     * True while a ranking request is pending, so init() returns early instead of sending a second
     * one.
     */
    private boolean isInit = false;

    /**
     * Null when the no-argument constructor is used, in which case init() never requests the
     * ranking.
     */
    private CourseDetail mCourseDetail;

    public CoinRewardFragment() {}

    public CoinRewardFragment(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coin_reward, null, false);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_coin_reward);
    }

    @Override
    protected void initData() {

        // bindData uses every object made here, so initData has to run before bindData.
        mLinearLayoutManager = new LinearLayoutManager(mContext);

        mListener = new CallBackListener();

        // One result binder each for the ranking and the reward, reused for every request.
        mResult = new CoinRewardInfoResult();

        mRewardResult = new RewardResult();

        mApi = HttpRestManager.getInstance().create(RewardRequestApi.class);
    }

    @Override
    protected void bindData() {

        list = new ArrayList<>();

        mAdapter = new CoinRewardAdapter(R.layout.item_coin_reward, list, mListener);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // A header built in code: a bold 15sp title with 15dp left and top margins, added above
        // the ranking rows.
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setText(mContext.getResources().getString(R.string.reward_star));
        textView.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
        textView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.instance().dip2px(15), DisplayUtil.instance().dip2px(15), 0, 0);
        textView.setLayoutParams(params);
        mAdapter.addHeaderView(textView);

        init();

        // A new ValueResult is made for each call, while the ranking reuses mResult.
        HttpRxCom.doApi(mApi.getCoinRewardValue(), new ValueResult().bindLifeCycle(getActivity()));
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes an open dialog when the fragment is destroyed.
        if (mCoinRewardDialog != null) {
            mCoinRewardDialog.disMiss();
        }
    }

    public void init() {

        if (isInit) {
            return;
        }

        // Without course meta there is no course id, so the flag stays false and a later call can
        // retry.
        if (mCourseDetail == null || mCourseDetail.getCourse_meta() == null) {
            return;
        }

        // The flag is set before the request is sent, so a second call made while it is pending,
        // such as one from RewardResult, does nothing.
        isInit = true;

        HttpRxCom.doApi(mApi.getCoinReward(mCourseDetail.getCourse_meta().getCourse_id()),
                mResult.bindLifeCycle(getActivity()));
    }

    private class CallBackListener implements CoinRewardCallBack, CoinRewardDialog.OnCoinReward {

        /**
         * Runs from the adapter only when rewarding is open, and opens the amount dialog for the
         * tapped row.
         */
        @Override
        public void onPrizeClicked(CoinRewardRank mTeacher) {
            if (mTeacher != null) {

                HashMap<String, String> map = new HashMap<>();
                // The analytics index comes from an identity search of the list, so it is 0 for
                // both the first row and a row that is no longer in the list.
                map.put("index", String.valueOf(indexOfTeacher(mTeacher)));
                UAUtils.liveYanzhiRewardItemReward(map);

                // Dismisses and drops the previous dialog before a new one is made, so only one
                // stays open.
                if (mCoinRewardDialog != null) {
                    mCoinRewardDialog.disMiss();
                    mCoinRewardDialog = null;
                }

                //显示延知币打赏窗
                mCoinRewardDialog = new CoinRewardDialog(getActivity(), mTeacher, coinSet);
                // Registering mListener routes the dialog's chosen amount into onCoinReward below.
                mCoinRewardDialog.setOnCoinReward(mListener);
                mCoinRewardDialog.show();
            }
        }

        @Override
        public void onCoinReward(CoinRewardRank mTeacher, int coin) {

            // The loading indicator shown here is hidden by RewardResult on both success and
            // failure.
            showLoading();

            /**
             * 发起送礼请求
             * */
            HttpRxCom.doApi(mApi.sendReward(mCourseDetail.getCourse_meta().getCourse_id(),
                    mTeacher.getSpeaker_info().getSpeaker_id(), String.valueOf(coin)),
                    mRewardResult.bindLifeCycle(getActivity()));

            // The confirm event is logged right after the request is sent, whatever the request's
            // outcome.
            HashMap<String, String> map = new HashMap<>();
            map.put("count", String.valueOf(coin));
            UAUtils.liveYanzhiRewardConfirmReward(map);
        }
    }

    /**
     * Matches on the row instance itself and returns its position.
     * Returns 0 when the list is empty or nothing matches.
     */
    private int indexOfTeacher(CoinRewardRank mTeacher) {
        int index = 0;

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CoinRewardRank temp = list.get(i);
                // Reference equality is used, so a row object from an earlier load, replaced when
                // the list is refilled, never matches.
                if (temp == mTeacher) {
                    index = i;
                }
            }
        }

        return index;
    }

    /**
     * Handles the ranking response, refreshing the rows and the open or closed state of the reward
     * buttons.
     */
    private class CoinRewardInfoResult extends CallBackBinder<CoinReward> {

        @Override
        public void onSuccess(int requestCode, CoinReward data) {

            // The guard is cleared first so the next init() can request again.
            isInit = false;

            // A null or empty ranking leaves the rows already shown unchanged.
            if (data.getReward_rank() != null && data.getReward_rank().size() > 0) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(data.getReward_rank());
                // The loop is bounded by both lengths. For example, with 8 rows, rows 0 to 5 get
                // icons 1 to 6 and rows 6 and 7 are left as they were.
                for (int i = 0; i < list.size() && i < rankId.length; i++) {
                    list.get(i).setRankId(rankId[i]);
                }
                if (mAdapter != null) {
                    mAdapter.setNewData(list);
                }
            }

            if (mAdapter != null) {
                // Only the exact value "yes" opens rewarding; null, empty or any other text closes
                // it.
                if (!TextUtils.isEmpty(data.getReward_is_open()) && TextUtils.equals(data.getReward_is_open(), "yes")) {
                    mAdapter.setRewardOpen(true);
                } else {
                    mAdapter.setRewardOpen(false);
                }
                // A full refresh is needed so the button colours redraw even when the rows did not
                // change.
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // On failure only the guard is cleared, and the current rows remain.
            isInit = false;
        }
    }

    private class ValueResult extends CallBackBinder<CoinRewardValue> {

        @Override
        public void onSuccess(int requestCode, CoinRewardValue data) {
            // Copies at most six amounts. For example, a server list of 4 gives {a, b, c, d, 100,
            // 200}, and a list of 8 uses only its first six.
            if (data.getYanzhi_grading_list() != null && data.getYanzhi_grading_list().size() > 0) {
                for (int i = 0; i < data.getYanzhi_grading_list().size() && i < coinSet.length; i++) {
                    coinSet[i] = data.getYanzhi_grading_list().get(i);
                }
            }
        }

        /**
         * On failure the current amounts are kept.
         */
        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    private class RewardResult extends CallBackBinder<CoinRewardLeft> {

        @Override
        public void onSuccess(int requestCode, CoinRewardLeft data) {

            // Hides the loading indicator, shows a success toast, calls
            // BroadcastUtils.loadUserOnly, then reloads the ranking through init().
            hideLoadingProgress();

            ToastUtils.toastShort(mContext.getResources().getString(R.string.reward_success));

            BroadcastUtils.loadUserOnly();

            init();

        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // On failure only the loading indicator is hidden; no message is shown and the ranking
            // is not reloaded.
            hideLoadingProgress();
        }
    }
}
