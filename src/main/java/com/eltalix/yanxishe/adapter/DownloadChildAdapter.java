/*
 * Lists VideoDownloadInfo entries with a name, a formatted file size and an image: a fixed icon
 * for audio, a loaded cover otherwise. The edit flag changes what a row tap does. In edit mode a
 * tap flips the item's checked state, reports the new state to selectVideo and redraws the check
 * icon; otherwise it reports the tap through onItemClick. setEdit clears every check mark and
 * rebinds all rows, so a selection never carries over from one mode to the next.
 */
package com.eltalix.yanxishe.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

public class DownloadChildAdapter extends BaseQuickAdapter<VideoDownloadInfo, BaseViewHolder> {

    private OnSelectListener onSelectListener;
    /**
     * Read both at bind time and inside the click listener, so a tap follows the mode in force
     * when it happens.
     */
    private boolean edit;

    public DownloadChildAdapter(List<VideoDownloadInfo> data) {
        super(R.layout.item_download_child, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDownloadInfo videoDownloadInfo) {
        // The check icon is visible only in edit mode, and its image is set only then.
        holder.setVisible(R.id.iv_checked, edit);
        if (edit) {
            holder.setImageResource(R.id.iv_checked, videoDownloadInfo.isChecked()
                    ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
        }
        // A new listener is created on each bind and captures this row's item and holder.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, taps do nothing, not even toggle the check mark.
                if (onSelectListener != null) {
                    if (edit) {
                        // The listener gets the new state before the flag flips: for an unchecked
                        // item at position 3, selectVideo(true, 3) is called, then isChecked
                        // becomes true and the selected icon is drawn.
                        onSelectListener.selectVideo(!videoDownloadInfo.isChecked(), holder.getAdapterPosition());
                        videoDownloadInfo.setChecked(videoDownloadInfo.isChecked() ? false : true);
                        holder.setImageResource(R.id.iv_checked, videoDownloadInfo.isChecked()
                                ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
                    } else {
                        // The path argument is always null from this adapter.
                        onSelectListener.onItemClick(holder.itemView, null, holder.getAdapterPosition());
                    }
                }
            }
        });

        holder.setText(R.id.tv_offline_name, videoDownloadInfo.getVideoName());
        holder.setText(R.id.tv_offline_size, StringUtils.sizeFormat(videoDownloadInfo.getFileSize()));

        ImageView imageView = holder.getView(R.id.iv_offline_image);
        // Only is_audio == 1 shows the audio icon; any other value loads the cover URL with
        // ic_default_white as the placeholder.
        if (videoDownloadInfo.getIs_audio() == 1) {
            imageView.setImageResource(R.mipmap.ic_download_audio);
        } else {
            ImageLoaderUtils.loadImage(ApplicationContextHolder.getInstance().getApplication(),
                    videoDownloadInfo.getVideoCover(), imageView, R.mipmap.ic_default_white);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Switching into or out of edit mode unchecks every item, then notifyDataSetChanged rebinds
     * all rows to show or hide the check icons.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        List<VideoDownloadInfo> data = getData();
        for (VideoDownloadInfo videoDownloadInfo : data) {
            videoDownloadInfo.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public interface OnSelectListener {
        void selectVideo(boolean selected, int position);

        void onItemClick(View view, String path, int position);
    }
}
