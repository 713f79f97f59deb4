/*
 * Shows a bottom-anchored, full-screen dialog for sharing a course resource to WeChat or its
 * friend circle, and logs the chosen share way. The static show method packs the resource and the
 * course id into the fragment arguments. initData reads them back into shareResource and courseId,
 * loads the resource image and fills up to two step rows. A click either dismisses the dialog or
 * calls shareToPlatform. That method creates a ShareActionHelper on first use, shares the resource
 * URL for type 1 resources, and sends a tracking event when the host is an AbsBaseActivity.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import com.eltalix.bugatti.ImageLoader;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.common.CollectionUtils;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseShareResource;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import java.util.List;

import analytics.ShareTrack;

/**
 * 资料分享弹窗
 */

public class ShareResourceDialogFragment extends AbsBaseDialogFragment implements View.OnClickListener {

    private static final String TAG = ShareResourceDialogFragment.class.getSimpleName();

    /**
     * Bundle key for the serialized CourseShareResource. The course id uses the literal key
     * "arg_course_id" in both show and initData, so those two places must change together.
     */
    private static String SHARE_RESOURCE_ARG = "arg_share_resource";

    private ImageView shareImageView;

    private TextView step1View;

    private TextView step2View;

    private TextView step1InfoView;

    private TextView step2InfoView;

    private TextView cancelView;

    private ViewGroup weixinLayout;

    private ViewGroup friendLayout;

    private ShareActionHelper shareActionHelper;

    private CourseShareResource shareResource;

    private String courseId;

    /**
     * Does nothing when the activity is null or finishing. The fragment is added by tag and
     * committed with state loss allowed, so a call made after the activity has saved its state
     * goes through instead of throwing.
     */
    public static void show(AbsBaseActivity activity, CourseShareResource shareResource, String courseId) {
        if (activity != null && !activity.isFinishing()) {
            ShareResourceDialogFragment dialogFragment = new ShareResourceDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable(SHARE_RESOURCE_ARG, shareResource);
            args.putString("arg_course_id", courseId);
            dialogFragment.setArguments(args);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(dialogFragment, TAG);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout params on the XML root are not resolved
        // against a container.
        return inflater.inflate(R.layout.dialog_share_resourse, null, false);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initView(View mRootView) {
        shareImageView = (ImageView) mRootView.findViewById(R.id.iv_share_img);
        step1View = (TextView) mRootView.findViewById(R.id.tv_step1);
        step2View = (TextView) mRootView.findViewById(R.id.tv_step2);
        step1InfoView = (TextView) mRootView.findViewById(R.id.tv_step1_info);
        step2InfoView = (TextView) mRootView.findViewById(R.id.tv_step2_info);
        cancelView = (TextView) mRootView.findViewById(R.id.tv_cancel);
        weixinLayout = (ViewGroup) mRootView.findViewById(R.id.layout_custom_share_weixin);
        friendLayout = (ViewGroup) mRootView.findViewById(R.id.layout_custom_share_friend);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

        cancelView.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Relies on initView having already bound the views. With no arguments or no resource, the
        // fields stay null and the layout keeps its defaults; shareToPlatform then also returns
        // early.
        if (getArguments() != null) {
            shareResource = (CourseShareResource) getArguments().getSerializable(SHARE_RESOURCE_ARG);
            courseId = getArguments().getString("arg_course_id");
        }
        if (shareResource == null) {
            return;
        }

        ImageLoader.load(context, shareResource.getResource_url(), shareImageView);

        List<CourseShareResource.ShareStep> steps = shareResource.getShare_steps();
        // All four step views are hidden first, so any row without a step stays hidden. For
        // example, a one-item list shows only step 1, and a list of three or more shows only the
        // first two.
        step1View.setVisibility(View.GONE);
        step1InfoView.setVisibility(View.GONE);
        step2View.setVisibility(View.GONE);
        step2InfoView.setVisibility(View.GONE);

        if (CollectionUtils.hasItemAt(steps, 0)) {
            CourseShareResource.ShareStep shareStep = steps.get(0);
            bindStepInfo(shareStep, step1View, step1InfoView);
        }

        if (CollectionUtils.hasItemAt(steps, 1)) {
            CourseShareResource.ShareStep shareStep = steps.get(1);
            bindStepInfo(shareStep, step2View, step2InfoView);
        }
    }

    /**
     * Writes one step's name and description into the given pair of views and makes both of them
     * visible.
     */
    private void bindStepInfo(CourseShareResource.ShareStep step, TextView tv_step, TextView tv_step_info) {
        tv_step.setText(step.getStep_name());
        tv_step_info.setText(step.getStep_desc());
        tv_step.setVisibility(View.VISIBLE);
        tv_step_info.setVisibility(View.VISIBLE);
    }


    /**
     * Dispatches on the clicked view's id, matching the three views registered in bindListener;
     * any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();

        if (viewID == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (viewID == R.id.layout_custom_share_weixin) {
            shareToPlatform(SHARE_MEDIA.WEIXIN);
        } else if (viewID == R.id.layout_custom_share_friend) {
            shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    /**
     * Returns early when initData loaded no resource.
     */
    private void shareToPlatform(SHARE_MEDIA share_media) {
        if (shareResource == null) {
            return;
        }

        // Created on the first share and reused for later clicks; it is bound to the host
        // activity.
        if (shareActionHelper == null) {
            shareActionHelper = new ShareActionHelper(getActivity());
        }

        // Only resource type 1 is shared, as a URL. For any other type no share call is made, but
        // the tracking event below is still sent.
        if (shareResource.getResource_type() == 1) {
            shareActionHelper.shareUrl(share_media, shareResource.getResource_url());
        }

        // The event is sent only when the inherited context is an AbsBaseActivity, because that
        // activity supplies the page id as its router path.
        if (context != null && context instanceof AbsBaseActivity) {
            EventProperties properties = new EventProperties();
            //来源的页面
            properties.put("page_id", ((AbsBaseActivity) context).getRouterPath());
            //分享途径
            if (share_media == SHARE_MEDIA.WEIXIN) {
                properties.put("share_way", "wechat");
            } else {
                // Any media other than WEIXIN is logged as "post"; from onClick that can only be
                // WEIXIN_CIRCLE.
                properties.put("share_way", "post");
            }
            //内容类型
            properties.put("content_type", "资料");
            //课程ID
            properties.put("course_id", courseId);
            ShareTrack.trackShareWayClick(properties);
        }
    }
}
