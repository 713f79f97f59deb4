/*
 * Shows a small floating preview of a just-taken screenshot with close, feedback and share
 * actions, and closes itself after a time limit. onCreate starts a once-a-second tick on
 * ScreenShotHandler. When the intent carries a path, onCreate also starts decode attempts every
 * 500 ms, up to five. The handler reports the outcome by posting SCREEN_SHOT_SUCCESS or TIME_OVER
 * intents on RxBus. ScreenShotReceiver, subscribed to that bus, copies the image into the image
 * directory and shows it, or finishes on TIME_OVER. onDestroy stops all handler messages, resets
 * the static counters and deletes the copied file unless feedback took it.
 */
package com.eltalix.yanxishe.modules.screenshot;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.broadcast.BusBindable;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.base.RxBusManager;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker2;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.customer.FeedBackAddActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 显示截屏
 */
public class ScreenShotDialogActivity extends AppCompatActivity implements View.OnClickListener, BusBindable {
    private ImageView closeView;
    private ImageView screenShotView;
    private TextView feedbackView;
    private TextView shareView;
    private Context context;
    private File screenShotFile;
    public static final String SCREEN_SHOT_SUCCESS = "screen_shot_success";
    public static final String SHARE_SCREEN_SHOT = "share_screen_shot";
    /**
     * Seconds counted by handler message 1. Being static, the value is shared by every instance,
     * so onCreate and onDestroy both reset it.
     */
    private static int elapsedSeconds;
    /**
     * The first tick runs at once and each later one 1000 ms after, so the tenth tick, about nine
     * seconds in, makes elapsedSeconds 10 > 9 and posts TIME_OVER.
     */
    public static final int TIME_LIMIT = 9;
    public static final String TIME_OVER = "time_over";
    private String shotPath;
    private boolean feedbackClicked;
    RxBusManager busPresenter;
    private Handler mHandler;
    /**
     * Decode tries made by handler message 0; static like elapsedSeconds and reset at the same
     * points.
     */
    private static int decodeAttempts = 0;

