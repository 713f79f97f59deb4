/*
 * Shows the reward footer: a tappable reward label, a count line and a horizontal strip of ranked
 * rewarders. Every constructor inflates the layout once through initView, and updateView later
 * fills it from a Reward, hiding the count row and the strip when there are no ranks. Tapping the
 * label records an analytics event and posts an Intent on RxBus, so the reward panel is opened by
 * whichever component subscribes to that action rather than by this view.
 */
package com.eltalix.yanxishe.modules.course.reward.widget;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.reward.adapter.RewardFooterAdapter;
import com.eltalix.yanxishe.modules.course.reward.entity.Rank;
import com.eltalix.yanxishe.modules.course.reward.entity.net.Reward;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardFooter extends LinearLayout {
    private Context mContext;
    private TextView textReward;
    private TextView textCount;
    private RecyclerView mRecyclerView;
    private RewardFooterAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<Rank> list;
    private CallBackListener mListener;
    private LinearLayout layoutCount;


    public RewardFooter(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RewardFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public RewardFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflating with a null root means the layout's own root layout attributes are not applied;
     * addView then attaches it with this LinearLayout's default parameters.
     */
    private void initView() {
        mListener = new CallBackListener();

        //添加布局
        View mView = LayoutInflater.from(mContext)
                .inflate(R.layout.widget_reward_foot, null, false);
        textReward = (TextView) mView.findViewById(R.id.text_reward_foot);
        textCount = (TextView) mView.findViewById(R.id.text_reward_foot_count);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycle_reward_foot);

        layoutCount = (LinearLayout) mView.findViewById(R.id.layout_reward_foot_count);
        // Only the reward label gets the shared listener, and its onClick switch reacts only to
        // that id.
        textReward.setOnClickListener(mListener);

        //recycleView
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        addView(mView);
    }


    /**
     * mReward must not be null, since its getters are called without a check. With a reward_count
     * of 5 and a non-empty teacher name N, the text becomes "5人已赞赏", a newline, then N followed by
     * "老师".
     */
    public void updateView(Reward mReward) {
        String count;
        if (mReward.getReward_rank() != null) {
            count = mReward.getReward_rank().getReward_count() + "人已赞赏";

            // A missing or empty rank list hides both the count row and the strip, but the count
            // text is still set below.
            if (mReward.getReward_rank().getRank_list() != null && mReward.getReward_rank().getRank_list().size() > 0) {
                layoutCount.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(VISIBLE);
                // The list field is created once and then cleared and refilled, so every call
                // hands the adapter the same List instance.
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(mReward.getReward_rank().getRank_list());
                // The adapter is built on the first update with ranks; later updates pass the
                // refilled list through setNewData instead of replacing the adapter.
                if (mAdapter == null) {

                    mAdapter = new RewardFooterAdapter(R.layout.item_reward_foot, list);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.setNewData(list);
                }
            } else {
                layoutCount.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            layoutCount.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            // Without rank data the count falls back to zero.
            count = "0人已赞赏";
        }
        String teacherName;
        // The teacher name is empty when either the bidding object or its teacher info is missing;
        // TextUtils.isEmpty then treats it the same as a null name, and no second line is added.
        if (mReward.getBidding_object()!=null&&mReward.getBidding_object().getTeacher_info() != null) {
            teacherName = mReward.getBidding_object().getTeacher_info().getName();
        } else {
            teacherName = "";
        }
        if (!TextUtils.isEmpty(teacherName)) {
            count = count + "\n" + teacherName + "老师";
        }
        textCount.setText(count);
    }

    private class CallBackListener implements OnClickListener {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.text_reward_foot:
                    UAUtils.liveRewardNow();
                    // The action string is the contract with subscribers; changing it stops the
                    // reward panel from opening.
                    RxBus.getDefault().post(new Intent("RECEIVER_ACTION_OPEN_REWARD"));
                    break;
                default:
                    break;
            }
        }
    }

}
