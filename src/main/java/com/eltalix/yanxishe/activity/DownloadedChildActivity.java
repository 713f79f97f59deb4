/*
 * Shows the downloaded items of one album passed in the launching intent, and lets the user play
 * them offline or select and delete them. It stays bound to DownloadService so that deleting an
 * item the service still holds also stops that download and removes it from the service. initData
 * reads the list, bindData builds the list view, storage bar and service connection, and
 * bindListener hooks the adapter, which bindData must already have created. Selection lives in
 * downloadedSelectList and isSelectAll, which refreshView brings back in line after each change. A
 * sliding VideoDownLoadFragment can cover the list and is closed by back or by its panel-close
 * callback.
 */
package com.eltalix.yanxishe.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.DownloadChildAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.database.model.VideoDownloadInfo;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.fragment.VideoDownLoadFragment;
import com.eltalix.yanxishe.service.DownloadService;
import com.eltalix.yanxishe.thread.DownLoadThread;
import com.eltalix.yanxishe.tools.FileUtils;
import com.eltalix.yanxishe.tools.FileVideoUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DownloadedChildActivity extends AbsBaseActivity implements DownloadChildAdapter.OnSelectListener, VideoDownLoadFragment.OnPanelClose {
    @BindView(R.id.iv_download_child_back)
    ImageView mIvBack;
    @BindView(R.id.rl_download_child_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_download_child_title)
    TextView mTvTitle;
    @BindView(R.id.activity_downloaded_child)
    LinearLayout mActivityDownloadedChild;
    @BindView(R.id.rv_downloaded_child)
    RecyclerView mRvDownload;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.tv_storage_info)
    TextView mTvStorageInfo;
    @BindView(R.id.rl_storage_info)
    RelativeLayout mRlStorageInfo;
    @BindView(R.id.ll_download_more)
    View mLlMore;
    @BindView(R.id.iv_download_child_delete)
    ImageView mIvDelete;
    @BindView(R.id.fl_download_child_menu)
    FrameLayout mFldMenu;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.fl_download_child)
    FrameLayout mFlDownloaded;
    private String mTitle;
    private DownloadChildAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Items taken from the intent, later replaced by a database reload in dataChange; adapter
     * positions index into this list.
     */
    private List<VideoDownloadInfo> mVideoDownloadInfos;
    /**
     * Items the user has checked; the select-all label and the delete button colour are derived
     * from its size.
     */
    private List<VideoDownloadInfo> downloadedSelectList = new ArrayList<>();
    private List<String> videoIds = new ArrayList<>();

    /**
     * Request code for the player launches; onActivityResult only passes results to super.
     */
    private static final int REQUEST_OFFLINE = 1;
    /**
     * Course id of the first item, used by dataChange to reload this album's downloads.
     */
    public String mAlbumId;

    private boolean edit = false;
    /**
     * Flipped by selectAll and reset by refreshView to match whether every item is selected;
     * deleteVideo asks for confirmation only when it is true.
     */
    private boolean isSelectAll = false;

    private VideoDownLoadFragment mVideoDownLoadFragment;
    /**
     * Guards showDownLoad and hideSlidingFragment so that neither commits a transaction twice in a
     * row.
     */
    private boolean isSlidingFragmentShown = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_downloaded_child);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Title and album id are taken from the first item alone; with no extras or an empty list
        // both stay null.
        if (getIntent().getExtras() != null) {
            // Unchecked cast of the serializable "videos" extra to a list of download records.
            mVideoDownloadInfos = (List<VideoDownloadInfo>) getIntent().getExtras().getSerializable("videos");
            if (mVideoDownloadInfos != null && mVideoDownloadInfos.size() > 0) {
                VideoDownloadInfo videoDownloadInfo = mVideoDownloadInfos.get(0);
                if (videoDownloadInfo != null){
                    mTitle = videoDownloadInfo.getCourseData().getAlbumName();
                    mAlbumId = videoDownloadInfo.getCourseData().getCourseId();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void bindData() {
        mTvTitle.setText(mTitle);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvDownload.setLayoutManager(mLinearLayoutManager);
        mRvDownload.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.c09_divider_color)).margin(R.dimen.leftmargin_16, R.dimen.rightmargin).sizeResId(R.dimen.divider).build());
        mAdapter = new DownloadChildAdapter(mVideoDownloadInfos);
        mRvDownload.setAdapter(mAdapter);
        // The storage bar is filled once here and is not refreshed after deletes.
        initSDCard();
        initService();
    }

    @Override
    protected void bindListener() {
        mAdapter.setOnSelectListener(this);
    }

    @OnClick({R.id.iv_download_child_back, R.id.fl_download_child_menu, R.id.ll_download_more, R.id.tv_select_all, R.id.tv_delete})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Each id listed in @OnClick reaches one branch; ids not listed here never arrive.
        switch (view.getId()) {
            case R.id.iv_download_child_back:
                finish();
                break;
            case R.id.fl_download_child_menu:
                menuClick();
                break;
            case R.id.ll_download_more:
                showDownLoad();
                break;
            case R.id.tv_select_all:
                selectAll();
                break;
            case R.id.tv_delete:
                deleteVideo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The service is stopped only when it has no current task, so a running download carries
        // on after the screen closes.
        unbindService(conn);
        if (downloadService != null) {
            // Detaches the service's progress listener before the reference is dropped.
            downloadService.cancelProgressListener();
            if (downloadService.getTask() == null) {
                downloadService.stopSelf();
            }
        }
        downloadService = null;
        super.onDestroy();
    }

    @Override
    public void selectVideo(boolean checked, int position) {
        // position indexes mVideoDownloadInfos, and remove(Object) drops the first element equal
        // to that item.
        if (checked) {
            downloadedSelectList.add(mVideoDownloadInfos.get(position));
        } else {
            downloadedSelectList.remove(mVideoDownloadInfos.get(position));
        }
        refreshView();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open sliding panel first and leaves the screen only when no panel is
        // shown.
        if (isSlidingFragmentShown) {
            hideSlidingFragment();
        } else {
            finish();
        }
    }

    private void initService() {
        // Starting before binding lets the service keep running after the unbind in onDestroy;
        // binding delivers the reference through conn.
        startService();
        bindService();
    }

    private void startService() {
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        startService(intent);
    }

    private void bindService() {
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private void selectAll() {
        // Flips the flag, sets every item's checked state, and rebuilds the selection from
        // scratch. Example: 3 items with 1 selected and the flag false gives all 3 checked, a
        // selection of 3, and the cancel-all label.
        isSelectAll = !isSelectAll;
        for (VideoDownloadInfo info : mVideoDownloadInfos) {
            info.setChecked(isSelectAll);
        }
        downloadedSelectList.clear();
        if (isSelectAll) {
            downloadedSelectList.addAll(mVideoDownloadInfos);
        }
        refreshView();
    }

    private DownloadService downloadService;
    /**
     * downloadService stays null until the connection completes, which is why deleteSelect checks
     * it before use.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downloadService = ((DownloadService.DownloadMsgBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            downloadService = null;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(View view, String tag, int position) {
        // Builds a playlist of only those items whose is_audio matches the tapped item, with index
        // pointing at the tapped item inside that filtered list. Example: video A, audio B, video
        // C; tapping C gives playlist [A, C] and index 1.
        int index = 0;
        ArrayList<PlayData> playDatas = new ArrayList<>();
        VideoDownloadInfo tempinfo=mVideoDownloadInfos.get(position);
        int audioType = tempinfo.getIs_audio();
        for (int i = 0; i < mVideoDownloadInfos.size(); i++) {
            VideoDownloadInfo iInfo=mVideoDownloadInfos.get(i);
            if (audioType==iInfo.getIs_audio()){
                //过滤掉是否是有声的
                PlayData playData = new PlayData();
                playData.setCourseId(iInfo.getCourseData().getCourseId());
                playData.setVideoId(iInfo.getVideoId());
                playData.setVideoName(iInfo.getVideoName());
                playData.setCourseImage(iInfo.getCourseData().getAlbumCover());
                playData.setPlay_progress(getPregrosss(iInfo));
                playData.setTimestamp(iInfo.getTimestamp());
                playData.setAvatar(iInfo.getCourseData().getAvatar());
                playData.setTeacherName(iInfo.getTeacherName());
                playData.setCourseName(iInfo.getCourseData().getAlbumName());
                // Article entries override the saved progress with 0 and are flagged as articles.
                if (iInfo.getArticleId() != null) {
                    playData.setPlay_progress(0L);
                    playData.setArticle(true);
                }
                playData.setTime(iInfo.getDuration());
                playData.setArticleId(iInfo.getArticleId());

                // Matched by video id; if ids repeat, the last match sets index.
                if(TextUtils.equals(tempinfo.getVideoId(),playData.getVideoId())){
                    index=playDatas.size();
                }
                playDatas.add(playData);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putParcelableArrayList("data", playDatas);
        // is_audio of 1 opens the audio player with type 4; any other value opens the offline
        // video player.
        if(audioType==1){
            //有声
            bundle.putInt("type", 4);
            startNewActivityForResult(AudioPlayActivity.class, REQUEST_OFFLINE, bundle);
        }else{
            startNewActivityForResult(VideoOfflineActivity.class, REQUEST_OFFLINE, bundle);
        }
        UAUtils.downloadChooseFinish();
    }

    /**
     * Saved playback progress for this video and audio kind, or 0 when none is stored.
     */
    private long getPregrosss(VideoDownloadInfo iInfo) {
        long progress = 0;
        VideoDownloadInfo videoProgress = FileVideoUtils.getVideoProgress(iInfo.getVideoId(), iInfo.getIs_audio());
        if(videoProgress != null){
            progress = videoProgress.getPlay_progress();
        }
        return progress;
    }

    /**
     * 点击菜单
     */
    private void menuClick() {
        // Toggles edit mode: the cancel text and edit bar appear while the storage bar and delete
        // icon hide, and the reverse happens on the next toggle.
        edit = !edit;
        mTvCancel.setVisibility(edit ? View.VISIBLE : View.GONE);
        mLlEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        mRlStorageInfo.setVisibility(edit ? View.GONE : View.VISIBLE);
        mIvDelete.setVisibility(!edit ? View.VISIBLE : View.GONE);
        mAdapter.setEdit(edit);
    }

    /**
     * 初始化内存条
     */
    private void initSDCard() {
        // Units are labelled MB. Example: size 32000, remaining 8000, so used 24000 and progress
        // 75. 24000/1024 ≈ 23.4 > 2 shows 23.4 GB, and 8000/1024 ≈ 7.8 shows 7.8 GB.
        float remainSize = FileUtils.SDCardRemainSize(getApplicationContext());
        float cartSize = FileUtils.SDCardSize(getApplicationContext());
        float useSize = cartSize - remainSize;
        int progress = (int) ((useSize * 100) / cartSize);
        mProgress.setProgress(progress);
        String useUnit = "MB";
        String remainUnit = "MB";
        // Switches to GB only above 2048 MB, so 1500 MB stays "1500 MB".
        if (useSize / 1024 > 2) {
            useUnit = "GB";
            useSize = useSize / 1024;
        }
        if (remainSize / 1024 > 2) {
            remainUnit = "GB";
            remainSize = remainSize / 1024;
        }
        mTvStorageInfo.setText(String.format(getString(R.string.download_storage), StringUtils.numFormat(useSize), useUnit, StringUtils.numFormat(remainSize), remainUnit));
    }
    /**
     * 刷新界面
     */
    private void refreshView() {
        // The label and isSelectAll follow whether the selection count equals the list size, so
        // selecting the last item by hand also counts as select-all.
        if (downloadedSelectList.size() == mVideoDownloadInfos.size()) {
            mTvSelectAll.setText(R.string.download_cancel_all);
            isSelectAll = true;
        } else {
            mTvSelectAll.setText(R.string.download_select_all);
            isSelectAll = false;
        }
        // The delete button takes one colour when nothing is selected and another once any item
        // is.
        if (downloadedSelectList.size() == 0) {
            mTvDelete.setTextColor(getResources().getColor(R.color.c06_themes_color));
        } else {
            mTvDelete.setTextColor(getResources().getColor(R.color.c01_themes_color));
        }
        mAdapter.notifyDataSetChanged();
        LogUtils.debug("准备删除---" + downloadedSelectList.size());
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        // Only a full selection asks for confirmation; a partial selection is deleted at once.
        if (isSelectAll) {
            new MaterialDialog.Builder(this)
                    .content(R.string.download_sure_delete_all)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.download_delete)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Proceeds only when the chosen action's enum name is "POSITIVE";
                            // cancel and other dismissals do nothing.
                            if (which.name().equals("POSITIVE")) {
                                deleteSelect();
                            }
                        }
                    })
                    .show();
        } else {
            deleteSelect();
        }
    }

    private void deleteSelect() {
        // An empty selection only shows a toast and leaves the list untouched.
        if (downloadedSelectList.size() == 0) {
            ToastUtils.toastShort(getString(R.string.download_select_video));
        } else {
                for (VideoDownloadInfo videoDownloadInfo : downloadedSelectList) {
                    // For an item the service holds, its URL is added to the delete list. If the
                    // running thread's task is this URL, that download is paused without saving,
                    // the task is cleared, and the loading flag is reset. The database row is then
                    // deleted and the item removed from the service; any other item only has its
                    // database row deleted.
                    if (downloadService != null && downloadService.getVideoDownloadInfoList().contains(videoDownloadInfo)) {
                        DownLoadThread downLoadThread = downloadService.getDownloadThread();
                        downloadService.addDeleteList(videoDownloadInfo.getVideoUrl());
                        if (downLoadThread != null && downLoadThread.getTask().getVideoUrl().equals(videoDownloadInfo.getVideoUrl())) {
                            LogUtils.debug("download_status : downloading_Task pauseDownloadNoSave......");
                            downLoadThread.pauseDownloadNoSave();
                            downloadService.clearTask();
                            StorageCommon.isLoading = false;
                        }

                        boolean deleteDb = VideoDownloadService.delete(videoDownloadInfo);
                        LogUtils.debug("delete db = " + deleteDb);
                        downloadService.remove(videoDownloadInfo.getVideoUrl());
                    } else {
                        VideoDownloadService.delete(videoDownloadInfo);
                    }
                }
            // The selection is cleared before the reload, so refreshView sees a count of 0.
            downloadedSelectList.clear();
            dataChange();
        }}

    private void dataChange() {
        // Reloads this album's downloaded items from the database. An empty result calls finish,
        // but the adapter and refreshView are still updated before the screen closes.
        mVideoDownloadInfos = VideoDownloadService.findDownloadedVideoByAlbumId(mAlbumId);
        if (mVideoDownloadInfos.size() == 0) {
            finish();
        }
        mAdapter.setNewData(mVideoDownloadInfos);
        refreshView();
    }

    /**
     * 显示下载界面
     */
    private void showDownLoad() {
        // The fragment is created and added into fl_download_child on the first show only; later
        // shows reuse it.
        if (!isSlidingFragmentShown) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            if (mVideoDownLoadFragment == null) {
                mVideoDownLoadFragment = new VideoDownLoadFragment();
                mVideoDownLoadFragment.setOnPanelClose(this);
                mFragmentTransaction.add(R.id.fl_download_child, mVideoDownLoadFragment);
            }
            mFragmentTransaction.show(mVideoDownLoadFragment).commit();
            isSlidingFragmentShown = true;
        }
    }

    @Override
    public void onPanelClose() {
        hideSlidingFragment();
    }

    private void hideSlidingFragment() {
        // Hiding keeps the fragment added, so the next showDownLoad only shows it again.
        if (isSlidingFragmentShown) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            if (mVideoDownLoadFragment != null) {
                mFragmentTransaction.hide(mVideoDownLoadFragment);
            }
            mFragmentTransaction.commit();
            isSlidingFragmentShown = false;
        }
    }
}
