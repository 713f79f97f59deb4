/*
 * Shows a ranking list inside ClassMemberPointActivity for the rank_type given to the constructor.
 * initView builds the adapter and list once and shows the loading view. initData requests that
 * rank type from mRequestFactory only while the adapter is empty. onSuccess parses the reply into
 * a RankBean, and refreshView replaces the rows with its rank_list. Unlike the personal ranking it
 * adds no header and loads no avatars, so each row's rank is simply its position plus one.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassMemberPointActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.RankBean;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 团队排行榜
 */
public class RankTeamFragment extends AbsBaseFragment {
    private static final int ACTION_TEAM_RANK = 0;

    private BaseQuickAdapter<RankBean.DataBean.RankListBean, BaseViewHolder> mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    public static final int TYPE_CLASS = 0;
    public static final int TYPE_TEAM = 1;

    private ClassMemberPointActivity mActivit;
    private String rank_type;
    private RecyclerView mRvRank;

    /**
     * Leaves rank_type null, so initData then sends a null rank type.
     */
    public RankTeamFragment() {
    }

    /**
     * The framework re-creates fragments through the no-argument constructor, so a rank_type set
     * here is not carried over when that happens.
     */
    @SuppressLint("ValidFragment")
    public RankTeamFragment(String rank_type) {
        this.rank_type = rank_type;
    }

    /**
     * Throws for any host other than ClassMemberPointActivity; mActivit is used as the context for
     * the divider.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ClassMemberPointActivity) {
            mActivit = (ClassMemberPointActivity) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast directly and
        // also returned as the fragment's root.
        mRvRank = (RecyclerView) inflater.inflate(R.layout.fragment_rank_team, null);
        return mRvRank;
    }

    @Override
    protected void initView(View view) {
        if (mAdapter == null) {
            showLoading();
            mAdapter = new BaseQuickAdapter<RankBean.DataBean.RankListBean, BaseViewHolder>(R.layout.item_rank_team, new ArrayList()) {
                @Override
                protected void convert(BaseViewHolder holder, RankBean.DataBean.RankListBean item) {
                    LogUtils.info(item.getName() + holder.getAdapterPosition());
                    // No header is ever added here, so position 0 is rank 1 and a row at position
                    // 4 shows 5.
                    holder.setText(R.id.tv_rank_num, "" + (holder.getAdapterPosition() + 1));
                    holder.setText(R.id.tv_rank_name, item.getName());
                    holder.setText(R.id.tv_rank_time, item.getIntegral());
                }
            };

            mLinearLayoutManager = new LinearLayoutManager(mContext);
            // Dividers are indented 45dp on the left and 0 on the right, which is less than the
            // personal ranking's 70dp because these rows have no avatar.
            mRvRank.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivit)
                    .color(getResources().getColor(R.color.c09_divider_color))
                    .margin(ScreenUtils.dpToPx(45), 0)
                    .sizeResId(R.dimen.divider)
                    .build());
            mRvRank.setLayoutManager(mLinearLayoutManager);
            mRvRank.setAdapter(mAdapter);
        }

    }

    @Override
    protected void initData() {
        // Skips the request when rows are already loaded. The reply comes back to onSuccess tagged
        // with ACTION_TEAM_RANK.
        if (mAdapter.getData().size() == 0) {
            mRequestFactory.getPersonRank(this, rank_type, ACTION_TEAM_RANK, 30);
        }

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {


    }


    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // Ends the loading state from initView on every successful reply, before parsing it.
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_TEAM_RANK:
                RankBean rankBean = mGsonUtils.handleResult(response, RankBean.class);
                if (rankBean != null) {
                    refreshView(rankBean);
                } else {
                    // An unparsable reply shows the data_null toast and keeps any rows already
                    // shown.
                    ToastUtils.toastLong(getString(R.string.data_null));
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // On failure only the loading state ends; existing rows stay.
        hideLoadingProgress();
    }

    private void refreshView(RankBean rankBean) {
        // A null data object, or any other exception while reading the reply, shows the data_null
        // toast instead of crashing.
        try {
            RankBean.DataBean data = rankBean.getData();
            List<RankBean.DataBean.RankListBean> rank_list = data.getRank_list();
            // Replaces all rows with the new list, so repeated replies do not append duplicates.
            mAdapter.setNewData(rank_list);

        } catch (Exception e) {
            ToastUtils.toastLong(getString(R.string.data_null));
            e.printStackTrace();
        }
    }
}
