/*
 * Shows a download icon that swaps for a progress bar while an image is being saved to the device
 * album. A click on the icon is forwarded to OnDownloadClickListener, and saveImage writes a
 * bitmap on a global background queue. The worker reports back through SaveHandler, which restores
 * the icon and shows a result toast on the handler's thread.
 */
package com.eltalix.yanxishe.modules.chatold;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.astonmartin.media.ImageSaver;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.dispatchqueue.DispatchQueue;
import com.eltalix.yanxishe.modules.chatold.dispatchqueue.queue.GlobalQueuePriority;

import java.lang.ref.WeakReference;

public class DownloadVM extends RelativeLayout implements View.OnClickListener {
    /**
     * Message codes sent from the worker to SaveHandler; only their being different matters.
     */
    private static final int SUCCESS = 12;
    private static final int FAILURE = 13;
    private OnDownloadClickListener downloadListener;
    private ImageView downloadImage;
    private ProgressBar progressBar;

    private SaveHandler handler;

    public void setOnDownloadClicked(OnDownloadClickListener listener) {
        this.downloadListener = listener;
    }

    public DownloadVM(Context context) {
        super(context);
        initViews(context);
    }

    public DownloadVM(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DownloadVM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    void initViews(Context context) {
        // The handler is built first and with no explicit Looper, so it binds to the Looper of the
        // thread that constructs this view.
        handler = new SaveHandler(this);
        inflate(context, R.layout.chat_old_view_download, this);
        downloadImage = (ImageView) findViewById(R.id.img_download);
        progressBar = (ProgressBar) findViewById(R.id.pg_downloading);
        // The view starts in the idle state: icon showing, progress bar hidden.
        setButtonUIByDownloadStatus(false);
        downloadImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.img_download == v.getId() && downloadListener != null) {
            downloadListener.onDownloadClick();
        }
    }

    public void setButtonUI(int resId) {
        downloadImage.setImageResource(resId);
    }

    public void setButtonUIByDownloadStatus(boolean isDownloading) {
        // Icon and progress bar are always set to opposite visibilities, so exactly one shows.
        downloadImage.setVisibility(isDownloading ? GONE : VISIBLE);
        progressBar.setVisibility(isDownloading ? VISIBLE : GONE);
    }

    public void saveImage(final Bitmap bitmap) {
        if (bitmap != null) {
            // Saving runs off the calling thread, and results come back only as messages so the
            // views are changed on the handler's thread.
            DispatchQueue.global(GlobalQueuePriority.DEFAULT).execute(()
                    -> {
                try {
                    ImageSaver.saveToAlbum(getContext(), bitmap);
                } catch (Exception e) {
                    // On failure the early return skips the success message, so each save posts
                    // exactly one result.
                    handler.sendEmptyMessage(FAILURE);
                    return;
                }
                handler.sendEmptyMessage(SUCCESS);
            });
        } else {
            // A null bitmap is reported at once on the calling thread without touching the queue.
            setButtonUIByDownloadStatus(false);
            ToastUtil.show("图片生成失败，请关闭对话框后重试");
        }
    }

    private static class SaveHandler extends Handler {
        /**
         * Held weakly so a pending result message does not keep a detached view alive; if the view
         * has been collected the message is dropped.
         */
        private final WeakReference<DownloadVM> vmRef;

        public SaveHandler(DownloadVM vm) {
            this.vmRef = new WeakReference<>(vm);
        }

        @Override
        public final void handleMessage(Message msg) {
            DownloadVM vm = vmRef.get();
            if (vm == null) {
                return;
            }

            switch (msg.what) {
                case SUCCESS:
                    vm.setButtonUIByDownloadStatus(false);
                    ToastUtil.show("已保存至手机相册");
                    break;
                case FAILURE:
                    vm.setButtonUIByDownloadStatus(false);
                    ToastUtil.show("图片保存失败，请重试");
                    break;
            }
        }
    }

    public interface OnDownloadClickListener {
        void onDownloadClick();
    }
}
