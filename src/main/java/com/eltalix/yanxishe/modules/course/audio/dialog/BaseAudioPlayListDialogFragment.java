/*
 * Bottom dialog that lists one course's videos as paged data, marks the playing item, and offers
 * per-item and whole-list downloads. initView finds views, initData creates the shared callback
 * and download controller and subscribes to play events, and bindData builds the adapter chain and
 * observes the view model. bindListener needs the views from initView and the download controller
 * from initData. Paging load-state changes drive the total text, the scroll to the last played
 * video and download status refresh. A course change event for a different course closes the
 * dialog.
 */
package com.eltalix.yanxishe.modules.course.audio.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.BusDisposableManager;
import com.eltalix.template.paging.PagingDataAdapterExtKt;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.BaseAudioPlayActivity;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioErrorStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioHeaderLoadStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioLoadMoreStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.BaseAudioPlayListAdapter;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.MediatorPlayEvent;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioViewModel;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import download.DownloadController;
import download.DownloadQueueController;

import app.audio2.AudioSwitchListener;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.event.BusBinder;
import app.event.EventReceiver;
import app.event.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 音频播放列表弹窗
 */
@SuppressLint("ValidFragment")
public abstract class BaseAudioPlayListDialogFragment extends AbsBaseDialogFragment implements BusBinder {
    /**
     * Page number handed to every download controller call; nothing in this class changes it from
     * 1.
     */
    private int page = 1;
    private TextView totalView;
    protected TextView downloadView;
    private RecyclerView recyclerView;
    private TextView cancelView;
    protected XSwipeRefreshLayout refreshLayout;
    /**
     * Only declared here; the list shown comes from the adapter.
     */
    private LinkedList<CourseVideo> playList = new LinkedList<>();
    private BaseAudioPlayListAdapter<?> adapter;
    private DownloadQueueController downloadHelper;
    private CallBackListener callBackListener;
    private BusDisposableManager bindBusHelper;
    private String firstKey;
    private String secondKey;
    /**
     * Taken from the streamId constructor argument and passed to the DownloadQueueController
     * constructor.
     */
    private int startIndex;
    private LinearLayoutManager layoutManager;
    /**
     * When set, hides the download view, drops the header and footer retry adapters, and is passed
     * to the view model fetch.
     */
    protected boolean readOnly;
    /**
     * When false, single and whole-list downloads stop at a toast.
     */
    protected boolean allowTrial;
    protected boolean showDownload;
    private String courseId;
    private ConcatAdapter concatAdapter;
    /**
     * Set only if the host context implements AudioSwitchListener; otherwise item clicks and play
     * toggles do nothing.
     */
    private AudioSwitchListener switchListener;
    /**
     * Guards the refresh NotLoading branch, so a NotLoading state seen before any data or load
     * does not trigger the scroll and page save.
     */
    private boolean dataLoaded = false;

    private AudioViewModel viewModel;

    /**
     * With this constructor, keys, course id and flags keep their defaults.
     */
    public BaseAudioPlayListDialogFragment() {}

    public BaseAudioPlayListDialogFragment(String firstForm, String secondForm, int streamId, String id, boolean doQueue, boolean doSync, boolean doHandle) {
        firstKey = firstForm;
        secondKey = secondForm;
        startIndex = streamId;
        readOnly = doQueue;
        allowTrial = doSync;
        showDownload = doHandle;
        courseId = id;
    }


