/*
 * Shows a course's episodes in a panel and lets the user queue them for offline download as video
 * or audio. Episodes come from the host VideoReplayActivity's list, or from a course-detail
 * request when the host is DownloadedChildActivity. Item taps and "download all" append episodes
 * to tempList. getUrlFormNet may first ask for confirmation off wifi, then getDownloadUrl requests
 * a play URL for the queue head, one request at a time, guarded by isGettingUrl. onSuccess and
 * onError pop that head and request the next, and each URL that arrives goes through
 * downloadVideoVo to DownloadHelper, whose count reports come back through dataStatusFinish.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.DownloadedActivity;
import com.eltalix.yanxishe.activity.DownloadedChildActivity;
import com.eltalix.yanxishe.activity.VideoReplayActivity;
import com.eltalix.yanxishe.adapter.AllVideoListAdapter;
import com.eltalix.yanxishe.adapter.SpinnerAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.database.model.VideoDownloadInfo;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.content.PlayUrlContent;
import com.eltalix.yanxishe.model.ActionInfoManger;
import com.eltalix.yanxishe.model.DownloadHelper;
import com.eltalix.yanxishe.tools.DownloadDataFactory;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements DownloadCountListener so the helper can report the task count to dataStatusFinish;
 * the OnClickListener side serves the close icon, the download-all button and the offline-list
 * entry.
 */
@SuppressLint("ValidFragment")
public class VideoDownLoadFragment extends AbsBaseFragment implements View.OnClickListener, DownloadHelper.DownloadCountListener {
    private RecyclerView mRvVideoList;
    private LinearLayoutManager mLinearLayoutManager;
    private AllVideoListAdapter mAdapter;
    private MaterialDialog mDialog;
    /**
     * Episodes shown in the list: the same list object as the VideoReplayActivity host's
     * videoList, or the directory from the course-detail response; null until one of them supplies
     * it.
     */
    private List<CourseVideo> mVideos;

    private Activity mActivity;
    /**
     * 代表是音频或者视频 0视频 1音频
     */
    private int isAudio = 0;

    /**
     * Built in initData and destroyed in onDestroy; refreshStatus re-reads download state for
     * mCourseId and the current isAudio into mAdapter.
     */
    private DownloadHelper mDownloadHelper;
    private ImageView mClose;
    private TextView mTvNum;
    private Spinner mSpinner;
    private SpinnerAdapter mSpinnerAdapter;
    private String[] strArray;
    private OnPanelClose mOnPanelClose;
    /**
     * Course whose download status is refreshed: the first episode's course_id, or the album id of
     * DownloadedChildActivity; stays null for any other host.
     */
    private String mCourseId;
    private View mBtnDownloadAll;
    private View mBtnOffline;