    // 是否横屏
    private int orientation = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot_dialog);
        context = this;
        // Reset here because static counters keep the values left by an earlier instance.
        elapsedSeconds = 0;
        decodeAttempts = 0;

        closeView = (ImageView) findViewById(R.id.iv_close);
        screenShotView = (ImageView) findViewById(R.id.iv_screen_shot);
        feedbackView = (TextView) findViewById(R.id.tv_shot_feedback);
        shareView = (TextView) findViewById(R.id.tv_shot_share);
        closeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);

        busPresenter = new RxBusManager();
        mHandler = new ScreenShotHandler(this);
        // The immediate first tick starts the timeout countdown.
        mHandler.sendEmptyMessage(1);

        shotPath = getIntent().getStringExtra("shotPath");
        if (!TextUtils.isEmpty(shotPath)) {
            Message message = mHandler.obtainMessage();
            message.what = 0;
            message.obj = shotPath;
            // The first decode is delayed 500 ms, and the handler retries while the file at
            // shotPath does not yet decode.
            mHandler.sendMessageDelayed(message, 500);
        }

        orientation = getIntent().getIntExtra("orientation", 1);

        ScreenShotReceiver screenShotReceiver = new ScreenShotReceiver();
        // The activity is passed as the BusBindable; its bindBus stores any Disposable it receives
        // in busPresenter, which onDestroy unbinds.
        RxBus.getInstance().register(screenShotReceiver.subscribe(this));
    }

    /**
     * On SCREEN_SHOT_SUCCESS it decodes the path, saves the bitmap as a new JPEG named by the
     * current time in milliseconds, and loads that copy into the preview. On TIME_OVER it closes
     * the dialog.
     */
    private class ScreenShotReceiver extends EventSubscriber<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(SCREEN_SHOT_SUCCESS, intent.getAction())) {
                String path = intent.getStringExtra("path");
                Bitmap screenShotBitmap = BitmapFactory.decodeFile(path);
                screenShotFile = FileUtils.createFile(StorageCommon.getImageDir() + System.currentTimeMillis() + ".JPEG");

                // The preview is loaded only when the save returns non-null. Otherwise the view
                // keeps its current content.
                if (FileUtils.saveBitmapToFile(screenShotFile, screenShotBitmap) != null) {
                    ImageLoader.load(context, "file://" + screenShotFile.getPath(), screenShotView, R.mipmap.ic_default_course_small);
                }
            } else if (TextUtils.equals(TIME_OVER, intent.getAction())) {
                finish();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Landscape places the window right-aligned, 50 dp from the edge, and locks landscape
        // orientation. Otherwise it sits at the bottom right, 10 dp in and 150 dp up.
        if (orientation == 0) {
            KLog.debug("lsl", "横屏进来了");
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.RIGHT;
            attributes.x = DensityUtil.dp2px(50);
            window.setAttributes(attributes);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            attributes.x = DensityUtil.dp2px(10);
            attributes.y = DensityUtil.dp2px(150);
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_shot_feedback:
                // This marks the copy as handed on, so onDestroy will not delete it.
                feedbackClicked = true;
                Bundle bundle = new Bundle();
                if (screenShotFile != null) {
                    // The file exists only after a success event saved a copy; without one,
                    // feedback opens with just the type.
                    bundle.putSerializable("file", screenShotFile);
                }
                bundle.putInt("type", 1);
                Intent intent = new Intent(context, FeedBackAddActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

                EventProperties properties = new EventProperties();
                properties.put("action", "feedback");
                AnalyticsTracker2.track(properties);
                break;
            case R.id.tv_shot_share:
                // Sharing uses the original shotPath, not the saved copy. The event is posted only
                // when a path was given, but the dialog closes either way.
                if (!TextUtils.isEmpty(shotPath)) {
                    Intent shareIntent = new Intent(SHARE_SCREEN_SHOT);
                    shareIntent.putExtra("screen_shot_path", shotPath);
                    RxBus.getInstance().post(shareIntent);
                }
                finish();

                EventProperties properties2 = new EventProperties();
                properties2.put("action", "share");
                AnalyticsTracker2.track(properties2);
                break;
        }
    }

    /**
     * The handler is static and holds the activity weakly, so queued delayed messages do not keep
     * a finished activity alive. Messages are dropped once the activity has been collected.
     */
    private static class ScreenShotHandler extends Handler {
        private final WeakReference<ScreenShotDialogActivity> activityWeakReference;

        public ScreenShotHandler(ScreenShotDialogActivity activity) {
            super();
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    String path = (String) msg.obj;
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // The counter increases before the null check. Trace: attempts at 0.5, 1.0,
                    // 1.5 and 2.0 s each fail and reschedule. A fifth failure, at about 2.5 s,
                    // posts TIME_OVER instead of retrying.
                    decodeAttempts++;
                    if (bitmap == null) {
                        if (decodeAttempts < 5) {
                            Message message = obtainMessage();
                            message.what = 0;
                            message.obj = path;
                            sendMessageDelayed(message, 500);
                        } else {
                            Intent intent = new Intent(TIME_OVER);
                            RxBus.getInstance().post(intent);
                        }
                    } else {
                        Intent intent = new Intent(SCREEN_SHOT_SUCCESS);
                        intent.putExtra("path", path);
                        RxBus.getInstance().post(intent);
                    }
                    break;
                case 1:
                    // Any pending tick is cleared before a new one is scheduled, so at most one
                    // tick stays queued.
                    removeMessages(1);
                    elapsedSeconds++;
                    if (elapsedSeconds > TIME_LIMIT) {
                        Intent intent = new Intent(TIME_OVER);
                        RxBus.getInstance().post(intent);
                    } else {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every message stops both the countdown and any pending decode retry.
        mHandler.removeCallbacksAndMessages(null);
        elapsedSeconds = 0;
        decodeAttempts = 0;
        busPresenter.unbindBus();
        // When feedback was chosen, the file is kept because it was passed to FeedBackAddActivity.
        if (!feedbackClicked) {
            FileUtils.deleteRecursively(screenShotFile);
        }
        screenShotFile = null;
    }

    @Override
    public void bindBus(Disposable subscriptions) {
        busPresenter.bindBus(subscriptions);
    }
}
