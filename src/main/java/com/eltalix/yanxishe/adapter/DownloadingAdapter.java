/*
 * Shows downloads that are still in progress, each with a cover, a name, a status of 0 (waiting),
 * 1 (downloading) or 2 (paused), a progress bar and a downloaded/total size line. A row tap does
 * one of two things. In edit mode it toggles selection through OnSelectListener. Otherwise it
 * moves the item's status: paused goes to a connection error, to waiting or to downloading;
 * downloading goes to paused; waiting goes to paused. Each change updates the row and is reported
 * to DownloadListListener. Live progress reaches the row through an OnProgressChangeListener
 * attached to the item at bind time, which finds its views by tag inside the RecyclerView set with
 * setRecyclerView.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.interfaces.OnProgressChangeListener;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

public class DownloadingAdapter extends BaseQuickAdapter<VideoDownloadInfo, BaseViewHolder> {

    private final AbsBaseActivity mActivity;
    private DownloadListListener downloadListListener;
    /**
     * Must be set before any progress callback arrives, because both tag lookups call
     * findViewWithTag on it.
     */
    private RecyclerView recyclerView;
    /**
     * Decides whether a tap selects the item or changes its download state; setEdit changes it.
     */
    private boolean edit;
    private OnSelectListener mOnSelectListener;

    public DownloadingAdapter(AbsBaseActivity activity, int layoutResId, List<VideoDownloadInfo>
            data) {
        super(layoutResId, data);
        mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final VideoDownloadInfo videoDownloadInfo) {
        holder.setVisible(R.id.iv_checked, edit);
        // The check image is refreshed even while it is hidden, so it is already correct when edit
        // mode turns on.
        holder.setImageResource(R.id.iv_checked, videoDownloadInfo.isChecked()
                ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
        ImageView coverIv = (ImageView) holder.getView(R.id.id_album_cache_loading_item_cover);
        ImageLoaderUtils.loadImage(ApplicationContextHolder.getInstance().getApplication(),
                videoDownloadInfo.getVideoCover(), coverIv, R.mipmap.ic_default_white);
        holder.setText(R.id.id_album_cache_loading_item_name_txt, videoDownloadInfo.getVideoName());

        // 0: waiting, 1: downloading, 2: paused
        final int status = videoDownloadInfo.getStatus();
        // Speed is hidden by default and shown again only for status 1, so a recycled row never
        // shows another item's speed.
        holder.setVisible(R.id.tv_speed, false);

        // A status other than 0, 1 or 2 leaves the status text and icon as the recycled view last
        // had them.
        if (status == 0) {
            holder.setText(R.id.tv_status, R.string.download_waiting);
            holder.setImageResource(R.id.iv_status, R.mipmap.ic_album_cache_wating);
        } else if (status == 1) {
            holder.setText(R.id.tv_status, R.string.downloading);
            holder.setVisible(R.id.tv_speed, true);
            holder.setImageResource(R.id.iv_status, R.mipmap.ic_download_white);
        } else if (status == 2) {
            holder.setText(R.id.tv_status, R.string.download_pause);
            holder.setImageResource(R.id.iv_status, R.mipmap.ic_album_cache_pause);
        }

        long currentSize = videoDownloadInfo.getDownSize();
        long totalSize = videoDownloadInfo.getFileSize();
        // ProgressBar takes int values, so both long sizes are narrowed by a cast before use.
        holder.setMax(R.id.progress_bar, (int) totalSize);
        holder.setProgress(R.id.progress_bar, (int) currentSize);
        holder.setText(R.id.tv_size_status, StringUtils.sizeFormat(currentSize)
                + "/" + StringUtils.sizeFormat(totalSize));
        // The tags let progress callbacks find these views later. The size text gets the video id
        // with 17 in front, so id "abc" gives "17abc". The two tags differ, so a lookup for one
        // view cannot return the other.
        holder.setTag(R.id.progress_bar, videoDownloadInfo.getVideoId());
        holder.setTag(R.id.tv_size_status, 17 + videoDownloadInfo.getVideoId());

        // The size line is hidden only when the total size is unknown (0 or less) and the item is
        // not downloading.
        if(videoDownloadInfo.getFileSize() <= 0 && status != 1) {
            holder.setVisible(R.id.tv_size_status, false);
        } else {
            holder.setVisible(R.id.tv_size_status, true);
        }

        holder.getView(R.id.item_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                System.out.println("adapter : status = " + status);
                // In edit mode a tap never changes the download state; with no select listener
                // set, the tap is simply ignored.
                if (edit) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.selectVideo(!videoDownloadInfo.isChecked(), holder
                                .getAdapterPosition());
                        videoDownloadInfo.setChecked(videoDownloadInfo.isChecked() ? false : true);
                        holder.setImageResource(R.id.iv_checked, videoDownloadInfo.isChecked()
                                ? R.mipmap.search_check_sel : R.mipmap.search_check_nor);
                        return;
                    }
                    return;
                }

                // The branch follows the item's current status, so the setStatus calls below
                // decide the branch of the next tap on this row.
                if (videoDownloadInfo.getStatus() == 2) { //暂停
                    // The network is checked first, so a paused item never starts or queues while
                    // there is no active network.
                    if (!isNetworkConnected()) {
                        if (downloadListListener != null) {
                            downloadListListener.connectionError(videoDownloadInfo, holder.getAdapterPosition());
                        }
                    } else if (StorageCommon.isLoading) {
                        videoDownloadInfo.setStatus(0);

                        holder.setText(R.id.tv_status, "等待中");
                        holder.setText(R.id.tv_speed, "");
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_album_cache_wating);

                        if (downloadListListener != null) {
                            downloadListListener.waiting(holder.getAdapterPosition());
                        }
                        return;
                    } else {
                        //下载中
                        System.out.println("adapter : start...");
                        videoDownloadInfo.setStatus(1);
                        holder.setText(R.id.tv_status, R.string.downloading);
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_download_white);

                        if (downloadListListener != null) {
                            downloadListListener.start(videoDownloadInfo, holder.getAdapterPosition());
                        }
                    }
                } else if (videoDownloadInfo.getStatus() == 1) { //正在下载

                    //下载中 --> 暂停
                    System.out.println("adapter : pause...");
                    holder.setText(R.id.tv_status, "已暂停");
                    holder.setText(R.id.tv_speed, "");
                    holder.setImageResource(R.id.iv_status, R.mipmap.ic_album_cache_pause);
                    // The status changes to paused before the listener runs, so the next tap takes
                    // the paused branch.
                    videoDownloadInfo.setStatus(2);
                    if (downloadListListener != null) {
                        // The type argument tells the listener where the pause came from: 2 after
                        // downloading, 1 after waiting.
                        downloadListListener.pause(2, holder.getAdapterPosition());
                    }
                } else if (videoDownloadInfo.getStatus() == 0) {
                    System.out.println("adapter : pause...");
                    videoDownloadInfo.setStatus(2);
                    holder.setText(R.id.tv_status, "已暂停");
                    holder.setText(R.id.tv_speed, "");
                    holder.setImageResource(R.id.iv_status, R.mipmap.ic_album_cache_pause);

                    if (downloadListListener != null) {
                        downloadListListener.pause(1, holder.getAdapterPosition());
                    }
                }
            }
        });

        // Created fresh on each bind; setOnProgressChangeListener then replaces the item's
        // previous listener, so callbacks go through the latest bind's closure.
        OnProgressChangeListener listener = new OnProgressChangeListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgressChange(long downloaded, long total) {
                // Views are found by tag in the RecyclerView rather than through the captured
                // holder, so the update lands on whichever row currently shows this video.
                String proTag = videoDownloadInfo.getVideoId();
                String textSizeTag = 17 + videoDownloadInfo.getVideoId();
                ProgressBar progressBar = findProgressByTag(proTag);
                TextView tv_size = findTextSizeViewByTag(textSizeTag);
                // Each lookup gives null when no on-screen row carries the tag, for example after
                // the row scrolled away or was recycled to another item.
                if (progressBar != null) {
                    progressBar.setMax((int) total);
                    progressBar.setProgress((int) downloaded);
                }
                if (tv_size != null) {
                    tv_size.setText(StringUtils.sizeFormat(downloaded)
                            + "/" + StringUtils.sizeFormat(total));
                }
            }

            @Override
            public void onSpeed(float speed) {
                // Speed is written through the holder this listener was created with, while that
                // holder still carries this listener.
                if (holder.getView(R.id.rl_progress).getTag() != this) {
                    return;
                }
                holder.setText(R.id.tv_speed, StringUtils.getSpeedStr(speed));
                holder.setVisible(R.id.tv_speed, true);
            }

            @Override
            public void onFinish() {

            }
        };
        videoDownloadInfo.setOnProgressChangeListener(listener);
        // The identity check in onSpeed depends on this tag being the listener that was just
        // attached to the item.
        holder.setTag(R.id.rl_progress, listener);
    }

    private boolean isNetworkConnected() {
        // mContext comes from BaseQuickAdapter.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // With no active network this returns false; otherwise it returns the network's
        // isAvailable result.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDownloadListListener(DownloadListListener downloadListListener) {
        this.downloadListListener = downloadListListener;
    }

    private ProgressBar findProgressByTag(Object tag) {
        // findViewWithTag returns the first view in the tree whose tag equals the argument; the
        // type check below rejects a match of the wrong kind.
        View view = recyclerView.findViewWithTag(tag);
        if (view == null || !(view instanceof ProgressBar)) {
            return null;
        }
        return (ProgressBar) view;
    }

    private TextView findTextSizeViewByTag(Object tag) {
        View view = recyclerView.findViewWithTag(tag);
        if (view == null || !(view instanceof TextView)) {
            return null;
        }
        return (TextView) view;
    }

    /**
     * Switching mode either way clears every item's check mark, then rebinds all rows to show or
     * hide the check icon.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        List<VideoDownloadInfo> data = getData();
        for (VideoDownloadInfo videoDownloadInfo : data) {
            videoDownloadInfo.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void selectVideo(boolean selected, int position);
    }

    /**
     * Implemented by the screen that drives the actual downloads; the adapter only updates the row
     * and forwards each tap's outcome with the row's adapter position.
     */
    public interface DownloadListListener {


        void start(VideoDownloadInfo videoDownloadInfo, int mPosition);

        void pause(int type, int mPosition);

        void waiting(int mPosition);

        void connectionError(VideoDownloadInfo videoDownloadInfo, int mPosition);

        void checked(VideoDownloadInfo videoDownloadInfo, int mPosition);
    }
}
