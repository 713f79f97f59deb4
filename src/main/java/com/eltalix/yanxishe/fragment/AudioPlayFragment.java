/*
 * Fragment inside AudioPlayActivity that lists a course's audio items, switches tracks, downloads
 * one or all items and shows up to five nearby courses. Downloads are queued in tempList and
 * resolved one at a time: getUrlFormNet asks for confirmation off Wi-Fi, getDownloadUrl requests
 * the play url for the queue head while isGettingUrl is true, and onSuccess or onError pops the
 * head and calls getDownloadUrl again until the queue is empty. Each resolved url goes to
 * DownloadHelper, whose status callback redraws the list. initData must create the helper before
 * bindListener, onResume and onHiddenChanged use it.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayActivity;
import com.eltalix.yanxishe.adapter.AudioPlayListAdapter;
import com.eltalix.yanxishe.adapter.AudioPlayNearAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.entity.CourseWatch;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.entity.content.CourseWatchContent;
import com.eltalix.yanxishe.entity.content.PlayUrlContent;
import com.eltalix.yanxishe.model.DownloadHelper;
import com.eltalix.yanxishe.tools.DownloadDataFactory;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class AudioPlayFragment extends AbsBaseFragment {
    /**
     * Action ids route network responses in onSuccess and onError.
     */
    private static final int ACTION_GET_PLAY_URL = 0;
    private static final int ACTION_GET_WATCH_COURSE = 1;
    private List<PlayData> list;
    private int position;
    private int type;
    /**
     * Never reassigned, so every download-status query and existence check here uses audio mode 1.
     */
    private int isAudio = 1;
    private boolean isAllowPlay = true;
    private String mCourseId;
    private DownloadHelper mDownloadHelper;
    private AudioPlayActivity mActivity;
    private MaterialDialog mDialog;
    /**
     * FIFO queue of items waiting for a play url; while isGettingUrl is true its head is the item
     * whose request is in flight.
     */
    private LinkedList<PlayData> tempList = new LinkedList<>();
    /**
     * Stops a second url request from being sent while one is pending.
     */
    private boolean isGettingUrl;
    private AudioPlayListAdapter adapterList;
    private AudioPlayNearAdapter adapterNear;
    private LinearLayoutManager mManagerList;
    private LinearLayoutManager mManagerNear;
    private OnSwitchAudio mOnSwitchAudio;
    private CallBackListener mListener;

    public AudioPlayFragment() {
    }

    /**
     * mCourseId stays null when the list is null or empty; it is the key for refreshStatus in
     * onResume and onHiddenChanged.
     */
    public AudioPlayFragment(List<PlayData> list, int position, int type, boolean isAllowPlay) {
        this.list = list;
        this.position = position;
        this.type = type;
        this.isAllowPlay = isAllowPlay;
        // 如果列表有值，那么课程id等于第一个值的课程id
        if (null != list && list.size() > 0) {
            PlayData playData = list.get(0);
            // 文章类型使用固定的课程id“0000000”
            if (playData.isArticle()) {
                mCourseId = "0000000";
            } else {
                mCourseId = playData.getCourseId();
            }
        }
    }

    public void setOnSwitchAudio(OnSwitchAudio onSwitchAudio) {
        mOnSwitchAudio = onSwitchAudio;
    }

    private RecyclerView  recyclerList;
    private RecyclerView  recyclerNear;
    private TextView textDownLoad;

    /**
     * 附近课程
     */
    private List<CourseWatch> listNear;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AudioPlayActivity, since the dialog and DownloadHelper are built on it;
        // any other host fails at once with the context's description.
        if (context instanceof AudioPlayActivity) {
            mActivity = (AudioPlayActivity) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each row's download state whenever the fragment comes back into the
        // foreground.
        mDownloadHelper.refreshStatus(mCourseId, isAudio, adapterList);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Fragments shown again via show/hide get no onResume, so the status refresh is
            // repeated here.
            mDownloadHelper.refreshStatus(mCourseId, isAudio, adapterList);
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_play, null, false);
    }

    @Override
    protected void initView(View view) {
        textDownLoad = (TextView) view.findViewById(R.id.text_audio_play_download);
        recyclerList = (RecyclerView) view.findViewById(R.id.recycler_audio_play_list);
        recyclerNear = (RecyclerView) view.findViewById(R.id.recycler_audio_play_near);
    }

    @Override
    protected void initData() {
        mManagerList = new LinearLayoutManager(mContext);
        mManagerNear = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
        mDownloadHelper = new DownloadHelper(mActivity);
    }

    @Override
    protected void bindData() {
        recyclerList.setLayoutManager(mManagerList);
        recyclerList.setNestedScrollingEnabled(false);
        recyclerNear.setLayoutManager(mManagerNear);
        recyclerNear.setNestedScrollingEnabled(false);

        // The null check makes a repeated bindData reuse the existing adapter and its current
        // position.
        if (null != list && list.size() != 0 && adapterList == null) {
            // The adapter reads the permission from a course: none allows play and download, a course
            // with allow_play and allow_download 0 allows neither.
            adapterList = new AudioPlayListAdapter(mContext, list, position, type, isAllowPlay ? null : new CourseBase());
            adapterList.setOnAudioClicked(mListener);
            recyclerList.setAdapter(adapterList);
        }

        // The batch download button is hidden for type 4 or when playing is not allowed.
        if (type == 4 || !isAllowPlay) {
            textDownLoad.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {
        textDownLoad.setOnClickListener(mListener);
        mDownloadHelper.setOnStatusChangeListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDownloadHelper.destroy();
    }


    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_PLAY_URL:
                // getDownloadUrl requests only the head without dequeuing it, so the head removed
                // here is the item this response belongs to.
                if (tempList.size() > 0) {
                    // 取出已获取到地址的队首对象
                    PlayData playData = tempList.removeFirst();
                    try {
                        // Cleared before parsing so the getDownloadUrl call below can send the
                        // next request even if parsing throws.
                        isGettingUrl = false;
                        PlayUrlContent mPlayUrlContent = mGsonUtils.handleResult(response, PlayUrlContent.class);
                        // 拿不到播放地址时提示网络错误
                        if (mPlayUrlContent != null && mPlayUrlContent.getVideo_info() != null) {
                            String videoUrl = mPlayUrlContent.getVideo_info().getUrl();
                            playData.setVideoUrl(videoUrl);
                            downloadVideoVo(playData);
                        } else {
                            ToastUtils.toastShort(getString(R.string.net_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside the try, so it runs after both a handled and a failed parse and one
                    // bad item never stalls the rest of the queue.
                    getDownloadUrl();
                }
                break;
            case ACTION_GET_WATCH_COURSE:
                CourseWatchContent mCourseWatchContent = mGsonUtils.handleResult(response, CourseWatchContent.class);
                // 如果拿不到课程列表，就返回
                if (null != mCourseWatchContent && null != mCourseWatchContent.getCourse_list()) {
                    // 清空这个列表对象
                    if (null == listNear) {
                        // Cleared and refilled in place so the near adapter, which holds this same
                        // list, never has to be rebuilt.
                        listNear = new ArrayList<>();
                    }
                    listNear.clear();

                    // 然后从网络请求对象获取列表
                    List<CourseWatch> temp = new ArrayList<>();
                    temp.addAll(mCourseWatchContent.getCourse_list());

                    // 添加课程列表
                    // 如果大于五个就添加前五个，如果没有五个，就都加上
                    if (temp.size() <= 5) {
                        listNear.addAll(temp);
                    } else {
                        for (int i = 0; i < 5; i++) {
                            listNear.add(temp.get(i));
                        }
                    }

                    // 设置适配器
                    if (null == adapterNear) {
                        adapterNear = new AudioPlayNearAdapter(mContext, listNear);
                        adapterNear.setOnItemClicked(mListener);
                        recyclerNear.setAdapter(adapterNear);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // A failed url request also drops its head item and moves on, so the queue keeps draining;
        // other action ids are left to the base class.
        if (actionId == ACTION_GET_PLAY_URL) {
            isGettingUrl = false;
            if (tempList.size() > 0) {
                tempList.removeFirst();
            }
            getDownloadUrl();
        }
    }

    /**
     * Does nothing until bindData has created the list adapter.
     */
    public void setPosition(int position) {
        if (null != adapterList) {
            adapterList.setPosition(position);
        }
    }

    private void getUrlFormNet() {
        // 如果列表不等于0并且没有正在获取Url
        if (tempList.size() > 0 && !isGettingUrl) {
            // 如果网络不是WiFi，让用户选择
            if (NetUtils.isNetworkConnected() && NetUtils.getNetworkType() != ConnectivityManager.TYPE_WIFI) {
                // Built once and reused; the callback reads tempList at click time, so items
                // queued while the dialog is open are included.
                if (mDialog == null) {
                    mDialog = new MaterialDialog.Builder(mActivity)
                            .content("网络状态为非WIFI网络，继续下载可能产生流量费用（由运营商收取）")
                            .positiveText("继续下载")
                            .negativeText("取消下载")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Matches the enum name, so any button other than the positive
                                    // one clears the whole queue, not just the latest item.
                                    if (which.name().equals("POSITIVE")) {
                                        getDownloadUrl();
                                    } else {
                                        //移除所有请求
                                        tempList.clear();
                                    }
                                }
                            }).build();
                }

                // Keeps repeated taps off Wi-Fi from stacking several dialogs.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } else {
                // Also reached with no network at all; the request then fails through onError,
                // which drops the head and tries the next item.
                getDownloadUrl();
            }
        }
    }


    /**
     * 获取下载地址
     */
    private void getDownloadUrl() {
        if (tempList.size() > 0 && !isGettingUrl) {
            PlayData info = tempList.getFirst();

            String str = "2";
            // Set before sending so taps and the dialog callback cannot start a parallel request
            // for the same head.
            isGettingUrl = true;
            // 请求接口
            mRequestFactory.getPlayUrl(this, new String[]{info.getVideoId(), str}, ACTION_GET_PLAY_URL);
        }
    }

    /**
     * 下载音频，下载前标记为音频
     */
    private void downloadVideoVo(PlayData playData) {
        // The item has already left the queue, so offline it is dropped with a toast and not
        // retried.
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.toastShort(getString(R.string.net_error));
        } else {
            // Marked as audio before conversion so the download info built from it records the
            // audio flag.
            playData.setIsAudio(1);
            VideoDownloadInfo info = DownloadDataFactory.getDownloadInfo(playData);
            mDownloadHelper.startNewDownload(info);
            // Refreshes by the course id stored in the download info rather than mCourseId.
            mDownloadHelper.refreshStatus(info.getCourseData().getCourseId(), isAudio, adapterList);

            UAUtils.audioControlListDownLoad();
        }
    }

    /**
     * One listener object serves the batch button, list rows, near-course rows and
     * DownloadHelper's status callback.
     */
    private class CallBackListener implements View.OnClickListener, AudioPlayListAdapter.OnAudioClicked, AudioPlayNearAdapter.OnItemClicked, DownloadHelper.DownloadCountListener {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.text_audio_play_download:// 点击批量下载
                    // Becomes true once at least one new item is queued; otherwise, and also when
                    // the adapter is missing, the user is told everything is already in the
                    // download list.
                    boolean isGoDownd = false;
                    if (null != adapterList) {
                        // 从第一个循环到最后一个
                        for (int i = 0; i < list.size(); i++) {
                            PlayData playData = list.get(i);
                            // 用列表位置作为下载优先级
                            playData.setPriority(i);
                            // 未下载且不在待获取队列中时加入队列
                            if (!VideoDownloadService.isExist(playData.getVideoId(), isAudio) && !tempList.contains(playData)) {
                                tempList.addLast(playData);
                                isGoDownd = true;
                            }
                        }
                        // 然后获取地址下载
                        getUrlFormNet();
                    }

                    if (!isGoDownd) {
                        ToastUtils.toastLong(getString(R.string.download_in_loadlist));
                    }
                    break;
            }
        }

        @Override
        public void onAudioClicked(View view, int position) {
            switch (view.getId()) {
                case R.id.fl_download_audio:// 点击下载
                    // 取出音频对象
                    PlayData playData = list.get(position);
                    // 为对象设置优先级
                    playData.setPriority(position);
                    // 是否已经存在本地数据库
                    if (VideoDownloadService.isExist(playData.getVideoId(), isAudio)) {
                        ToastUtils.toastShort(getString(R.string.download_in_loadlist));
                    } else {
                        // 如果列表里面不存在
                        if (!tempList.contains(playData)) {
                            // The item is queued at the tail, so a batch already in progress is
                            // resolved first.
                            tempList.addLast(playData);
                            // 获取下载地址
                            getUrlFormNet();
                        } else {
                            ToastUtils.toastShort(getString(R.string.download_loading));
                        }
                    }
                    break;
                // Switching a track and its statistics call happen only when a switch listener has
                // been set.
                case R.id.layout_item_audio_play:
                    if (null != mOnSwitchAudio) {
                        mOnSwitchAudio.onSwitchAudio(list.get(position).getVideoId(), list.get(position).getVideoName(), position);
                        // 调用统计
                        UAUtils.audioControlListItem();
                    }
                    break;
            }
        }

        @Override
        public void onItemClicked(int position) {
            // A near-course tap only passes its position to LogUtils.myToast; no navigation
            // happens here.
            LogUtils.myToast(mContext, position);
        }

        @Override
        public void dataStatusFinish(int downloadCount) {
            // The count is unused; the whole list is redrawn so every row shows its current
            // download state.
            AudioPlayFragment.this.adapterList.notifyDataSetChanged();
        }
    }

    /**
     * 切换音频回调
     */
    public interface OnSwitchAudio {
        /**
         * Implemented by the host to switch playback to the chosen item, given its video id, name
         * and list index.
         */
        void onSwitchAudio(String videoId, String videoName, int position);
    }
}
