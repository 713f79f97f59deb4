/*
 * Shows a half-screen score report for a course self-test. show() puts the course info into the
 * arguments and swaps this fragment into the container. initData reads the info, fills in the user
 * name and course title, and requests the exercise report; the callback then binds the score, the
 * highlighted wording and the QR image, or pops the fragment on failure. The share buttons capture
 * shareViewLayout as a bitmap, save or share it, and log a share event. initData writes to views
 * found in initView, so it relies on initView having run first.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.ExerciseApi;
import app.permission.ImageLoader2;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenshotUtils;
import account.AccountManager;
import analytics.ElementTrack;
import analytics.ShareTrack;
import callback.HttpCallback;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseReport;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.tools.ImageSaver;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import java.util.List;

/**
 * 直播自测题结果提分报告
 */
public class LiveSelectionResultHalfFragment extends AbsBaseFragment {

    /**
     * Set in onAttach; the rich-text builder, the image loader and analytics all use it, and
     * reportShareEvent casts it to AbsBaseActivity.
     */
    private Context context;
    private RelativeLayout topLayout;
    /**
     * One listener instance serves every clickable view and dispatches on view id.
     */
    private CallBackListener clickListener = new CallBackListener();
    /**
     * Null when the arguments lack it, in which case no report request is made.
     */
    private SelfTestCourseInfo courseInfo;
    private ExerciseApi courseService;
    /**
     * Set only by bindReport after a successful request; until then reportShareEvent logs nothing.
     */
    private ExerciseReport exerciseReport;

    /**
     * The region captured as the shared or saved image, so it must hold everything meant to appear
     * in the picture.
     */
    private ViewGroup shareViewLayout;
    private ImageView qrImage;
    private TextView userNameText;
    private FoldTextView courseTitleText;
    private TextView scoreText;
    private TextView rewardText;

    private ViewGroup savePictureLayout;
    private ViewGroup weixinLayout;
    private ViewGroup friendLayout;

    /**
     * 捕获分享部分的截图
     *
     * @return Bitmap
     */
    private Bitmap captureShareBitmap() {
        // Returns null before initView has found the view; both callers then skip the save or
        // share step.
        if (shareViewLayout != null) {
            return ScreenshotUtils.captureViewGroup(shareViewLayout);
        }
        return null;
    }

