/*
 * Lists the download queue held by DownloadService and lets the user pause, resume or delete its
 * entries. The service is both started and bound: the binding gives direct access to the service
 * instance, whose list becomes the adapter's data once the connection arrives. Item status values
 * are 0 after a waiting callback, 1 after a start and 2 after a pause, and they are written
 * through the service by list position. The static StorageCommon.isLoading flag marks that a
 * download is running, and startDownload only launches a task while it is false. Edit mode swaps
 * the storage bar for select-all and delete controls driven by downloadedSelectList.
 */
package com.eltalix.yanxishe.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.eltalix.yanxishe.adapter.DownloadingAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.service.DownloadService;
import com.eltalix.yanxishe.thread.DownLoadThread;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DownloadingActivity extends AbsBaseActivity implements DownloadingAdapter.OnSelectListener {

    @BindView(R.id.tv_storage_info)
    TextView mTvStorageInfo;
    @BindView(R.id.iv_start_all)
    ImageView mIvStartAll;
    @BindView(R.id.tv_start_all)
    TextView mTvStartAll;
    @BindView(R.id.rv_downloading)
    RecyclerView mRvDownloading;
    @BindView(R.id.iv_download_child_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.activity_downloading)
    LinearLayout mActivityDownloading;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.rl_storage_info)
    RelativeLayout mRlStorageInfo;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.rl_download_child_title)
    RelativeLayout mRlDownloadChildTitle;
    @BindView(R.id.tv_download_child_title)
    TextView mTvDownloadChildTitle;

    private LinearLayoutManager mLinearLayoutManager;

    private DownloadingAdapter mAdapter;

    /**
     * Null until onServiceConnected assigns the list returned by the service, so the adapter is
     * first built with no data.
     */
    private List<VideoDownloadInfo> videoDownloadInfos;

    //是否编辑模式
    private boolean edit = false;

    private List<VideoDownloadInfo> selectList = new ArrayList<>();

    /**
     * Entries ticked in edit mode; its size compared with videoDownloadInfos decides the
     * select-all label, and deleteSelect consumes it.
     */
    private List<VideoDownloadInfo> downloadedSelectList = new ArrayList<>();

    //是否全选
    private boolean isSelectAll = false;
    //是否全部暂停
    private boolean isPauseAll = false;

    /**
     * Built on first use and kept, so repeated restart requests show the same dialog rather than
     * stacking new ones.
     */
    private MaterialDialog netDialog;

    /**
     * Set on connect and cleared on disconnect or destroy; most calls into it are guarded by a
     * null check.
     */
    private DownloadService downloadService;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_downloading_old);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The service binds asynchronously, so the adapter created next starts empty and is filled
        // in onServiceConnected.
        initService();
        initAdapter();
        initSDCard();
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        addListListener();
    }


    private void initAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvDownloading.setLayoutManager(mLinearLayoutManager);
        mRvDownloading.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .marginResId(R.dimen.leftmargin_16, R.dimen.rightmargin)
                        .color(getResources().getColor(R.color.c09_divider_color))
                        .sizeResId(R.dimen.divider)
                        .build());
        mAdapter = new DownloadingAdapter(this, R.layout.item_downloading_old, videoDownloadInfos);
        mAdapter.setRecyclerView(mRvDownloading);
        mAdapter.setOnSelectListener(this);
        mRvDownloading.setAdapter(mAdapter);
    }

    /**
     * Starting the service before binding keeps it alive after this activity unbinds, so a
     * download can continue in the background.
     */
    private void initService() {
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

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type to reach the running instance.
            downloadService = ((DownloadService.DownloadMsgBinder) service).getService();
            addServiceListener();
            videoDownloadInfos = downloadService.getVideoDownloadInfoList();
            // An empty queue leaves the adapter untouched; only a non-empty list is pushed into
            // it.
            if (videoDownloadInfos.size() > 0) {
                mAdapter.setNewData(videoDownloadInfos);
                mAdapter.notifyDataSetChanged();
            }
            // Runs even for an empty list, where the loop finds nothing and the buttons show the
            // "start all" state.
            initStartButton();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    @Override
    protected void onDestroy() {
        // Unbinding comes first; the started service is then stopped only when getTask returns
        // null, otherwise it stays running to finish the queue.
        unbindService(conn);
        if (downloadService != null) {
            downloadService.cancelProgressListener();
            if (downloadService.getTask() == null) {
                downloadService.stopSelf();
            }
        }
        downloadService = null;
        super.onDestroy();
    }

    private void addListListener() {
        // Adapter callbacks change status through the service and then redraw the list and the
        // start-all button.
        mAdapter.setDownloadListListener(new DownloadingAdapter.DownloadListListener() {
            @Override
            public void pause(int type, int position) {
                LogUtils.debug("get_download_task pause : position = " + position);
                changeDownloadInfoStatus(position, 2);
                // For type 2 the running download is halted, the busy flag cleared, and
                // startDownload(null) lets the service pick its next task.
                if (type == 2) {
                    LogUtils.debug("get_download_task pause download : position " + position);
                    StorageCommon.isLoading = false;
                    downloadService.pauseDownload();
                    startDownload(null);
                }
                mAdapter.notifyDataSetChanged();
                initStartButton();
            }

            @Override
            public void start(VideoDownloadInfo videoDownloadInfo, int position) {
                // The status is set to 1 before startDownload, which only launches the item when
                // no other download is running.
                changeDownloadInfoStatus(position, 1);
                startDownload(videoDownloadInfo);
                mAdapter.notifyDataSetChanged();
                // Resuming any single item means the queue is no longer fully paused, so the
                // button reverts to "pause all".
                if (isPauseAll) {
                    isPauseAll = false;
                }
                refreshButton();
            }

            @Override
            public void waiting(int position) {
                changeDownloadInfoStatus(position, 0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void connectionError(VideoDownloadInfo videoDownloadInfo, int position) {
                ToastUtils.toastShort("网络异常");
            }

            @Override
            public void checked(VideoDownloadInfo videoDownloadInfo, int position) {
                selectList.add(videoDownloadInfo);
            }
        });
    }

    private void initStartButton() {
        // Starts true and drops to false at the first item whose status is not 2; for statuses [2,
        // 1, 2] the loop stops at the second item and the button shows "pause all".
        isPauseAll = true;
        for (VideoDownloadInfo info : videoDownloadInfos) {
            if (info.getStatus() != 2) {
                isPauseAll = false;
                break;
            }
        }
        refreshButton();
    }

    private void addServiceListener() {
        // Service events only refresh the list; a finish that leaves the adapter empty closes the
        // screen.
        downloadService.setDownloadServiceListener(new DownloadService.DownloadServiceListener() {
            @Override
            public void finish(VideoDownloadInfo videoDownloadInfo) {
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getData().size() == 0) {
                    DownloadingActivity.this.finish();
                }
            }

            @Override
            public void pause(VideoDownloadInfo videoDownloadInfo) {
                LogUtils.debug("download_status : onPause save......");
                // Persists the paused entry through VideoDownloadService so its state survives
                // outside the service.
                VideoDownloadService.update(videoDownloadInfo);
            }

            @Override
            public void wait(VideoDownloadInfo videoDownloadInfo) {
                mAdapter.notifyDataSetChanged();
                ToastUtils.toastShort("网络中断，等待中");
            }

            @Override
            public void start() {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(VideoDownloadInfo videoDownloadInfo) {
            }
        });
    }


    private void changeDownloadInfoStatus(int position, int status) {
        // Silently ignored while the service is not connected.
        if (downloadService != null)
            downloadService.changeDownloadInfoStatus(position, status);
    }

    /**
     * 开始下载
     */
    private void startDownload(VideoDownloadInfo item) {
        // With item null the next task is taken from the service; nothing starts while the flag
        // says a download is already running, and a null task only logs completion.
        if (!StorageCommon.isLoading) {
            VideoDownloadInfo videoDownloadInfo;
            if (item == null) {
                videoDownloadInfo = downloadService.getTask();
            } else {
                videoDownloadInfo = item;
            }
            if (videoDownloadInfo != null) {
                LogUtils.debug("get_download_task : " + videoDownloadInfo.getVideoName());
                StorageCommon.isLoading = true;
                mAdapter.notifyDataSetChanged();
                downloadService.start(videoDownloadInfo);
            } else {
                LogUtils.debug("download_complete......");
            }
        }
    }


    @OnClick({R.id.iv_download_child_back, R.id.fl_download_child_menu, R.id.ll_download_more
            , R.id.tv_select_all, R.id.tv_delete})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_download_child_back:
                finish();
                break;
            case R.id.fl_download_child_menu:
                menuClick();
                break;
            case R.id.ll_download_more:
                startAll();
                break;
            case R.id.tv_select_all:
                selectAll();
                break;
            case R.id.tv_delete:
                deleteVideo();
                break;
            default:
                break;

        }
    }

    private synchronized void startAll() {
        // Flips the mode first, so refreshButton and changeDataState act on the new value:
        // pressing while downloads run sets isPauseAll true and pauses every entry.
        isPauseAll = !isPauseAll;
        refreshButton();
        changeDataState();
        mAdapter.notifyDataSetChanged();
    }

    private void refreshButton() {
        mIvStartAll.setImageResource(isPauseAll ? R.mipmap.ic_download_ing : R.mipmap.ic_download_pause);
        mTvStartAll.setText(isPauseAll ? "全部开始" : "全部暂停");
    }

    private void changeDataState() {
        if (downloadService != null) {
            // Walks the service's list by index because status changes are addressed by position.
            List<VideoDownloadInfo> videoDownloadInfoList = downloadService.getVideoDownloadInfoList();
            for (int i = 0; i < videoDownloadInfoList.size(); i++) {
                VideoDownloadInfo info = videoDownloadInfoList.get(i);
                if (isPauseAll) {
                    pauseAll(i, info);
                } else {
                    restartAll(i);
                }
            }
        }
        StorageCommon.isLoading = false;
    }

    private void restartAll(final int position) {
        // Without a connection nothing is restarted and a toast is shown instead.
        if (NetUtils.isNetworkConnected()) {
            // WIFI网络不弹框
            if (NetUtils.getNetworkType() != ConnectivityManager.TYPE_WIFI) {
                // On a non-WiFi network, restarting waits for the user; for three entries the
                // first call shows the dialog and the next two find it already showing, since
                // show() marks it as showing at once.
                if (netDialog == null) {
                    netDialog = new MaterialDialog.Builder(this)
                            .content("网络状态为非WIFI网络，继续下载可能产生流量费用（由运营商收取）")
                            .negativeText("取消")
                            .positiveText("继续下载")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Accepting restarts every entry in the service list, not just
                                    // the position that triggered the dialog.
                                    if (which.name().equals("POSITIVE")) {
                                        for (int i = 0; i < downloadService.getVideoDownloadInfoList().size(); i++) {
                                            startAll(i);
                                        }
                                    }
                                }
                            })
                            .build();
                }
                if (!netDialog.isShowing()) {
                    netDialog.show();
                }
            } else {
                startAll(position);
            }
        } else {
            ToastUtils.toastShort("网络异常");
        }
    }

    private void startAll(int position) {
        // Marks the entry as waiting (0) and lets the service's startDownList pick up the queue,
        // then records that a download is under way.
        changeDownloadInfoStatus(position, 0);
        downloadService.startDownList();
        StorageCommon.isLoading = true;
    }

    private void pauseAll(int position, VideoDownloadInfo info) {
        // The previous status is read before it is overwritten, so only the entry that was
        // downloading (status 1) triggers the halt.
        boolean wasLoading = info.getStatus() == 1;
        info.setStatus(2);
        // The status is set both on the local object and through the service by position.
        changeDownloadInfoStatus(position, 2);
        if (wasLoading) {
            //如果正在下载则停止
            StorageCommon.isLoading = false;
            downloadService.pauseDownload();
            startDownload(null);
        }
        StorageCommon.isLoading = false;
    }

    private void menuClick() {
        // Toggling swaps the visible bars: in edit mode the cancel text and edit bar appear while
        // the storage info and delete icon are hidden.
        edit = !edit;
        mAdapter.setEdit(edit);
        mTvCancel.setVisibility(edit ? View.VISIBLE : View.GONE);
        mLlEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        mRlStorageInfo.setVisibility(edit ? View.GONE : View.VISIBLE);
        mIvDelete.setVisibility(!edit ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示SD卡信息
     */
    private void initSDCard() {
        // Sizes come in megabytes; with total 8192 and remain 3072, used is 5120, the bar shows
        // 5120*100/8192 = 62 after the int cast, and the text reads 5 GB used and 3 GB left.
        float remain = FileUtils.SDCardRemainSize(getApplicationContext());
        float total = FileUtils.SDCardSize(getApplicationContext());
        float used = total - remain;
        int doneset = (int) (used * 100 / total);
        mProgress.setProgress(doneset);
        String usedUnit = "MB";
        String cartUnit = "MB";
        // Switches to GB only above 2048 MB, so 1536 MB stays "1536 MB" while 3072 MB becomes "3
        // GB".
        if (used / 1024 > 2) {
            usedUnit = "GB";
            used = used / 1024;
        }
        if (remain / 1024 > 2) {
            cartUnit = "GB";
            remain = remain / 1024;
        }
        mTvStorageInfo.setText(String.format(getString(R.string.download_storage)
                , StringUtils.numFormat(used)
                , usedUnit
                , StringUtils.numFormat(remain)
                , cartUnit));
    }

    @Override
    public void selectVideo(boolean isChecked, int position) {
        // The entry at the adapter position is added or removed from the selection; refreshView
        // then recomputes the select-all state.
        if (isChecked) {
            downloadedSelectList.add(videoDownloadInfos.get(position));
        } else {
            downloadedSelectList.remove(videoDownloadInfos.get(position));
        }
        refreshView();
    }

    /**
     * 全选操作
     */
    private void selectAll() {
        // Sets every entry's checked flag to the new value and rebuilds the selection from
        // scratch, so it holds either all entries or none.
        isSelectAll = !isSelectAll;
        for (VideoDownloadInfo info : videoDownloadInfos) {
            info.setChecked(isSelectAll);
        }
        downloadedSelectList.clear();
        if (isSelectAll) {
            downloadedSelectList.addAll(videoDownloadInfos);
        }
        refreshView();
    }

    /**
     * 重新加载视图
     */
    private void refreshView() {
        // The select-all state is derived from the counts rather than kept by hand, so ticking the
        // last remaining entry also switches the label to "cancel all".
        if (downloadedSelectList.size() == videoDownloadInfos.size()) {
            mTvSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            mTvSelectAll.setText("全选");
            isSelectAll = false;
        }
        // The delete text is shown in one color when nothing is selected and another once at least
        // one entry is.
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
        // Deleting everything asks for confirmation first; a partial selection is deleted at once.
        if (downloadedSelectList.size() == 0) {
            ToastUtils.toastShort("请选择视频");
        } else {
            if (isSelectAll) {
                new MaterialDialog.Builder(this)
                        .content("确定要删除全部缓存任务吗？")
                        .negativeText("取消")
                        .positiveText("删除")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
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
    }

    /**
     * 删除选中的视频
     */
    private void deleteSelect() {
        if (downloadService != null) {
            // An entry still in the service queue is marked for deletion by URL and removed from
            // the queue; its database record is deleted in every case.
            for (VideoDownloadInfo videoDownloadInfo : downloadedSelectList) {
                if (downloadService.getVideoDownloadInfoList().contains(videoDownloadInfo)) {
                    DownLoadThread downLoadThread = downloadService.getDownloadThread();
                    downloadService.addDeleteList(videoDownloadInfo.getVideoUrl());
                    if (downLoadThread != null) {
                        // When the entry being deleted is the one downloading, that thread is
                        // paused without saving, the task cleared and the busy flag reset so
                        // another download can start.
                        if (TextUtils.equals(downLoadThread.getTask().getVideoUrl(), videoDownloadInfo.getVideoUrl())) {
                            LogUtils.debug("download_status : downloading_Task pauseDownloadNoSave......");
                            downLoadThread.pauseDownloadNoSave();
                            downloadService.clearTask();
                            StorageCommon.isLoading = false;
                        }
                    }
                    downloadService.remove(videoDownloadInfo.getVideoUrl());
                }
                VideoDownloadService.delete(videoDownloadInfo);
            }

            // The remaining queue is restarted, or the screen closes when nothing is left.
            if (downloadService.getVideoDownloadInfoList().size() > 0) {
                downloadService.startDownList();
            } else {
                finish();
            }
        }
        // The selection is cleared after the loop so the list is not modified while being
        // iterated.
        downloadedSelectList.clear();
        dataChange();
    }

    private void dataChange() {
        // Reloads the adapter from the service list after deletions, finishing the activity if
        // that list is empty.
        List<VideoDownloadInfo> videoDownloadInfoList = downloadService.getVideoDownloadInfoList();
        if (videoDownloadInfoList.size() == 0) {
            finish();
        } else {
            mAdapter.setNewData(videoDownloadInfoList);
            refreshView();
        }
    }


}
