/*
 * Paged list of a course's FM audio items with per-item download. initData reads the arguments and
 * builds a DownloadQueueController with company 0 and type 1, which reports back to this fragment.
 * bindData wraps the paging adapter with header, footer and error load-state adapters, then
 * submits each PagingData the AudioViewModel emits. It also watches load states: once a refresh
 * finishes, it stops the spinner, scrolls to the course's last video and refreshes download state.
 * Controller results update the download-count badge and redraw the list. Play events highlight
 * the item that is playing.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.paging.PagingDataAdapterExtKt;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioErrorStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioHeaderLoadStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.AudioLoadMoreStateAdapter;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.MediatorPlayEvent;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioViewModel;
import com.eltalix.yanxishe.modules.download.adapter.FmPageListAdapter;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import download.DownloadController;
import download.DownloadQueueController;

import java.util.List;

import zalnelio.CourseDownloadTrack;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class DownloadFmAudioFragment extends AbsBaseFragment implements DownloadController.DownloadCallback {

    RecyclerView recyclerView;
    TextView downloadCountView;
    ViewGroup listContainer;

    protected LinearLayoutManager layoutManager;
    protected AbsBaseActivity activity;
    protected String courseId;
    private String skuMode;

    protected FmPageListAdapter pagingAdapter;
    /**
     * Set while the refresh load state is Loading, so the post-refresh steps run once per refresh
     * rather than on every NotLoading report.
     */
    boolean refreshing = false;
    private AudioViewModel viewModel;
    /**
     * Holds the id of the item from the latest play toggle, and only while the paging adapter
     * exists.
     */
    private String lastPlayedVideoId;
    protected DownloadQueueController downloadHelper;
    private XSwipeRefreshLayout refreshLayout;
    private ConcatAdapter concatAdapter;

    private void observePlayEvents() {
        // Bound to the fragment's lifecycle. Only audio items of this
        // course match.
        MediatorPlayEvent.create().bindAllEvents().observe(
                DownloadFmAudioFragment.this,
                new BasePlayEvent.PlayStatusObserver() {
                    @Override
                    public boolean matchesVideo(CourseVideo video) {
                        if (video == null || !TextUtils.equals(courseId, video.getCourse_id())) {
                            return false;
                        }
                        return video.isAudio();
                    }

                    @Override
                    public boolean matchesCourseId(String courseId) {
                        if (TextUtils.equals(DownloadFmAudioFragment.this.courseId, courseId)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onPlayToggled(boolean playing, CourseVideo video) {
                        super.onPlayToggled(playing, video);
                        if (video == null) {
                            return;
                        }
                        if (pagingAdapter != null) {
                            lastPlayedVideoId = video.getVideo_id();
                            pagingAdapter.setSelectedVideoId(lastPlayedVideoId);
                        }
                    }
                });
    }

    private void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        // Ignores positions outside the current snapshot; for example, position 5 in a five-item
        // list returns without doing anything.
        if (!CollectionUtils.isValidIndex(pagingAdapter.getCurrentList(), position)) {
            return;
        }
        CourseVideo courseVideo = pagingAdapter.getCurrentList().get(position);
        // Tracked as video whenever isAudio is not 1.
        CourseDownloadTrack.trackDownloadCourseListClick(courseVideo.getIsAudio() != 1,
                courseVideo.getSku_mode());

        if (downloadHelper != null) {
            downloadHelper.downloadVideo(courseVideo, courseVideo.getIsAudio());
        }

    }

    /**
     * Type 1 matches the type the controller was built with in initData.
     */
    private void refreshDownloadState() {
        if (downloadHelper != null) {
            // 刷新当前页面
            downloadHelper.refreshVideoList(courseId, 1);
        }
    }

    @Override
    public void onResult(DownloadController.DownloadResult result) {
        DownloadController.DownloadResult downloadResult = result;
        if (downloadResult != null) {
            // A count of 3 shows "3"; a count of 0 hides the badge.
            if (downloadResult.getCount() != 0) {
                downloadCountView.setText(downloadResult.getCount() + "");
                downloadCountView.setVisibility(View.VISIBLE);
            } else {
                downloadCountView.setVisibility(View.GONE);
            }
        }
        // The list is redrawn even when the result is null.
        pagingAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindData() {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Each divider is 1dp tall, and its color is chosen per row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(1.0F))
                .colorProvider(new FlexibleDividerDecoration.ColorProvider() {
            @Override
            public int dividerColor(int position, RecyclerView parent) {
                // 加载状态项前后不画分割线
                if (concatAdapter!=null){
                    // Because view types are not isolated, these are the raw sub-adapter types.
                    // Returning -1 suppresses the divider, for example on row 4 when row 5 is type
                    // 3.
                    if (concatAdapter.getItemViewType(position)== 1){
                        return -1;
                    }
                    // Bounds check so the last row never asks for a type past the end.
                    if (position+1<concatAdapter.getItemCount()){
                        if (concatAdapter.getItemViewType(position+1)==3){
                            return -1;
                        }
                    }
                }
                return Color.parseColor("#f5f5f5");
            }
        }).build());
        pagingAdapter = new FmPageListAdapter();
        // The header and footer retry the failed page, while the error adapter reloads everything.
        // Sharing view types keeps raw types visible to the divider logic above.
        concatAdapter = PagingDataAdapterExtKt.withLoadStateHeaderAndFooterAndError(pagingAdapter,
                new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                new AudioHeaderLoadStateAdapter(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        pagingAdapter.retry();
                        return null;
                    }
                }),
                new AudioLoadMoreStateAdapter(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        pagingAdapter.retry();
                        return null;
                    }
                }),
                new AudioErrorStateAdapter(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        pagingAdapter.refresh();
                        return null;
                    }
                }));

        recyclerView.setAdapter(concatAdapter);
        viewModel = (new ViewModelProvider(this)).get(AudioViewModel.class);
        // Each emission is submitted tied to the fragment lifecycle, so submission stops when the
        // fragment is destroyed.
        viewModel.fetchCourseVideosDefault("fm", "", courseId, true, false).observe(this, new Observer<PagingData<CourseVideo>>() {
            @Override
            public void onChanged(PagingData<CourseVideo> courseVideoPagingData) {
                pagingAdapter.submitData(getLifecycle(), courseVideoPagingData);
            }
        });
        // Runs after pagingAdapter is assigned, since toggles write the selection into it.
        observePlayEvents();

        pagingAdapter.addLoadStateListener(new Function1<CombinedLoadStates, Unit>() {
            @Override
            public Unit invoke(CombinedLoadStates combinedLoadStates) {
                //判断刷新状态
                if (combinedLoadStates.getRefresh() != null) {
                    if (combinedLoadStates.getRefresh() instanceof LoadState.Loading) {
                        refreshing = true;
                    } else if (combinedLoadStates.getRefresh() instanceof LoadState.NotLoading) {
                        //只有当是刷新状态时
                        if (refreshing) {
                            refreshing = false;
                            refreshLayout.setRefreshing(false);
                            // Scrolls only when the view model has course info. The download state
                            // is refreshed after the new snapshot arrives, so records merge into
                            // the new rows.
                            if (viewModel.getCourseInfo() != null)
                                scrollToVideo(viewModel.getCourseInfo().getLastVideoId());
                            refreshDownloadState();
                        }
                    } else if (combinedLoadStates.getRefresh() instanceof LoadState.Error) {
                        // The refreshing flag stays true here, so a later NotLoading still runs
                        // the post-refresh steps.
                        refreshLayout.setRefreshing(false);
                    }

                }
                //判断Prepend加载状态
                if (combinedLoadStates.getPrepend() != null) {
                    // Whether a prepend finishes or fails, the spinner stops.
                    if (combinedLoadStates.getPrepend() instanceof LoadState.NotLoading) {
                        refreshLayout.setRefreshing(false);
                    } else if (combinedLoadStates.getPrepend() instanceof LoadState.Error) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                return null;
            }
        });

    }

    @Override
    protected void bindListener() {
        pagingAdapter.setItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        // Records the click, then closes this screen when hosted by DownloadedChildActivity, and
        // otherwise opens DownloadedActivity.
        listContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDownloadTrack.trackDownloadManageClick(skuMode);
                if (mContext instanceof DownloadedChildActivity)
                    finish();
                else {
                    startNewActivity(DownloadedActivity.class, false, null);
                }

            }
        });

        refreshLayout.setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With items present, pull-to-refresh reloads the list. An empty list
                // triggers a full refresh.
                if (pagingAdapter != null && !CollectionUtils.isEmpty(pagingAdapter.getCurrentList())) {
                    pagingAdapter.refresh();
                } else {
                    refreshPagingData();
                }
            }
        });
    }

    /**
     * Does nothing before bindData has created the adapter.
     */
    public void refreshPagingData() {
        if (pagingAdapter != null)
            pagingAdapter.refresh();
    }

    /**
     * 滚动到指定视频所在的位置
     * @param lastVideoID
     */
    private void scrollToVideo(String lastVideoID) {
        // Linear search by id over the current snapshot. If the id is not found, the list stays
        // where it is.
        if (pagingAdapter == null || CollectionUtils.isEmpty(pagingAdapter.getCurrentList())) {
            return;
        }

        int position = 0;
        for (CourseVideo courseVideo : pagingAdapter.getCurrentList()) {
            if (TextUtils.equals(lastVideoID, courseVideo.getVideo_id())) {
                // Index 0 is skipped as it is already at the top. A match at index 7 scrolls it to
                // the top edge with no offset.
                if (this.layoutManager != null && position > 0) {
                    this.layoutManager.scrollToPositionWithOffset(position, 0);
                }
                break;
            }
            position++;
        }
    }

    @Override
    protected void initData() {
        // Without arguments, courseId and downloadHelper stay null, so clicks and download
        // refreshes are skipped.
        if (getArguments() != null) {
            courseId = getArguments().getString("course_id");
            // A missing sku_mode becomes an empty string for tracking.
            skuMode = getArguments().getString("sku_mode", "");

            activity = (AbsBaseActivity) getActivity();
            // Built with company id 0 and type 1, the same type used by refreshDownloadState.
            downloadHelper = new DownloadQueueController(activity, 0, 1);

            downloadHelper.setDataCallback(this);

        }
    }

    @Override
    protected void initView(View view) {
        // bindData and bindListener dereference these views, so they must be found first.
        refreshLayout = view.findViewById(com.eltalix.yanxishe.course.R.id.swipe_refresh);
        recyclerView = view.findViewById(com.eltalix.yanxishe.course.R.id.rv_video_list);
        listContainer = view.findViewById(com.eltalix.yanxishe.course.R.id.rl_download_list);
        downloadCountView = view.findViewById(com.eltalix.yanxishe.course.R.id.tv_download_num);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (downloadHelper != null) {
            downloadHelper.release();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshDownloadState();
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.eltalix.yanxishe.course.R.layout.fragment_fm_dow_list, mContainer, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新界面
        refreshDownloadState();
    }

    @Override
    public List<CourseVideo> toCourseVideos(List<VideoDownloadInfo> infos) {
        // Merges download records into the paging adapter's current snapshot.
        return CourseVideo.UpdatePlayDataDownLoadStatus(pagingAdapter.getCurrentList(), infos);
    }
}
