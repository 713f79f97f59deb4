/*
 * Shows a course's videos with a download-status marker on each row. setDownloadInfo builds a
 * video-id-to-status map from the download records and writes that status (or -1 when a video has
 * no record) into each loaded CourseVideo. convert later reads only that stored state to pick an
 * icon, a spinner or nothing. setDownloadInfo does not notify the adapter, so callers must refresh
 * the list afterwards for the rows to change.
 */
package com.eltalix.yanxishe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

public class AllVideoListAdapter extends BaseQuickAdapter<CourseVideo, BaseViewHolder> implements DownloadAdapterInterface {

    /**
     * Rebuilt from scratch on every setDownloadInfo call; if two records share a video id, the
     * later one's status wins.
     */
    private HashMap<String, Integer> cacheStates = new HashMap<>();
    public AllVideoListAdapter(int layoutResId, List<CourseVideo> data) {
        super(layoutResId, data);
    }

    @Override
    public void setDownloadInfo(List<VideoDownloadInfo> videoDownloadInfos) {

        // Clearing first makes videos whose records have gone fall back to -1 instead of keeping
        // an old status.
        cacheStates.clear();

        if (videoDownloadInfos != null && videoDownloadInfos.size() > 0) {
            for (VideoDownloadInfo videoDownloadInfo : videoDownloadInfos) {
                cacheStates.put(videoDownloadInfo.getVideoId(), videoDownloadInfo.getStatus());
            }
        }

        List<CourseVideo> data = getData();
        if (data != null && data.size() > 0) {
            for (CourseVideo video : data) {

                // Videos whose id is missing from the map, including a null id, get -1.
                String video_id = video.getVideo_id();

                Integer i = cacheStates.get(video_id);

                if (i != null) {
                    video.setState(i);
                } else {
                    // -1 marks a video without a download record
                    video.setState(-1);
                }
            }

        }


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseVideo videoData) {
        // Icon and spinner visibility are reset on every bind because holders are reused; without
        // this, a recycled row could keep a spinner from an earlier video.
        baseViewHolder.setVisible(R.id.iv_audio_download, true);
        baseViewHolder.setVisible(R.id.pro_audio_loading, false);
        KLog.w(baseViewHolder.getAdapterPosition() + "--->" + videoData.getState());
        // State 3 shows the success icon, 1 swaps the icon for the spinner, and 0 or 2 show the
        // waiting icon. Any other value, such as the -1 from setDownloadInfo, hides the icon.
        if (videoData.getState() == 3) {
            baseViewHolder.setImageResource(R.id.iv_audio_download, R.mipmap.ic_audio_download_success);
        } else if (videoData.getState() == 1) {
            baseViewHolder.setVisible(R.id.iv_audio_download,false);
            baseViewHolder.setVisible(R.id.pro_audio_loading,true);
        } else if (videoData.getState() == 0 || videoData.getState() == 2) {
            baseViewHolder.setImageResource(R.id.iv_audio_download, R.mipmap.ic_audio_download_wait);
        } else {
            baseViewHolder.setVisible(R.id.iv_audio_download, false);
        }
        baseViewHolder.setText(R.id.tv_download_title, videoData.getTitle());
        baseViewHolder.setText(R.id.tv_download_time, videoData.getTime());
    }
}
