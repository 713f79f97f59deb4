/*
 * Shared base for the audio list adapters: a PagingDataAdapter of CourseVideo items that keeps the
 * display flags, the click callback and the id of the item currently playing. Subclasses supply
 * the view holders and call onItemClick or onPlayToggleClick from their click listeners. Those
 * methods forward to the OnAudioItemActionListener and then log an element-click event with the
 * page route, title, id and sku mode. updatePlayingVideo copies play state onto the matching list
 * item and moves playingVideoId, asking for rebinds so the highlight follows.
 */
package com.eltalix.yanxishe.modules.course.audio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioPagedListDiffer;

import java.util.ArrayList;
import java.util.List;

import analytics.ElementTrack;
import app.common.CollectionUtils;

public class BaseAudioPlayListAdapter<VH extends RecyclerView.ViewHolder>
        extends PagingDataAdapter<CourseVideo, VH> {

    protected Context context;
    protected boolean hideDownload;
    protected boolean showProgress;
    protected boolean showDownload;
    protected OnAudioItemActionListener actionListener;
    /**
     * Stays null until updatePlayingVideo or a subclass setter assigns it, and until then no row
     * with a non-null id counts as playing.
     */
    protected String playingVideoId;

    public BaseAudioPlayListAdapter(Context context) {
        // This constructor leaves all three display flags false.
        super(AudioPagedListDiffer.diffCallback);
        this.context = context;
    }

    public BaseAudioPlayListAdapter(Context context, boolean hideDownload, boolean showProgress, boolean showDownload) {
        super(AudioPagedListDiffer.diffCallback);
        this.context = context;
        this.hideDownload = hideDownload;
        this.showProgress = showProgress;
        this.showDownload = showDownload;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    /**
     * The route is used as the page_id of the analytics events, and an empty string is returned
     * when the context is not an AbsBaseActivity.
     */
    public String getPageRouterPath() {
        if (context instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) context).getRouterPath();
        }
        return "";
    }

    /**
     * Changes the matching item of the current snapshot in place instead of submitting a new list,
     * then calls notifyItemChanged so the rows rebind and read the new values. Does nothing for a
     * null video, an empty list or an id that is not in the list.
     */
    public void updatePlayingVideo(CourseVideo video) {
        if (video == null) {
            return;
        }
        if (CollectionUtils.isEmpty(getCurrentList())) return;
        List<CourseVideo> list = getCurrentList();
        int index = CourseVideo.getIndexOfList(video.getVideo_id(), list);
        if (index != -1) {
            CourseVideo item = list.get(index);
            item.setPlayStatus(video.getPlayStatus());
            item.setWatch_progress(video.getWatch_progress());
            // Runs only when the playing item changes. The old playing row is refreshed while
            // playingVideoId still holds the old id, and the id is switched afterwards. The new
            // row is refreshed by the notify below in every case.
            if (!TextUtils.equals(playingVideoId, item.getVideo_id())) {
                int lastPlayingIndex = CourseVideo.getIndexOfList(playingVideoId, list);
                if (lastPlayingIndex != -1) {
                    notifyItemChanged(lastPlayingIndex);
                }
                notifyPlayingItemChanged();
                playingVideoId = item.getVideo_id();
            }
            notifyItemChanged(index);
        }
    }

    protected void notifyPlayingItemChanged() {
        List<CourseVideo> list = getCurrentList();
        int playingIndex = CourseVideo.getIndexOfList(playingVideoId, list);
        if (playingIndex != -1) {
            notifyItemChanged(playingIndex);
        }
    }

    protected void onItemClick(CourseVideo courseVideo, int position) {
        if (courseVideo == null) {
            return;
        }
        if (actionListener != null) {
            actionListener.onItemClick(courseVideo, position);
            // The event is logged only after the listener call and only when a listener is set, so
            // with no listener the click does nothing at all.
            EventProperties properties = new EventProperties();
            properties.put("page_id",
                    getPageRouterPath());
            properties.put("element_name",
                    courseVideo.getTitle());
            properties.put("content_type",
                    "音频");
            properties.put("content_no",
                    courseVideo.getVideo_id());
            properties.put("sku_mode",
                    courseVideo.getSku_mode());
            ElementTrack.trackElementClick(properties);
        }
    }

    /**
     * Follows the same flow as onItemClick but calls onTogglePlay, and the caller chooses the
     * element name, for example a pause or resume label taken from the play bar.
     */
    protected void onPlayToggleClick(CourseVideo courseVideo, int position, String elementName) {
        if (courseVideo == null) {
            return;
        }
        if (actionListener != null) {
            actionListener.onTogglePlay(courseVideo, position);
            EventProperties properties = new EventProperties();
            properties.put("page_id",
                    getPageRouterPath());
            properties.put("element_name", elementName);
            properties.put("content_type",
                    "音频");
            properties.put("content_no",
                    courseVideo.getVideo_id());
            properties.put("sku_mode",
                    courseVideo.getSku_mode());
            ElementTrack.trackElementClick(properties);
        }
    }

    public void setActionListener(OnAudioItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Unlike updatePlayingVideo, this only stores the new progress and asks for no rebind, so
     * visible rows show it only when they are next bound.
     */
    public void updateWatchProgress(CourseVideo video) {
        if (video == null) {
            return;
        }
        if (CollectionUtils.isEmpty(getCurrentList())) return;
        List<CourseVideo> list = getCurrentList();
        int index = CourseVideo.getIndexOfList(video.getVideo_id(), list);
        if (index != -1) {
            CourseVideo item = list.get(index);
            item.setWatch_progress(video.getWatch_progress());
        }
    }

    /**
     * Never returns null; it falls back to a new empty list, so callers can check it or search it
     * directly, but changes made to that fallback list are lost.
     */
    public List<CourseVideo> getCurrentList() {
        if (snapshot() != null && snapshot().getItems() != null) {
            return snapshot().getItems();
        }
        return new ArrayList<>();
    }

    public interface OnAudioItemActionListener {
        void onItemClick(CourseVideo courseVideo, int position);

        void onDownloadClick(CourseVideo courseVideo, int position);

        void onTogglePlay(CourseVideo courseVideo, int position);
    }
}
