/*
 * Shows a score card dialog for a finished self-test course, which the user can save or share as
 * an image. onCreateView inflates the layout, and initView binds views, attaches one click
 * listener and registers a one-shot global layout listener. When the card is measured, that
 * listener scales a 343×430 dp design into the space available, sizes views and text from the
 * scaled width, then runs initData. initData fills the user and course lines and requests the
 * report, whose callback fills score, wording and QR code, or dismisses on failure. Save and share
 * both capture the card layout as a bitmap.
 */
package com.eltalix.yanxishe.modules.course.selftest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import app.exercise.ExerciseApi;
import app.permission.ImageLoader2;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenshotUtils;
import account.AccountManager;
import app.event.RxBus;

import com.eltalix.template.AbsDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseReport;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.tools.ImageSaver;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.List;

import callback.HttpCallback;

public class SelfTestScoreDialogFragment extends AbsDialogFragment {

    private Context context;

    private ViewGroup shareViewLayout, pictureSaveLayout, weixinLayout, friendLayout;
    /**
     * One listener is shared by every clickable view and dispatches by view id.
     */
    private CallBackListener clickListener = new CallBackListener();
    private ImageView scoreBgImage, qrImageView, closeButton;
    private TextView testScoreText, scoreText, rewardText, billText, useNameText;
    private AppCompatTextView courseText;
    private View topLine, bottomLine;

    private ExerciseApi selfTestApi;
    private SelfTestCourseInfo courseInfo;
    private ExerciseReport report;

    // Sizes and margins as fractions of the share view width
    private static float qrWidthRatio = 0.2857143f;
    private static float qrTopMarginRatio = 0.046647232f;
    private static float bottomLineWidthRatio = 0.78134114f;
    /**
     * Has no initializer and is never assigned, so it stays 0 and the bottom line keeps its layout
     * height.
     */
    private static float bottomLineHeightRatio;
    private static float bottomLineTopMarginRatio = 0.029154519f;
    private static float billTopMarginRatio = 0.069970846f;
    private static float billTextSizeRatio = 0.13119534f;
    private static float rewardTextSizeRatio = 0.040816326f;
    private static float rewardTopMarginRatio = 0.014577259f;
    private static float useNameTextSizeRatio = 0.046647232f;
    private static float useNameTopMarginRatio = 0.03206997f;
    private static float courseTextSizeRatio = 0.037900876f;
    private static float courseTopMarginRatio = 0.014577259f;
    private static float scoreTextSizeRatio = 0.08746356f;
    private static float scoreTopMarginRatio = 0.020408163f;
    private static float testScoreTextSizeRatio = 0.034985423f;


    /**
     * Start as dp numbers; initView overwrites them with pixel values before the layout pass
     * divides by them. They are static, so every instance shares the pixel values.
     */
    private static float designWidth = 343f;
    private static float designHeight = 430f;

    /**
     * Width divided by height; the height is derived as width / this ratio.
     */
    private static float shareViewAspectRatio = 0.7976744f;
    private static float topLineWidthRatio = 0.5685131f;

    /**
     * The top line is 39 times wider than it is tall.
     */
    private static float topLineAspectRatio = 39f/1.0f;