    /**
     * Splits the wording on <r>…</r> markers and colours special segments orange and the rest
     * grey. It returns the input unchanged when there is no context, the text is empty, or the
     * split yields no segments.
     */
    private CharSequence buildRichWording(String testStr) {
        CharSequence wording = testStr;
        if (context != null && !TextUtils.isEmpty(testStr)) {
            List<RichText> list = TextMixUtils.splitRichText(testStr, "<r>", "</r>");
            if (!CollectionUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    RichText item = list.get(i);
                    if (item.isSpecial()) {
                        item.setTextColorId(R.color.orange01);
                    } else {
                        item.setTextColorId(R.color.grey03);
                    }
                }
                wording = TextMixUtils.buildSpannableIgnoringContext(list, context);
            }
        }
        return wording;
    }

    /**
     * The server result drives the whole page: success fills the report, failure closes the sheet.
     */
    private class ExerciseReportCallback extends HttpCallback<ExerciseReport> {

        @Override
        public void onSuccess(int code, ExerciseReport exerciseReport) {
            // The refresh broadcast below is posted even when the body is null, so listeners
            // update test status on every successful response.
            if (exerciseReport != null) {
                bindReport(exerciseReport);
            }
            //刷新状态
            RxBus.getInstance().post(new Intent("action_refresh_test_status"));
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            // With no report there is nothing to show, so the sheet is popped rather than left
            // empty.
            close();
        }
    }

    /**
     * Assumes the host is an AbsBaseActivity for the page id. Course ids are added only when the
     * host is VideoReplayActivity.
     */
    private void reportShareEvent(String way) {
        if (exerciseReport == null) {
            return;
        }
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", ((AbsBaseActivity) context).getRouterPath());
        eventProperties.put("share_way", way);
        eventProperties.put("content_type", "自测题");

        if (context instanceof VideoReplayActivity) {
            eventProperties.put("content_no", ((VideoReplayActivity) context).getCourseId());
            eventProperties.put("course_id", ((VideoReplayActivity) context).getCourseId());
        }
        ShareTrack.trackShareWayClick(eventProperties);
    }

    /**
     * Ids with no branch, such as the share card's own id, do nothing when clicked.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int widgetId = v.getId();
            if (widgetId == R.id.layout_custom_share_picture_save) {
                saveShareToLocal();
            } else if (widgetId == R.id.layout_custom_share_weixin) {
                shareToPlatform(SHARE_MEDIA.WEIXIN);
            } else if (widgetId == R.id.layout_custom_share_friend) {
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (widgetId == R.id.rl_top) {
                close();
            }
        }
    }

    /**
     * The context must be an AbsBaseActivity. The transaction replaces whatever occupies
     * layout_fragment_container and is pushed on the back stack when allowed, which is what
     * close() later pops. commit() is asynchronous, so the returned fragment has no views yet.
     */
    public static LiveSelectionResultHalfFragment show(final Context context, SelfTestCourseInfo info) {
        FragmentTransaction transaction = ((AbsBaseActivity) context).getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);

        LiveSelectionResultHalfFragment selectionResultFragment = new LiveSelectionResultHalfFragment();
        Bundle args = new Bundle();
        args.putSerializable("arguments_course_info", info);
        selectionResultFragment.setArguments(args);
        transaction.replace(R.id.layout_fragment_container, selectionResultFragment, "ReplayDocumentHalfFragment");
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("BottomSlideFragment");
        }
        transaction.commit();
        return selectionResultFragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
        }
        String name = AccountManager.getInstance().getDisplayName();
        // Fills the title template's placeholder with the account display name.
        userNameText.setText(String.format(ResourceUtils.getString2(R.string.self_test_score_title1), name));

        courseService = HttpRestManager.getInstance().createService(ExerciseApi.class);
        if (courseInfo != null) {
            courseTitleText.setTipColor(Color.parseColor("#333333"));
            // The title gets an opening 《, and the closing 》 is passed as a separate argument.
            courseTitleText.setFoldTextWithFlag(String.format("《%1$s", courseInfo.getCourseTitle()), "》", true);

            // bindLifeCycle ties the callback to this fragment's lifecycle.
            HttpResultMerger.subscribeWithCallback(courseService.getExerciseReport(courseInfo.getCourseId()), new ExerciseReportCallback().bindLifeCycle(this));
        }
    }

    private void bindReport(ExerciseReport testReport) {
        if (testReport == null) {
            return;
        }
        exerciseReport = testReport;
        // A score of 85, for example, shows as "85分".
        scoreText.setText(String.format("%d分", testReport.getScore()));

        // Hides the reward line when there is no wording, so no empty row takes up space.
        if (TextUtils.isEmpty(testReport.getWording())) {
            rewardText.setVisibility(View.GONE);
        } else {
            rewardText.setVisibility(View.VISIBLE);
        }
        // buildRichWording returns the raw wording whenever it cannot style it, so text is null
        // only when the wording itself is null.
        CharSequence text = buildRichWording(testReport.getWording());
        if (text != null) {
            rewardText.setText(text);
        } else {
            rewardText.setText(testReport.getWording());
        }

        // Without a QR URL the image view keeps its layout default.
        if (!TextUtils.isEmpty(testReport.getQrcode())) {
            ImageLoader2.displayImage(context, testReport.getQrcode(), qrImage);
        }
    }

    @Override
    protected void initView(final View view) {
        if (view == null) {
            return;
        }

        topLayout = view.findViewById(R.id.rl_top);

        shareViewLayout = view.findViewById(R.id.layout_share_view);
        qrImage = view.findViewById(R.id.iv_qr);
        userNameText = view.findViewById(R.id.tv_use_name);
        courseTitleText = view.findViewById(R.id.tv_course);
        scoreText = view.findViewById(R.id.tv_score);
        rewardText = view.findViewById(R.id.tv_reward);

        savePictureLayout = view.findViewById(R.id.layout_custom_share_picture_save);
        weixinLayout = view.findViewById(R.id.layout_custom_share_weixin);
        friendLayout = view.findViewById(R.id.layout_custom_share_friend);

        savePictureLayout.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);
        topLayout.setOnClickListener(clickListener);

        // Gives the share card a listener that matches no branch, so taps on the card are consumed
        // and trigger nothing.
        shareViewLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change into landscape triggers reloadFragment; other configuration changes keep
        // the current views.
        if (ScreenUtils.isLandscape(getResources().getConfiguration())) {
            FragmentManager fragmentManager = getParentFragmentManager();
            reloadFragment(fragmentManager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pops the entry that show() pushed. It is skipped while the activity is gone or finishing.
     */
    private void close() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    /**
     * The "local" event is reported even when the capture returned null and nothing was saved.
     */
    public void saveShareToLocal() {
        Bitmap bitmap = captureShareBitmap();
        if (bitmap != null) {
            new ImageSaver(getActivity()).saveBitmap(bitmap, null);
        }
        reportShareEvent("local");
    }

    /**
     * WEIXIN is logged as "wechat" and WEIXIN_CIRCLE as "post"; any other medium is shared but not
     * logged.
     */
    public void shareToPlatform(SHARE_MEDIA share_media) {
        Bitmap bitmap = captureShareBitmap();
        if (bitmap != null) {
            ShareActionHelper shareActionHelper = new ShareActionHelper(getActivity());
            shareActionHelper.shareBitmap(share_media, bitmap);
        }
        if (share_media == SHARE_MEDIA.WEIXIN) {
            reportShareEvent("wechat");
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            reportShareEvent("post");
        }
    }

    @Nullable
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root are ignored.
        return inflater.inflate(R.layout.fragment_replay_selection_result, null);
    }

    /**
     * Logs an exposure event on every resume, with a course id only when hosted by
     * VideoReplayActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("view_tab", "自测题");
        if (context instanceof VideoReplayActivity) {
            eventProperties.put("course_id", ((VideoReplayActivity) context).getCourseId());
        }
        ElementTrack.trackViewExposure(eventProperties);
    }
}
