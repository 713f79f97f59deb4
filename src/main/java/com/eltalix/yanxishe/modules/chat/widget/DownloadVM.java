/*
 * A view with a download button and a progress bar that saves a bitmap to the phone gallery. A
 * button click is forwarded to the OnDownloadClicked listener. saveToLocal asks an AbsBaseActivity
 * for storage permission, then writes the bitmap on a DispatchUtil background queue. The outcome
 * comes back as SAVE_SUCCESS or SAVE_FAIL messages to DownloadHandler, which restores the button
 * and shows a toast. setButtonUIByDownloadStatus always shows exactly one of the button and the
 * progress bar.
 */
package com.eltalix.yanxishe.modules.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.uiinterface.PermissionsCallback;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.DispatchUtil;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.queue.GlobalQueuePriority;

import java.lang.ref.WeakReference;

public class DownloadVM extends RelativeLayout implements View.OnClickListener {

    /**
     * onClick matches this id; findViewById uses the same id directly.
     */
    private static final int ID_BTN_DOWNLOAD = R.id.img_download;
    private static final int ID_PROGRESS_BAR = R.id.pg_downloading;

    /**
     * Message codes for DownloadHandler; they only need to differ from each other.
     */
    public static final int SAVE_SUCCESS = 12;
    public static final int SAVE_FAIL = 13;
    private ImageView downloadButton;
    private Context context;
    private OnDownloadClicked listener;
    private ProgressBar progressBar;
    private DownloadHandler handler;

    public DownloadVM(Context context) {
        super(context);
        initView(context);
    }

    public DownloadVM(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadVM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. The Handler is bound to the looper of the thread that
     * builds the view. The initial status call must follow both lookups because it touches both
     * views; it starts with the button shown and the progress bar hidden.
     */
    void initView(Context context) {
        handler = new DownloadHandler(this);
        inflate(context, R.layout.chat_old_view_download, this);
        downloadButton = this.findViewById(R.id.img_download);
        progressBar = this.findViewById(ID_PROGRESS_BAR);
        setButtonUIByDownloadStatus(false);

        downloadButton.setOnClickListener(this);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (ID_BTN_DOWNLOAD == v.getId()) {
            if (listener != null) {
                listener.onDownloadClicked();
            }
        }
    }

    /**
     * A null bitmap resets the UI and shows a toast. With an AbsBaseActivity, permission is
     * requested first and the save runs only in onSucceed.
     */
    public void saveToLocal(final Bitmap bitmap, Activity activity) {
        if (bitmap != null) {
            if (activity instanceof AbsBaseActivity) {
                AbsBaseActivity baseActivity = (AbsBaseActivity) activity;
                // 需要先获取存储权限再保存
                baseActivity.doRequestStoragePermission(new PermissionsCallback() {
                    @Override
                    public void onSucceed() {
                        // The file write runs off the calling thread; its result returns only
                        // through handler messages.
                        DispatchUtil.create(GlobalQueuePriority.DEFAULT)
                                .execute(() -> saveImage(bitmap));
                    }

                    @Override
                    public void onfailed() {
                        // Denying permission puts the button back so the user can try again.
                        setButtonUIByDownloadStatus(false);
                        ToastUtils.show("存储权限获取失败，无法保存图片");
                    }
                });
            }
        } else {
            setButtonUIByDownloadStatus(false);
            ToastUtils.show("图片生成失败，请关闭对话框后重试");
        }
    }

    /**
     * 保存至手机相册
     *
     * @param bitmap
     */
    private void saveImage(Bitmap bitmap) {
        // The boolean result of saveBitmapToGallery picks the message. sendEmptyMessage hands it
        // to the handler's looper, so the UI changes happen there and not on the worker thread.
        if (FileUtils.saveBitmapToGallery(getContext(), bitmap)) {
            handler.sendEmptyMessage(SAVE_SUCCESS);
        } else {
            handler.sendEmptyMessage(SAVE_FAIL);
        }
    }

    public void setButtonUI(int imgId) {
        downloadButton.setImageResource(imgId);
    }

    /**
     * true shows the spinner and hides the button; false does the reverse.
     */
    public void setButtonUIByDownloadStatus(boolean isDownloading) {
        downloadButton.setVisibility(isDownloading ? GONE : VISIBLE);
        progressBar.setVisibility(isDownloading ? VISIBLE : GONE);
    }

    public void setOnDownloadClicked(OnDownloadClicked listener) {
        this.listener = listener;
    }

    public interface OnDownloadClicked {
        void onDownloadClicked();
    }


    /**
     * Static and holding only a WeakReference, so queued messages do not keep the view alive; if
     * the view was collected, the message is dropped.
     */
    private static class DownloadHandler extends Handler {
        private final WeakReference<DownloadVM> vmRef;

        public DownloadHandler(DownloadVM vm) {
            this.vmRef = new WeakReference<>(vm);
        }

        @Override
        public final void handleMessage(Message msg) {
            DownloadVM vm = vmRef.get();
            if (vm != null) {
                // Any other message code is ignored.
                switch (msg.what) {
                    case SAVE_SUCCESS:
                        vm.setButtonUIByDownloadStatus(false);
                        ToastUtils.show("已保存至手机相册");
                        break;
                    case SAVE_FAIL:
                        vm.setButtonUIByDownloadStatus(false);
                        ToastUtils.show("图片保存失败，请重试");
                        break;
                }
            }
        }
    }
}
