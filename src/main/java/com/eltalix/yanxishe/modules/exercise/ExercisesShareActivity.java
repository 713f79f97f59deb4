/*
 * Shows one exercise answer as a shareable card and shares a snapshot of that card to the chat app
 * named by wechatPackageName. handlerIntent reads the answer and a publish flag from the intent,
 * and initData shows a loading state and builds an ImageLoadTracker over the cover and QR code
 * views. bindData then fills the text views and starts both image loads, and the two callbacks
 * report each result to that tracker. The tracker hides the loading state, and on a failure it
 * also disables both share buttons. A share click snapshots the card on the main thread, saves
 * very tall snapshots to a cache file on a new thread, and then hands either the bitmap or the
 * file Uri to a share path back on the main thread.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ImageLoadTracker;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.StorageCommon;
import com.eltalix.astonmartin.fileutils.FileUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.modules.degree.entity.net.ExerciseAnswerDetailNet;
import com.eltalix.yanxishe.modules.exercise.util.ExerciseContentFormatter;
import com.eltalix.yanxishe.modules.exercise.widget.LinearLayoutScreenShot;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class ExercisesShareActivity extends BaseAct {
    @BindView(R.id.img_cover)
    WebImageView imgCover;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_author_info)
    TextView tvCourseAuthorInfo;
    @BindView(R.id.tv_feedback_info)
    TextView tvFeedBackInfo;
    @BindView(R.id.tv_user_curstomer_title)
    TextView tvUserCustomerTitle;
    @BindView(R.id.tv_qrcode_guide)
    TextView tvQrcodeGuide;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_exercise_author)
    TextView tvExerciseAuthor;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.img_qrcode)
    WebImageView imgQrcode;
    @BindView(R.id.ib_wechat_friend)
    ImageButton ibWechatFriend;
    @BindView(R.id.ib_wechat_circle)
    ImageButton ibWechatCircle;

    /**
     * The card area that becomes the shared image. Its drawing cache is switched on by
     * getSelfBitmap and switched off again when a ShareActionHelper share finishes.
     */
    @BindView(R.id.ll_share_space)
    public LinearLayoutScreenShot llShareLargImg;
    /**
     * Read from the intent and cleared after the first back press, so only one back press per
     * screen shows the review dialog.
     */
    boolean isFromPublish = false;

    /**
     * Height-to-width ratio above which the snapshot is shared as a file. For example, 1080 x 5400
     * gives 5.0, which takes the file path, while 1080 x 3240 gives 3.0, which keeps the bitmap
     * path.
     */
    final float shareRatioThreshold = 4f;
    /**
     * The package and the two activity names form the explicit share intents in shareImageToApp,
     * which falls back to the package alone if the named activity does not resolve.
     */
    final String wechatPackageName = "com.tencent.mm";
    final String wechatFriendShareActivityName = "com.tencent.mm.ui.tools.ShareImgUI";
    final String wechatTimelineShareActivityName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    ExerciseAnswerMolded exerciseAnswer;
    CoverImageCallback coverCallback;
    QrcodeImageCallback qrcodeCallback;

    /**
     * Both image callbacks call into this field, so initData must have set it before any load
     * started in bindData reports back.
     */
    ImageLoadTracker imageLoader;

    @Override
    protected boolean handlerIntent(Intent intent) {

        // Returns true only when the extras hold a non-null "exercise_answer". A Serializable of
        // any other type makes the cast throw ClassCastException.
        boolean result = false;
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Serializable current = bundle.getSerializable("exercise_answer");
            if (current != null) {
                exerciseAnswer = (ExerciseAnswerMolded) getIntent().getExtras().getSerializable("exercise_answer");
                // Bundle.getBoolean returns false when the key is absent, so a plain open never
                // shows the review dialog.
                isFromPublish = getIntent().getExtras().getBoolean("is_from_publish");
                result = exerciseAnswer != null;
            }
        }
        return result;
    }

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_share);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_cancel);
        toolbar.setTitle(R.string.exercise_share_title);

        // The close icon goes through onBackPressed, so the dialog shown after publishing applies
        // to it as well as to the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackShareCloseClick();
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        // The loading state stays up until the tracker reports that every view loaded or that any
        // view failed.
        showLoading(false, "");
        imageLoader = new ImageLoadTracker(new ImageLoadTracker.Listener() {
            @Override
            public void onAllLoaded() {
                hideLoadingProgress();
            }

            @Override
            public void onAnyFailed(List<Object> errorList) {
                // Both share buttons are disabled here, so no snapshot is taken after a failed
                // image load.
                hideLoadingProgress();
                showMsg("分享信息初始化失败");
                ibWechatFriend.setEnabled(false);
                ibWechatCircle.setEnabled(false);
            }
        }, imgCover, imgQrcode);
    }

    @Override
    protected void bindData() {
        if (exerciseAnswer != null) {
            tvCourseTitle.setText(exerciseAnswer.getCourseTitle());
            // Joined with a bar, so teacher "A" and info "B" display as "A|B".
            tvCourseAuthorInfo.setText(exerciseAnswer.getTeacherName() + "|" + exerciseAnswer.getCouserTeacherInfo());
            tvQuestion.setText(exerciseAnswer.getTitle());
            // The suffix exists only for a non-empty author title. User "A" with title "B" gives
            // "作者:A (B)", and with no title it gives "作者:A".
            String userTitle = !TextUtils.isEmpty(exerciseAnswer.getAuthorTitle()) ? " (" + exerciseAnswer.getAuthorTitle() + ")" : "";
            String userName = exerciseAnswer.getUserName();
            tvExerciseAuthor.setText("作者:" + userName + userTitle);
            tvContent.setText(ExerciseContentFormatter.format(exerciseAnswer.getContent()));
            // Empty optional rows are set to GONE rather than INVISIBLE, so they take no space in
            // the snapshot.
            if (!TextUtils.isEmpty(exerciseAnswer.getCustomizedTitle())) {
                tvUserCustomerTitle.setVisibility(View.VISIBLE);
                tvUserCustomerTitle.setText(exerciseAnswer.getCustomizedTitle());
            } else {
                tvUserCustomerTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exerciseAnswer.getFeedbackInfo())) {
                tvFeedBackInfo.setVisibility(View.VISIBLE);
                tvFeedBackInfo.setText(exerciseAnswer.getFeedbackInfo());
            } else {
                tvFeedBackInfo.setVisibility(View.GONE);
            }
            ExerciseAnswerDetailNet.ShareInfo shareInfo = exerciseAnswer.getShareInfo();
            // With no share info, both callbacks are failed at once. The cover falls back to its
            // bundled image and counts as loaded, while the QR code is marked failed.
            if (shareInfo != null) {
                coverCallback = new CoverImageCallback(imgCover);
                ImageLoader.loadBitmap(mContext, shareInfo.getTitle_image(), coverCallback);
                qrcodeCallback = new QrcodeImageCallback(imgQrcode);
                ImageLoader.loadBitmap(mContext, shareInfo.getQrcode_url(), qrcodeCallback);
                tvQrcodeGuide.setText(shareInfo.getQrcode_note());
            } else {
                coverCallback = new CoverImageCallback(imgCover);
                coverCallback.onLoadFailed();
                qrcodeCallback = new QrcodeImageCallback(imgQrcode);
                qrcodeCallback.onLoadFailed();
            }
        }
    }

    /**
     * Has no fallback image, so a null bitmap and a load error both mark the QR view failed with
     * the tracker.
     */
    class QrcodeImageCallback implements ImageLoader.BitmapCallback {
        private ImageView imageView;

        public QrcodeImageCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                imageLoader.markLoaded(imageView);
            } else {
                imageLoader.markFailed(imageView);
            }
        }

        @Override
        public void onLoadFailed() {
            imageLoader.markFailed(imageView);
        }
    }

    /**
     * Every failure path shows the bundled top background and reports the view as loaded, so a
     * missing cover still lets the card be shared.
     */
    class CoverImageCallback implements ImageLoader.BitmapCallback {
        private ImageView imageView;

        public CoverImageCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (bitmap == null) {
                onLoadFailed();
                return;
            }
            // imgCover is the same view that bindData passes to this callback as imageView.
            imgCover.setAdjustViewBounds(true);
            imageView.setImageBitmap(bitmap);
            imageLoader.markLoaded(imageView);
        }

        @Override
        public void onLoadFailed() {
            imgCover.setAdjustViewBounds(true);
            imageView.setImageResource(R.mipmap.bg_exercise_share_top);
            imageLoader.markLoaded(imageView);
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onBackPressed() {
        // After a publish, the first back press shows a dialog instead of leaving. Either button
        // finishes the screen, and the positive button opens the review route first.
        if (isFromPublish) {
            new MaterialDialog.Builder(mContext)
                    .content("他山之石，可以攻玉。你需要评审5篇其他同学的练习，该篇练习才会出分。")
                    .negativeText("以后再评")
                    .negativeColor(mContext.getResources().getColor(R.color.grey_c2c2c2))
                    .positiveText("立即前往")
                    .onAny((dialog, action) -> {
                        if (action == DialogAction.POSITIVE) {
                            EventTracker.trackGoReviewClick();
                            RouteRequest routeRequest = new RouteRequest(mContext, RouteConstants.EXERCISE_REVIEW);
                            Router.getInstance().navigate(routeRequest);
                        }
                        finish();

                    }).build().show();
            isFromPublish = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Enables and builds the view's drawing cache and falls back to the view's own screenshot when
     * the cache bitmap is null. The cache is left enabled until ShareResultHandler turns it off.
     */
    public Bitmap getSelfBitmap(LinearLayoutScreenShot view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap img = view.getDrawingCache();
        if (img == null) {
            img = view.getScreenShotBitmap();
        }
        return img;
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.ib_wechat_friend, R.id.ib_wechat_circle})
    public void onViewClicked(View view) {

        EventTracker.trackShareClick();


        // The snapshot is taken here on the main thread, which owns the views.
        Bitmap snapshot = getSelfBitmap(llShareLargImg);
        // The result is a Bitmap, a file Uri, or a plain Object when the snapshot is null. A plain
        // Object matches neither instanceof check below, so nothing is shared.
        io.reactivex.Observable observable = Observable.fromCallable(() -> {
            Object result = new Object();
            Bitmap img = snapshot;
            if (img != null) {
                result = img;
                // very tall images are saved to a file and shared through the system share intent
                float ratio = img.getHeight() / (img.getWidth() * 1f);
                if (ratio > shareRatioThreshold) {
                    // The file name comes from the current time in millis. If saving fails, result
                    // stays the bitmap and the ShareActionHelper path is used.
                    File imageFile = new File(StorageCommon.getCacheDirPath() + System.currentTimeMillis() + ".jpg");
                    // A null return from saveBitmapToFile counts as a failed save.
                    boolean res = FileUtils.saveBitmapToFile(imageFile, img) != null;
                    if (res) {
                        result = Uri.fromFile(imageFile);
                    }
                }
            }
            return result;
        });

        // Each click starts a fresh thread for the save. The share itself runs on the main thread
        // because it starts UI and intents.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareContent -> {


                    // The Bitmap path goes through ShareActionHelper, and the
                    // Uri path goes through a system intent.
                    switch (view.getId()) {
                        case R.id.ib_wechat_friend:
                            if (shareContent instanceof Bitmap) {
                                // A new helper is created on every click. Its listener holds the
                                // activity only weakly.
                                ShareActionHelper shareHelper = new ShareActionHelper((Activity) mContext);
                                shareHelper.setListener(new ShareResultHandler(this));
                                shareHelper.shareBitmap(SHARE_MEDIA.WEIXIN, (Bitmap) shareContent);
                            } else if (shareContent instanceof Uri) {
                                shareImageToApp((Uri) shareContent, wechatPackageName, wechatFriendShareActivityName);
                            }

                            break;
                        case R.id.ib_wechat_circle:
                            if (shareContent instanceof Bitmap) {
                                ShareActionHelper shareHelper = new ShareActionHelper((Activity) mContext);
                                shareHelper.setListener(new ShareResultHandler(this));
                                shareHelper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, (Bitmap) shareContent);

                            } else if (shareContent instanceof Uri) {
                                shareImageToApp((Uri) shareContent, wechatPackageName, wechatTimelineShareActivityName);
                            }
                            break;
                    }
                });
    }

    /**
     * Sends the image with an explicit component so it opens the named share screen directly. Any
     * exception, such as no matching activity, is printed and the share is dropped silently. The
     * request code 998 identifies the result.
     */
    void shareImageToApp(Uri src, String packageName, String activityName) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.setClassName(packageName, activityName);
            // If nothing matches the exact component, the intent is rebuilt with only the package
            // set, so the system picks a send target inside that app.
            if (ListUtils.isEmpty(getPackageManager().queryIntentActivities(share, PackageManager.MATCH_ALL))) {
                share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setPackage(wechatPackageName);
            }
            share.putExtra(Intent.EXTRA_STREAM, src);
            share.putExtra(Intent.EXTRA_TITLE, "示例学堂-练习");
            startActivityForResult(share, 998);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static and holding a weak reference, so a share still running does not keep the activity
     * alive. If the activity is already gone, the callback does nothing.
     */
    static class ShareResultHandler implements BaseShareActionHelper.ShareActionListener {
        WeakReference<ExercisesShareActivity> activityRef;

        public ShareResultHandler(ExercisesShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStarted(SHARE_MEDIA platform) {
        }

        @Override
        public void onFinished(boolean result, SHARE_MEDIA platform) {
            ExercisesShareActivity mActivity;
            if (activityRef != null && activityRef.get() != null) {
                mActivity = activityRef.get();
                // Only a successful share shows the message and closes the screen. The drawing
                // cache is turned off in either case.
                if (result) {
                    mActivity.showMsg("分享成功");
                    mActivity.finish();
                }
                mActivity.llShareLargImg.setDrawingCacheEnabled(false);

            }
        }
    }
}