    public void setOnPanelClose(OnPanelClose onPanelClose) {
        mOnPanelClose = onPanelClose;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_download, null);
    }

    @Override
    protected void initView(View view) {
        mRvVideoList = (RecyclerView) view.findViewById(R.id.rv_video_list);
        mClose = (ImageView) view.findViewById(R.id.iv_close);
        mBtnDownloadAll = view.findViewById(R.id.tv_download_all);
        mBtnOffline = view.findViewById(R.id.rl_download_list);
        mTvNum = (TextView) view.findViewById(R.id.tv_download_num);
        mSpinner = (Spinner) view.findViewById(R.id.spinner);
    }

    @Override
    protected void initData() {

        mActivity = getActivity();
        if (mActivity instanceof VideoReplayActivity) {
            mVideos = ((VideoReplayActivity) mActivity).videoList;
            if (mVideos != null && mVideos.size() > 0 && mVideos.get(0) != null) {
                mCourseId = mVideos.get(0).getCourse_id();
            }
        } else if (mActivity instanceof DownloadedChildActivity) {
            mCourseId = ((DownloadedChildActivity) mActivity).mAlbumId;
            // Episodes for this host arrive later in onSuccess under ACTION_GET_COURSE, so mVideos
            // is still null when bindData builds the adapter.
            mRequestFactory.getCourseDetails(this, new String[]{mCourseId, "", ""}, ACTION_GET_COURSE);
        }
        strArray = getResources().getStringArray(R.array.file_type);
        mSpinnerAdapter = new SpinnerAdapter(mContext, strArray);
        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemSelected(this, parent, view, position, id);
                // The spinner position is used directly as isAudio, so the file_type array must
                // list video at index 0 and audio at index 1.
                isAudio = position;
                mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinner callback, bindListener, onResume and onHiddenChanged all call this helper,
        // so it must be set before any of them runs.
        mDownloadHelper = new DownloadHelper(mActivity);
    }

    public static final int ACTION_GET_COURSE = 2;

    @Override
    public void onResume() {
        super.onResume();
        // Status is re-read on every resume and every time the panel is shown again, so the list
        // shows download state that changed while it was away.
        mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter);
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
        mClose.setOnClickListener(this);
        mBtnDownloadAll.setOnClickListener(this);
        mBtnOffline.setOnClickListener(this);
        mDownloadHelper.setOnStatusChangeListener(this);
    }

    @Override
    protected void bindData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvVideoList.setLayoutManager(mLinearLayoutManager);
        mRvVideoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .marginResId(R.dimen.leftmargin_16, R.dimen.rightmargin)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build());
        // The adapter may start with a null list; onSuccess later hands it the course directory
        // through setNewData.
        mAdapter = new AllVideoListAdapter(R.layout.item_download, mVideos);
        mRvVideoList.setAdapter(mAdapter);
        initItemListener();
    }

    private void initItemListener() {
        mRvVideoList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseVideo video = (CourseVideo) mAdapter.getItem(position);
                //做好优先级处理
                video.setPriority(position);
                // Taps do nothing until the helper has a download service. After that, an episode
                // already waiting for a URL, or already recorded for the current file type, only
                // gets a toast; any other episode joins the queue.
                if (mDownloadHelper.getDownloadService() != null) {
                    if (tempList.contains(video)) {
                        ToastUtils.toastShort(getString(R.string.download_loading));
                    } else if (VideoDownloadService.isExist(video.getVideo_id(), isAudio)) {
                        ToastUtils.toastShort(getString(R.string.download_in_loadlist));
                    } else {
                        //加入待获取地址的队列
                        if (!VideoDownloadService.isExist(video.getVideo_id(), isAudio) && !tempList.contains(video)) {
                            tempList.addLast(video);
                        }
                        // getUrlFormNet returns at once while a fetch is in flight, so a newly
                        // queued episode is picked up when the current response chains to
                        // getDownloadUrl.
                        ActionInfoManger.getInstance().startDownload(mCourseId, video.getVideo_id(), isAudio);
                        getUrlFormNet();
                        if (isAudio == 1) {
                            UAUtils.downloadChooseAudio();
                        } else {
                            UAUtils.downloadChooseVideo();
                        }
                    }
                }
            }
        });
    }

    /**
     * FIFO of episodes waiting for a play URL; while isGettingUrl is true, the head is the one
     * being fetched. contains relies on CourseVideo equality.
     */
    private LinkedList<CourseVideo> tempList = new LinkedList<>();
    /**
     * True from sending a play-URL request until its onSuccess or onError, so at most one such
     * request is in flight.
     */
    private boolean isGettingUrl;

    private void getUrlFormNet() {
        // Does nothing on an empty queue or while a fetch is running.
        if (tempList.size() > 0 && !isGettingUrl) {
            //非wifi情况下给予提示
            if (NetUtils.isNetworkConnected(mContext) && NetUtils.getNetworkType(mContext) != ConnectivityManager.TYPE_WIFI) {
                // The dialog is built once and reused, and is only shown if not already visible.
                // Its callback either starts fetching or clears the whole queue, including entries
                // added by download-all.
                if (mDialog == null) {
                    mDialog = new MaterialDialog.Builder(mActivity)
                            .content("网络状态为非WIFI网络，继续下载可能产生流量费用（由运营商收取）")
                            .positiveText("继续下载")
                            .negativeText("取消下载")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Compares the enum name, so only the positive button
                                    // proceeds; any other action empties the queue.
                                    if (which.name().equals("POSITIVE")) {
                                        getDownloadUrl();
                                    } else {
                                        tempList.clear();
                                    }
                                }
                            })
                            .build();
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } else {
                // Reached on wifi and also with no connection at all; in the latter case
                // downloadVideoVo re-checks connectivity before starting anything.
                getDownloadUrl();
            }

        }
    }

    private final static int ACTION_GET_PLAY_URL = 1;
    private static final int AUDIO_FILE_TYPE = 1;

    /**
     * Peeks at the head rather than removing it, so the response handlers can pop it. For example,
     * with isAudio 1 the request parameters are {video_id, "2"}; with isAudio 0 they are
     * {video_id, "0"}.
     */
    private void getDownloadUrl() {
        if (tempList.size() > 0 && !isGettingUrl) {
            CourseVideo video = tempList.getFirst();
            String fileType = "0";
            if (isAudio == 1) {
                fileType = "2";
            }
            mRequestFactory.getPlayUrl(this, new String[]{video.getVideo_id(), fileType}, ACTION_GET_PLAY_URL);
            // Blocks further fetch attempts until this request's response resets the flag.
            isGettingUrl = true;
        }
    }

    /**
     * Drops the queue head and releases the fetch flag, then requests the next queued entry.
     */
    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        isGettingUrl = false;
        if (tempList.size() > 0) {
            tempList.removeFirst();
        }
        getDownloadUrl();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            // Pops the episode whose URL was requested, stores the returned URL and starts its
            // download; a response without video_info only toasts. Parse exceptions are swallowed,
            // and in every case the next queued episode is requested.
            case ACTION_GET_PLAY_URL: {
                if (tempList.size() > 0) {
                    CourseVideo video = tempList.removeFirst();
                    try {
                        isGettingUrl = false;
                        PlayUrlContent mPlayUrlContent = mGsonUtils.handleResult(response, PlayUrlContent.class);
                        if (mPlayUrlContent != null && mPlayUrlContent.getVideo_info() != null) {
                            String videoUrl = mPlayUrlContent.getVideo_info().getUrl();
                            video.setFile_url(videoUrl);
                            downloadVideoVo(video);
                        } else {
                            ToastUtils.toastShort(getString(R.string.net_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //继续下载下一集
                    getDownloadUrl();
                }
                break;
            }
            // Reached only for the DownloadedChildActivity host. It copies course id, cover image
            // and title from course_meta onto every episode of the first directory, so the
            // download records carry them.
            case ACTION_GET_COURSE: {
                CourseDetailContent mCourseDetailContent = GsonUtils.getInstance().handleResult(response, CourseDetailContent.class);
                if (mCourseDetailContent != null) {
                    CourseDetail mCourseDetail = mCourseDetailContent.getCourse_detail();
                    if (mCourseDetail != null && mCourseDetail.getI18n_directory() != null) {
                        List<CourseVideo> courseVideos = ((CourseDirectory) mCourseDetail.getI18n_directory().get(0)).getDirectory();
                        for (int i = 0; i < courseVideos.size(); i++) {
                            CourseVideo video = courseVideos.get(i);
                            video.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
                            video.setCourse_image(mCourseDetail.getCourse_meta().getCover_image());
                            video.setCourse_name(mCourseDetail.getCourse_meta().getTitle());
                            mVideos = courseVideos;
                        }
                    }
                }
                // Runs even when parsing yields nothing, in which case the adapter is given the
                // current mVideos.
                mAdapter.setNewData(mVideos);
                mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter);
                break;
            }
        }
    }

    @Override
    public void dataStatusFinish(int count) {
        // The badge is hidden at zero but its text is still set; notifyDataSetChanged redraws the
        // items after every count report.
        if (count == 0) {
            mTvNum.setVisibility(View.GONE);
        } else {
            mTvNum.setVisibility(View.VISIBLE);
        }
        mTvNum.setText(count + "");
        mAdapter.notifyDataSetChanged();
    }

    private void downloadVideoVo(CourseVideo videoVO) {
        // If connectivity is lost at this point, the fetched URL is dropped and the episode is not
        // queued again.
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.toastShort(getString(R.string.net_error));
            return;
        }
        // The file type is stamped before conversion, matching the isAudio key that isExist checks
        // for the same video id.
        videoVO.setIsAudio(isAudio);
        VideoDownloadInfo info = DownloadDataFactory.getDownloadInfo(videoVO);
        mDownloadHelper.startNewDownload(info);

        mDownloadHelper.refreshStatus(mCourseId, isAudio, mAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_close:
                if (mOnPanelClose != null) {
                    mOnPanelClose.onPanelClose();
                }
                break;
            case R.id.tv_download_all:
                // Queues, in list order, every episode not yet stored for this type and not
                // already queued, each with a priority equal to its index. A single getUrlFormNet
                // call then starts the sequential fetch.
                if (mVideos != null) {
                    for (int i = 0; i < mVideos.size(); i++) {
                        CourseVideo video = mVideos.get(i);
                        video.setPriority(i);
                        if (!VideoDownloadService.isExist(video.getVideo_id(), isAudio) && !tempList.contains(video)) {
                            tempList.addLast(video);
                        }
                    }
                    getUrlFormNet();
                    ActionInfoManger.getInstance().startDownloadAll(mCourseId, isAudio);
                    UAUtils.downloadChooseAll();
                }
                break;
            case R.id.rl_download_list:
                startNewActivity(DownloadedActivity.class, false, null);
                UAUtils.downloadChooseTask();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mDownloadHelper != null) {
            // Destroys the helper before the base teardown; the null check covers a fragment
            // destroyed before initData ran.
            mDownloadHelper.destroy();
        }
        super.onDestroy();
    }


    /**
     * Lets the host hide the panel when the close icon is tapped; with no listener set, the tap
     * does nothing.
     */
    public interface OnPanelClose {
        void onPanelClose();
    }
}
