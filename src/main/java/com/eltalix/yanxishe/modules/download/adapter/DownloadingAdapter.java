/*
 * Shows downloads that are still in progress, with status text, icon, progress bar and live speed,
 * and lets rows be selected or switched between states. convert draws the row from the item's
 * status and attaches a new PlayerListener to the item. That listener finds the progress bar by a
 * tag made from the video id plus the audio flag, and writes speed only while the row still holds
 * that listener as its tag. In normal mode a click sends a status-1 item to the waiting look and
 * calls onWaiting. For statuses 0, 2 and 4 it asks through WifiConfirmDialog before calling
 * onDownloading. setRecyclerView must be called before progress arrives, because tag lookups go
 * through that view.
 */
package com.eltalix.yanxishe.modules.download.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.ImageLoader2;
import app.progress.PlayerListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import download.WifiConfirmDialog;

import java.util.List;

import app.common.AppContextHolder;

public class DownloadingAdapter extends BaseQuickAdapter<VideoDownloadInfo, BaseViewHolder> {
    /**
     * The listener is notified only after the row's text and icon have already been switched.
     */
    private DownloadStatusListener statusListener;
    private boolean editMode;

    private VideoSelectListener selectListener;

    /**
     * Used only to look up progress bars by tag, and it stays null until setRecyclerView is
     * called.
     */
    private RecyclerView recyclerView;

    private AbsBaseActivity activity;

    public interface DownloadStatusListener {
        void onWaiting(VideoDownloadInfo info);

        void onDownloading(VideoDownloadInfo info);
    }

    public interface VideoSelectListener {
        void selectVideo(boolean selected, int position);
    }

    public void setStatusListener(DownloadStatusListener listener) {
        statusListener = listener;
    }

    /**
     * The checked flags live on the items, so clearing them here makes every mode change start
     * with nothing selected.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (final VideoDownloadInfo model : getData()) {
            model.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(DownloadingAdapter.VideoSelectListener listener) {
        this.selectListener = listener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public DownloadingAdapter(AbsBaseActivity activity, int layoutResId, List<VideoDownloadInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Only attached views are searched. A row that has scrolled away, or whose tag now belongs to
     * another item, gives null, and its update is dropped.
     */
    private ProgressBar findProgressBarByTag(Object tag) {
        View view = recyclerView.findViewWithTag(tag);
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        return null;
    }

    /**
     * Receives the dialog's answer. On false nothing changes: the row keeps its previous status
     * look and the listener is not called.
     */
    private void onDownloadingStateChanged(BaseViewHolder helper, VideoDownloadInfo item, boolean mobileNetAgree) {
        if (mobileNetAgree) {
            helper.setText(R.id.tv_offline_speed, R.string.downloading);
            int color = activity.getResources().getColor(R.color.c01_themes_color);
            helper.setTextColor(R.id.tv_offline_speed, color);
            helper.setImageResource(R.id.iv_status, R.mipmap.ic_download_large_ing);

            if (statusListener != null) {
                statusListener.onDownloading(item);
            }
        }
    }

