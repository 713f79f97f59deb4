/*
 * Shows a personal points ranking inside ClassMemberPointActivity. initView builds the adapter and
 * list once and shows the loading view. initData asks mRequestFactory for "person_rank" only while
 * the adapter is empty. onSuccess parses the reply into a RankBean and passes it to refreshView.
 * For non-admin users, refreshView adds a header with the user's own rank and points, then
 * replaces the list rows. The admin flag and the points text view are read from the host activity,
 * so the fragment requires that host.
 */
package com.eltalix.yanxishe.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassMemberPointActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.RankBean;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人排行榜
 */
public class RankPersonFragment extends AbsBaseFragment {
    private static final int ACTION_PERSON_RANK = 0;
    private BaseQuickAdapter<RankBean.DataBean.RankListBean, BaseViewHolder> mAdapter;
    private ClassMemberPointActivity mActivity;
    private TextView mRankName;
    private TextView mRankTime;
    private View mHeader;
    private RecyclerView mRvRank;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Any other host throws at attach time, because convert and refreshView read isAdmin and
     * mTvIntegral from mActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ClassMemberPointActivity) {
            mActivity = (ClassMemberPointActivity) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_person, null);
    }

    @Override
    protected void initView(View view) {
        mRvRank = (RecyclerView) view.findViewById(R.id.recycler);
        // Setup runs only on the first call; later calls keep the existing adapter and its rows.
        if (mAdapter == null) {
            showLoading();
            mAdapter = new BaseQuickAdapter<RankBean.DataBean.RankListBean, BaseViewHolder>(R.layout.item_rank_person, new ArrayList()) {
                @Override
                protected void convert(BaseViewHolder holder, RankBean.DataBean.RankListBean item) {
                    LogUtils.info(item.getName() + holder.getAdapterPosition());
                    // Non-admins may have a header row at position 0, which is not counted as a rank
                    if (mActivity.isAdmin) {
                        // Admins never get a header, because refreshView adds one only when
                        // isAdmin is false, so position 0 is rank 1.
                        holder.setText(R.id.tv_rank_num, "" + (holder.getAdapterPosition() + 1));
                    } else {
                        // Subtracting the header count keeps numbering starting at 1: with one
                        // header, the first data row sits at position 1 and shows 1 - 1 + 1 = 1.
                        holder.setText(R.id.tv_rank_num, "" + (holder.getAdapterPosition() - getHeaderLayoutCount() + 1));
                    }
                    holder.setText(R.id.tv_rank_name, item.getName());
                    holder.setText(R.id.tv_rank_time, item.getIntegral());
                    ImageView avatar = (ImageView) holder.getView(R.id.iv_rank_avatar);
                    ImageLoaderUtils.loadImageNoAn(mContext, item.getHead_img(),
                            avatar, R.mipmap.ic_default_white);
                }
            };
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            // Divider lines are indented 70dp on the left and 0 on the right, and their thickness
            // comes from R.dimen.divider.
            mRvRank.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.c09_divider_color))
                    .margin(ScreenUtils.dpToPx(70), 0)
                    .sizeResId(R.dimen.divider)
                    .build());
            mRvRank.setLayoutManager(mLinearLayoutManager);
            mRvRank.setAdapter(mAdapter);
        }

    }

    @Override
    protected void initData() {
        // The request is sent only when the list is empty, so a fragment that already holds rows
        // does not fetch them again.
        if (mAdapter.getData().size() == 0) {
            // ACTION_PERSON_RANK is passed so that onSuccess can pick this reply out in its
            // switch.
            mRequestFactory.getPersonRank(this, "person_rank", ACTION_PERSON_RANK, 30);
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
        // Ends the loading state started in initView, whether or not the reply parses.
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_PERSON_RANK:
                RankBean rankBean = mGsonUtils.handleResult(response, RankBean.class);
                // A null parse result shows the data_null toast and leaves the current rows
                // unchanged.
                if (rankBean != null) {
                    refreshView(rankBean);
                } else {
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
        // On a failed request only the loading state ends; the list keeps whatever rows it had.
        hideLoadingProgress();
    }

    private void refreshView(RankBean rankBean) {
        // Any exception while reading the reply, such as a null data object, is caught and
        // reported with the same data_null toast as an empty reply.
        try {
            RankBean.DataBean data = rankBean.getData();
            RankBean.DataBean.PersonIntegralBean integral = data.getPerson_integral();
            // The header is built only for non-admins who have a person_integral entry. It is
            // inflated once and kept in mHeader for later refreshes.
            if (integral != null && !mActivity.isAdmin) {
                if (mHeader == null) {
                    mHeader = LinearLayout.inflate(mActivity, R.layout.header_ranking, null);
                    mRankName = (TextView) mHeader.findViewById(R.id.tv_rank_name);
                    mRankTime = (TextView) mHeader.findViewById(R.id.tv_rank_time);
                }
                // Checking the header count stops a later refresh from adding the same header
                // again, which would also shift the rank numbers in convert.
                if (mAdapter.getHeaderLayoutCount() == 0) {
                    mAdapter.addHeaderView(mHeader);
                }
            }
            // mRankName and mRankTime are set only in the header branch above, so admins skip this
            // block even when person_integral is present.
            if (integral != null && mRankName != null && mRankTime != null) {
                // The class_rank_integral string receives the ranking first and the integral
                // second. The same integral is also written to the activity's mTvIntegral.
                String str = String.format(mActivity.getString(R.string.class_rank_integral), integral.getRanking(), integral.getIntegral());
                mRankTime.setText(str);
                mRankName.setText(integral.getName());
                mActivity.mTvIntegral.setText("" + integral.getIntegral());
            }


            List<RankBean.DataBean.RankListBean> rank_list = data.getRank_list();
            // setNewData replaces all rows but leaves the header in place, which is why convert
            // offsets positions by getHeaderLayoutCount.
            mAdapter.setNewData(rank_list);

        } catch (Exception e) {
            ToastUtils.toastLong(getString(R.string.data_null));
            e.printStackTrace();
        }
    }

}
