/*
 * Shows a course replay's slide list and a wait panel in its place when there is nothing to show.
 * initData requests the slides for the host's course. onSuccess fills the adapter and scrolls back
 * to the position onPause saved for that course, and refreshView then picks between the list and
 * the wait panel from the data count and the course's allow_play value. Tapping a slide opens a
 * preview of all slide URLs starting at the tapped one. When the preview returns a URL,
 * onActivityResult scrolls the list to that slide.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.PPTbean;
import com.eltalix.yanxishe.modules.course.dao.PPtIndexSavaHelper;
import com.eltalix.yanxishe.modules.course.entity.PptTypeEntity;
import com.eltalix.yanxishe.modules.course.replay.adapter.PPtRePlayAdapter;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ReplayDocFragment extends AbsBaseFragment {

    /**
     * fragment相关
     */

    @BindView(R.id.iv_wait_info)
    ImageView mIvWaitInfo;
    @BindView(R.id.tv_wait_info)
    TextView mTvWaitInfo;
    @BindView(R.id.rl_wait_info)
    LinearLayout mRlWaitInfo;
    @BindView(R.id.rv_ppt)
    RecyclerView mRvPPT;

    /**
     * data
     */
    private static final int ACTION_PPT_LIST = 0;
    /**
     * Request code for the preview screen. onActivityResult acts only on this code together with a
     * result of -1, the value of Activity.RESULT_OK.
     */
    public static final int REQUEST_INDEX = 0;
    private BaseQuickAdapter<PptTypeEntity.PPtInfo, BaseViewHolder> mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private String mCourse_id;

    /**
     * Host activity, set in onAttach. Its mCourseDetail supplies the course id and the play value
     * read by refreshView.
     */
    private VideoReplayActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host is rejected at attach time, since initData and refreshView read course
        // data from VideoReplayActivity.
        if (context instanceof VideoReplayActivity) {
            mActivity = (VideoReplayActivity) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_replay_doc, null, false);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new PPtRePlayAdapter(new ArrayList<>());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvPPT.setLayoutManager(mLinearLayoutManager);
        // item type 1 (section title) is pinned as header
        mRvPPT.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).enableDivider(false).create());
        mRvPPT.setAdapter(mAdapter);
        // Runs while the adapter is still empty, so once the host has course detail, the wait
        // panel shows the edit message until data arrives.
        refreshView();
    }

    @Override
    protected void initData() {
        // The request is sent only when the host already holds course meta; otherwise the list
        // stays empty.
        if (null != mActivity.mCourseDetail && mActivity.mCourseDetail.getCourse_meta() != null) {
            mCourse_id = mActivity.mCourseDetail.getCourse_meta().getCourse_id();
            mRequestFactory.getPPT(this, mCourse_id, ACTION_PPT_LIST);
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible adapter position under the course id, and onSuccess reads it
        // back after reloading.
        int index = mLinearLayoutManager.findFirstVisibleItemPosition();
        PPtIndexSavaHelper.saveIndex(mCourse_id, index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int realIndex = -1;
        if (requestCode == REQUEST_INDEX && resultCode == -1) {
            Bundle bundle = data.getExtras();

            if (bundle != null) {

                String currentUrl = bundle.getString("url");

                List<PptTypeEntity.PPtInfo> pPtInfos = mAdapter.getData();

                // Maps the returned URL to the first adapter position with the same URL. This
                // position counts section rows too, unlike the index sent to the preview, which
                // counts slides only.
                for (int i = 0; i < pPtInfos.size(); i++) {
                    if (TextUtils.equals(currentUrl, pPtInfos.get(i).getUrlOrName())) {
                        realIndex = i;
                        break;
                    }
                }
            }
            if (realIndex != -1) {
                mRvPPT.scrollToPosition(realIndex);
            }

        }
    }

    @Override
    protected void bindListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int
                    position) {
                ArrayList<String> urls = null;
                int index = -1;
                // Type 1 rows are section titles. Their text is shown as a toast and index stays
                // -1, so no preview opens.
                switch (mAdapter.getItemViewType(position)) {
                    case 1:
                        PptTypeEntity.PPtInfo info = mAdapter.getItem
                                (position);

                        ToastUtils.toastShort(info.getUrlOrName());
                        break;

                    case 2:
                        // Collects the URLs of every type 2 row in adapter order and records where
                        // the tapped row falls among them. For rows [title, a, b, title, c],
                        // tapping c at position 4 gives urls [a, b, c] and index 2. If a URL
                        // repeats, the index of its last copy wins.
                        urls = new ArrayList<>();
                        List<PptTypeEntity.PPtInfo> data = mAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            PptTypeEntity.PPtInfo pPtInfo = data.get(i);
                            if (pPtInfo.getItemType() == 2) {
                                String urlOrName = pPtInfo.getUrlOrName();
                                PptTypeEntity.PPtInfo curr = (PptTypeEntity.PPtInfo) adapter
                                        .getData().get(position);
                                if (TextUtils.equals(urlOrName, curr.getUrlOrName())) {
                                    index = urls.size();
                                }
                                urls.add(urlOrName);
                            }

                        }
                        break;
                }


                // Opens the preview only after a slide tap, and passes REQUEST_INDEX as the
                // request code to match the check in onActivityResult.
                if (index != -1 && !ArrayUtils.isListEmpty(urls)) {
                    Bundle mBundle = new Bundle();

                    mBundle.putStringArrayList("images", urls);
                    mBundle.putInt("index", index);
                    mBundle.putInt("type", 1);
                    RouterGo build = new RouterGo.Builder().context(mContext).bundle(mBundle)
                            .uri(Protocol.PREVIEW).requestCode(REQUEST_INDEX).build();
                    HDRouter.getIntance().openUrl(build);

                    UAUtils.courseBackplayPptItem();


                }
            }
        });
    }




    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_PPT_LIST:
                PPTbean ppTbean = mGsonUtils.handleResult(response, PPTbean.class);

                // Each level of the response is null-checked; an unparsable or empty result leaves
                // the adapter as it was.
                if (ppTbean != null && ppTbean.getData() != null && ppTbean.getData
                        ().getPpt_info() != null) {
                    List<PPTbean.DataBean.PptInfoBean> ppt_info = ppTbean.getData
                            ().getPpt_info();

                    if (!ArrayUtils.isListEmpty(ppt_info)) {
                        // The adapter receives the rows PptTypeEntity builds from the raw list,
                        // and then the list jumps to the position stored for this course.
                        PptTypeEntity pptTypeEntity = new PptTypeEntity(ppt_info);
                        if (mAdapter != null) {
                            mAdapter.setNewData(pptTypeEntity.getPptInfo());
                        }
                        int pPtIndex = PPtIndexSavaHelper.getPPtIndex(mCourse_id);
                        if (mRvPPT!=null) {
                            mRvPPT.scrollToPosition(pPtIndex);
                        }
                    }
                }

                refreshView();

        }
    }

    public void refreshView() {


        // Returns early until the host, its course detail, the adapter and the bound views all
        // exist. After unbinding, the view fields are null, so a late response changes nothing
        // here.
        if (mActivity == null || mActivity.mCourseDetail==null ||mRlWaitInfo==null ||mAdapter==null
                ||mRvPPT==null||mRlWaitInfo==null) {
            return;
        }

        if (mAdapter.getData().size() > 0) {

            // With slides present, an allow_play of 1 or 2 shows the list. Any other value hides
            // the list and shows the buy message and icon in the wait panel.
            int allow_play = mActivity.mCourseDetail.getCourse_meta().getAllow_play();
            if (allow_play == 1 || allow_play == 2) {
                mRvPPT.setVisibility(View.VISIBLE);
                mRlWaitInfo.setVisibility(View.INVISIBLE);
            } else {
                mRvPPT.setVisibility(View.GONE);
                mRlWaitInfo.setVisibility(View.VISIBLE);
                mTvWaitInfo.setText(getString(R.string.replay_ppt_buy));
                mIvWaitInfo.setImageResource(R.mipmap.ic_ppt_buy);
            }
        } else {
            // With no slides, only the wait panel changes, to the edit message, and the list keeps
            // its current visibility.
            mRlWaitInfo.setVisibility(View.VISIBLE);
            mTvWaitInfo.setText(getString(R.string.replay_ppt_edit));
            mIvWaitInfo.setImageResource(R.mipmap.ic_ppt_edit);
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);

    }

    public boolean hasPPT() {
        // True when the wait panel exists and is not visible, which refreshView sets when slides
        // are loaded and allow_play is 1 or 2.
        return mRlWaitInfo != null && mRlWaitInfo.getVisibility() != View.VISIBLE;
    }

}
