/*
 * Shows a replayed course's slide images as a vertical list inside VideoReplayActivity, the only
 * host it accepts. Views are bound through ButterKnife at inflation. initView builds the image
 * adapter and shows the empty-state panel, and initData requests the slide list using the course
 * id from the host's course detail. onSuccess loads the returned URLs and refreshes. refreshView
 * picks between the list and a waiting panel based on whether there are slides and on the course's
 * allow_play value. Tapping a slide opens a full-screen viewer at that index with every URL.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.image.LookImageActivity;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.PPTbean;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 复播PPT
 */
@SuppressLint("ValidFragment")
public class ReplayDocFragment extends AbsBaseFragment {
    /**
     * Passed with the slide request and matched again in onSuccess.
     */
    private static final int ACTION_PPT_LIST = 0;
    Unbinder unbinder;
    @BindView(R.id.iv_wait_info)
    ImageView mIvWaitInfo;
    @BindView(R.id.tv_wait_info)
    TextView mTvWaitInfo;
    @BindView(R.id.rl_wait_info)
    LinearLayout mRlWaitInfo;
    @BindView(R.id.rv_ppt)
    RecyclerView mRvPPT;
    private VideoReplayActivity mActivity;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Keyed by adapter position and filled as rows bind; emptied whenever a new slide list
     * arrives.
     */
    HashMap<Integer,ImageView> imageMap=new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoReplayActivity) {
            this.mActivity = (VideoReplayActivity) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_replay_doc, null, false);
        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_replay_ppt, new ArrayList<String>()) {

            /**
             * Implement this method and use the helper to adapt the view to the given item.
             *
             * @param helper A fully initialized helper.
             * @param item   The item that needs to be displayed.
             */
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The item layout's root is the ImageView itself; adjustViewBounds lets each slide
                // keep its aspect ratio.
                ImageView imageView = (ImageView) helper.getConvertView();
                imageView.setAdjustViewBounds(true);
                imageMap.put(helper.getAdapterPosition(),imageView);
                ImageLoaderUtils.loadImage(mContext, item, imageView, R.mipmap.ic_default_white);
            }
        };
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvPPT.setLayoutManager(mLinearLayoutManager);
        mRvPPT.setAdapter(mAdapter);
        // The adapter starts empty, so this shows the "edit" waiting panel until data arrives.
        refreshView();
    }

    @Override
    protected void initData() {
        // Without a course detail or course meta, no request is sent and the waiting panel stays.
        if (mActivity.mCourseDetail != null) {
            if (mActivity.mCourseDetail.getCourse_meta() != null) {
                String course_id = mActivity.mCourseDetail.getCourse_meta().getCourse_id();
                mRequestFactory.getPPT(this, course_id, ACTION_PPT_LIST);
            }
        }
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {
        // 查看大图
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Bundle mBundle = new Bundle();
                // The viewer receives every slide URL plus the tapped position, so it can page
                // through all slides.
                mBundle.putStringArrayList("images", (ArrayList<String>) mAdapter.getData());
                mBundle.putInt("index", position);
                startNewActivity(LookImageActivity.class, false, mBundle);
                UAUtils.courseBackplayPptItem();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why refreshView checks mRvPPT before using the
        // views.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_PPT_LIST:
                PPTbean ppTbean = mGsonUtils.handleResult(response, PPTbean.class);
                // Only a non-empty slide list replaces the adapter data; an empty list or failed
                // parse keeps the old data, yet the refresh still runs.
                if (ppTbean != null && ppTbean.getData() != null && ppTbean.getData().getPpt_urls().size() > 0) {
                    imageMap.clear();
                    mAdapter.setNewData(ppTbean.getData().getPpt_urls());

                }
                refreshView();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新视图
     */
    public void refreshView() {
        // Skips everything when the views are unbound or the host has no course detail yet.
        if (mRvPPT != null && mActivity != null && mActivity.mCourseDetail != null) {
            if (mAdapter.getData().size() > 0) {
                int allow_play = mActivity.mCourseDetail.getCourse_meta().getAllow_play();
                // allow_play 1 or 2 shows the slides; any other value hides them behind the
                // purchase prompt.
                if (allow_play == 1 || allow_play == 2) {
                    mRvPPT.setVisibility(View.VISIBLE);
                    mRlWaitInfo.setVisibility(View.INVISIBLE);
                } else {
                    mRvPPT.setVisibility(View.INVISIBLE);
                    mRlWaitInfo.setVisibility(View.VISIBLE);
                    mTvWaitInfo.setText(getString(R.string.replay_ppt_buy));
                    mIvWaitInfo.setImageResource(R.mipmap.ic_ppt_buy);
                }
            } else {
                // With no slides loaded, the "edit" prompt is shown whatever allow_play is.
                mRvPPT.setVisibility(View.INVISIBLE);
                mRlWaitInfo.setVisibility(View.VISIBLE);
                mTvWaitInfo.setText(getString(R.string.replay_ppt_edit));
                mIvWaitInfo.setImageResource(R.mipmap.ic_ppt_edit);
            }
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // Failures go only to the base handling, so the current panel stays as it was.
        super.onError(errorMsg, url, actionId);
    }
}