    private void onItemClicked(VideoDownloadInfo item, BaseViewHolder helper, View v) {
        int status = item.getStatus();
        // As in the course list, while selectListener is null a click in edit mode changes
        // nothing.
        if (editMode) {
            if (selectListener != null) {
                selectListener.selectVideo(!item.isChecked(), helper.getAdapterPosition());
                item.setChecked(!item.isChecked());
                helper.setImageResource(R.id.iv_checked, item.isChecked() ?
                        R.drawable.ic_search_check_sel : R.drawable.ic_download_nor_v2);
            }
        } else {
            // Status 1 is the state that convert draws with the orange speed text. A click
            // switches it to the waiting text with the pause icon before the listener is told.
            if (status == 1) {
                helper.setText(R.id.tv_offline_speed, R.string.download_waiting);
                int color = activity.getResources().getColor(R.color.HD_grey03);
                helper.setTextColor(R.id.tv_offline_speed, color);
                helper.setImageResource(R.id.iv_status, R.mipmap.ic_download_large_pause);

                if (statusListener != null) {
                    statusListener.onWaiting(item);
                }
            } else if (status == 0 || status == 2 || status == 4) {
                // Continuing is postponed until the dialog answers, so the row looks the same
                // until the user decides.
                WifiConfirmDialog wifiConfirmDialog = new WifiConfirmDialog(activity);
                wifiConfirmDialog.showWifiConfirm(continueDownload ->
                        onDownloadingStateChanged(helper, item, continueDownload));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDownloadInfo item) {

        helper.setText(R.id.text_item_course_small_icon_sku, item.getSku_name());
        helper.setVisible(R.id.text_item_course_small_icon_sku, TextUtils.isEmpty(item.getSku_name()) ? false : true);


        View iv_checked = helper.getView(R.id.iv_checked);
        if (editMode) {
            iv_checked.setVisibility(View.VISIBLE);
        } else {
            iv_checked.setVisibility(View.GONE);
        }
        // The icon is set even while the view is hidden, so it is already correct when edit mode
        // makes it visible.
        helper.setImageResource(R.id.iv_checked, item.isChecked() ?
                R.drawable.ic_search_check_sel : R.drawable.ic_download_nor_v2);

        ImageView imageView = helper.getView(R.id.id_album_cache_loading_item_cover);
        ImageLoader2.displayImagePlaceholder(AppContextHolder.getInstance().getContext(), item.getVideoCover(), imageView, R.mipmap.ic_default_white);

        helper.setText(R.id.tv_offline_title, item.getVideoName());
        helper.setText(R.id.tv_offline_time, item.getTime() +
                " " + StringUtils.formatFileSize(item.getFileSize()));
        helper.setText(R.id.tv_teacher_info, item.getTeacherName() + item.getTeacherPosition());

        int status = item.getStatus();

        // The grey progress drawable is the default. Only status 1 swaps in progress_history.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.progress_999999);
        if (status == 0) {
            helper.setText(R.id.tv_offline_speed, R.string.download_waiting);
            int color = activity.getResources().getColor(R.color.HD_grey03);
            helper.setTextColor(R.id.tv_offline_speed, color);
            helper.setImageResource(R.id.iv_status, R.mipmap.ic_download_large_ing);
        } else if (status == 1) {
            // "0K/s" is only a starting value; onSpeedChanged replaces it with the real speed once
            // updates arrive.
            helper.setText(R.id.tv_offline_speed, "0K/s");
            int color = activity.getResources().getColor(R.color.orange01);
            helper.setTextColor(R.id.tv_offline_speed, color);
            helper.setImageResource(R.id.iv_status, R.mipmap.ic_download_large_ing);
            drawable = mContext.getResources().getDrawable(R.drawable.progress_history);
        } else if (status == 2) {
            helper.setText(R.id.tv_offline_speed, R.string.download_pause);
            int color = activity.getResources().getColor(R.color.HD_grey03);
            helper.setTextColor(R.id.tv_offline_speed, color);
            helper.setImageResource(R.id.iv_status, R.mipmap.ic_download_large_pause);
        } else if (status == 4) {
            helper.setText(R.id.tv_offline_speed, "下载失败");
            int color = activity.getResources().getColor(R.color.red01);
            helper.setTextColor(R.id.tv_offline_speed, color);
            helper.setImageResource(R.id.iv_status, R.mipmap.ic_download_large_pause);
        }

        long currentDownSize = item.getDownSize();
        long fileSize = item.getFileSize();

        ProgressBar progressBar = helper.getView(R.id.pb_offline_progress);
        progressBar.setProgressDrawable(drawable);
        // Max and progress both come from byte counts, so the fill is their ratio. For example, a
        // downSize of 40 out of a fileSize of 100 fills 40%.
        progressBar.setMax((int) fileSize);
        progressBar.setProgress((int) currentDownSize);

        // This key must match the one built in onProgress. Otherwise findProgressBarByTag will not
        // find this row's bar.
        helper.setTag(R.id.pb_offline_progress, item.getVideoId() + item.getIs_audio());

        // Attached again on each bind, so the lambda captures the item this recycled holder shows
        // now.
        helper.getConvertView().setOnClickListener(v -> onItemClicked(item, helper, v));

        // 在加载ItemView下载速率等信息
        PlayerListener progressListener = new PlayerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long completed, long total) {
                // The key is rebuilt and looked up through the RecyclerView, instead of capturing
                // the bar from this bind. This way a recycled holder that now shows another video
                // is left untouched.
                Object tag = item.getVideoId() + item.getIs_audio();
                ProgressBar progressBar = findProgressBarByTag(tag);
                if (progressBar != null) {
                    progressBar.setMax((int) total);
                    progressBar.setProgress((int) completed);
                }
            }

            @Override
            public void onSpeedChanged(float speed) {
                // Only while the row still carries this listener.
                if (helper.getView(R.id.ll_count_root).getTag() != this) {
                    return;
                }
                helper.setText(R.id.tv_offline_speed, StringUtils.formatSpeed(speed));
            }

            @Override
            public void onFinish() {

            }
        };

        // Connects the item's progress and speed reports to this binding's listener.
        item.setOnProgressChangeListener(progressListener);

        // Must be set after the listener is created, because the identity check in onSpeedChanged
        // compares against this exact tag.
        helper.setTag(R.id.ll_count_root, progressListener);
    }
}
