/*
 * Lists the download tasks held by a DownloadService and lets the user pause, resume, select and
 * delete them. The activity starts and binds the service in initData, and builds the adapter
 * before the connection callback fills it with the service's video list. Service events reach the
 * screen through a weakly held ActivityCallback, and row taps come back through
 * DownloadStatusListener and selectVideo. Both paths update the allStopped, editMode and
 * selectedList state shared here, which drives the toggle icon and the delete bar. The activity
 * finishes itself once the service has no tasks left.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.CollectionUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.course.databinding.ActivityDownloadingBinding;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.download.adapter.DownloadingAdapter;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.eltalix.yanxishe.tools.NightModeHelper;
import download.DownloadThread;
import download.WifiConfirmDialog;
import video.download.crypto.StorageHintText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = DownloadingActivity.ROUTER_PATH)
public class DownloadingActivity extends AbsBaseActivity implements DownloadingAdapter.VideoSelectListener {
    public static final String ROUTER_PATH = "/course/download/on/list";
    private ActivityDownloadingBinding binding;
    private DownloadService downloadService;
    private List<VideoDownloadInfo> downloadingList;
    private DownloadService.DownloadListener2 serviceCallback;
    private boolean editMode = false;
    private DownloadingAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<VideoDownloadInfo> selectedList = new ArrayList<>();
    private boolean allSelected = false;
    private boolean allStopped = false;
    /**
     * Runs after bindService succeeds. The callback is delivered on the main thread after initData
     * has returned, so adapter already exists when it is used here.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = ((DownloadService.LocalBinder) service).getService();
            bindServiceCallback();
            // Keeps the service's own list, so later removals made through the service show up in
            // this reference too.
            downloadingList = downloadService.getVideoList();
            if (downloadingList.size() > 0) {
                adapter.setNewData(downloadingList);
            }
            // Must run after downloadingList is assigned, because updateAllStatus iterates it.
            updateAllStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    @Override
    protected int getSceneTag() {
        return 185737;
    }

    @Override
    protected void setContentView() {
        binding = ActivityDownloadingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }

    @Override
    protected void initView() {

    }

    private void setItemListener() {
        // Row taps come back here: onWaiting pauses that task and hands the slot to the next
        // queued one, and onDownloading queues the tapped task and restarts the queue.
        adapter.setStatusListener(new DownloadingAdapter.DownloadStatusListener() {
            @Override
            public void onWaiting(VideoDownloadInfo info) {
                if (downloadService != null) {
                    downloadService.pauseTask(info);
                    downloadService.startNextTask();
                }
                updateAllStatus();
            }

            @Override
            public void onDownloading(VideoDownloadInfo info) {

                if (downloadService != null) {
                    // Clears the service's stop-all state so that startNextTask can pick up the
                    // task that was just marked.
                    if (downloadService.hasStoppedAll()) {
                        downloadService.clearStoppedAll();
                    }
                    downloadService.updateStatus(info.getVideoUrl(), 1);
                    downloadService.startNextTask();
                }
                if (allStopped) {
                    allStopped = false;
                }
                refreshList();
                updateToggleIcon();
            }
        });
    }


    /**
     * Reuses one callback instance, so a reconnect registers the same listener instead of creating
     * a second one.
     */
    private void bindServiceCallback() {
        if (serviceCallback == null) {
            serviceCallback = new ActivityCallback(this);
        }
        downloadService.addListener(serviceCallback);
    }

    /**
     * Reloads rows from the service and closes the screen when nothing is left; it does nothing
     * while the service is unbound.
     */
    private void refreshList() {
        if (downloadService == null) {
            return;
        }
        List<VideoDownloadInfo> beans = downloadService.getVideoList();
        if (beans.size() == 0) {
            finish();
            return;
        }
        adapter.setNewData(beans);
        updateDeleteButton();
    }

    /**
     * Each selected item is removed from the service list, its running DownloadThread is
     * suspended, and its stored video and record are deleted. The contains check skips items
     * already gone.
     */
    private void deleteSelected() {
        if (downloadService == null) {
            return;
        }

        for (VideoDownloadInfo bean : selectedList) {
            if (downloadService.getVideoList().contains(bean)) {
                downloadService.getVideoList().remove(bean);
                DownloadThread downloader = downloadService.getThreads().remove(bean.getVideoUrl());
                if (downloader != null) {
                    downloader.suspend();
                    downloadService.hideForeground();
                }
                downloadService.removeVideoByUrl(bean.getVideoUrl());
                DownloadDaoHelper.deleteVideoAndRecord(bean);
            }
        }
        // With tasks left, the queue moves on; otherwise the foreground notification is hidden and
        // the screen closes with result -1, which is RESULT_OK.
        if (downloadService.getVideoList().size() > 0) {
            downloadService.startNextTask();
        } else {
            downloadService.hideForeground();
            setResult(-1);
            finish();
        }
        selectedList.clear();
        refreshList();
    }

    /**
     * An empty selection only shows a toast. Deleting everything asks for confirmation first,
     * while a partial selection is deleted at once.
     */
    private void confirmDelete() {
        if (selectedList.size() == 0) {
            ToastUtils.showShort("请选择视频");
            return;
        }
        if (allSelected) {
            new MaterialDialog.Builder(this).content("确定要删除全部缓存任务吗？")
                    .negativeText("取消")
                    .positiveText("删除")
                    .onAny((dialog, which) -> {
                        onDialogAction(dialog, which);
                    }).show();
        } else {
            deleteSelected();
        }
    }

    /**
     * Called when a task finishes. If no downloader threads remain but items do, the queue has
     * stalled, so the toggle switches to its start-all icon.
     */
    private void refreshState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (adapter.getData().size() == 0) {
                finish();
                return;
            }
        }

        if (downloadService != null && downloadService.getVideoList() != null) {
            // The start-all icon is shown when items remain and no downloader is active.
            if (downloadService.getVideoList().size() > 0 && downloadService.getThreads().size() == 0) {
                if (!allStopped) {
                    allStopped = true;
                }
                updateToggleIcon();
            }
        }
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(mContext);
        binding.rvDownloading.setLayoutManager(layoutManager);
        adapter = new DownloadingAdapter(this, R.layout.item_downloading, downloadingList);
        adapter.setRecyclerView(binding.rvDownloading);
        adapter.setSelectListener(this);
        binding.rvDownloading.setAdapter(adapter);
    }

    private void showStorageInfo() {
        CharSequence hint = StorageHintText.getStorageHint(mContext);
        binding.tvStorageInfo.setText(hint);
    }

    /**
     * allStopped stays true only if every item has status 2; one item with any other status makes
     * the toggle show pause-all. For example, statuses [2, 2, 0] give false.
     */
    private void updateAllStatus() {
        allStopped = true;
        for (VideoDownloadInfo bean : downloadingList) {
            if (bean.getStatus() != 2) {
                allStopped = false;
                break;
            }
        }
        updateToggleIcon();
    }

    @Override
    protected void initData() {
        startAndBindService();
        initRecycler();
        showStorageInfo();
    }

    @Override
    protected void bindListener() {
        setItemListener();
        binding.ivDownloadChildBack.setOnClickListener(this::onClick);
        binding.flDownloadChildMenu.setOnClickListener(this::onClick);
        binding.tvSelectAll.setOnClickListener(this::onClick);
        binding.tvDelete.setOnClickListener(this::onClick);
        binding.ivStartAll.setOnClickListener(this::onClick);
    }

    @Override
    protected void bindData() {
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            toggleEditMode();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Single click handler for all five views, dispatched by view id.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_download_child_back) {
            finish();
        } else if (id == R.id.fl_download_child_menu) {
            toggleEditMode();
        } else if (id == R.id.tv_select_all) {
            toggleSelectAll();
        } else if (id == R.id.tv_delete) {
            confirmDelete();
        } else if (id == R.id.iv_start_all) {
            // The start-all button is ignored while rows are being selected for deletion.
            if (editMode) return;
            onStartAllClicked();
        }
    }


    @Override
    protected void onDestroy() {
        if (downloadService != null) {
            // The listener is removed before unbinding, so the service stops calling into this
            // activity once it is destroyed.
            downloadService.removeListener(serviceCallback);
        }
        unbindService(serviceConnection);
        downloadService = null;
        updateStatusBar();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStatusBar();
    }

    @Override
    public void selectVideo(boolean isSelect, int position) {
        if (!CollectionUtils.isValidIndex(downloadingList, position)) {
            return;
        }
        if (isSelect) {
            selectedList.add(downloadingList.get(position));
        } else {
            selectedList.remove(downloadingList.get(position));
        }
        updateDeleteButton();
    }

    /**
     * Holds the activity through a WeakReference, so the service's listener list does not keep a
     * destroyed activity in memory. Each callback checks for null before touching it.
     */
    private static class ActivityCallback implements DownloadService.DownloadListener2 {
        private WeakReference<DownloadingActivity> activityRef;

        public ActivityCallback(DownloadingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRemoved(VideoDownloadInfo video) {
            // Persists the removed video even when the activity is already gone.
            DownloadDaoHelper.updateVideo(video);
        }

        @Override
        public void onAdded(VideoDownloadInfo video) {
            final DownloadingActivity activity = getActivity();
            if (activity != null) {
                activity.refreshAdapter();
            }
        }

        /**
         * Progress updates are ignored here and do not trigger a redraw.
         */
        @Override
        public void onProgress(VideoDownloadInfo video, float progress) {

        }

        @Override
        public void onUpdated(VideoDownloadInfo video) {
            final DownloadingActivity activity = getActivity();
            if (activity != null) {
                activity.refreshAdapter();
            }
        }

        @Override
        public void onError(VideoDownloadInfo video) {
            final DownloadingActivity activity = getActivity();
            if (activity != null) {
                activity.refreshAdapter();
            }
        }

        @Override
        public void onFinish(VideoDownloadInfo video) {
            final DownloadingActivity activity = getActivity();
            if (activity != null) {
                activity.refreshState();
            }
        }

        public DownloadingActivity getActivity() {
            if (activityRef != null) {
                return activityRef.get();
            } else {
                return null;
            }
        }
    }

    /**
     * Only the positive button deletes; the negative button or a dismissal leaves the selection
     * unchanged.
     */
    private void onDialogAction(MaterialDialog dialog, DialogAction which) {
        if (which.name().equals("POSITIVE")) {
            deleteSelected();
        }
    }

    /**
     * Runs after the Wi-Fi confirmation. It is reached only when allStopped is true, so the flip
     * sets it to false before every task is resumed.
     */
    private void onStartAllConfirmed(boolean start) {
        if (!start) {
            return;
        }
        if (downloadService == null) {
            return;
        }
        allStopped = !allStopped;
        updateToggleIcon();
        downloadService.resumeAll();
        adapter.notifyDataSetChanged();
    }


    /**
     * Leaving edit mode drops the current selection. The toggle icon is redrawn because each mode
     * has its own pair of images.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        adapter.setEditMode(editMode);
        binding.tvCancel.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.llEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.rlStorageInfo.setVisibility(editMode ? View.GONE : View.VISIBLE);
        binding.ivDownloadChildDelete.setVisibility(editMode ? View.GONE : View.VISIBLE);
        if (!editMode) {
            selectedList.clear();
        }
        updateToggleIcon();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateToggleIcon() {
        if (editMode) {
            binding.ivStartAll.setImageResource((allStopped ? R.mipmap.ic_download_start_edit : R.mipmap.ic_download_pause_edit));
        } else {
            binding.ivStartAll.setImageResource((allStopped ? R.mipmap.ic_download_start_all : R.mipmap.ic_download_pause_all));
        }
    }

    /**
     * Sets the delete label and colour from the selection count, such as "删除(2)" for two items. It
     * sets allSelected when the count equals the list size, so selecting 3 of 3 items switches the
     * label to "取消全选".
     */
    private void updateDeleteButton() {
        if (selectedList.size() == 0) {
            binding.tvDelete.setTextColor(mContext.getResources().getColor(R.color.HD_grey03));
            binding.tvDelete.setText("删除");
        } else {
            binding.tvDelete.setTextColor(Color.parseColor("#f04343"));
            binding.tvDelete.setText(String.format("删除(%d)", selectedList.size()));
        }
        if (selectedList.size() == downloadingList.size()) {
            binding.tvSelectAll.setText("取消全选");
            allSelected = true;
        } else {
            binding.tvSelectAll.setText("全选");
            allSelected = false;
        }
        adapter.notifyDataSetChanged();
    }

    private void updateStatusBar() {
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.HD_white), 0);
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(mContext) ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    /**
     * Sets the checked flag on every item and rebuilds selectedList to match, so the flags and the
     * selection stay in step.
     */
    private void toggleSelectAll() {
        allSelected = !allSelected;
        for (VideoDownloadInfo bean : downloadingList) {
            bean.setChecked(allSelected);
        }
        selectedList.clear();
        if (allSelected) {
            selectedList.addAll(downloadingList);
        }
        updateDeleteButton();
    }

    /**
     * When everything is stopped, resuming waits for the Wi-Fi confirmation dialog. Otherwise the
     * flag flips to true, so the inner check always pauses every task.
     */
    private synchronized void onStartAllClicked() {
        if (allStopped) {
            new WifiConfirmDialog(this).showWifiConfirm(isOk -> {
                onStartAllConfirmed(isOk);
            });
        } else {
            allStopped = !allStopped;
            updateToggleIcon();
            if (allStopped) {
                if (downloadService != null) {
                    downloadService.pauseAll();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The service is started as well as bound, so it keeps running after this activity unbinds in
     * onDestroy.
     */
    private void startAndBindService() {
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }
}
