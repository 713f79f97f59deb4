/*
 * Shows one media type's downloaded items for a course in a RecyclerView, where tapping an item
 * plays it and tapping a child view deletes it. initView reads the activity-built arguments and
 * bindData creates the adapter, shows the empty state and subscribes to play events tied to the
 * view lifecycle. Those events highlight the item that is playing in this course and media type.
 * reloadData re-queries the database by course, company, media type and FM flag. Deletion works
 * with the DownloadService that the host activity has bound, so it stops the matching download
 * before removing the records.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.course.databinding.FragmentDowListBinding;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.MediatorPlayEvent;
import com.eltalix.yanxishe.modules.download.adapter.DownloadedChildAdapter;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import download.DownloadThread;
import download.CourseVideoConverter;

import app.common.CollectionUtils;

import java.util.List;

/**
 * desc: 已完成的下载记录
 */
public class DownloadedChildFragment extends AbsBaseFragment {
    private DownloadedChildAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as the list from the arguments; reloadData replaces it with database results.
     */
    private List<VideoDownloadInfo> videos;

    /**
     * The host activity, used for deletion, header refresh and playback; it is set in initData.
     */
    private AbsBaseActivity activity;
    /** 视频 0 音频 1 */
    private int mediaType = -1;

    private String courseId;
    private int semesterId;
    private boolean isFm;
    private int companyId;

    /**
     * Copied from the activity at each deletion. It stays null when the host is another activity
     * or the service is not connected yet, and then deleteVideo does nothing.
     */
    private DownloadService downloadService;

    /**
     * Set when the view is inflated and cleared in onDestroyView.
     */
    FragmentDowListBinding binding;

    /**
     * 删除视频：
     * 1. 当前视频在下载队列中：停止下载，删除数据库记录；
     * 2. 否则：直接删除数据库记录。
     */
    private void deleteVideo(VideoDownloadInfo videoDownloadInfo) {

        // The reference is fetched each time because the activity's field changes on connect and
        // disconnect.
        if (activity instanceof DownloadedChildActivity) {
            downloadService = ((DownloadedChildActivity) activity).downloadService;
        }

        // Without a bound service nothing is deleted and the list is unchanged.
        if (downloadService != null) {
            boolean deleteResult;

            // 当前的视频在下载任务中
            if (downloadService.getVideoList().contains(videoDownloadInfo)) {
                // The item leaves the download queue first; then the running thread for its url is
                // looked up.
                downloadService.removeVideoByUrl(videoDownloadInfo.getVideoUrl());
                DownloadThread downloadThread = downloadService.getThreads().get(videoDownloadInfo.getVideoUrl());

                // 只有当前线程的视频和被删除的视频是同一个时才停止该线程
                if (downloadThread != null && downloadThread.getDownloadInfo().getVideoUrl().equals(videoDownloadInfo.getVideoUrl())) {
                    // The thread is suspended before startNextDownload so that the queue moves on.
                    downloadThread.suspend();
                    downloadService.startNextDownload();
                }

                // Queued items use deleteVideoAndRecord and others use deleteVideoWithRelation;
                // the list changes only when the delete returns true.
                deleteResult = DownloadDaoHelper.deleteVideoAndRecord(videoDownloadInfo);
                downloadService.removeVideoByUrl(videoDownloadInfo.getVideoUrl());

            } else {
                deleteResult = DownloadDaoHelper.deleteVideoWithRelation(videoDownloadInfo);
            }

            if (deleteResult) {
                // Removal goes through VideoDownloadInfo equality, the same equality that contains
                // used above.
                adapter.getData().remove(videoDownloadInfo);
                adapter.notifyDataSetChanged();

                if (activity instanceof DownloadedChildActivity) {
                    ((DownloadedChildActivity) activity).refreshHeaderView();
                }

                // The empty view is set after every successful delete, with the title and tip text
                // recoloured; it takes effect once the list is empty.
                if (mediaType == 0) {
                    ErrorData errorData = new ErrorData(mContext.getString(R.string.no_downloaded_video_first_tip), mContext.getString(R.string.no_downloaded_video_second_tip), R.mipmap.no_loaded_video_default);
                    View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                    ((TextView) errorView.findViewById(R.id.loading_retry_title)).setTextColor(mContext.getResources().getColor(R.color.HD_grey01));
                    ((TextView) errorView.findViewById(R.id.loading_retry_second_tip)).setTextColor(mContext.getResources().getColor(R.color.HD_grey02));
                    adapter.setEmptyView(errorView);
                } else if (mediaType  == 1) {
                    ErrorData errorData = new ErrorData(mContext.getString(R.string.no_downloaded_audio_first_tip), mContext.getString(R.string.no_downloaded_audio_second_tip), R.mipmap.no_loaded_audio_default);
                    View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                    ((TextView) errorView.findViewById(R.id.loading_retry_title)).setTextColor(mContext.getResources().getColor(R.color.HD_grey01));
                    ((TextView) errorView.findViewById(R.id.loading_retry_second_tip)).setTextColor(mContext.getResources().getColor(R.color.HD_grey02));
                    adapter.setEmptyView(errorView);
                }
            }
        }
    }

