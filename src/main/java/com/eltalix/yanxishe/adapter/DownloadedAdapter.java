/*
 * Lists downloaded albums (CourseData), each row showing the album name, a summary of video count,
 * audio count and total size, and a cover image. It uses the same edit-mode pattern as the child
 * list. In edit mode a tap toggles the album's checked state and reports it through selectFolder;
 * otherwise it reports the tap through onItemClick. setEdit clears all checks through
 * resetCheckState and then rebinds every row.
 */
package com.eltalix.yanxishe.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

public class DownloadedAdapter extends BaseQuickAdapter<CourseData, BaseViewHolder> {

    private OnSelectListener onSelectListener;
    private boolean edit;

    /**
     * The caller supplies the row layout, and it must contain every view id that convert uses.
     */
    public DownloadedAdapter(int layoutResId, List<CourseData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CourseData item) {
        // Visibility follows edit mode on every bind; the check image is only refreshed while
        // editing.
        holder.setVisible(R.id.iv_checked, edit);
        if (edit) {
            holder.setImageResource(R.id.iv_checked, item.isChecked()
                    ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onSelectListener != null) {
                    if (edit) {
                        // The new state is reported before it is stored; for example, a checked
                        // album at position 0 gives selectFolder(false, 0), and then it becomes
                        // unchecked.
                        onSelectListener.selectFolder(!item.isChecked(), holder.getAdapterPosition());
                        item.setChecked(item.isChecked() ? false : true);
                        holder.setImageResource(R.id.iv_checked, item.isChecked()
                                ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
                    } else {
                        // The path is always null from this adapter.
                        onSelectListener.onItemClick(holder.itemView, null, holder.getAdapterPosition());
                    }
                }
            }
        });

        holder.setText(R.id.tv_offline_name, item.getAlbumName());
        // For 3 videos and 1 audio this reads "3个视频 / 1个音频 / " followed by the formatted total
        // downloaded size.
        holder.setText(R.id.tv_offline_size, item.getVideoCount() + "个视频" + " / "
                + item.getAudioCount() + "个音频" + " / "
                + StringUtils.sizeFormat(item.getTotalDownloadedSize()));
        ImageView imageView = holder.getView(R.id.iv_offline_image);
        // Unlike the child list, albums always load a cover image and have no separate audio icon.
        ImageLoaderUtils.loadImage(ApplicationContextHolder.getInstance().getApplication(), item.getAlbumCover(),
                imageView, R.mipmap.ic_default_white);
    }

    /**
     * The reset runs before the rebind, so the redrawn rows already show every album unchecked.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        resetCheckState();
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every album held by the adapter, including albums that are off screen.
     */
    private void resetCheckState() {
        List<CourseData> data = getData();
        for (CourseData courseData : data) {
            courseData.setChecked(false);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void selectFolder(boolean selected, int position);

        void onItemClick(View view, String path, int position);
    }
}
