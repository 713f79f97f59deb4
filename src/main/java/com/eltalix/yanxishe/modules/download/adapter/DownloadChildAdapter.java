/*
 * Binds each downloaded item's row in a list: its title, an optional time, a delete icon whose
 * clicks the adapter reports, and a formatted size with an audio or video icon. The only state is
 * the selected video id, which tints the matching title in the theme color, and changing it
 * through setSelectedVideoId rebinds every row.
 */
package com.eltalix.yanxishe.modules.download.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.util.List;

public class DownloadChildAdapter extends BaseQuickAdapter<VideoDownloadInfo, BaseViewHolder> {
    private String selectedVideoId;

    public DownloadChildAdapter(int layoutResId, List<VideoDownloadInfo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, VideoDownloadInfo item) {
        bindDownloadItem(helper, item);
    }

    protected void bindDownloadItem(final BaseViewHolder helper, VideoDownloadInfo downloadInfo) {
        // Rows are recycled, so the title is reset to grey before the selection check; without
        // this, a reused row could keep the theme color.
        helper.setTextColor(R.id.tv_download_title, mContext.getResources().getColor(R.color.c05_color_666));
        if (TextUtils.equals(selectedVideoId, downloadInfo.getVideoId())) {
            helper.setTextColor(R.id.tv_download_title, mContext.getResources().getColor(R.color.c01_themes_color));
        }
        helper.setImageResource(R.id.iv_audio_download, R.mipmap.ic_download_delete);
        helper.addOnClickListener(R.id.iv_audio_download);
        helper.setVisible(R.id.iv_audio_download, true);
        helper.setText(R.id.tv_download_title, downloadInfo.getVideoName());
        helper.setText(R.id.tv_download_time, downloadInfo.getTime());
        // The flag passed is true only when the time string is non-empty.
        helper.setGone(R.id.tv_download_time, !TextUtils.isEmpty(downloadInfo.getTime()));

        // An is_audio value of 1 picks the audio icon; any other value, including 0, picks the
        // video icon.
        Drawable drawable = downloadInfo.getIs_audio() == 1 ? mContext.getResources().getDrawable(R.mipmap.ic_download_size_audio) :
                mContext.getResources().getDrawable(R.mipmap.ic_download_size_video);
        String fileSize = StringUtils.formatFileSize(downloadInfo.getFileSize());
        TextView tv = helper.getView(R.id.tv_download_size);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv.setText(fileSize);
    }

    public void setSelectedVideoId(String selectedVideoId) {
        // The full rebind runs only when the id actually changes; a null id matches only an item
        // whose id is also null.
        if (!TextUtils.equals(this.selectedVideoId, selectedVideoId)) {
            this.selectedVideoId = selectedVideoId;
            notifyDataSetChanged();
        }
    }
}
