/*
 * Lists the downloaded files of one course. Each row shows the name, a "time | size" line and a
 * delete icon. setSelectedVideoId stores an id and rebinds all rows only when that id changes.
 */
package com.eltalix.yanxishe.modules.download.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.util.List;

/**
 * 子下载adapter
 */
public class DownloadedChildAdapter extends BaseQuickAdapter<VideoDownloadInfo, BaseViewHolder> {

    private String selectedVideoId;
    public DownloadedChildAdapter(int layoutResId, List<VideoDownloadInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDownloadInfo item) {
        int holderColor = mContext.getResources().getColor(R.color.HD_grey01);
        helper.setTextColor(R.id.tv_download_title, holderColor);
        helper.setImageResource(R.id.iv_audio_download, R.drawable.ic_download_delete);
        // Clicks on the delete icon are not handled in this class. They go through
        // BaseQuickAdapter's child-click mechanism to whatever item-child click listener is set on
        // this adapter.
        helper.addOnClickListener(R.id.iv_audio_download);
        helper.setVisible(R.id.iv_audio_download, true);
        helper.setText(R.id.tv_download_title, item.getVideoName());

        int tv_download_time = R.id.tv_download_time;
        helper.setText(tv_download_time, item.getTime() +
                " | " + StringUtils.formatFileSize(item.getFileSize()));
        // The whole time and size line is hidden when the time is empty, even though the file size
        // is known.
        helper.setGone(tv_download_time, !TextUtils.isEmpty(item.getTime()));
    }

    /**
     * Equal ids, null included, return early so no redundant full rebind is triggered.
     */
    public void setSelectedVideoId(String selectedVideoId) {
        if (TextUtils.equals(this.selectedVideoId, selectedVideoId)){
            return;
        }
        this.selectedVideoId = selectedVideoId;
        notifyDataSetChanged();
    }
}
