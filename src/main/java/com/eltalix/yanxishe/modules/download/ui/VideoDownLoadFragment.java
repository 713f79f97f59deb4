/*
 * Shows a course's video list and queues items for download as video or audio. initData requests
 * course details, and onSuccess under ACTION_GET_COURSE fills mVideos and the adapter. Item clicks
 * and the download-all buttons append videos to tempList and record each one's type in tempTypes.
 * getUrlFormNet then shows a network dialog, and getDownloadUrl asks for the play URL of the
 * queue's head. isGettingUrl keeps one request in flight, and onSuccess and onError pop the head
 * and request the next. A fetched URL starts a download through DownloadHelper, which reports
 * counts back through dataStatusFinish.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.SpinnerAdapter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.content.PlayUrlContent;
import com.eltalix.yanxishe.adapter.AllVideoListAdapter;
import com.eltalix.yanxishe.model.DownloadHelper;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.download.database.DaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.model.DownloadNetDialogHelp;
import com.eltalix.yanxishe.modules.download.utils.DownloadDataFactory;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class VideoDownLoadFragment extends AbsBaseFragment implements DownloadHelper.DownloadCountListener {

    /**
     * Action ids tag each request so onSuccess and onError can tell play-URL replies from
     * course-detail replies.
     */
    private static final int ACTION_GET_PLAY_URL = 1;
    public static final int ACTION_GET_COURSE = 2;

    /**
     * Spinner position that means audio; position 0 means video, so isAudio holds the spinner
     * index directly.
     */
    private static final int AUDIO_FILE_TYPE = 1;
    @BindView(R.id.rv_video_list)
    RecyclerView mRvVideoList;
    @BindView(R.id.tv_download_num)
    TextView mTvNum;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    private AllVideoListAdapter mAdapter;
    private List<CourseVideo> mVideos;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * FIFO of videos waiting for a play URL; only the head has a request in flight, and it leaves
     * the queue when its reply or error arrives.
     */
    private LinkedList<CourseVideo> tempList = new LinkedList<>();
    /**
     * Media type chosen for each queued video at the time it was queued.
     */
    private Map<CourseVideo, Integer> tempTypes = new HashMap<>();

    // 课程ID
    private String mCourseId;
    /**
     * True while a play-URL request is outstanding, and neither getUrlFormNet nor getDownloadUrl
     * acts while it is set; onError clears it, and onSuccess clears it when the queue is
     * non-empty.
     */
    private boolean isGettingUrl;
    private CourseDetail mCourseDetail;

    private SpinnerAdapter mSpinnerAdapter;
    private String strArray[];
    /**
     * Current media type, 0 for video and 1 for audio; it is saved across recreation with
     * mCourseId and used for every status refresh and new queue entry.
     */
    private int isAudio = 0;
    private DownloadHelper mDownloadHelper;
    private AbsBaseActivity mActivity;


    public interface OnPanelClose {
        void onPanelClose();
    }

    private OnPanelClose mOnPanelClose;

    public void setOnPanelClose(OnPanelClose onPanelClose) {
        mOnPanelClose = onPanelClose;
    }


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {

        // Restores the course id and type saved in onSaveInstanceState; initData may then
        // overwrite mCourseId from the host activity.
        if (savedInstanceState != null) {
            mCourseId = savedInstanceState.getString("mCourseId");
            isAudio = savedInstanceState.getInt("isAudio");
        }
        return inflater.inflate(R.layout.fragment_video_download, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCourseId", mCourseId);
        outState.putInt("isAudio", isAudio);
    }

    @Override
    protected void initView(View rootView) {


    }

    @Override
    protected void initData() {
        // The host is cast to AbsBaseActivity. mCourseId is read from VideoReplayActivity or
        // DownloadedChildActivity, and for any other host it keeps its restored or null value.
        mActivity = (AbsBaseActivity) getActivity();
        mDownloadHelper = new DownloadHelper(mActivity);
        if (mActivity instanceof VideoReplayActivity) {
            mCourseId = ((VideoReplayActivity) mActivity).courseId;
        } else if (mActivity instanceof DownloadedChildActivity) {
            mCourseId = ((DownloadedChildActivity) mActivity).courseId;
        }

        // The reply arrives in onSuccess under ACTION_GET_COURSE and fills the video list.
        mRequestFactory.getCourseDetails(this, new String[]{mCourseId, "", ""}, ACTION_GET_COURSE);

        initSpinner();


    }

    private void initSpinner() {
        // 建立数据源
        strArray = getResources().getStringArray(R.array.file_type);

        //声明一下自己实现的适配器
        mSpinnerAdapter = new SpinnerAdapter(mContext, strArray);
        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                // Choosing a spinner row switches the type, so DownloadHelper re-reads status for
                // that type and updates the adapter.
                isAudio = position;
                mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return so the list reflects download changes made while the fragment was
        // not showing.
        mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter);
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initData created the helper.
        if (mDownloadHelper != null) {
            mDownloadHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter);
        }
    }

    @Override
    protected void bindListener() {
        // Registers this fragment to receive dataStatusFinish callbacks from the helper.
        mDownloadHelper.setOnStatusChangeListener(this);
    }

    @Override
    protected void bindData() {


        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvVideoList.setLayoutManager(mLinearLayoutManager);
        mRvVideoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginResId(R.dimen.leftmargin_16, R.dimen.rightmargin)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider).build());
        // mVideos may still be null here; the list is filled later through setNewData when course
        // details arrive.
        mAdapter = new AllVideoListAdapter(R.layout.item_download, mVideos);
        mRvVideoList.setAdapter(mAdapter);
        initItemListener();
    }

    // 点击视频列表中单个item的方法
    private void initItemListener() {
        mRvVideoList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseVideo video = mAdapter.getItem(position);
                // The list position becomes the video's priority before queuing, as downloadAll
                // does with its loop index.
                video.setPriority(position);
                // Clicks do nothing until the helper has a download service.
                if (mDownloadHelper.getDownloadService() != null) {
                    // The checks run in order: already queued here, already recorded in the
                    // database for this type, then no network. The video is queued only when all
                    // three pass.
                    if (tempList.contains(video)) {
                        ToastUtils.toastShort(getString(R.string.download_loading));
                    } else if (DaoHelper.isExist(video.getVideo_id(), isAudio)) {
                        ToastUtils.toastShort(getString(R.string.download_in_loadlist));
                    } else if (!NetUtils.isNetworkConnected()) {
                        ToastUtils.toastShort(getString(R.string.net_error));
                    } else {

                        if (!DaoHelper.isExist(video.getVideo_id(), isAudio) && !tempList.contains(video)) {
                            // The type is captured per video, so a later spinner change does not
                            // alter what this queued item downloads.
                            tempList.addLast(video);
                            tempTypes.put(video, isAudio);
                        }

                        // Processing starts only if no request is in flight; otherwise the new
                        // entry waits behind the current head.
                        getUrlFormNet();

                        if (isAudio == AUDIO_FILE_TYPE) {
                            UAUtils.downloadChooseAudio();
                        } else {
                            UAUtils.downloadChooseVideo();
                        }

                    }
                }
            }
        });
    }


    private void getUrlFormNet() {

        // With an empty queue or a request already running, no dialog is shown; the running
        // request's reply picks up later entries.
        if (tempList.size() > 0 && !isGettingUrl) {
            DownloadNetDialogHelp help = new DownloadNetDialogHelp(mActivity);
            help.showWifiDialog(new DownloadNetDialogHelp.OnWifiListener() {
                @Override
                public void onWifiChecked(boolean isNext) {
                    // Declining the dialog drops every queued video, so the user must choose them
                    // again.
                    if (isNext) {
                        getDownloadUrl();
                    } else {
                        tempList.clear();
                    }
                }
            });
        }
    }

    private void getDownloadUrl() {
        if (tempList.size() > 0 && !isGettingUrl) {
            CourseVideo v = tempList.getFirst();
            String type =  "0";
            // Audio items are requested with type "2" and all others with "0"; for example, a
            // video queued while the spinner was at 1 sends {id, "2"}.
            if(tempTypes.get(v)==1){
                type = "2";
            }
            mRequestFactory.getPlayUrl(this, new String[]{v.getVideo_id(),type}, ACTION_GET_PLAY_URL);
            // Set after sending, so no second request starts until onSuccess or onError clears it.
            isGettingUrl = true;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // The failed head is dropped and not retried; the next queued item is requested.
        isGettingUrl = false;
        // onError does not check actionId, so a failed course-detail request also clears
        // isGettingUrl and drops the queue head.
        if (tempList.size() > 0) {
            tempList.removeFirst();
        }
        getDownloadUrl();
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(result, headers, url, actionId);

        switch (actionId) {
            case ACTION_GET_PLAY_URL:
                if (tempList.size() > 0) {
                    // The head is removed before parsing, so a bad or empty reply loses that video
                    // and the queue still moves on.
                    CourseVideo v = tempList.removeFirst();
                    try {
                        isGettingUrl = false;
                        PlayUrlContent mPlayUrlContent = mGsonUtils.handleResult(result, PlayUrlContent.class);
                        if (mPlayUrlContent != null && mPlayUrlContent.getVideo_info() != null) {
                            String url2 = mPlayUrlContent.getVideo_info().getUrl();
                            // The fetched URL is written into the video before it is turned into a
                            // download record.
                            v.setFile_url(url2);
                            downloadVideoVo(v);
                        } else {
                            ToastUtils.toastShort(getString(R.string.net_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.toastShort(getString(R.string.net_error));
                    }
                    // Runs after both success and failure, chaining the queue one request at a
                    // time until it is empty.
                    getDownloadUrl();
                }

                break;

            case ACTION_GET_COURSE:

                CourseDetailContent mCourseDetailContent = GsonUtils.getInstance().handleResult(result, CourseDetailContent.class);
                if (mCourseDetailContent != null) {
                    mCourseDetail = mCourseDetailContent.getCourse_detail();
                    // Only the first directory group is used; with no groups, mVideos keeps its
                    // previous value.
                    if (mCourseDetail != null && mCourseDetail.getI18n_directory() != null && !mCourseDetail.getI18n_directory().isEmpty()) {
                        List<CourseVideo> temp = mCourseDetail.getI18n_directory().get(0).getDirectory();

                        // Each video gets the course id, cover image and title from the course
                        // meta. mVideos is set to the whole list on each pass, so an empty
                        // directory leaves the old value in place.
                        for (int position = 0; position < temp.size(); position++) {
                            CourseVideo v = temp.get(position);
                            v.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
                            v.setCourse_image(mCourseDetail.getCourse_meta().getCover_image());
                            v.setCourse_name(mCourseDetail.getCourse_meta().getTitle());
                            mVideos = temp;

                        }

                    }


                }
                // Runs even when parsing failed, then asks the helper to mark each row's download
                // status for the current type.
                mAdapter.setNewData(mVideos);
                mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter);
                break;
        }
    }

    @Override
    public void dataStatusFinish(int size) {

        // size is the count reported by DownloadHelper; zero hides the badge, and any other value
        // shows it with the number.
        if (size == 0) {
            mTvNum.setVisibility(View.GONE);
        }else{
            mTvNum.setVisibility(View.VISIBLE);
        }

        mTvNum.setText(String.valueOf(size));
        // Redraws every row after the helper reports its status pass.
        mAdapter.notifyDataSetChanged();
    }

    // 下载视频VO类的方法
    private void downloadVideoVo(CourseVideo videoVO) {
        // Restores the type chosen at queue time, so a video queued as audio downloads as audio
        // even if the spinner has changed since.
        videoVO.setIsAudio(tempTypes.get(videoVO));
        VideoDownloadInfo info = DownloadDataFactory.getDownloadInfo(videoVO, mCourseDetail);
        mDownloadHelper.startNewDownload(info);

        // Re-reads status on the main thread 500 ms after starting the download, using the
        // spinner's current type.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter));

    }

    @OnClick({R.id.iv_close, R.id.tv_all_video, R.id.tv_all_audio, R.id.rl_download_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                if(mOnPanelClose!=null){
                    mOnPanelClose.onPanelClose();
                }
                break;
            case R.id.tv_all_video:
                // The spinner and isAudio are set before downloadAll, so the whole list is queued
                // with that type.
                mSpinner.setSelection(0);
                isAudio = 0;
                downloadAll();

                break;
            case R.id.tv_all_audio:
                mSpinner.setSelection(1);
                isAudio = AUDIO_FILE_TYPE;
                downloadAll();

                break;
            case R.id.rl_download_list:
                startNewActivity(DownloadedActivity.class,false,null);
                UAUtils.downloadChooseTask();
                break;
        }
    }


    private void downloadAll() {
        if(mVideos!=null){
            boolean isAddTo = false;
            for (int i = 0; i < mVideos.size(); i++) {
                CourseVideo v = mVideos.get(i);
                v.setPriority(i);
                // Every video not already in the database for the current type and not already
                // queued is appended; for example, with 5 videos of which 2 are stored, 3 are
                // queued.
                if (!DaoHelper.isExist(v.getVideo_id(), isAudio) && !tempList.contains(v)) {
                    tempList.addLast(v);
                    tempTypes.put(v, isAudio);
                    isAddTo = true;
                }
            }
            // If nothing new was added, the user is told everything is in the download list.
            // getUrlFormNet still runs and may show the dialog for items queued earlier.
            if (!isAddTo) {
                ToastUtils.toastShort(getString(R.string.download_in_loadlist));
            }

            getUrlFormNet();
        }


        // The tracking event is sent even when mVideos is null and nothing was queued.
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("resourceType", isAudio == AUDIO_FILE_TYPE ? "audio" : "video");
        UAUtils.downloadChooseAll(extraMap);
    }


}
