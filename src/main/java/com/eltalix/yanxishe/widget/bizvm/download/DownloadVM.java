/*
 * A compound view that shows a download icon, swaps it for a progress bar while an image is
 * fetched, and saves the image to the phone's gallery. A click either hands control to the
 * OnDownloadClicked listener when no URL is set, or passes the URL and the handler to
 * ImageLoaderUtils.getBitmap. A bitmap reaches MyHandler as message 9999, for example through
 * saveLocalBit. The handler saves it on a background queue, then posts SAVE_SUCCESS or SAVE_FAIL
 * back to itself. Those result messages restore the icon and show a toast on the handler's thread.
 */
package com.eltalix.yanxishe.widget.bizvm.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dispatchqueue.DispatchUtil;
import com.eltalix.yanxishe.dispatchqueue.queue.GlobalQueuePriority;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;

import java.lang.ref.WeakReference;

public class DownloadVM extends RelativeLayout implements IDownloadController, View.OnClickListener {

    public static final int TYPE_LIVE_GOOD_WORDS = 1;
    ImageView imgDownload;
    ProgressBar pgDownloading;
    private String downloadingUrl;
    private OnDownloadClicked mOnDownloadClicked;
    private int type;
    private MyHandler mHandler;

    /**
     * Result codes that the save task posts back to the handler; they must not clash with the
     * literal codes 9999 and 9998 used in handleMessage.
     */
    public static final int SAVE_SUCCESS = 12;
    public static final int SAVE_FAIL = 13;
    public void setOnDownloadClicked(OnDownloadClicked onDownloadClicked) {
        mOnDownloadClicked = onDownloadClicked;
    }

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

    void initView(Context context) {
        // The handler is built with no Looper argument, so it binds to the thread that constructs
        // the view, which is normally the UI thread; every message, including the save results, is
        // handled there.
        mHandler = new MyHandler(this);
        inflate(context, R.layout.view_download, this);
        imgDownload = (ImageView) findViewById(R.id.img_download);
        pgDownloading = (ProgressBar) findViewById(R.id.pg_downloading);
        // This call must follow the two findViewById calls, because it touches both views; it
        // starts the widget in the idle state, with the icon shown and the progress bar hidden.
        setDownloadUI(false);
        imgDownload.setOnClickListener(this);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (R.id.img_download == view.getId()) {
            // A null or empty URL takes the listener path; with no listener set, the click does
            // nothing and the icon stays visible.
            if (TextUtils.isEmpty(downloadingUrl)) {
                if (mOnDownloadClicked != null) {
                    mOnDownloadClicked.onDownloadClicked();
                    // The progress bar stays up until someone calls setDownloadUI(false), for
                    // example after supplying the bitmap through saveLocalBit.
                    setDownloadUI(true);
                }
            } else {
                switch (type) {
                    case TYPE_LIVE_GOOD_WORDS:
                        UAUtils.liveWordDownLoad();
                        break;

                    default:
                        break;
                }
                setDownloadUI(true);
                // The handler goes to the loader so it can reply through it; the progress bar was
                // shown first, so it covers the whole fetch.
                ImageLoaderUtils.getBitmap(getContext(), downloadingUrl, mHandler);
            }
        }
    }

    @Override
    public void setDownlodUrl(String url) {
        downloadingUrl = url;
    }

    @Override
    public void setDownloadIconSrc(int resId) {
        imgDownload.setImageResource(resId);
    }

    @Override
    public void setDownloadingPgStyle(int styleId) {

    }

    @Override
    public void setDownloadUI(boolean isDownload) {
        imgDownload.setVisibility(isDownload ? GONE : VISIBLE);
        pgDownloading.setVisibility(isDownload ? VISIBLE : GONE);
    }

    @Override
    public void saveLocalBit(Bitmap bitmap) {
        // Wraps the bitmap in message 9999, so saving starts on the handler's thread whatever
        // thread calls this; a null bitmap is allowed and leads to the failure toast.
        mHandler.sendMessage(mHandler.obtainMessage(9999, bitmap));
    }

    public interface OnDownloadClicked {
        void onDownloadClicked();
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a detached view alive; if the view
         * has been collected, the message is dropped and the UI is not reset.
         */
        private final WeakReference<DownloadVM> mWeak;

        public MyHandler(DownloadVM mAct) {
            mWeak = new WeakReference<>(mAct);
        }

        @Override
        public final void handleMessage(Message msg) {
            final DownloadVM mInstance = mWeak.get();
            if (mInstance != null) {
                switch (msg.what) {
                    case 9999:
                        final Bitmap bitmap = (Bitmap) msg.obj;
                        if (bitmap != null) {
                            // The gallery write runs off the handler's thread, so file I/O does
                            // not block it.
                            DispatchUtil.getGlobalQueue(GlobalQueuePriority.DEFAULT).async(new Runnable() {
                                @Override
                                public void run() {

                                    boolean saved;
                                    try {
                                        saved = FileUtils.saveBitmapToSystem(mInstance.getContext(), bitmap);
                                    } catch (Exception e) {
                                        saved = false;
                                    }
                                    // These are the handler's own sendMessage and obtainMessage,
                                    // so the result goes back to the looper thread, where the view
                                    // can be updated safely.
                                    sendMessage(saved ? obtainMessage(SAVE_SUCCESS, android.R.attr.resource) : obtainMessage(SAVE_FAIL));
                                }
                            });
                        } else {
                            mInstance.setDownloadUI(false);
                            ToastUtils.toastShort("图片加载失败，请重试");
                        }
                        break;
                    case 9998:
                        mInstance.setDownloadUI(false);
                        ToastUtils.toastShort("图片下载失败，请重试");
                        break;
                    case SAVE_SUCCESS:
                        mInstance.setDownloadUI(false);
                        ToastUtils.toastShort("已保存至手机相册");
                        break;
                    case SAVE_FAIL:
                        mInstance.setDownloadUI(false);
                        ToastUtils.toastShort("图片保存失败，请重试");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
