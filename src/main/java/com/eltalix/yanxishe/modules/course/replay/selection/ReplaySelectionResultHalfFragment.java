/*
 * Shows a bottom-sheet result card for a course self-test, with the user name, course title,
 * score, highlighted wording and a QR image, and lets the user save or share that card as a
 * picture. newInstance commits the fragment into the bottom-slide container. onAttach keeps the
 * host context, initView finds the views and wires every click to one listener, and initData fills
 * the title and requests the exercise report. ReportCallback binds the report to the views, or
 * closes the sheet on failure. Share actions capture the share area as a bitmap, hand it to a
 * saver or share helper, and then send a tracking event.
 */
package com.eltalix.yanxishe.modules.course.replay.selection;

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
import androidx.fragment.app.FragmentTransaction;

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

import app.exercise.ExerciseApi;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.permission.ImageLoader2;
import account.AccountManager;
import analytics.ElementTrack;
import analytics.ShareTrack;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenshotUtils;
import app.event.RxBus;
import callback.HttpCallback;

import java.util.List;

public class ReplaySelectionResultHalfFragment extends AbsBaseFragment {

    /**
     * Shared by the save, the two share buttons and the top area, and dispatches on the clicked
     * view's id.
     */
    private CallBackListener clickListener = new CallBackListener();
    private RelativeLayout topLayout;
    private ViewGroup shareLayout;
    private ImageView qrImage;
    private TextView userNameText;
    private FoldTextView courseTitleText;
    private TextView scoreText;
    /**
     * Set in onAttach, and cast to AbsBaseActivity in reportShare, so the host must be that type.
     */
    private Context hostContext;
    private TextView rewardText;

    private SelfTestCourseInfo courseInfo;
    /**
     * Stays null until a report is bound, and reportShare sends nothing while it is null.
     */
    private ExerciseReport report;

    //分享的区域
    private ViewGroup saveImageLayout, weixinLayout, friendLayout;
    private ExerciseApi testService;

    /**
     * Returns null before initView has found the share area, and callers then skip the share
     * itself but still report it.
     */
    private Bitmap captureShareBitmap() {
        if (shareLayout != null) {
            return ScreenshotUtils.captureViewGroup(shareLayout);
        }
        return null;
    }

    /**
     * Falls back to the raw wording when there is no host context, the wording is empty, or
     * splitting yields no items. Otherwise each item from splitRichText with the <r> and </r>
     * markers is colored orange01 when isSpecial and grey03 when not, and the items are joined
     * into one spannable.
     */
    private CharSequence buildRichWording(String wording) {
        if (hostContext == null || TextUtils.isEmpty(wording)) {
            return wording;
        }

        List<RichText> items = TextMixUtils.splitRichText(wording, "<r>", "</r>");
        if (CollectionUtils.isEmpty(items)) {
            return wording;
        }

        for (int i = 0; i < items.size(); i++) {
            RichText richText = items.get(i);
            if (richText.isSpecial()) {
                richText.setTextColorId(R.color.orange01);
            } else {
                richText.setTextColorId(R.color.grey03);
            }
        }

        return TextMixUtils.buildSpannable(items, hostContext);
    }