    /**
     * Passes the course info through the arguments bundle; initData reads it back under the same
     * key.
     */
    public static SelfTestScoreDialogFragment newInstance(SelfTestCourseInfo courseInfo) {
        SelfTestScoreDialogFragment fragment = new SelfTestScoreDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments_course_info", courseInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Returns null until initView has found the card layout; callers then do nothing.
     */
    private Bitmap captureShareBitmap() {
        if (shareViewLayout != null) {
            return ScreenshotUtils.captureViewGroup(shareViewLayout);
        }
        return null;

    }

    private void prepareShareMedia(SHARE_MEDIA shareChannel) {
        if (report == null) {
            return;
        }
        if (shareChannel != SHARE_MEDIA.WEIXIN) {
            SHARE_MEDIA circleChannel = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
    }


    /**
     * Splits wording at <r>…</r> markers, colours the pieces splitRichText marks special with
     * orange01 and the rest with HD_grey03, then joins them into one spannable. Returns the raw
     * wording when there is no context, the wording is empty or the split gives nothing.
     */
    private CharSequence buildRichWording(String wording) {
        if (context == null) {
            return wording;
        }
        if (TextUtils.isEmpty(wording)) {
            return wording;
        }

        List<RichText> richTextList = TextMixUtils.splitRichText(wording, "<r>", "</r>");
        if (CollectionUtils.isEmpty(richTextList)) {
            return wording;
        }
        for (int i = 0; i < richTextList.size(); i++) {
            RichText richText = richTextList.get(i);
            if (richText.isSpecial()) {
                richText.setTextColorId(R.color.orange01);
            } else {
                richText.setTextColorId(R.color.HD_grey03);
            }
        }
        return TextMixUtils.buildSpannable(richTextList, context);
    }


    /**
     * layout_content and iv_close dismiss. Other ids, such as the card's layout_share_view, do
     * nothing, so a tap on the card itself is consumed instead of reaching the root.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_custom_share_picture_save) {
                saveShareImage();
            } else if (id == R.id.layout_custom_share_weixin) {
                shareImage(SHARE_MEDIA.WEIXIN);
            } else if (id == R.id.layout_custom_share_friend) {
                shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (id == R.id.layout_content || id == R.id.iv_close) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Bound to the fragment lifecycle in initData. On failure there is no score to show, so the
     * dialog closes.
     */
    private class ReportLoadCallback extends HttpCallback<ExerciseReport> {
        @Override
        public void onFail(int errorType, Throwable e) {
            dismissAllowingStateLoss();
        }

        @Override
        public void onSuccess(int responseType, ExerciseReport exerciseResult) {
            if (exerciseResult != null) {
                showReport(exerciseResult);
            }
            // Posted on every success, even with a null body, so listeners refresh the test
            // status.
            RxBus.getInstance().post(new Intent("action_refresh_test_status"));

        }
    }

    private void showReport(ExerciseReport report) {
        if (report == null) {
            return;
        }
        this.report = report;
        // The score is formatted with %d and followed by 分.
        scoreText.setText(String.format("%d分", report.getScore()));
        CharSequence richText = buildRichWording(report.getWording());
        // The plain wording is the fallback when no spannable was built.
        if (richText != null) {
            rewardText.setText(richText);
        } else {
            rewardText.setText(report.getWording());
        }
        // The QR image is loaded only for a non-empty URL; otherwise the layout's image stays.
        if (!TextUtils.isEmpty(report.getQrcode())) {
            ImageLoader2.displayImage(context, report.getQrcode(), qrImageView);
        }
    }


    /**
     * Text sizes are derived from the scaled card width. Bill and score text change only when the
     * scaled size is below 45sp and 30sp; otherwise they keep their layout size and margin.
     * Example: width 957 px gives a bill size of 957 × 0.13119534 ≈ 125.6 px, below 45sp at 3×
     * density (135 px), so it is applied.
     */
    private void scaleTextSizes(int width) {
        ScreenUtils screenUtils = ScreenUtils.getInstance();
        if (width * billTextSizeRatio < screenUtils.sp2px(45)) {
            billText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * billTextSizeRatio);
            applyTopMargin(billText, width, billTopMarginRatio);
        }


        if (width * scoreTextSizeRatio < screenUtils.sp2px(30)) {
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * scoreTextSizeRatio);
            applyTopMargin(scoreText, width, scoreTopMarginRatio);
        }

        useNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * useNameTextSizeRatio);
        applyTopMargin(useNameText, width, useNameTopMarginRatio);


