/*
 * Lists finished downloads grouped by course and adds a header row for the queue held by a bound
 * DownloadService, with an edit mode for selecting and deleting items. initData starts and binds
 * the service, builds the adapter and header view, then loads finished records from the database
 * into mCourseDatas and map. Once the service connects, an empty queue is refilled from unfinished
 * database records and the header is shown. Progress callbacks from queued items update the header
 * and, on finish, reload the list and storage bar. Selection lives in downloadedSelectList plus
 * the isSelectAll and isSelectHeader flags, which header clicks, course checkboxes and the
 * select-all button keep in step before deleteSelect removes entries.
 */
package com.eltalix.yanxishe.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.DownloadedAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.database.model.CourseData;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.database.model.VideoDownloadInfo;
import com.eltalix.yanxishe.interfaces.OnProgressChangeListener;
import com.eltalix.yanxishe.model.PoinUtils;
import com.eltalix.yanxishe.service.DownloadService;
import com.eltalix.yanxishe.thread.DownLoadThread;
import com.eltalix.yanxishe.tools.FileUtils;
import com.eltalix.yanxishe.tools.FileVideoUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.NetUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.BackButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadedActivity extends AbsBaseActivity implements DownloadedAdapter.OnSelectListener {

    /**
     * Request code used when the header opens DownloadingActivity; onActivityResult handles it the
     * same way as REQUEST_DOWNLOAD.
     */
    private static final int CODE_DOWNLOAD_STATUS = 1;
    /**
     * Request code used when a course row opens DownloadedChildActivity.
     */
    private static final int REQUEST_DOWNLOAD = 2;

    @BindView(R.id.iv_download_back)
    BackButton mIvBack;
    @BindView(R.id.iv_download_delete)
    ImageView mIvDelete;
    @BindView(R.id.rl_storage_info)
    View mProgressLayout;
    @BindView(R.id.ll_edit)
    View mEditLayout;
    @BindView(R.id.rv_offline_)
    RecyclerView mRvDownload;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.tv_storage_info)
    TextView mTvSDcard;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    List<String> temp = new ArrayList<>();
    private DownloadService downloadService;
    private DownloadedAdapter mAdapter;
    private View mHeaderView;
    /**
     * The service's queue as last fetched by refreshHeader; it stays null until refreshHeader runs
     * with a connected service.
     */
    private List<VideoDownloadInfo> mDownloadingInfoList;
    /**
     * One entry per distinct course id, in the order first met; the same list instance is handed
     * to the adapter, so clearing and refilling it changes what the adapter shows.
     */
    private List<CourseData> mCourseDatas = new ArrayList<>();
    /**
     * Course id to that course's finished downloads, rebuilt together with mCourseDatas by
     * refreshListData.
     */
    private HashMap<String, List<VideoDownloadInfo>> map = new HashMap<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Items chosen for deletion, mixing queued items from the header with finished items from
     * course rows.
     */
    private List<VideoDownloadInfo> downloadedSelectList = new ArrayList<>();
    private boolean edit = false;//是否是编辑状态
    private boolean isSelectAll = false;//是否全选
    private boolean isSelectHeader = false;// 是否选择头部
    private ImageView mHeaderCheck;
    private ProgressBar mHeaderProgress;
    private TextView mTvHeaderNum;
    private TextView mTvHeaderTitle;
    private TextView mTvHeaderFileSize;
    private TextView mTvHeaderSpeed;
    /**
     * Attached to queued items by refreshHeader, so these callbacks only ever drive the header
     * row's progress bar, size text and speed.
     */
    OnProgressChangeListener progressListener = new OnProgressChangeListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgressChange(long currentSize, long totalSize) {
            mHeaderProgress.setMax((int) totalSize);
            mHeaderProgress.setProgress((int) currentSize);
            mTvHeaderFileSize.setText(StringUtils.sizeFormat(currentSize) + "/" + StringUtils.sizeFormat(totalSize));
        }

        @Override
        public void onSpeed(float speed) {
            String s = StringUtils.getSpeedStr(speed);
            mTvHeaderSpeed.setText(s);
        }

        // A finished item changes the queued set, the finished set and disk usage, so the header,
        // the grouped list and the storage bar are all recomputed.
        @Override
        public void onFinish() {
            refreshHeader();
            refreshListData();
            initSDCard();
        }
    };
    private ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = ((DownloadService.DownloadMsgBinder) service).getService();
            // When the service holds no tasks, the queue is rebuilt from unfinished database
            // records; each gets its destination folder, its file name and, as its downloaded
            // size, the length of the partial file already on disk, all derived from course id,
            // URL, video id and audio flag.
            if (downloadService.getTaskLength() == 0) {
                List<VideoDownloadInfo> downloadingInfos = VideoDownloadService.findAllDownloadingVideo();
                for (VideoDownloadInfo videoDownloadInfo : downloadingInfos) {
                    videoDownloadInfo.setDestPath(FileVideoUtils.getFilePath(videoDownloadInfo.getCourseData().getCourseId()));
                    videoDownloadInfo.setDownSize((int) FileVideoUtils.getDownLoadFile(videoDownloadInfo.getCourseData().getCourseId(), videoDownloadInfo.getVideoUrl(), videoDownloadInfo.getIs_audio()).length());
                    videoDownloadInfo.setDestFileName(FileVideoUtils.getVideoName(videoDownloadInfo.getVideoId(), videoDownloadInfo.getIs_audio()));
                }
                LogUtils.debug("download_find_loading_size = " + downloadingInfos.size());
                downloadService.addTaskList(downloadingInfos);
                // The rebuilt queue starts automatically only on Wi-Fi; on other networks it is
                // only loaded.
                if (NetUtils.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI) {
                    downloadService.startDownList();
                }
            }
            // Runs whether or not the queue was rebuilt; refreshHeader does nothing before this
            // point because downloadService is still null.
            refreshHeader();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_off_line);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Order matters: the adapter must exist before refreshListData calls setNewData, and the
        // header view must be inflated before refreshHeader, called later from onServiceConnected,
        // adds it.
        initService();
        initAdapter();
        initHeader();
        refreshListData();
        initSDCard();
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected void bindData() {
        mIvBack.build();
    }

    @Override
    protected void onResume() {
        // On the first resume the bind is usually still pending, and initData has already loaded
        // the list and storage bar; later resumes refresh everything the service and database may
        // have changed.
        if (downloadService != null) {
            refreshListData();
            refreshHeader();
            initSDCard();
        }
        PointDate pointDate = PoinUtils.getPointStatus();
        pointDate.setIs_download("no");
        PoinUtils.ChangePointStatus(pointDate);
        super.onResume();
    }

    private void initAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvDownload.setLayoutManager(mLinearLayoutManager);
        mRvDownload.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build());
        mAdapter = new DownloadedAdapter(R.layout.item_offline, mCourseDatas);
        mAdapter.setOnSelectListener(this);
        mRvDownload.setAdapter(mAdapter);
    }

    /**
     * Starting as well as binding keeps the service alive after unbindService in onDestroy;
     * onDestroy stops it only when it has no task.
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
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * Sizes are treated as MB. Example: card 32000, remaining 8000 gives used 24000 and progress
     * 24000*100/32000 = 75; 24000/1024 is about 23.4, above 2, so used shows as about 23.4 GB and
     * remaining as about 7.8 GB. Values of 2048 MB or less stay in MB.
     */
    private void initSDCard() {
        float remainSize = FileUtils.SDCardRemainSize(getApplicationContext());
        float cartSize = FileUtils.SDCardSize(getApplicationContext());
        float useSize = (cartSize - remainSize);
        int progress = (int) ((useSize * 100) / cartSize);
        mProgress.setProgress(progress);
        String useUnit = "MB";
        String remainUnit = "MB";
        if (useSize / 1024 > 2) {
            useUnit = "GB";
            useSize = useSize / 1024;
        }
        if (remainSize / 1024 > 2) {
            remainUnit = "GB";
            remainSize = remainSize / 1024;
        }
        mTvSDcard.setText(String.format(getString(R.string.download_storage), StringUtils.numFormat(useSize), useUnit, StringUtils.numFormat(remainSize), remainUnit));
    }

    /**
     * Groups finished records by course id. Example: records for courses A, A, B give rows [A, B]
     * and map A with two items, B with one; each record also bumps its CourseData's audio or video
     * count depending on is_audio.
     */
    private void refreshListData() {
        mCourseDatas.clear();
        map.clear();
        List<VideoDownloadInfo> downloadInfos = VideoDownloadService.findAllDownloadedVideo();
        for (VideoDownloadInfo videoDownloadInfo : downloadInfos) {
            CourseData courseData = videoDownloadInfo.getCourseData();
            if (videoDownloadInfo.getIs_audio() == 1) {
                int count = courseData.getAudioCount();
                courseData.setAudioCount(count + 1);
            } else {
                int count = courseData.getVideoCount();
                courseData.setVideoCount(count + 1);
            }
            if (map.containsKey(courseData.getCourseId())) {
                map.get(courseData.getCourseId()).add(videoDownloadInfo);
            } else {
                mCourseDatas.add(courseData);
                List<VideoDownloadInfo> vs = new ArrayList<>();
                vs.add(videoDownloadInfo);
                map.put(courseData.getCourseId(), vs);
            }
        }
        // Passes the same mCourseDatas instance back so the adapter redraws with the regrouped
        // rows.
        mAdapter.setNewData(mCourseDatas);
    }

    /**
     * Inflated once and not attached here; refreshHeader attaches it only while the queue is
     * non-empty.
     */
    private void initHeader() {
        if (mHeaderView == null) {
            mHeaderView = (LayoutInflater.from(mContext).inflate(R.layout.header_offline, null));
            mTvHeaderNum = (TextView) mHeaderView.findViewById(R.id.tv_offline_num);
            mTvHeaderTitle = (TextView) mHeaderView.findViewById(R.id.tv_offline_title);
            mTvHeaderSpeed = (TextView) mHeaderView.findViewById(R.id.tv_offline_speed);
            mTvHeaderFileSize = (TextView) mHeaderView.findViewById(R.id.tv_offline_finish);
            mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pb_offline_progress);
            mHeaderCheck = (ImageView) mHeaderView.findViewById(R.id.iv_checked);
            mHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a header click toggles the selection of every queued item at
                    // once; outside edit mode it opens the downloading screen, whose result
                    // triggers a refresh in onActivityResult.
                    if (edit) {
                        isSelectHeader = isSelectHeader ? false : true;
                        mHeaderCheck.setImageResource(isSelectHeader ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
                        for (VideoDownloadInfo info : mDownloadingInfoList) {
                            if (isSelectHeader) {
                                downloadedSelectList.add(info);
                            } else {
                                // remove drops one matching occurrence per queued item.
                                downloadedSelectList.remove(info);
                            }
                        }
                        downloadeSelectSizeChanged();
                        System.out.println("选择的数据=" + downloadedSelectList.size());
                    } else {
                        startNewActivityForResult(DownloadingActivity.class, CODE_DOWNLOAD_STATUS, null);
                    }
                }
            });
        }
    }

    /**
     * Switches the delete label between two theme colours by whether anything is selected, then
     * decides select-all by count. Example: 2 queued items plus finished groups of 3 and 1 make 6,
     * so a selection of 6 sets both flags and shows the cancel-all label.
     */
    private void downloadeSelectSizeChanged() {
        if (downloadedSelectList.size() == 0) {
            mTvDelete.setTextColor(getResources().getColor(R.color.c06_themes_color));
            isSelectHeader = false;
            isSelectAll = false;
        } else {
            mTvDelete.setTextColor(getResources().getColor(R.color.c01_themes_color));
        }
        int downloadedNum = 0;
        for (String albumId : map.keySet()) {
            List<VideoDownloadInfo> videoDownloadInfos = map.get(albumId);
            downloadedNum = downloadedNum + videoDownloadInfos.size();
        }
        if (downloadedSelectList.size() == mDownloadingInfoList.size() + downloadedNum) {
            isSelectAll = true;
            isSelectHeader = true;
            System.out.println("选择的数据= 全选");
            mTvSelectAll.setText("取消全选");
        } else {
            isSelectAll = false;
            mTvSelectAll.setText("全选");
            System.out.println("选择的数据= 非全选");
        }

    }

    /**
     * Picks the item shown in the header: the first queued item with status 1, else the first
     * item. Example: statuses [0, 0, 1] pick the third, [0, 0] the first. Because the loop breaks
     * at the first status-1 item, only items up to it get the progress listener.
     */
    private void refreshHeader() {
        if (downloadService != null) {
            mDownloadingInfoList = downloadService.getVideoDownloadInfoList();
            VideoDownloadInfo tempInfo = null;
            if (mDownloadingInfoList.size() > 0) {
                for (VideoDownloadInfo info : mDownloadingInfoList) {
                    info.setOnProgressChangeListener(progressListener);
                    // status 1: currently downloading
                    if (info.getStatus() == 1) {
                        tempInfo = info;
                        break;
                    } else {
                        tempInfo = mDownloadingInfoList.get(0);
                    }
                }
                mTvHeaderNum.setText("" + mDownloadingInfoList.size());
                mTvHeaderTitle.setText(tempInfo.getVideoName());
                mHeaderProgress.setMax(tempInfo.getFileSize());
                mHeaderProgress.setProgress((int) tempInfo.getDownSize());
                mHeaderCheck.setImageResource(isSelectHeader ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
                // A paused item shows a fixed paused text in place of sizes and hides the speed
                // field.
                if (tempInfo.getStatus() == 1) {
                    mTvHeaderSpeed.setVisibility(View.VISIBLE);
                } else {
                    mTvHeaderFileSize.setText("已暂停");
                    mTvHeaderSpeed.setVisibility(View.INVISIBLE);
                }
                // The header is added at most once and removed when the queue empties, so course
                // rows shift down by one adapter position while it exists; selectFolder and
                // onItemClick undo that shift.
                if (mAdapter.getHeaderLayoutCount() == 0) {
                    mAdapter.addHeaderView(mHeaderView);
                }
            } else {
                if (mAdapter.getHeaderLayoutCount() > 0) {
                    mAdapter.removeAllHeaderView();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens may have deleted or finished items, so header and list are rebuilt; with
        // no course rows and no header there is nothing to show and the screen closes.
        if (requestCode == REQUEST_DOWNLOAD || requestCode == CODE_DOWNLOAD_STATUS) {
            if (downloadService != null) {
                refreshHeader();
                refreshListData();
                if (mAdapter.getData().size() == 0&&mAdapter.getHeaderLayoutCount()==0) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding comes first; the service is then detached from this screen's listener and
        // stopped only when it has no current task, so a running download continues.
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

    @OnClick({R.id.tv_select_all, R.id.tv_delete, R.id.iv_download_back, R.id.fl_download_menu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all://全选
                selectAll();
                break;
            case R.id.tv_delete://删除
                deleteVideo();
                break;
            case R.id.iv_download_back:
                finish();
                break;
            case R.id.fl_download_menu:
                menuClick();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation only when everything is selected; a partial selection is deleted at
     * once.
     */
    private void deleteVideo() {
        if (downloadedSelectList.size() == 0) {
            ToastUtils.toastShort("请选择视频");
            return;
        }
        if (isSelectAll) {
            new MaterialDialog.Builder(this)
                    .content("确定要删除全部内容吗？")
                    .negativeText("取消")
                    .positiveText("删除")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Compares the enum constant's name, so only the positive button
                            // deletes; negative or neutral closes the dialog.
                            if (which.name().equals("POSITIVE")) {
                                deleteSelect();
                            }
                        }
                    }).show();
        } else {
            deleteSelect();
        }
    }

    private void deleteSelect() {
        if (downloadService != null) {
            // Queued items are deleted in three steps: their URL goes to the service's delete
            // list, the running thread is paused without saving if it is on that URL, then the
            // record is removed from the database and the queue. Finished items only lose their
            // database record.
            for (VideoDownloadInfo videoDownloadInfo : downloadedSelectList) {
                if (downloadService.getVideoDownloadInfoList().contains(videoDownloadInfo)) {
                    DownLoadThread downLoadThread = downloadService.getDownloadThread();
                    downloadService.addDeleteList(videoDownloadInfo.getVideoUrl());
                    if (downLoadThread != null) {
                        if (downLoadThread.getTask().getVideoUrl().equals(videoDownloadInfo.getVideoUrl())) {
                            LogUtils.debug("download_status : downloading_Task pauseDownloadNoSave......");
                            downLoadThread.pauseDownloadNoSave();
                            // Clearing the task and StorageCommon.isLoading after pausing marks
                            // that no download is running for this item.
                            downloadService.clearTask();
                            StorageCommon.isLoading = false;
                        }
                    }
                    boolean b = VideoDownloadService.delete(videoDownloadInfo);
                    LogUtils.debug("delete db = " + b);
                    downloadService.remove(videoDownloadInfo.getVideoUrl());
                } else {
                    VideoDownloadService.delete(videoDownloadInfo);
                }
            }
        }
        // The selection is emptied before rebuilding so refreshSelectView and later counts start
        // from nothing; the screen closes when neither finished rows nor queued items remain.
        downloadedSelectList.clear();
        refreshHeader();
        refreshListData();
        refreshSelectView();
        if (mCourseDatas.size() == 0 && mDownloadingInfoList.size() == 0) {
            finish();
        }
    }

    /**
     * Edit mode toggles only when the adapter reports items; each view is shown in one mode and
     * hidden in the other, and the header check icon is redrawn from the current header flag.
     */
    private void menuClick() {
        if (mAdapter.getItemCount() > 0) {
            edit = !edit;
            mTvCancel.setVisibility(edit ? View.VISIBLE : View.GONE);
            mEditLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
            mHeaderCheck.setVisibility(edit ? View.VISIBLE : View.GONE);
            mProgressLayout.setVisibility(edit ? View.GONE : View.VISIBLE);
            mIvDelete.setVisibility(edit ? View.GONE : View.VISIBLE);
            mAdapter.setEdit(edit);
            mHeaderCheck.setImageResource(isSelectHeader ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
        } else {
            ToastUtils.toastShort(getString(R.string.download_no_video));
        }
    }

    /**
     * refreshSelectView runs first to set labels and row checkboxes from the new flag, then
     * changeData rebuilds downloadedSelectList to match.
     */
    private void selectAll() {
        isSelectAll = !isSelectAll;
        refreshSelectView();
        changeData();
    }

    /**
     * Selecting all means the whole queue plus every finished item in every course group.
     */
    private void changeData() {
        if (isSelectAll) {
            downloadedSelectList.clear();
            downloadedSelectList.addAll(mDownloadingInfoList);
            for (String albumId : map.keySet()) {
                List<VideoDownloadInfo> videoDownloadInfos = map.get(albumId);
                downloadedSelectList.addAll(videoDownloadInfos);
            }
        } else {
            downloadedSelectList.clear();
        }
        downloadeSelectSizeChanged();
        System.out.println("选择的数据=" + downloadedSelectList.size());
    }

    /**
     * Sets every course row's checked flag and, if a header exists, its icon, then redraws the
     * whole list.
     */
    private void refreshSelectView() {
        if (isSelectAll) {
            isSelectHeader = true;
            mTvSelectAll.setText("取消全选");
        } else {
            isSelectHeader = false;
            mTvSelectAll.setText("全选");
        }
        for (int i = 0; i < mCourseDatas.size(); i++) {
            CourseData courseData = mCourseDatas.get(i);
            courseData.setChecked(isSelectAll);
        }
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mHeaderCheck.setImageResource(isSelectAll ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * position is an adapter position; with a header, course rows start at 1. Example: header
     * present and position 2 gives course index 1.
     */
    @Override
    public void selectFolder(boolean checked, int position) {
        int i = mAdapter.getHeaderLayoutCount() > 0 ? position - 1 : position;
        CourseData courseData = mCourseDatas.get(i);
        List<VideoDownloadInfo> videoDownloadInfos = map.get(courseData.getCourseId());
        for (VideoDownloadInfo videoDownloadInfo : videoDownloadInfos) {
            if (checked) {
                downloadedSelectList.add(videoDownloadInfo);
            } else {
                downloadedSelectList.remove(videoDownloadInfo);
            }
        }
        downloadeSelectSizeChanged();
        System.out.println("选择的数据=" + downloadedSelectList.size());
    }

    /**
     * Opens the child screen with that course's finished items, passed as a Serializable list
     * under the key "videos".
     */
    @Override
    public void onItemClick(View view, String tag, int position) {
        int temp;
        if (mAdapter.getHeaderLayoutCount() > 0 && position != 0) {
            temp = position - 1;
        } else {
            temp = position;
        }
        CourseData courseData = mCourseDatas.get(temp);
        List<VideoDownloadInfo> videoDownloadInfos = map.get(courseData.getCourseId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("videos", (Serializable) videoDownloadInfos);
        startNewActivityForResult(DownloadedChildActivity.class, REQUEST_DOWNLOAD, bundle);
    }
}
