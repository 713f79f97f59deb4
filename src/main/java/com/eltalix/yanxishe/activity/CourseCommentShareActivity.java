/*
 * Builds a shareable image of a single comment and sends it to WeChat chat or moments. bindData
 * shows a loading dialog and requests share info for the comment id; setUI fills the views, then
 * handler messages run resetSize, buildUp and buildDown in that order with delays between them.
 * buildUp snapshots the scroll view into up, and buildDown renders an off-screen footer image into
 * down and closes the dialog. The share buttons act only when both bitmaps exist. screenShot
 * stacks up and down into one image and recycles both, so any later share click shows the waiting
 * toast.
 */
package com.eltalix.yanxishe.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseCommentShare;
import com.eltalix.yanxishe.entity.content.CourseCommentShareContent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class CourseCommentShareActivity extends AbsBaseActivity {
    /**
     * ACTION_GET_SHARE_INFO is a request id, while CREAT_UP, CREAT_DOWN and RESET are message
     * codes handled by MyHandler.
     */
    public static final int ACTION_GET_SHARE_INFO = 1;
    public static final int CREAT_UP = 1;
    public static final int CREAT_DOWN = 2;
    public static final int RESET = 4;
    private CourseCommentDetail mCourseCommentDetail;
    private CourseCommentShare mCourseCommentShare;
    private CallBackListener mListener;
    private MyHandler mHandler;
    private ScrollView mScrollView;
    private BackButton mBackButton;
    private ImageView imageMain, imageShare;
    private TextView textTitle1, textTitle2, textContent, textName;
    private Button buttonWeiXin, buttonFriend;
    private AssetManager mAssetManager;
    private Typeface mTypeface;
    /**
     * up holds the snapshot of the scroll content and down the footer image; both being non-null
     * marks the share image as ready.
     */
    private Bitmap up = null, down = null;
    private LinearLayout.LayoutParams mParams;
    /**
     * Content width in pixels, first estimated from the screen and later replaced by the scroll
     * view's real width in resetSize.
     */
    private int width;

    public CourseCommentShareActivity() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_comment_share);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_course_comment_share);
        mScrollView = (ScrollView) findViewById(R.id.scroll_course_comment_share);
        imageMain = (ImageView) findViewById(R.id.image_course_comment_share_main);
        textTitle1 = (TextView) findViewById(R.id.text_course_comment_share_title1);
        textTitle2 = (TextView) findViewById(R.id.text_course_comment_share_title2);
        textContent = (TextView) findViewById(R.id.text_course_comment_share_content);
        textName = (TextView) findViewById(R.id.text_course_comment_share_name);
        buttonWeiXin = (Button) findViewById(R.id.button_course_comment_share_weixin);
        buttonFriend = (Button) findViewById(R.id.button_course_comment_share_friend);
    }

    @Override
    protected void initData() {
        mCourseCommentDetail = (CourseCommentDetail) getIntent().getExtras().getSerializable("comment");
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        // Screen width minus 32dp, with the cover height at 0.46875 of it: on a 1080 px screen
        // where 32dp is 96 px, width is 984 and the height is 461.
        width = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(mContext, 32);
        int h = (int) (width * 0.46875);
        mParams = new LinearLayout.LayoutParams(width, h);
        mParams.gravity = Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void bindData() {
        mBackButton.build(15, 15, R.drawable.button_dialog_close);
        // The dialog stays up until buildDown finishes building the footer or a step fails.
        mLoadingDialog.show(false);
        mRequestFactory.getCourseCommentShare(this, new String[]{String.valueOf(mCourseCommentDetail.getComment_id())}, ACTION_GET_SHARE_INFO);
        // imageShare is never added to the layout; buildDown measures, lays out and draws it
        // off-screen.
        imageShare = new ImageView(mContext);
        imageShare.setBackgroundResource(R.drawable.image_course_comment_share_bottom);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        buttonFriend.setOnClickListener(mListener);
        buttonWeiXin.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_SHARE_INFO:
                CourseCommentShareContent mContent = mGsonUtils.handleResult(response, CourseCommentShareContent.class, mContext);
                if (mContent != null && mContent.getShare_info() != null) {
                    mCourseCommentShare = mContent.getShare_info();
                    setUI();
                } else {
                    // Without share info the dialog is closed and no bitmaps are built, so both
                    // share buttons keep showing the waiting toast.
                    disMissLoadingDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_GET_SHARE_INFO:
                disMissLoadingDialog();
                break;
            default:
                break;
        }
    }

    private void setFonts(TextView mTextView) {
        // The asset manager and typeface are created on first use and reused for every later text
        // view.
        if (mAssetManager == null) {
            mAssetManager = getAssets();
        }
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(mAssetManager, "fonts/kaiti.ttf");
        }
        mTextView.setTypeface(mTypeface);
    }

    private void setUI() {
        imageMain.setLayoutParams(mParams);
        ImageLoaderUtils.loadImage(mContext, mCourseCommentShare.getCover_image(), imageMain, R.drawable.default_list_small);
        textTitle1.setText(mCourseCommentShare.getCourse_title());
        setFonts(textTitle1);
        textTitle2.setText(mCourseCommentShare.getComment_title());
        setFonts(textTitle2);
        textContent.setText(mCourseCommentDetail.getContent());
        setFonts(textContent);
        textName.setText(mCourseCommentDetail.getAuthor_name());
        setFonts(textName);
        // Layout is not rebuilt right away; the snapshot chain starts only after a 500 ms delay.
        mHandler.sendEmptyMessageDelayed(RESET, 500);
    }

    private void resetSize() {
        // If the real scroll view width differs from the estimate, the cover is resized and the
        // snapshot waits 200 ms; otherwise CREAT_UP is posted at once.
        if (width != mScrollView.getWidth()) {
            width = mScrollView.getWidth();
            if (mParams == null) {
                mParams = new LinearLayout.LayoutParams(width, (int) (width * 0.46875));
            } else {
                mParams.width = width;
                mParams.height = (int) (width * 0.46875);
            }
            imageMain.setLayoutParams(mParams);
            mHandler.sendEmptyMessageDelayed(CREAT_UP, 200);
        } else {
            mHandler.sendEmptyMessage(CREAT_UP);
        }
    }

    private void buildUp() {
        int h = 0;
        // Height is the sum of the scroll view's children; each child gets an opaque white
        // background because the RGB_565 bitmap has no alpha channel.
        for (int i = 0; i < mScrollView.getChildCount(); i++) {
            h += mScrollView.getChildAt(i).getHeight();
            mScrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        up = Bitmap.createBitmap(mScrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(up);
        mScrollView.draw(canvas);
        // The footer is built 300 ms later in a separate message, so up and down are made in
        // separate handler steps.
        mHandler.sendEmptyMessageDelayed(CREAT_DOWN, 300);
    }

    private void buildDown() {
        // Footer height is 1.1506 times the width: a width of 984 gives 1132.
        int height = (int) (width * 1.1506);
        imageShare.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        imageShare.measure(measuredWidth, measuredHeight);
        // Because the view is detached, it is measured with exact specs and then laid out at its
        // measured size before drawing.
        imageShare.layout(0, 0, imageShare.getMeasuredWidth(), imageShare.getMeasuredHeight());
        imageShare.setDrawingCacheEnabled(true);
        imageShare.buildDrawingCache();
        // The cache bitmap is copied so down stays valid after the cache is turned off on the next
        // line.
        down = Bitmap.createBitmap(imageShare.getDrawingCache());
        imageShare.setDrawingCacheEnabled(false);
        disMissLoadingDialog();
    }

    private Bitmap screenShot() {
        // This local width shadows the field and comes from up; a 1500 px snapshot plus a 1132 px
        // footer gives a 2632 px tall result.
        int width = up.getWidth();
        int height = up.getHeight() + down.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(up, 0, 0, null);
        canvas.drawBitmap(down, 0, up.getHeight(), null);
        // Both parts are recycled and cleared once drawn, so they cannot feed a second share.
        up.recycle();
        up = null;
        down.recycle();
        down = null;
        return result;
    }

    private void share(SHARE_MEDIA media) {
        if (media != null) {
            ShareAction mShareAction = new ShareAction(this);
            mShareAction.setPlatform(media);
            mShareAction.setCallback(mListener);
            // screenShot runs here, so the combined bitmap is only made when a share button is
            // pressed.
            mShareAction.withMedia(new UMImage(mContext, screenShot()));
            mShareAction.share();
        }
    }

    private class CallBackListener implements View.OnClickListener, UMShareListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_course_comment_share:
                    finish();
                    break;
                case R.id.button_course_comment_share_weixin:
                    if (up != null && down != null) {
                        share(SHARE_MEDIA.WEIXIN);
                    } else {
                        ToastUtils.toastShort("正在生成图片，请稍后");
                    }
                    break;
                case R.id.button_course_comment_share_friend:
                    if (up != null && down != null) {
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        ToastUtils.toastShort("正在生成图片，请稍后");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A completed share closes the screen; onError and onCancel leave it open.
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    /**
     * MyHandler receives the RESET, CREAT_UP and CREAT_DOWN messages through onMessageExecute,
     * which calls the matching step on the activity.
     */
    private static class MyHandler extends AbsBaseActivityHandler<CourseCommentShareActivity> {

        public MyHandler(CourseCommentShareActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(CourseCommentShareActivity mActivity, Message msg) {
            switch (msg.what) {
                case CREAT_UP:
                    try {
                        // An OutOfMemoryError in either build step closes the dialog and shows a
                        // failure toast; no further message is posted, so the share image stays
                        // unbuilt.
                        mActivity.buildUp();
                    } catch (OutOfMemoryError e) {
                        // image is simply not built when memory runs out
                        mActivity.disMissLoadingDialog();
                        ToastUtils.toastShort("图片生成失败");
                    }
                    break;
                case CREAT_DOWN:
                    try {
                        mActivity.buildDown();
                    } catch (OutOfMemoryError e) {
                        // image is simply not built when memory runs out
                        mActivity.disMissLoadingDialog();
                        ToastUtils.toastShort("图片生成失败");
                    }
                    break;
                case RESET:
                    mActivity.resetSize();
                    break;
                default:
                    break;
            }
        }
    }
}