        // The size is truncated to whole pixels. Above 8sp, the course line autosizes between 8sp
        // and that size in 1sp steps, so long titles shrink; otherwise it gets the fixed size.
        int courseTextSize = (int) (width * courseTextSizeRatio);
        int minTextSize = screenUtils.sp2px(8);
        if (minTextSize < courseTextSize) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(courseText, minTextSize, courseTextSize, screenUtils.sp2px(1), TypedValue.COMPLEX_UNIT_PX);
        } else {
            courseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, courseTextSize);
        }

        applyTopMargin(courseText, width, courseTopMarginRatio);


        rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * rewardTextSizeRatio);
        applyTopMargin(rewardText, width, rewardTopMarginRatio);
        testScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * testScoreTextSizeRatio);
    }

    /**
     * Only views whose layout params carry margins are changed; the margin is width × ratio
     * truncated.
     */
    private void applyTopMargin(View targetView, int width, float ratio) {
        if (targetView == null) {
            return;
        }
        if (!(targetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        marginLayoutParams.topMargin = (int) (width * ratio);
        targetView.setLayoutParams(marginLayoutParams);
    }


    /**
     * Runs from the layout listener, after sizing, so text set here uses the scaled sizes. Without
     * course info only the name line is filled and no report is requested.
     */
    private void initData() {
        if (getArguments() != null) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
        }

        String name = AccountManager.getInstance().getDisplayName();
        useNameText.setText(String.format(ResourceUtils.getString(R.string.self_test_score_title1), name));

        // The report request needs the course id, so the course line and request share the
        // courseInfo null check.
        selfTestApi = HttpRestManager.getInstance().createService(ExerciseApi.class);

        if (courseInfo != null) {
            courseText.setText(String.format(ResourceUtils.getString(R.string.self_test_obtain), courseInfo.getCourseTitle()));
            HttpResultMerger.subscribeWithCallback(selfTestApi.getExerciseReport(courseInfo.getCourseId()), new ReportLoadCallback().bindLifeCycle(this));
        }
    }

    private void initView(View rootView) {
        if (rootView == null) {
            return;
        }
        shareViewLayout = rootView.findViewById(R.id.layout_share_view);
        billText = rootView.findViewById(R.id.tv_score_bill);
        topLine = rootView.findViewById(R.id.top_line);
        bottomLine = rootView.findViewById(R.id.bottom_line);
        qrImageView = rootView.findViewById(R.id.iv_qr);
        scoreBgImage = rootView.findViewById(R.id.iv_score_bg);
        useNameText = rootView.findViewById(R.id.tv_use_name);
        courseText = rootView.findViewById(R.id.tv_course);
        scoreText = rootView.findViewById(R.id.tv_score);
        rewardText = rootView.findViewById(R.id.tv_reward);
        testScoreText = rootView.findViewById(R.id.tv_test_score_pk);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(clickListener);

        pictureSaveLayout = rootView.findViewById(R.id.layout_custom_share_picture_save);
        weixinLayout = rootView.findViewById(R.id.layout_custom_share_weixin);
        friendLayout = rootView.findViewById(R.id.layout_custom_share_friend);

        pictureSaveLayout.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);
        shareViewLayout.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);

        // The design size is converted to pixels so it can be compared with the measured card
        // size.
        designWidth = ScreenUtils.getInstance().dpToPx(343f);
        designHeight = ScreenUtils.getInstance().dpToPx(430f);
        shareViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (shareViewLayout == null) {
                    return;
                }
                // The listener is removed first, so sizing and initData run once; later layout
                // passes do not repeat them.
                shareViewLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = shareViewLayout.getHeight();
                int width = shareViewLayout.getWidth();

                int topOffset = shareViewLayout.getTop();

                // When the card sits less than 100dp from the top, the shortfall is taken from the
                // usable height. Example: 100dp = 300 px and top = 60 px, so height loses 240 px.
                if (topOffset < ScreenUtils.getInstance().dpToPx(100)) {
                    height -= ScreenUtils.getInstance().dpToPx(100) - topOffset;
                }
                // On a zero size nothing is scaled and initData is not run, so no report is
                // requested.
                if (height == 0 || width == 0) {
                    return;
                }

                // The smaller ratio keeps the design proportions inside both limits. Example:
                // 1080×1200 px against a 1029×1290 px design gives 1.0496 and 0.9302, so ratio
                // 0.9302 and realWidth 957.
                float wRatio = width / designWidth;
                float hRatio = height / designHeight;
                float ratio = Math.min(wRatio, hRatio);

                int realWidth = (int) (designWidth * ratio);
                layoutShareViews(realWidth);
                scaleTextSizes(realWidth);

                initData();

            }
        });
    }

    /**
     * Background image and card get the full width, with height = width / shareViewAspectRatio.
     * The top line gets a width share and a 39:1 shape. The QR code is square. The bottom line's
     * height ratio of 0 leaves its height unchanged.
     */
    private void layoutShareViews(int totalWidth) {
        setViewWidthAndAspect(scoreBgImage, totalWidth, 1.0f, shareViewAspectRatio);
        setViewWidthAndAspect(shareViewLayout, totalWidth, 1.0f, shareViewAspectRatio);
        setViewWidthAndAspect(topLine, totalWidth, topLineWidthRatio, topLineAspectRatio);
        setViewSizeAndMargin(qrImageView, totalWidth, qrWidthRatio, 1.0f, qrTopMarginRatio);
        setViewSizeAndMargin(bottomLine, totalWidth, bottomLineWidthRatio, bottomLineHeightRatio, bottomLineTopMarginRatio);
    }

    /**
     * A 0 aspect ratio is rejected before the division.
     */
    private void setViewWidthAndAspect(View targetView, int totalWidth, float widthRatio, float aspectRatio) {
        if (targetView == null || aspectRatio == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = (int) (totalWidth * widthRatio);
        layoutParams.height = (int) (layoutParams.width / aspectRatio);
        targetView.setLayoutParams(layoutParams);
    }

    /**
     * A 0 aspect ratio skips only the height; width and top margin are still set.
     */
    private void setViewSizeAndMargin(View targetView, int totalWidth, float widthRatio, float aspectRatio, float topMarginRatio) {
        if (targetView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = (int) (totalWidth * widthRatio);
        if (aspectRatio != 0) {
            layoutParams.height = (int) (layoutParams.width / aspectRatio);
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = (int) (totalWidth * topMarginRatio);
        }
        targetView.setLayoutParams(layoutParams);
    }


    /**
     * Saves only when a bitmap could be captured from the card.
     */
    public void saveShareImage() {
        Bitmap shareBitmap = captureShareBitmap();
        if (shareBitmap != null) {
            new ImageSaver(getActivity()).saveBitmap(shareBitmap, null);
        }

    }

    /**
     * The card is captured at its current state, so a share before the report loads shows no
     * score.
     */
    public void shareImage(SHARE_MEDIA shareChannel) {
        Bitmap shareBitmap = captureShareBitmap();
        if (shareBitmap != null) {
            ShareActionHelper shareActionHelper = new ShareActionHelper(getActivity());
            shareActionHelper.shareBitmap(shareChannel, shareBitmap);
        }
        prepareShareMedia(shareChannel);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // No title and a transparent background, so only the inflated card is visible.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View rootView = inflater.inflate(R.layout.dialog_self_test_score, container);
        initView(rootView);

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // -1 is MATCH_PARENT, so the window fills the screen, dimmed 0.6, and the root view
            // gets taps around the card.
            params.dimAmount = 0.6f;
            params.gravity = Gravity.CENTER;
            window.setLayout(-1, -1);
            window.setAttributes(params);
        }
    }

    @Override
    public boolean shouldRegisterDialog() {
        return true;
    }
}