    @Override
    public int getAnimStyle() {
        return R.style.HDDialogBottom;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public void bindBus(Disposable BannerTimerDisposable) {
        if (bindBusHelper != null) {
            bindBusHelper.bindBus(BannerTimerDisposable);
        }
    }

    @Override
    protected void bindData() {
        adapter = createAdapter();
        AudioHeaderLoadStateAdapter headerAdapter = null;
        AudioLoadMoreStateAdapter footerAdapter = null;
        // Header and footer retry rows exist only in the FM style and only when not read-only;
        // otherwise null is passed for both.
        if (isFmStyle() && !readOnly) {
            headerAdapter = new AudioHeaderLoadStateAdapter(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    adapter.retry();
                    return null;
                }
            });
            footerAdapter = new AudioLoadMoreStateAdapter(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    adapter.retry();
                    return null;
                }
            });
        }
        // With view types not isolated, the concat adapter reports each child adapter's own view
        // type values, which the divider colour lookup in initView compares directly.
        ConcatAdapter.Config config = new ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .build();
        concatAdapter = PagingDataAdapterExtKt.withLoadStateHeaderAndFooterAndError(adapter,
                config, headerAdapter, footerAdapter, new AudioErrorStateAdapter(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The error row calls refresh for a full reload, while the header and
                        // footer rows call retry.
                        adapter.refresh();
                        return null;
                    }
                }));
        recyclerView.setAdapter(concatAdapter);

        if (readOnly || !showDownload) {
            downloadView.setVisibility(View.GONE);
        }
        if (viewModel == null) {
            // Scoped to the owner returned by getStoreOwner, not to this fragment.
            viewModel = new ViewModelProvider(AudioViewModel.Companion.getStoreOwner()).get(AudioViewModel.class);
        }
        // Observed with this fragment as lifecycle owner; each new PagingData replaces what the
        // adapter shows.
        viewModel.fetchCourseVideosDefault(firstKey, secondKey, courseId, isFmStyle(), readOnly).observe(this, new Observer<PagingData<CourseVideo>>() {
            @Override
            public void onChanged(PagingData<CourseVideo> courseVideoPagingData) {
                dataLoaded = true;
                adapter.submitData(getLifecycle(), courseVideoPagingData);
            }
        });

        // Runs on every combined load-state change, so the page save can run many times during one
        // load.
        adapter.addLoadStateListener(new Function1<CombinedLoadStates, Unit>() {
            @Override
            public Unit invoke(CombinedLoadStates states) {
                if (states.getRefresh() != null) {
                    if (states.getRefresh() instanceof LoadState.Loading) {
                        dataLoaded = true;
                    } else if (states.getRefresh() instanceof LoadState.NotLoading) {
                        if (dataLoaded) {
                            // After a full load, updates the total and scrolls to the course's
                            // last played video when course info exists.
                            if (viewModel.getCourseInfo() != null) {
                                updateTotalText(viewModel.getCourseInfo());
                                scrollToVideo(viewModel.getCourseInfo().getLastVideoId());
                            }
                            saveCurrentPage();
                        }
                    } else if (states.getRefresh() instanceof LoadState.Error) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                if (states.getPrepend() != null) {
                    // A finished prepend, for example after pull to refresh triggers retry, saves
                    // the page, updates the total and stops the refresh spinner.
                    if (states.getPrepend() instanceof LoadState.NotLoading) {
                        saveCurrentPage();
                        if (viewModel != null) {
                            updateTotalText(viewModel.getCourseInfo());
                        }
                        refreshLayout.setRefreshing(false);
                    } else if (states.getPrepend() instanceof LoadState.Error) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                if (states.getAppend() != null) {
                    if (states.getAppend() instanceof LoadState.NotLoading) {
                        saveCurrentPage();
                    }
                }
                return null;
            }
        });
    }

    @Override
    protected void bindListener() {
        downloadView.setOnClickListener(callBackListener);
        cancelView.setOnClickListener(callBackListener);
        downloadHelper.setDataCallback(callBackListener);
        if (adapter != null) {
            adapter.setActionListener(callBackListener);
        }
        refreshLayout.setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With items already shown, retry re-attempts failed edge loads; with none,
                // refreshList invalidates the paging source for a full reload.
                if (adapter != null && !CollectionUtils.isEmpty(adapter.snapshot().getItems())) {
                    adapter.retry();
                } else {
                    refreshList();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // One CallBackListener instance serves view clicks, adapter item actions and download
        // callbacks.
        callBackListener = new CallBackListener();
        // The cast requires the host context to be an Activity.
        downloadHelper = new DownloadQueueController((Activity) context, startIndex, page);
        observePlayEvents();
    }

    @Override
    protected void initView(View view) {
        if (view == null) return;
        totalView = view.findViewById(R.id.tv_total);
        downloadView = view.findViewById(R.id.tv_download);
        recyclerView = view.findViewById(R.id.rv_list);
        cancelView = view.findViewById(R.id.tv_cancle);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dpToPx(1f))
                .colorProvider(new FlexibleDividerDecoration.ColorProvider() {
                    @Override
                    public int dividerColor(int position, RecyclerView parent) {
                        if (concatAdapter != null) {
                            if (concatAdapter.getItemViewType(position) == 1) {
                                return Color.WHITE;
                            }
                            if ((position + 1) < concatAdapter.getItemCount() && concatAdapter.getItemViewType(position + 1) == 3) {
                                return Color.WHITE;
                            }
                        }
                        return getResources().getColor(R.color.HD_grey04);
                    }
                }).margin(ScreenUtils.getInstance().dpToPx(16f), ScreenUtils.getInstance().dpToPx(16f))
                .build());
        refreshLayout = view.findViewById(R.id.layout_refresh);
        // Pull to refresh starts disabled; the FM subclass enables it when not read-only.
        refreshLayout.setEnabled(false);

        bindBusHelper = new BusDisposableManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AudioSwitchListener) {
            switchListener = (AudioSwitchListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initData ran, since that is where downloadHelper is created.
        downloadHelper.release();
        if (bindBusHelper != null) {
            bindBusHelper.dispose();
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the dialog supplies the container.
        return inflater.inflate(R.layout.fragment_dialog_audio_list, null, false);
    }


    /**
     * 当前播放音频信息变化时候需要更新界面状态
     *
     * @param video video
     */
    public void refreshVideoState(CourseVideo video) {
        // A null video leaves the adapter's playing marker unchanged.
        if (video == null) {
            return;
        }
        if (adapter != null) {
            adapter.updatePlayingVideo(video);
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        if (viewModel != null) {
            // Invalidating makes the view model's paging flow reload from the start; nothing
            // happens before bindData creates the view model.
            viewModel.invalidatePagingSource();
        }
    }


    /**
     * 创建Adapter
     *
     * @return adapter
     */
    public abstract BaseAudioPlayListAdapter createAdapter();

    protected abstract boolean isFmStyle();

    private class CallBackListener implements View.OnClickListener, BaseAudioPlayListAdapter.OnAudioItemActionListener, DownloadController.DownloadCallback {
        @Override
        public void onDownloadClick(CourseVideo video, int position) {
            // Trial access blocks single downloads with a toast.
            if (!allowTrial) {
                ToastUtils.showLong("试看暂不支持该功能");
                return;
            }
            downloadHelper.downloadVideo(video, page);
        }

        @Override
        public void onItemClick(CourseVideo video, int position) {
            if (video == null) {
                return;
            }
            if (switchListener != null) {
                switchListener.onSwitchAudio(video);
            }
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_download) {
                downloadAll();
            } else if (i == R.id.tv_cancle) {
                dismissAllowingStateLoss();

            }
        }

        @Override
        public void onTogglePlay(CourseVideo video, int position) {
            if (switchListener != null) {
                switchListener.onTogglePlay(video, position);
            }
        }

        @Override
        public void onResult(DownloadController.DownloadResult result) {
            // Re-draws only rows whose video is in the current list, found by indexOf and
            // therefore by CourseVideo equality; unknown videos are skipped.
            if (result != null && !CollectionUtils.isEmpty(result.getVideos())) {
                List<CourseVideo> videos = result.getVideos();
                List<CourseVideo> currentList = adapter.getCurrentList();
                for (CourseVideo video : videos) {
                    int index = currentList.indexOf(video);
                    if (index != -1) {
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }

        @Override
        public List<CourseVideo> toCourseVideos(List<VideoDownloadInfo> lists) {
            // Works on a copy of the loaded videos, so the adapter's list object is not handed
            // out.
            return CourseVideo.UpdatePlayDataDownLoadStatus(getCurrentVideos(), lists);
        }
    }


    /**
     * 下载所有
     */
    private void downloadAll() {
        if (!allowTrial) {
            ToastUtils.showLong("试看暂不支持该功能");
            return;
        }
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getCurrentList())) {
            List<CourseVideo> videos = adapter.getCurrentList();
            // Hands the whole currently loaded list, not only one page, to the download
            // controller.
            downloadHelper.confirmCacheVideos(getContext(), videos, page);
        }
    }

    private List<CourseVideo> getCurrentVideos() {
        List<CourseVideo> videos = new ArrayList<>();
        // Returns an empty list when there is no adapter or no items, never null.
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getCurrentList())) {
            for (CourseVideo video : adapter.getCurrentList()) {
                videos.add(video);
            }
        }
        return videos;
    }

    private void saveCurrentPage() {
        if (downloadHelper != null) {
            downloadHelper.refreshVideoList(courseId, page);
        }
    }

    private void scrollToVideo(String videoId) {
        if (adapter == null || CollectionUtils.isEmpty(adapter.snapshot().getItems())) {
            return;
        }
        int pos = 0;
        // Linear search over the snapshot. If the match is at index 5, the list scrolls so item 5
        // sits at the top. A match at 0 needs no scroll, and no match leaves the list where it is.
        for (CourseVideo video : adapter.snapshot().getItems()) {
            if (TextUtils.equals(videoId, video.getVideo_id())) {
                if (layoutManager != null && pos > 0) {
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                }
                break;
            }
            pos++;
        }
    }

    private void updateTotalText(AudioCourseInfo info) {
        if (info != null && info.getFmColumnInfo() != null) {
            // Shows the media count from the view model's course info, for example 12 becomes
            // （共12节）, and only when FM column info exists.
            totalView.setText(String.format("（共%s节）", viewModel.getCourseInfo().getMedia_num()));
        }
    }

    private void observePlayEvents() {
        // Observes with the host activity's lifecycle, so the context must be an AbsBaseActivity.
        MediatorPlayEvent.create().bindAllEvents().observe((AbsBaseActivity) context, new BasePlayEvent.PlayStatusObserver() {
            @Override
            public boolean matchesVideo(CourseVideo video) {
                // Only events for videos of this dialog's course reach the callbacks below.
                if (TextUtils.equals(video.getCourse_id(), courseId)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchesCourseId(String targetId) {
                if (TextUtils.equals(courseId, targetId)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onAudioEvent(int eventType, CourseVideo video) {
                super.onAudioEvent(eventType, video);
                // Only event types 1, 2, 3, 5 and 6 refresh the playing marker; other types are
                // ignored here.
                if (eventType == 1
                        || eventType == 2
                        || eventType == 3
                        || eventType == 5
                        || eventType == 6) {
                    refreshVideoState(video);
                }
            }

            @Override
            public void onProgress(CourseVideo video, long currentPosition, long duration, long bufferPercentage) {
                super.onProgress(video, currentPosition, duration, bufferPercentage);
                // Runs on every progress tick, so the playing row stays in step with playback.
                refreshVideoState(video);
            }

            @Override
            public void onCourseSwitched(AudioCourseInfo info, CourseVideo video) {
                super.onCourseSwitched(info, video);
                refreshVideoState(video);
            }

        });
        //切换课程去除
        RxBus.getInstance().observeEvents(BaseAudioPlayActivity.ChangeCourseEvent.class)
                .subscribe(new ChangeCourseReceiver().bindComponent(this));
    }

    /**
     * Events for the same course keep the dialog open; a different course id dismisses it.
     */
    private void onCourseChanged(BaseAudioPlayActivity.ChangeCourseEvent event) {
        if (event != null) {
            if (!TextUtils.equals(courseId, event.getCourseId())) {
                this.dismissAllowingStateLoss();
            }
        }
    }

    public class ChangeCourseReceiver extends EventReceiver<BaseAudioPlayActivity.ChangeCourseEvent> {

        @Override
        public void onReceive(BaseAudioPlayActivity.ChangeCourseEvent event) {
            onCourseChanged(event);

        }
    }

    /**
     * 创建弹窗
     */
    public static BaseAudioPlayListDialogFragment newInstance(AbsBaseActivity activity, String firstForm, String secondForm, int streamId, String id, boolean doQueue, boolean doSync, boolean doHandle, boolean fmStyle) {
        BaseAudioPlayListDialogFragment fragment = null;
        // Returns null when the activity is missing or finishing, so callers must null-check.
        if (activity == null || activity.isFinishing()) {
            return fragment;
        }
        if (fmStyle) {
            // The FM variant takes no streamId, so the base receives 0 as its start index.
            fragment = new FmAudioPlayListDialogFragment(firstForm, secondForm, id, doQueue, doSync, doHandle);
        } else {
            fragment = new AudioPlayListDialogFragment(firstForm, secondForm, streamId, id, doQueue, doSync, doHandle);
        }
        fragment.setArguments(new Bundle());
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // The fragment is added under a fixed tag; commitAllowingStateLoss lets the add go through
        // even after the activity's state is saved.
        ft.add(fragment, "audio_list_dialog_fragment");
        ft.commitAllowingStateLoss();
        return fragment;
    }
}