    /**
     * The way value is "local" for saving, "wechat" for WEIXIN and "post" for WEIXIN_CIRCLE.
     * content_no and course_id are both filled from the course id only when the host is a
     * VideoReplayActivity.
     */
    private void reportShare(String way) {

        if (report == null) {
            return;
        }
        EventProperties properties = new EventProperties();
        // Throws a ClassCastException if the host is not an AbsBaseActivity.
        properties.put("page_id", ((AbsBaseActivity) hostContext).getRouterPath());
        properties.put("share_way", way);
        properties.put("content_type", "自测题");
        if (hostContext instanceof VideoReplayActivity) {
            properties.put("content_no", ((VideoReplayActivity) hostContext).getCourseId());
            properties.put("course_id", ((VideoReplayActivity) hostContext).getCourseId());
        }
        ShareTrack.trackShareWayClick(properties);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_custom_share_picture_save) {
                shareToLocal();
            } else if (id == R.id.layout_custom_share_weixin) {
                shareTo(SHARE_MEDIA.WEIXIN);
            } else if (id == R.id.layout_custom_share_friend) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (id == R.id.rl_top) {
                close();
            }
        }
    }

    /**
     * The context must be an AbsBaseActivity. The transaction replaces whatever is in
     * layout_bottom_slide_content, uses slide animations for enter, exit and pop, and joins the
     * back stack when allowed, which lets close pop it. commit only schedules the change, so the
     * returned fragment has no views yet.
     */
    public static ReplaySelectionResultHalfFragment newInstance(Context context, SelfTestCourseInfo course) {
        FragmentTransaction transaction = ((AbsBaseActivity) context).getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);

        ReplaySelectionResultHalfFragment replayDocumentHalfFragment = new ReplaySelectionResultHalfFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments_course_info", course);
        replayDocumentHalfFragment.setArguments(bundle);

        transaction.replace(R.id.layout_bottom_slide_content, replayDocumentHalfFragment,
                "ReplayDocumentHalfFragment");
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("BottomSlideFragment");
        }
        transaction.commit();
        return replayDocumentHalfFragment;
    }

    /**
     * The score is shown as the number followed by 分, for example 85 becomes "85分". The wording
     * view is hidden when the wording is empty. The QR image is loaded only for a non-empty URL,
     * and otherwise it keeps whatever the layout shows.
     */
    private void bindReport(ExerciseReport report) {
        if (report == null) {
            return;
        }
        this.report = report;
        scoreText.setText(String.format("%d分", report.getScore()));
        if (TextUtils.isEmpty(report.getWording())) {
            rewardText.setVisibility(View.GONE);
        } else {
            rewardText.setVisibility(View.VISIBLE);
        }

        CharSequence wording = buildRichWording(report.getWording());
        if (wording != null) {
            rewardText.setText(wording);
        } else {
            rewardText.setText(report.getWording());
        }

        if (!TextUtils.isEmpty(report.getQrcode())) {
            ImageLoader2.displayImage(hostContext, report.getQrcode(), qrImage);
        }
    }

    /**
     * Uses views that initView found, so it relies on initView having run first. Without course
     * info only the user name line is filled, and no report is requested.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
        }

        String name = AccountManager.getInstance().getDisplayName();
        userNameText.setText(String.format(ResourceUtils.getString(R.string.self_test_score_title1), name));

        testService = HttpRestManager.getInstance().createService(ExerciseApi.class);

        if (courseInfo == null) {
            return;
        }
        courseTitleText.setTipColor(Color.parseColor("#333333"));
        // The opening 《 is part of the text and the closing 》 is passed separately to
        // setFoldTextWithFlag.
        courseTitleText.setFoldTextWithFlag(String.format("《%1$s", courseInfo.getCourseTitle()), "》", true);

        // bindLifeCycle(this) ties the request's callback to this fragment's lifecycle.
        HttpResultMerger.subscribeWithCallback(testService.getExerciseReport(courseInfo.getCourseId()), new ReportCallback().bindLifeCycle(this));
    }

    @Override
    protected void initView(View view) {
        if (view == null) {
            return;
        }

        topLayout = view.findViewById(R.id.rl_top);
        shareLayout = view.findViewById(R.id.layout_share_view);

        qrImage = view.findViewById(R.id.iv_qr);

        userNameText = view.findViewById(R.id.tv_use_name);
        courseTitleText = view.findViewById(R.id.tv_course);

        scoreText = view.findViewById(R.id.tv_score);
        rewardText = view.findViewById(R.id.tv_reward);

        saveImageLayout = view.findViewById(R.id.layout_custom_share_picture_save);
        weixinLayout = view.findViewById(R.id.layout_custom_share_weixin);
        friendLayout = view.findViewById(R.id.layout_custom_share_friend);

        saveImageLayout.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);

        topLayout.setOnClickListener(clickListener);

        // Makes the card clickable, so taps on it are handled by the card. Its id matches no
        // branch in CallBackListener, so those taps do nothing.
        shareLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    /**
     * Only tablets reload the fragment on a configuration change, and on phones the current views
     * stay as they are.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ScreenUtils.isTablet()) {
            reloadFragment(getParentFragmentManager());
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_* attributes on the XML root are not applied at
        // this point.
        View contentView = inflater.inflate(R.layout.fragment_replay_selection_result, null);
        return contentView;
    }

    /**
     * Does nothing while the activity is gone or finishing. It pops the top back-stack entry,
     * which is this sheet when newInstance added it to the stack.
     */
    private void close() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void shareToLocal() {
        Bitmap bitmap = captureShareBitmap();
        if (bitmap != null) {
            ImageSaver saver = new ImageSaver(getActivity());
            saver.saveBitmap(bitmap, null);
        }
        // The share is reported even when no bitmap could be captured.
        reportShare("local");
    }

    public void shareTo(SHARE_MEDIA sharePlatform) {
        Bitmap bitmap = captureShareBitmap();
        if (bitmap != null) {
            ShareActionHelper shareActionHelper = new ShareActionHelper(getActivity());
            shareActionHelper.shareBitmap(sharePlatform, bitmap);
        }

        // Platforms other than these two are shared but not tracked.
        if (sharePlatform == SHARE_MEDIA.WEIXIN) {
            reportShare("wechat");
        } else if (sharePlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            reportShare("post");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, so returning to this sheet logs a new exposure.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", "自测题");
        if (hostContext instanceof VideoReplayActivity) {
            properties.put("course_id", ((VideoReplayActivity) hostContext).getCourseId());
        }
        ElementTrack.trackViewExposure(properties);
    }


    private class ReportCallback extends HttpCallback<ExerciseReport> {

        @Override
        public void onSuccess(int code, ExerciseReport bean) {
            if (bean != null) {
                bindReport(bean);
            }
            // The refresh broadcast is posted even when the body is null.
            RxBus.getInstance().post(new Intent("action_refresh_test_status"));
        }

        @Override
        public void onFail(int code, Throwable e) {
            // Any failure closes the sheet instead of leaving an empty card.
            close();
        }
    }
}
