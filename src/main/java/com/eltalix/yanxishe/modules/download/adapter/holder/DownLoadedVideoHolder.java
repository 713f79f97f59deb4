/*
 * Binds one downloaded item (a CourseVideo) into a list row: it sets the title colour to
 * HD_grey02, maps the item's stored state code onto the DownloadStatusView state, and shows the
 * title plus a "time · size" info line. The one-argument setData from DataCallback forwards to the
 * two-argument form with an empty scene id.
 */
package com.eltalix.yanxishe.modules.download.adapter.holder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.widget.DownloadStatusView;

import callback.DataCallback;

public class DownLoadedVideoHolder extends BaseViewHolder implements DataCallback<CourseVideo> {

    /**
     * Taken from itemView once in the constructor, so it is set before any setData call reads
     * resources through it.
     */
    private Context mContext;

    public DownLoadedVideoHolder(View view) {
        super(view);
        initView();
    }

    public void initView() {

        mContext = itemView.getContext();


    }

    @Override
    public void setData(CourseVideo data) {
        setData(data, "");
    }

    public void setData(CourseVideo data, String scene_id) {

        setTextColor(R.id.tv_download_title, mContext.getResources().getColor(R.color.HD_grey02));

        DownloadStatusView download_status_view = getView(R.id.iv_audio_download);
        // map the stored download state to the status view's display state
        if (data.getState() == 3) {
            download_status_view.setDownloadState(40);
        } else if (data.getState() == 1) {
            download_status_view.setDownloadState(20);
        } else if (data.getState() == 0) {
            download_status_view.setDownloadState(10);
        } else if (data.getState() == 2) {
            download_status_view.setDownloadState(30);
        } else if (data.getState() == 4) {
            download_status_view.setDownloadState(50);
        } else {
            // Any code outside 0 to 4, for example 7, falls through to display state 0.
            download_status_view.setDownloadState(0);
        }
        setText(R.id.tv_download_title, data.getTitle());

        String size;
        // Audio items (isAudio 1) show the audio size; every other value shows the HD video size.
        if (data.getIsAudio() == 1) {
            size = StringUtils.formatFileSize(data.getAudio_size());
        } else {
            size = StringUtils.formatFileSize(data.getVideo_hd_size());
        }
        setText(R.id.tv_download_info, String.format("%s · %s", data.getTime(), size));
    }

}
