/*
 * Shows a course's video directory as a list, marks which entry is current and reports clicks to
 * the host. The host supplies the course detail, whether clicks are allowed and the starting index
 * through the constructor, and it registers close and selection listeners through the setters.
 * initList fills the list once from the first language directory, and switchLanguage later refills
 * it from another. switchCurrVideo moves the current mark and, while no adapter exists yet,
 * retries through MyHandler every 100 ms. One CallBackListener handles both the back-row click and
 * item clicks.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.VideoListAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VideoListFragment extends AbsBaseFragment {
    /**
     * Message code for the delayed retry of switchCurrVideo.
     */
    public static final int SET = 1;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private VideoListAdapter mAdapter;
    private RelativeLayout layoutBack;

    private List<CourseVideo> list;
    private CallBackListener mListener;
    private OnVideoListClose mOnVideoListClose;
    private MyHandler mHandler;
    private OnSelectedVideoChangedListener mOnSelectedVideoChangedListener;

    public void setOnSelectedVideoChangedListener(OnSelectedVideoChangedListener mOnSelectedVideoChangedListener) {
        this.mOnSelectedVideoChangedListener = mOnSelectedVideoChangedListener;
    }

    public void setOnVideoListClose(OnVideoListClose mOnVideoListClose) {
        this.mOnVideoListClose = mOnVideoListClose;
    }

    private CourseDetail mCourseDetail;

    /**
     * Makes bindData fill the list only the first time, so later binds keep whatever
     * switchLanguage has loaded.
     */
    private boolean isInitList = false;
    /**
     * Gates item clicks, and also whether currIndex is applied when the list is first filled.
     */
    private boolean isAllowClick = false;
    /**
     * The latest requested current index. The delayed retry reads it, so the newest request wins.
     */
    private int currIndex;

    public VideoListFragment() {
    }


    @SuppressLint("ValidFragment")
    public VideoListFragment(CourseDetail mCourseDetail, boolean isAllowClick,int currIndex) {
        this.currIndex=currIndex;
        this.mCourseDetail = mCourseDetail;
        this.isAllowClick = isAllowClick;
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_list, null);
    }

    @Override
    public void initView(View view) {
        layoutBack = (RelativeLayout) view.findViewById(R.id.layout_video_replay_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_video_replay);
    }

    @Override
    public void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    public void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        if (!isInitList) {
            initList();
        }
    }

    @Override
    public void bindListener() {
        layoutBack.setOnClickListener(mListener);
    }

    private void initList() {
        if (null == list) {
            list = new ArrayList<>();
        }
        list.clear();
        // Only directory entry 0 is used for the first fill. If the detail or its directory is
        // null or empty, the list stays empty, but the adapter is still created and attached.
        if (null != mCourseDetail && null != mCourseDetail.getI18n_directory() && !mCourseDetail.getI18n_directory().isEmpty() && null != mCourseDetail.getI18n_directory().get(0)) {
            list.addAll(mCourseDetail.getI18n_directory().get(0).getDirectory());
        }

        if (null == mAdapter) {
            mAdapter = new VideoListAdapter(list, mContext);
            mAdapter.setOnVideoClicked(mListener);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(mAdapter);
        }
        // Without click permission the adapter keeps its own default current entry.
        if(isAllowClick){
            mAdapter.setCurr(currIndex);
        }
        mAdapter.notifyDataSetChanged();
        isInitList = true;

    }

    /**
     * Replaces the list contents with the directory at position, which must be a valid index. This
     * does nothing before initList has created the list and adapter, and with a null course detail
     * it leaves the list empty.
     */
    public void switchLanguage(int position) {
        if (null != mAdapter && null != list) {
            list.clear();
            if (null != mCourseDetail) {
                list.addAll(mCourseDetail.getI18n_directory().get(position).getDirectory());
            }
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Example: a call with 4 before initData only stores 4, since mHandler is still null. Once
     * initData has run but the adapter is still missing, it posts SET; after 100 ms the handler
     * calls this again with currIndex, and it repeats until the adapter exists. A call with 7 in
     * the meantime makes the retry use 7.
     */
    public void switchCurrVideo(int position) {
        currIndex=position;
        if (null != mAdapter) {
            mAdapter.setCurr(position);
            mAdapter.notifyDataSetChanged();
        } else {
            // Adapter not ready yet: retry shortly
            if (null != mHandler) {
                mHandler.sendEmptyMessageDelayed(SET, 100);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener, VideoListAdapter.OnVideoClicked {
        @Override
        public void onClick(View v) {
            // Nothing happens if no close listener is set.
            if (null != mOnVideoListClose) {
                mOnVideoListClose.onVideoListClose();
            }
        }

        @Override
        public void onVideoClicked(int position) {
            // Clicks are ignored unless allowed. The current mark moves only when a course detail
            // exists and allow_play is not 3, but the selection listener is told of the clicked
            // position either way.
            if (isAllowClick) {
                if (null != mCourseDetail && mCourseDetail.getCourse_meta().getAllow_play() != 3) {
                    switchCurrVideo(position);
                }
                if (null != mOnSelectedVideoChangedListener) {
                    mOnSelectedVideoChangedListener.OnSelectedVideoChanged(position);
                }
            }
        }
    }

    /**
     * Passes the fragment's currIndex, not anything carried in the message, to switchCurrVideo.
     */
    private static class MyHandler extends AbsBaseFragmentHandler<VideoListFragment> {
        public MyHandler(VideoListFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void handleFragmentMessage(VideoListFragment mFragment, Message msg) {
            switch (msg.what) {
                case SET:
                    mFragment.switchCurrVideo(mFragment.currIndex);
                    break;
            }
        }
    }

    public interface OnVideoListClose {
        void onVideoListClose();
    }

    public interface OnSelectedVideoChangedListener {
        /**
         * The argument is the clicked list position.
         */
        void OnSelectedVideoChanged(int id);
    }


}
