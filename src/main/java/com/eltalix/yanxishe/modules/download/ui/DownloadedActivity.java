/*
 * Shows downloaded courses from the local database grouped by course id, with a header row that
 * summarizes the download service's queue, and lets the user select groups and delete them.
 * initData starts and binds DownloadService, builds the adapter and header, and loads the rows;
 * the service connection then reads the queue off the main thread and refreshes the header.
 * reloadData rebuilds courseList and courseVideoMap from the database, then asks the server which
 * courses have expired, sending course ids in batches of at most 30, and applyExpireFlags marks
 * those rows. Selection is kept in selectedGroups as whole video lists: downloadList for the
 * header and courseVideoMap values for rows. updateSelectionUi derives the delete label and the
 * select-all state from the size of that list.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.progress.PlayerListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.course.databinding.ActivityOffLineBinding;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.download.adapter.DownloadedAdapter;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.entity.ExpireBean;
import com.eltalix.yanxishe.modules.download.entity.PostCourseIds;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.eltalix.yanxishe.tools.NightModeHelper;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.download.ExpiredCourseApi;
import app.event.EventReceiver;
import app.event.RxBus;
import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.mode.HDModeSwitchManager;
import app.pay2.PointDataManager;
import app.join.JoinHelper;
import account.AccountManager;
import analytics.SearchTrack;
import app.permission.ImageLoader2;
import video.download.crypto.StorageHintText;
import download.DownloadThread;
import router.Router;
import callback.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

@Route(path = DownloadedActivity.ROUTER_PATH)
public class DownloadedActivity extends AbsBaseActivity implements DownloadedAdapter.ItemActionListener {

    private LinearLayoutManager layoutManager;
    /**
     * One CourseData per distinct course id, in database order; this same list instance backs the
     * adapter and is cleared and refilled by reloadData.
     */
    private List<CourseData> courseList = new ArrayList<>();
    /**
     * Maps a course id to its downloaded videos; rebuilt by reloadData, and its key set is the
     * source of course ids for the expire check.
     */
    private ConcurrentHashMap<String, List<VideoDownloadInfo>> courseVideoMap = new ConcurrentHashMap<>();

    // 本地记录选择的课程
    private List<List<VideoDownloadInfo>> selectedGroups = new ArrayList<>();

    private DownloadedAdapter adapter;

    private View headerView;
    private TextView countText;
    private TextView titleText;
    private TextView teacherText;
    private TextView speedText;
    private TextView timeText;
    private ImageView checkImage;
    private ImageView coverImage;
    private ImageView statusImage;
    private TextView skuText;
    private ProgressBar progressBar;
    // 是否编辑中
    private boolean editMode = false;
    // 是否全选
    private boolean selectAll = false;
    // 是否全选中
    private boolean allChecked = false;
    // 下载中的数据
    private List<VideoDownloadInfo> downloadList;
    /**
     * Assigned when the binding connects and set to null on disconnect and in onDestroy; callers
     * check it for null before use.
     */
    private DownloadService downloadService;
    public static final String ROUTER_PATH = "/course/download/home";

    @Autowired(name = "page_from")
    public String pageFrom;
    @Autowired(name = "company_id")
    public int mCompanyId;
    @Autowired(name = "sku_mode")
    public String mSkuMode;
    /**
     * Course ids still to send for the expire check: built lazily from the map keys, trimmed by
     * fetchExpireInfo and cleared by ExpireCallback.
     */
    private List<String> pendingCourseIds;
    private ExpiredCourseApi courseService;
    /**
     * Course id to page url for expired courses; stays null until the first successful response,
     * which also gates applyExpireFlags and clicks on expired rows.
     */
    private Map<String, String> expireCourseUrls;
    ActivityOffLineBinding binding;

    @Override
    protected int getSceneTag() {
        return 185736;
    }

    /**
     * Attached to queued videos in refreshHeader, so progress events from any of them update the
     * single header row.
     */
    PlayerListener progressListener = new PlayerListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSpeedChanged(float speed) {
            String speedString = StringUtils.formatSpeed(speed);
            speedText.setText(speedString);
            speedText.setTextColor(mContext.getResources().getColor(R.color.orange01));
            statusImage.setImageResource(R.mipmap.ic_download_large_ing);
        }

        @Override
        public void onProgress(long downloadSize, long totalSize) {
            // The max is reset on every callback, so the bar follows the totals of whichever video
            // is reporting.
            progressBar.setMax((int) totalSize);
            progressBar.setProgress((int) downloadSize);
        }

        @Override
        public void onFinish() {
            // A finished download refreshes the header from the service queue, the rows from the
            // database and the storage hint.
            refreshHeader();
            reloadData();
            showCacheSize();
        }
    };

    private class PaySuccessReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent param) {
            if (TextUtils.equals(param.getAction(), "RESULT_PAY_SUCCESS")) {
                if (expireCourseUrls != null) {
                    // Once the map is emptied, the next applyExpireFlags run reached from
                    // reloadData finds no keys, so rows lose their expired flag.
                    expireCourseUrls.clear();
                }
                reloadData();
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @SuppressLint("CheckResult")
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service reference and its queue are read, and possibly loaded from the database,
            // on an io thread; the view updates run in subscribe on the main thread, so
            // downloadService can still be null on the main thread until this callable runs.
            Observable.fromCallable(() -> {
                downloadService = ((DownloadService.LocalBinder) service).getService();
                downloadList = downloadService.getVideoList();
                // With an empty queue, stored tasks are loaded from the database, and they are
                // resumed only on Wi-Fi.
                if (downloadList.size() == 0) {
                    downloadService.loadVideosFromDb();
                    if (NetworkUtils.isWifi()) {
                        downloadService.resumeAll();
                    }
                }
                return "";
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        refreshHeader();
                        // The adapter can be null here because the connection may arrive before
                        // initAdapter has run.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    @Override
    protected void setContentView() {
        binding = ActivityOffLineBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Only in mode 2 of the HD mode manager do missing routed values get defaults: company id
        // 0 is replaced by the account's getSkuQuota value, and an empty sku mode becomes
        // b_college.
        if (HDModeSwitchManager.getInstance().getMode() == 2) {

            if (mCompanyId == 0) {
                mCompanyId = AccountManager.getInstance().getSkuQuota();
            }
            if (TextUtils.isEmpty(mSkuMode)) {
                mSkuMode = "b_college";
            }
        }
    }

    @Override
    protected void bindListener() {
        binding.ivDownloadBack.setOnClickListener(this::onClick);
        binding.flDownloadMenu.setOnClickListener(this::onClick);
        binding.tvSelectAll.setOnClickListener(this::onClick);
        binding.tvDelete.setOnClickListener(this::onClick);

    }

    @Override
    protected void initData() {
        // The service is started first so that its connection can arrive; the adapter and the
        // header views must exist before reloadData and refreshHeader touch them.
        startDownloadService();
        initAdapter();
        initHeader();
        reloadData();
        showCacheSize();
        RxBus.getInstance().subscribeIntent(new PaySuccessReceiver().bindComponent(this));
    }

    @Override
    protected void bindData() {

    }

    private void rebuildSelection() {
        // Select all adds the non-empty queue group first and then every non-empty course group;
        // for example, a queue of 3 videos plus 2 courses gives 3 groups.
        if (selectAll) {// 全选
            selectedGroups.clear();
            if (!CollectionUtils.isEmpty(downloadList)) {
                selectedGroups.add(downloadList);
            }

            Iterator<String> iterator = ((AbstractMap<String, List<VideoDownloadInfo>>) courseVideoMap).keySet().iterator();
            List<VideoDownloadInfo> list;
            while (iterator.hasNext()) {
                String key = iterator.next();
                list = courseVideoMap.get(key);
                if (list.size() > 0) {
                    selectedGroups.add(list);
                }
            }
        } else {// 取消全选
            selectedGroups.clear();
        }
        // updateSelectionUi may set selectAll back to false when the group count does not match
        // the number of rows plus the header.
        updateSelectionUi();
    }

    @Override
    protected void initView() {
        // applyExpireFlags returns early until this service exists.
        courseService = HttpRestManager.getInstance().createService(ExpiredCourseApi.class);

        ImageView empty_img = binding.layoutEmptyDownloaded.findViewById(R.id.neterror_default_img);
        empty_img.setImageResource(R.mipmap.no_loaded_video_default);

        TextView empty_tip_first = binding.layoutEmptyDownloaded.findViewById(R.id.loading_retry_title);
        empty_tip_first.setText(mContext.getString(R.string.no_downloaded_video_first_tip));

        TextView empty_tip_second = binding.layoutEmptyDownloaded.findViewById(R.id.loading_retry_second_tip);
        empty_tip_second.setText(mContext.getString(R.string.no_downloaded_video_second_tip));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the downloading screen opened from the header and 2 is the course
        // screen opened from a row; RESULT_OK from the first drops the header.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            adapter.removeAllHeaderView();
        }
        // After returning from either screen with the service bound, the rows are reloaded, and
        // the activity closes when neither rows nor a header remain.
        if ((requestCode == 2 || requestCode == 1) && downloadService != null) {
            reloadData();
            if (adapter.getData().size() == 0 && adapter.getHeaderLayoutCount() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first instead of closing the screen.
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_download_back) {
            finish();
        } else if (v.getId() == R.id.fl_download_menu) {
            toggleEditMode();
        } else if (v.getId() == R.id.tv_select_all) {
            toggleSelectAll();
        } else if (v.getId() == R.id.tv_delete) {
            onDeleteClick();
        }
    }

    /**
     * For every video in every selected group, the service queue decides the path: a queued video
     * is removed from the service, its thread and the database, while any other video is removed
     * through deleteVideoWithRelation. Afterwards the selection is cleared and the header, rows
     * and check state are rebuilt.
     */
    private void deleteSelected() {
        if (downloadService != null) {
            List<VideoDownloadInfo> videoList;
            for (int index = 0; index < selectedGroups.size(); index++) {
                videoList = selectedGroups.get(index);
                Iterator<VideoDownloadInfo> iterator = videoList.iterator();
                VideoDownloadInfo next;
                while (iterator.hasNext()) {
                    next = iterator.next();
                    // 删除下载任务
                    if (downloadService.getVideoList().contains(next)) {
                        downloadService.removeVideoByUrl(next.getVideoUrl());
                        // The thread is taken out of the service's thread map by url; only a
                        // thread whose own url matches is suspended, before the service clears its
                        // threads and checks its queue.
                        DownloadThread task = downloadService.getThreads().remove(next.getVideoUrl());
                        if (task != null && task.getDownloadInfo().getVideoUrl().equals(next.getVideoUrl())) {
                            task.suspend();
                            downloadService.clearThreads();
                            downloadService.checkQueue();
                        }
                        // 删除数据库
                        boolean delete = DownloadDaoHelper.deleteVideoAndRecord(next);
                        DebugLog.logVerbose("delete db = " + delete);
                        // This removes the video from the selected group's list; for the header
                        // group that list is the downloadList reference.
                        iterator.remove();
                    } else {
                        DownloadDaoHelper.deleteVideoWithRelation(next);
                    }
                }
            }
        }
        selectedGroups.clear();
        refreshHeader();
        reloadData();
        updateCheckedState();
        // The screen closes only when both the database rows and the service queue are empty.
        if (courseList.size() == 0 && downloadList.size() == 0) {
            finish();// 若当前有下载任务,不能关闭
        }
    }

    private void onDeleteClick() {

        if (selectedGroups.size() == 0) {
            ToastUtils.showShort("请选择视频");
            return;
        }
        // Deleting a full selection needs confirmation in a dialog; a partial selection is deleted
        // at once.
        if (selectAll) {// 全选
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content("确定要删除全部内容吗？")
                    .negativeText("取消")
                    .positiveText("删除")
                    .onAny((dialog, which) -> onDeleteConfirmed(dialog, which))
                    .show();
        } else {// 选择删除
            deleteSelected();
        }
    }

    private void updateSelectionUi() {
        // The delete label shows the number of selected groups, for example 2 for one course plus
        // the header.
        if (selectedGroups.size() == 0) {//no select
            allChecked = false;
            selectAll = false;
            binding.tvDelete.setTextColor(mContext.getResources().getColor(R.color.HD_grey03));
            binding.tvDelete.setText("删除");
        } else {
            binding.tvDelete.setTextColor(Color.parseColor("#f04343"));
            binding.tvDelete.setText(String.format("删除(%d)", selectedGroups.size()));
        }

        // A full selection needs one group per row plus one for a shown header; for example, 4
        // rows with a header need 5 groups.
        if (selectedGroups.size() == adapter.getData().size() + adapter.getHeaderLayoutCount()) {
            selectAll = true;
            allChecked = true;
            binding.tvSelectAll.setText("取消全选");
        } else {
            selectAll = false;
            binding.tvSelectAll.setText("全选");
        }
    }

    /**
     * Copies the map keys into a new list, so pendingCourseIds can be trimmed without touching the
     * map; the key order follows the ConcurrentHashMap iteration.
     */
    private List<String> collectCourseIds() {
        Iterator<String> iterator = ((AbstractMap<String, List<VideoDownloadInfo>>) courseVideoMap).keySet().iterator();
        List<String> courseIdList = new ArrayList<>();
        while (iterator.hasNext()) {
            String courseId = iterator.next();
            courseIdList.add(courseId);
        }
        return courseIdList;
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(mContext);
        binding.rvOffline.setLayoutManager(layoutManager);
        // The adapter is given courseList itself, so reloadData's clear and refill change the
        // adapter's data directly.
        adapter = new DownloadedAdapter(R.layout.item_downloaded, courseList);
        adapter.setItemListener(this);
        binding.rvOffline.setAdapter(adapter);
    }

    private void initHeader() {
        if (headerView == null) {
            // The header is inflated only once; refreshHeader adds it to the adapter or removes
            // it, depending on the queue.
            headerView = LayoutInflater.from(mContext).inflate(R.layout.header_offline, null);
            countText = headerView.findViewById(R.id.tv_offline_num);
            titleText = headerView.findViewById(R.id.tv_offline_title);
            teacherText = headerView.findViewById(R.id.tv_teacher_info);
            speedText = headerView.findViewById(R.id.tv_offline_speed);
            timeText = headerView.findViewById(R.id.tv_offline_time);
            progressBar = headerView.findViewById(R.id.pb_offline_progress);
            checkImage = headerView.findViewById(R.id.iv_checked);
            coverImage = headerView.findViewById(R.id.iv_download_ing);
            statusImage = headerView.findViewById(R.id.iv_download_status);
            skuText = headerView.findViewById(R.id.text_item_course_small_icon_sku);
            headerView.setOnClickListener(DownloadedActivity.this::onHeaderClick);
        }
    }

    private void showCacheSize() {
        CharSequence text = StorageHintText.getStorageHint(mContext);
        binding.tvStorageInfo.setText(text);
    }

    private void onDeleteConfirmed(MaterialDialog dialog, DialogAction which) {
        // The action is matched by its enum name, so only POSITIVE deletes; any other button just
        // closes the dialog.
        if (which.name().equals("POSITIVE")) {
            deleteSelected();
        }
    }

    private void onHeaderClick(View v) {
        // In edit mode a header click toggles the queue group in the selection, and a non-empty
        // queue is added; outside edit mode it opens the downloading screen with request code 1.
        if (editMode) {// 正在编辑
            allChecked = !allChecked;
            checkImage.setImageResource(allChecked ? R.drawable.ic_search_check_sel : R.drawable.ic_download_nor_v2);
            if (allChecked) {
                if (downloadList.size() > 0) {
                    selectedGroups.add(downloadList);
                }
            } else {
                selectedGroups.remove(downloadList);
            }
            updateSelectionUi();
        } else {
            startNewActivityForResult(DownloadingActivity.class, 1, null);
        }
    }

    /**
     * Called once by the one-second timer started in onResume.
     */
    private void onTimerTick(Long aLong) throws Exception {
        refreshHeader();
    }

    @Override
    public void onItemClick(View view, String type, int position) {
        // Adapter positions count a shown header, so non-zero positions are shifted down by one;
        // for example, with a header position 3 becomes courseList index 2.
        if (adapter.getHeaderLayoutCount() > 0 && position != 0) {
            position -= 1;
        }
        if (position < 0) {
            return;
        }
        CourseData item = courseList.get(position);
        // Nothing happens on an expired row until expire info has arrived; after that, the row
        // opens its server page url, or the expire dialog when there is no url.
        if (item.isTimeOut()) {
            if (expireCourseUrls == null) {
                return;
            }
            String page_url = expireCourseUrls.get(item.getCourseId());
            if (!TextUtils.isEmpty(page_url)) {
                Router.getInstance()
                        .build(Uri.parse(page_url))
                        .navigation(mContext);
            } else {
                showExpireDialog(item);
            }
        } else {
            List<VideoDownloadInfo> video = courseVideoMap.get(item.getCourseId());
            if (CollectionUtils.isEmpty(video)) {
                return;
            }
            // The semester id comes from the CourseData of the first video in the group, not from
            // the row object.
            CourseData courseData = video.get(0).getCourseData();
            if (courseData == null) {
                return;
            }
            String semesterId = courseData.getSemesterId();
            int semester_id = 0;
            try {
                // A null or non-numeric id such as "abc" throws and is caught, so the value stays
                // 0 and the semester falls back to the account's value for the course's sku mode.
                semester_id = Integer.parseInt(semesterId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (semester_id == 0) {
                semester_id = AccountManager.getInstance().getSemesterId(courseData.getSku_mode());
            }
            Bundle bundle = new Bundle();
            bundle.putInt("semester_id", semester_id);
            // The cast holds because reloadData stores each group as an ArrayList.
            bundle.putSerializable("videos", (Serializable) video);
            startNewActivityForResult(DownloadedChildActivity.class,
                    2, bundle);
        }
    }

    private void onExpireDialogAction(String sku_name, CourseData item, MaterialDialog dialog, DialogAction which) {
        // Only the positive button with a non-empty sku name starts joining; with no sku name the
        // dialog's only button does nothing more.
        if (DialogAction.POSITIVE.equals(which) && !TextUtils.isEmpty(sku_name)) {
            JoinHelper.join(this, item.getSku_mode(), "downloaded");
        }
    }

    @Override
    public void selectFolder(boolean isChecked, int position) {
        // Here any shown header shifts the position, so position 0 becomes -1, which isValidIndex
        // rejects along with any other out-of-range index.
        if (adapter.getHeaderLayoutCount() > 0) {
            position -= 1;
        }
        if (!CollectionUtils.isValidIndex(courseList, position)) {
            return;
        }
        CourseData folder = courseList.get(position);
        // Checking adds the map's own list for this course, and unchecking removes that same list,
        // so the rows and the header share one selection list.
        List<VideoDownloadInfo> list = courseVideoMap.get(folder.getCourseId());
        if (isChecked) {
            if (list.size() > 0) {
                selectedGroups.add(list);
            }
        } else {
            selectedGroups.remove(list);
        }

        updateSelectionUi();

    }

    private void startDownloadService() {
        // Because the service is started as well as bound, unbindService in onDestroy does not by
        // itself end a started service.
        Intent mIntent = new Intent(getApplicationContext(), DownloadService.class);
        startService(mIntent);
        bindService(mIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void toggleEditMode() {
        // Edit mode can be toggled only when the adapter reports items; otherwise a toast explains
        // that there are no videos.
        if (adapter.getItemCount() > 0) {
            editMode = !editMode;
            binding.tvCancel.setVisibility(editMode ? View.VISIBLE : View.GONE);
            binding.llEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
            checkImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
            binding.rlStorageInfo.setVisibility(editMode ? View.GONE : View.VISIBLE);
            binding.ivDownloadDelete.setVisibility(editMode ? View.GONE : View.VISIBLE);
            adapter.setEditMode(editMode);
            // The header checkbox shows the current allChecked value each time edit mode is
            // toggled.
            checkImage.setImageResource(allChecked ? R.drawable.ic_search_check_sel : R.drawable.ic_download_nor_v2);
        } else {
            ToastUtils.showShort(getString(R.string.download_no_video));
        }
    }

    private void toggleSelectAll() {
        // The flag is pushed to the row and header checkboxes first, and then the selection is
        // rebuilt from it.
        selectAll = !selectAll;
        updateCheckedState();
        rebuildSelection();
    }

    private void fetchExpireInfo() {
        // The list is built only while it is null; after a callback has cleared it, it is an empty
        // list, so this method goes straight to applyExpireFlags.
        if (pendingCourseIds == null) {
            pendingCourseIds = collectCourseIds();
        }
        if (pendingCourseIds.size() == 0) {
            applyExpireFlags();
            return;
        }
        PostCourseIds requestParams = new PostCourseIds();
        // A large set is split: the first 30 ids are moved out of the pending list into the
        // request, so with 75 ids the request carries 30 and 45 stay pending.
        if (pendingCourseIds.size() > 30) {
            List<String> thirtyCourseIdList = new ArrayList<>();
            int i = 0;
            Iterator<String> iterator = pendingCourseIds.iterator();
            while (iterator.hasNext()) {
                String courseId = iterator.next();
                i++;
                if (i <= 30) {
                    thirtyCourseIdList.add(courseId);
                    iterator.remove();
                } else {
                    break;
                }
            }
            requestParams.setCourse_ids(thirtyCourseIdList);
        } else {
            // With 30 ids or fewer, the pending list itself is sent.
            requestParams.setCourse_ids(pendingCourseIds);
        }
        requestParams.setSku_mode(mSkuMode);
        requestParams.setCompany_id(mCompanyId);
        HttpCallback listener = new ExpireCallback();

        // The callback is bound to this activity through bindLifeCycle before the request is
        // subscribed.
        HttpResultMerger.subscribeWithCallback(courseService.fetchExpired(requestParams), listener.bindLifeCycle(this));
    }

    private void applyExpireFlags() {
        // Each row is marked expired exactly when its course id is a key of the response map.
        if (expireCourseUrls == null || courseService == null) {
            return;
        }
        List<CourseData> data = adapter.getData();
        for (CourseData courseData : data) {
            courseData.setTimeOut(expireCourseUrls.containsKey(courseData.getCourseId()));
        }
        adapter.notifyDataSetChanged();
    }

    private void showExpireDialog(CourseData item) {
        String sku_name = item.getSku_name();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.title("提示")
                .onAny((dialog, which) -> onExpireDialogAction(sku_name, item, dialog, which));
        // Without a sku name the dialog shows one confirm button; with one, it offers cancel and
        // an enroll button that leads to JoinHelper.join.
        if (TextUtils.isEmpty(sku_name)) {
            builder.content("该课程观看权限已过期，请开通学籍或单独购买该课程进行观看。");
            builder.positiveText("确定");
        } else {
            builder.content("该课程观看权限已过期，请开通【" + item.getSku_name() + "】学籍或单独购买该课程进行观看。");
            builder.negativeText("取消");
            builder.positiveText("开通学籍");
        }
        builder.show();
    }

    /**
     * Reads the service queue each time. A non-empty queue picks one video to show, fills the
     * header and adds it if it is absent; an empty queue removes a shown header.
     */
    private void refreshHeader() {
        if (downloadService == null) {
            return;
        }
        downloadList = downloadService.getVideoList();
        VideoDownloadInfo downloadInfo = null;
        if (downloadList.size() > 0) {
            // progressListener is attached to each video up to the first one with status 1, where
            // the loop stops with that video chosen; if no video has status 1, all of them get the
            // listener and the first video is shown, or the service's current video when that
            // first entry is null.
            for (VideoDownloadInfo info : downloadList) {
                downloadInfo = info;
                info.setOnProgressChangeListener(progressListener);
                if (info.getStatus() == 1) {
                    break;
                }
                downloadInfo = downloadList.get(0);
                if (downloadInfo == null) {
                    downloadInfo = downloadService.getCurrentDownloadInfo();
                }
            }
            countText.setText("" + downloadList.size());
            titleText.setText(downloadInfo.getVideoName());
            if (downloadInfo.getCourseData() != null) {
                teacherText
                        .setText(downloadInfo.getCourseData().getTeacherName() + " " + downloadInfo.getTeacherPosition());
                teacherText.setVisibility(View.VISIBLE);
            } else {
                teacherText.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(downloadInfo.getSku_name())) {
                skuText.setVisibility(View.INVISIBLE);
            } else {
                skuText.setText(downloadInfo.getSku_name());
                skuText.setVisibility(View.VISIBLE);
            }
            progressBar.setMax((int) downloadInfo.getFileSize());
            progressBar.setProgress((int) downloadInfo.getDownSize());
            checkImage.setImageResource(allChecked ? R.drawable.ic_search_check_sel : R.drawable.ic_download_nor_v2);
            // The time view is hidden when empty, but its text, which still carries the file size,
            // is set in either case.
            if (TextUtils.isEmpty(downloadInfo.getTime())) {
                timeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText(downloadInfo.getTime() + " | " + StringUtils.formatFileSize(downloadInfo.getFileSize()));
            ImageLoader2.displayImage(mContext, downloadInfo.getVideoCover(), coverImage);
            Drawable drawable;
            // Status 4 gets red text and any other status except 1 gets grey paused text, and both
            // use the grey progress drawable; status 1 keeps the speed label written by
            // onSpeedChanged.
            if (downloadInfo.getStatus() == 4) {
                speedText.setText("下载失败");
                speedText.setTextColor(mContext.getResources().getColor(R.color.red01));
                statusImage.setImageResource(R.mipmap.ic_download_large_pause);
                drawable = mContext.getResources().getDrawable(R.drawable.progress_999999);
            } else if (downloadInfo.getStatus() != 1) {
                speedText.setText("暂停中");
                speedText.setTextColor(mContext.getResources().getColor(R.color.HD_grey03));
                statusImage.setImageResource(R.mipmap.ic_download_large_pause);
                drawable = mContext.getResources().getDrawable(R.drawable.progress_999999);
            } else {
                statusImage.setImageResource(R.mipmap.ic_download_large_ing);
                drawable = mContext.getResources().getDrawable(R.drawable.progress_history);
            }
            progressBar.setProgressDrawable(drawable);
            // The header is added only once, and the list scrolls to the top to show it.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(headerView);
                binding.flDownloadMenu.setVisibility(View.VISIBLE);
                binding.rvOffline.scrollToPosition(0);
                binding.layoutEmptyDownloaded.setVisibility(View.GONE);
            }
        } else if (adapter.getHeaderLayoutCount() > 0) {
            adapter.removeAllHeaderView();// 无下载任务隐藏头部
            // The menu stays visible when the header goes because downloaded rows may still exist;
            // reloadData sets the final empty state.
            binding.flDownloadMenu.setVisibility(View.VISIBLE);
            binding.layoutEmptyDownloaded.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the rows from the database for the current company id. For example, videos A in c1,
     * B in c2 and an audio C in c1 give rows [c1, c2] with c1→[A, C] and c2→[B]. A row shows the
     * CourseData of its first video, and each count is incremented on each video's own CourseData
     * object.
     */
    private void reloadData() {
        courseList.clear();
        courseVideoMap.clear();
        List<VideoDownloadInfo> list = DownloadDaoHelper
                .getVideosByCompany(mCompanyId);
        List<VideoDownloadInfo> videos;
        CourseData course;
        for (VideoDownloadInfo video : list) {
            course = video.getCourseData();
            if (video.getIs_audio() == 1) {
                course.setAudioDownCount(course.getAudioDownCount() + 1);
            } else {
                course.setVideoDownCount(course.getVideoDownCount() + 1);
            }
            if (courseVideoMap.containsKey(course.getCourseId())) {
                videos = courseVideoMap.get(course.getCourseId());
                videos.add(video);
            } else {
                courseList.add(course);
                videos = new ArrayList<>();
                videos.add(video);
                courseVideoMap.put(course.getCourseId(), videos);
            }
        }
        adapter.setNewData(courseList);
        // The expire check runs after the new data is set, so its flags land on the fresh rows.
        fetchExpireInfo();
        // The empty layout shows only when there are no rows and no header.
        if (adapter.getData().size() == 0 && adapter.getHeaderLayoutCount() == 0) {
            binding.layoutEmptyDownloaded.setVisibility(View.VISIBLE);
            binding.flDownloadMenu.setVisibility(View.GONE);
        } else {
            binding.layoutEmptyDownloaded.setVisibility(View.GONE);
            binding.flDownloadMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes selectAll into allChecked, the button label, every row's checked flag and the header
     * checkbox; it leaves selectedGroups unchanged.
     */
    private void updateCheckedState() {
        if (selectAll) {
            allChecked = true;
            binding.tvSelectAll.setText("取消全选");
        } else {
            allChecked = false;
            binding.tvSelectAll.setText("全选");
        }
        for (int index = 0; index < courseList.size(); index++) {
            courseList.get(index).setChecked(selectAll);
        }
        if (adapter.getHeaderLayoutCount() > 0) {
            checkImage.setImageResource(selectAll ? R.drawable.ic_search_check_sel : R.drawable.ic_download_nor_v2);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // onServiceDisconnected does not fire for a normal unbind, so the reference is cleared
        // here.
        unbindService(serviceConnection);
        downloadService = null;
        super.onDestroy();
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        setStatusBar();
        if (downloadService != null) {
            reloadData();
            // The timer emits once after one second and is observed on the main thread, so
            // onTimerTick can update the header views.
            Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(this::onTimerTick);
            showCacheSize();
        }
        // Each resume sets the stored point data's is_download value to "no" and saves it.
        PointData loadPointData = PointDataManager
                .loadPointData();
        loadPointData.setIs_download("no");
        PointDataManager.savePointData(loadPointData);

        EventProperties properties = new EventProperties();
        // Tracks a screen view with this route as the page id and page_from as the previous page.
        properties.put("page_id", getRouterPath());
        properties.put("pre_page_id", pageFrom);
        SearchTrack.trackViewScreen(properties);

        super.onResume();
    }

    private void setStatusBar() {
        StatusBarHelper
                .setStatusBarColor2(this, getResources().getColor(R.color.HD_white),
                        0);
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(mContext) ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    /**
     * Both outcomes clear pendingCourseIds. Success also merges valid entries into
     * expireCourseUrls, applies the flags and calls fetchExpireInfo again.
     */
    class ExpireCallback extends HttpCallback<ExpireBean> {
        @Override
        public void onFail(int code, Throwable throwable) {
            if (pendingCourseIds != null) {
                pendingCourseIds.clear();
            }
        }

        @Override
        public void onSuccess(int code, ExpireBean entity) {
            if (pendingCourseIds != null) {
                pendingCourseIds.clear();
            }
            // The map is created only by the first response, sized to its list; later responses
            // add to the same map, so entries build up until a pay-success event clears it.
            if (expireCourseUrls == null) {
                if (CollectionUtils.isEmpty(entity.getExpire_courses())) {
                    expireCourseUrls = new HashMap<>();
                } else {
                    expireCourseUrls = new HashMap<>(entity.getExpire_courses()
                            .size());
                }
            }
            if (!CollectionUtils.isEmpty(entity.getExpire_courses())) {
                for (ExpireBean.ExpireCourses expireCourses : entity
                        .getExpire_courses()) {
                    // Entries with an empty id or a null url are skipped, so those courses are
                    // never marked expired.
                    if (expireCourses.getCourse_id().isEmpty() || expireCourses.getPage_url() == null) {
                        continue;
                    }
                    expireCourseUrls.put(expireCourses.getCourse_id(),
                            expireCourses.getPage_url());
                }
            }
            applyExpireFlags();
            // With the pending list already cleared, this call finds no ids, applies the flags
            // again and returns.
            fetchExpireInfo();
        }
    }

}