    /**
     * 刷新 视频/音频 为空的状态
     */
    private void refreshEmptyState() {
        // A null or empty list shows the empty view for mediaType 0 or 1; any other value, such as
        // the initial -1, shows nothing.
        if (CollectionUtils.isEmpty(videos)) {
            if (mediaType == 0) {
                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_downloaded_video_first_tip), mContext.getString(R.string.no_downloaded_video_second_tip), R.mipmap.no_loaded_video_default);
                View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                adapter.setEmptyView(errorView);
            } else if (mediaType  == 1) {
                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_downloaded_audio_first_tip), mContext.getString(R.string.no_downloaded_audio_second_tip), R.mipmap.no_loaded_audio_default);
                View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                adapter.setEmptyView(errorView);
            }
        } else {
            adapter.setNewData(videos);
        }
    }

    @Override
    protected void initView(View parentView) {
        // The arguments are assumed present, as DownloadedChildActivity always sets them.
        Bundle bundle = getArguments();
        videos = (List<VideoDownloadInfo>) bundle.getSerializable(DownloadedChildActivity.VIDEOS);
        // 0 means video and 1 means audio; a missing key reads as 0.
        mediaType = bundle.getInt("isAudio");
        semesterId = bundle.getInt(DownloadedChildActivity.SEMESTER_ID);
        courseId = bundle.getString("course_id");
        // Only the audio page's bundle carries this flag, so the video page reads false.
        isFm = bundle.getBoolean("isfm");
        companyId = bundle.getInt("company_id");
    }

    @Override
    protected void initData() {
        activity = (AbsBaseActivity) getActivity();
    }

    @Override
    protected void bindData() {
        layoutManager = new LinearLayoutManager(mContext);
        binding.videoList.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(mContext)
                .marginResId(R.dimen.leftmargin_16, R.dimen.rightmargin)
                .color(getResources().getColor(R.color.HD_grey04))
                .sizeResId(R.dimen.divider)
                .build();
        binding.videoList.addItemDecoration(dividerItemDecoration);

        // The adapter starts from the argument list.
        adapter = new DownloadedChildAdapter(R.layout.item_downloaded_child, videos);
        binding.videoList.setAdapter(adapter);
        // This call needs the adapter created above.
        refreshEmptyState();

        // Play events are observed with the fragment's view lifecycle as lifecycle owner.
        MediatorPlayEvent
                .create()
                .bindAllEvents()
                .bindCommonEvents()
                .observe(getViewLifecycleOwner(), new PlayStatusHandler());
    }

    @Override
    protected void bindListener() {
        // A tap on the whole row plays the item, and a tap on a child view registered by the
        // adapter deletes it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Deletes the row at the clicked position.
        deleteVideo(this.adapter.getItem(position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CourseVideoConverter converter = new CourseVideoConverter(activity);
        // Passes the tapped position together with the full current list.
        converter.playVideo(position, this.adapter.getData());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Compared with the event's audio flag so that each page reacts only to its own media type.
     */
    public boolean isAudioTab() {
        return mediaType == 1;
    }

    public void reloadData() {
        // Before bindData there is no adapter, so the reload is skipped.
        if (adapter == null) {
            return;
        }
        List<VideoDownloadInfo> videosData = DownloadDaoHelper.getVideosByCourse(courseId, companyId, mediaType, isFm);
        // An empty database result clears the list and shows the empty view.
        this.videos = videosData;

        // Then refreshEmptyState sets the data again when it is non-empty, or installs the empty
        // view.
        adapter.setNewData(this.videos);
        refreshEmptyState();

    }

    private class PlayStatusHandler extends BasePlayEvent.PlayStatusObserver {

        @Override
        public boolean matchesVideo(CourseVideo courseVideo) {
            // A match needs the same course id and the same media kind; a null video never
            // matches.
            return courseVideo != null &&
                    TextUtils.equals(courseId, courseVideo.getCourse_id()) && courseVideo.isAudio() == isAudioTab();
        }

        @Override
        public boolean matchesCourseId(String courseId) {

            // TextUtils.equals also treats two null ids as equal.
            if (TextUtils.equals(DownloadedChildFragment.this.courseId, courseId)) {
                return true;
            }

            return false;
        }

        @Override
        public void onPlayToggled(boolean isAudio, CourseVideo courseVideo) {
            super.onPlayToggled(isAudio, courseVideo);
            // Toggles for the other media type are ignored, as are any that arrive before the
            // adapter exists.
            if (isAudioTab() == isAudio && adapter != null) {
                String videoID = courseVideo.getVideo_id();
                adapter.setSelectedVideoId(videoID);
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment system adds the
        // returned root itself.
        binding = FragmentDowListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
