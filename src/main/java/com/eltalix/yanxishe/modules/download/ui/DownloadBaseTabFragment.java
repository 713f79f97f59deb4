/*
 * Shared list fragment showing one course's downloadable items, selected by the audioType
 * argument. initView reads the arguments, initData creates the loader, and bindData builds the
 * list and loads items by sku, scene and course. Once items arrive, refreshDownloadState lazily
 * builds a DownloadQueueController, which needs the loaded course detail's company id, and asks it
 * to refresh. The controller reports back through onResult and toCourseVideos, which merge
 * download records into the adapter data. Tapping a row queues that item. Subclasses add
 * play-state highlighting through observePlayEvents.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.NetworkUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.course.databinding.FragmentDowListBinding;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.download.adapter.AllVideoListAdapter;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import download.CourseVideoLoader;
import download.DownloadController;
import download.DownloadQueueController;

import java.util.List;

import zalnelio.CourseDownloadTrack;

public class DownloadBaseTabFragment extends AbsBaseFragment implements DownloadController.DownloadCallback {

    /**
     * Set in onInflaterRootView and cleared in onDestroyView, so it is usable only while the view
     * exists.
     */
    FragmentDowListBinding binding;
    protected AbsBaseActivity activity;
    protected String courseId;
    private CourseDetail courseDetail;
    protected AllVideoListAdapter adapter;
    protected DownloadQueueController downloadHelper;
    protected CourseVideoLoader courseVideoLoader;
    private String skuMode;
    /**
     * 区分视频还是音频播放
     */
    protected int audioType = 0;
    private String sceneId;
    protected LinearLayoutManager layoutManager;



    /**
     * Records the click, stamps the row position as the download priority and queues the item. If
     * the controller has not been built yet, nothing is queued.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        CourseVideo courseVideo = this.adapter.getItem(position);

        // The first argument is true whenever isAudio is anything other than 1.
        CourseDownloadTrack.trackDownloadCourseListClick(courseVideo.getIsAudio() != 1,
                courseVideo.getSku_mode());

        // The priority is the list position; for example, the third row gets priority 2.
        courseVideo.setPriority(position);

        if (downloadHelper != null) {
            downloadHelper.downloadVideo(courseVideo, courseVideo.getIsAudio());
        }

    }

    @Override
    public void onResult(DownloadController.DownloadResult result) {
        // The count badge belongs to a sibling fragment found by tag in the host activity. When
        // that fragment is absent or the result is null, only the list is redrawn.
        DownloadVideoFragment downloadVideoFragment = (DownloadVideoFragment) activity.getSupportFragmentManager().findFragmentByTag("DownloadVideoFragment");
        if (downloadVideoFragment != null && result != null) {
            downloadVideoFragment.updateDownloadCount(result.getCount());
        }
        adapter.notifyDataSetChanged();
    }

    protected void setupDownloadHelper() {
        // Builds the controller only once, and only after courseDetail is known, because the
        // constructor needs its company id. Any later calls do nothing.
        if (courseDetail != null && downloadHelper == null) {
            downloadHelper = new DownloadQueueController(activity, courseDetail.getCompanyId(), audioType);
            downloadHelper.setDataCallback(this);
        }
    }

    /**
     * Hands the whole current list to the controller together with the given priority flag. It is
     * a no-op before the adapter or the controller exists.
     */
    public void downloadAll(int priorityFlag) {
        if (adapter == null) {
            return;
        }
        List<CourseVideo> allVideos = adapter.getData();
        if (downloadHelper != null) {
            downloadHelper.confirmCacheVideos(getContext(), allVideos, priorityFlag);
        }
    }

    @Override
    protected void bindData() {
        layoutManager = new LinearLayoutManager(mContext);
        binding.videoList.setLayoutManager(layoutManager);
        binding.videoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginResId(R.dimen.leftmargin_16, R.dimen.rightmargin).color(getResources().getColor(R.color.HD_grey04))
                .showLastDivider().sizeResId(R.dimen.divider).build());
        // Starts empty; rows are filled by setNewData when a load succeeds.
        adapter = new AllVideoListAdapter(R.layout.item_download, null);
        binding.videoList.setAdapter(adapter);


        if (courseDetail == null) {
            loadVideoList();
        } else {
            // Loads from the known course detail, passing this same listener again when the user
            // retries.
            courseVideoLoader.loadVideos(courseDetail, sceneId, audioType, new CourseVideoLoader.LoadListener() {
                @Override
                public void onLoaded(CourseDetail courseDetail, List<CourseVideo> courseVideoList) {
                    adapter.setNewData(courseVideoList);
                    // Refreshing after setNewData lets the controller's results land on the rows
                    // that were just loaded.
                    refreshDownloadState();
                }

                @Override
                public void onError(String message, String errorMessage, int httpCode) {
                    showOfflineError(view -> courseVideoLoader.loadVideos(courseDetail, sceneId, audioType, this));
                }
            });
        }
        // Called after the adapter exists, so subclass observers can reach it when events arrive.
        observePlayEvents();
    }

    /**
     * 子类在此注册播放状态监听
     */
    void observePlayEvents() {
    }

    @Override
    protected void bindListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }


    /**
     * Fetches by sku, scene, course and type. A failure offers a retry that calls this method
     * again.
     */
    protected void loadVideoList() {
        courseVideoLoader.fetchVideosBySku(skuMode, sceneId, courseId, audioType, new CourseVideoLoader.LoadListener() {
            @Override
            public void onLoaded(CourseDetail courseDetail, List<CourseVideo> courseVideoList) {
                // Stored before refreshDownloadState runs, so setupDownloadHelper can build the
                // controller from it.
                DownloadBaseTabFragment.this.courseDetail = courseDetail;
                adapter.setNewData(courseVideoList);
                refreshDownloadState();
            }

            @Override
            public void onError(String message, String errorMessage, int httpCode) {
                showOfflineError(view -> loadVideoList());
            }
        });
    }

    /**
     * 判断当前列表中是否有未缓存的
     */
    public boolean hasUndownloadedVideos() {
        // Answers false until both the list and the controller are ready.
        if (adapter == null || downloadHelper == null) {
            return false;
        }
        List<CourseVideo> allVideos = adapter.getData();
        for (int i = 0; i < allVideos.size(); i++) {
            CourseVideo courseVideo = allVideos.get(i);
            VideoDownloadInfo cachedInfo = DownloadDaoHelper.getCourseVideo(courseVideo.getCourse_id(),
                    courseVideo.getVideo_id(), audioType, courseVideo.getCompanyId());
            // An item counts as undownloaded when it has no stored record or its record is in
            // error, unless it is already queued. Example: one item with no record and not queued
            // makes this return true.
            if (cachedInfo == null || cachedInfo.isDownloadError()) {
                if (!downloadHelper.isQueued(courseVideo)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void showOfflineError(View.OnClickListener retry) {
        // An error view with a retry tap target is shown only when offline; a failure while online
        // leaves the list as it is.
        if (!NetworkUtils.isNetworkConnected()) {
            ErrorData errorData = new ErrorData(mContext.getString(R.string.no_network_data_first_tip),
                    mContext.getString(R.string.no_network_data_second_tip),
                    R.mipmap.template_nonetwork_data_default);
            View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
            errorView.setOnClickListener(retry);
            adapter.setEmptyView(errorView);
        }
    }


    /**
     * 刷新下载状态
     */
    protected void refreshDownloadState() {
        if (downloadHelper == null) {
            // If courseDetail is still null, no controller exists and nothing is refreshed.
            setupDownloadHelper();
        }
        if (downloadHelper != null) {
            // 刷新当前页面
            downloadHelper.refreshVideoList(courseId, audioType);
        }
    }

    @Override
    protected void initData() {
        activity = (AbsBaseActivity) getActivity();
        courseVideoLoader = new CourseVideoLoader();

    }


    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // The arguments bundle must be present. A missing "isAudio" key reads as 0.
        audioType = bundle.getInt("isAudio");
        courseId = bundle.getString("course_id");
        skuMode = bundle.getString("sku_mode");
        sceneId = bundle.getString("scene_id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadHelper != null) {
            downloadHelper.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The download state is refreshed whenever the tab becomes visible again.
        if (!hidden) {
            refreshDownloadState();
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDowListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDownloadState();
    }


    @Override
    public List<CourseVideo> toCourseVideos(List<VideoDownloadInfo> infos) {
        // Merges the controller's download records into the rows now held by the adapter.
        return CourseVideo.UpdatePlayDataDownLoadStatus(adapter.getData(), infos);
    }
}
