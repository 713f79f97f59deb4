/*
 * Hub screen with several tappable sections and a row of five equal-width icons: the back button
 * closes it, three sections open other screens directly, and the pay section runs a chained reward
 * lookup. The lookup sends three requests in a fixed order. Course helper info yields a course id,
 * the course detail for that id is fetched and kept, and then the reward status for the same id is
 * checked, each reply reaching onSuccess under its own action id. isLoadingReward is set on the
 * tap and cleared on every branch that ends the chain, so only one lookup runs at a time. When
 * reward info comes back, the course detail and reward info open RewardActivity for a result, and
 * a result code of 1 shows a thank-you toast.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.CheckRewardContent;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.content.CourseHelperContent;
import com.eltalix.yanxishe.tools.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.BackButton;
import com.eltalix.yanxishe.widget.LoadingDialog;

import java.util.Map;

public class CourseHelperActivity extends AbsBaseActivity {

    /**
     * constants
     */
    public final static int ACTION_COURSE_HELPER = 1;
    public final static int ACTION_CHECK_REWARD = 2;
    public final static int ACTION_GET_COURSE = 3;
    public final static int REQUEST_FOR_REWARD = 20002;

    private BackButton mBackButton;
    private LinearLayout layoutLeave;
    private LinearLayout layoutTicket;
    private LinearLayout layoutCourse;
    private LinearLayout layoutPay;
    private LinearLayout layoutSubmit;
    /**
     * Five icon containers, filled in initView and all resized in bindData to the same width.
     */
    private RelativeLayout[] layoutIcon;
    /**
     * One shared params object is applied to every icon, so changing it resizes all five together.
     */
    private LinearLayout.LayoutParams mParams;

    private CallBackListener mListener;
    /**
     * Course id from the course helper reply, reused as the argument to both the course detail
     * request and the reward check request.
     */
    private String courseId = null;
    /**
     * Course detail from the second step, kept until the reward check succeeds and then passed on
     * in the bundle.
     */
    private CourseDetail mCourseDetail = null;
    /**
     * Guards against repeated taps on the pay section: it is true from the tap until a success or
     * error branch ends the chain.
     */
    private boolean isLoadingReward = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_helper);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_course_helper);
        layoutLeave = (LinearLayout) findViewById(R.id.layout_course_helper_leave);
        layoutTicket = (LinearLayout) findViewById(R.id.layout_course_helper_ticket);
        layoutCourse = (LinearLayout) findViewById(R.id.layout_course_helper_course);
        layoutPay = (LinearLayout) findViewById(R.id.layout_course_helper_pay);
        layoutSubmit = (LinearLayout) findViewById(R.id.layout_course_helper_submit);
        // Size 5 matches the five icon ids looked up below, and bindData iterates the whole array,
        // so every slot must be filled.
        layoutIcon = new RelativeLayout[5];
        layoutIcon[0] = (RelativeLayout) findViewById(R.id.layout_course_helper_icon1);
        layoutIcon[1] = (RelativeLayout) findViewById(R.id.layout_course_helper_icon2);
        layoutIcon[2] = (RelativeLayout) findViewById(R.id.layout_course_helper_icon3);
        layoutIcon[3] = (RelativeLayout) findViewById(R.id.layout_course_helper_icon4);
        layoutIcon[4] = (RelativeLayout) findViewById(R.id.layout_course_helper_icon5);
    }

    @Override
    protected void initData() {
        // Icon width is 0.1306 of the screen width, cast down to int: on a 1080-pixel-wide screen,
        // 1080 × 0.1306 = 141.048, so 141 pixels. Height fills the parent.
        mParams = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.1306), LinearLayout.LayoutParams.MATCH_PARENT);
        mListener = new CallBackListener();
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // Relies on initData having built mParams and on initView having filled all five slots.
        for (RelativeLayout aLayoutIcon : layoutIcon) {
            aLayoutIcon.setLayoutParams(mParams);
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        layoutLeave.setOnClickListener(mListener);
        layoutTicket.setOnClickListener(mListener);
        layoutCourse.setOnClickListener(mListener);
        layoutPay.setOnClickListener(mListener);
        layoutSubmit.setOnClickListener(mListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reward request code together with result code 1 counts as success; any other
        // result leaves the screen silent.
        if (requestCode == REQUEST_FOR_REWARD && resultCode == 1) {
            ToastUtils.toastShort(mContext, "打赏成功，感谢您的支持！");
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_COURSE_HELPER:
                // Step one: a null result or missing assistant info ends the chain with a toast,
                // and a present course id starts step two.
                CourseHelperContent mCourseHelperContent = mGsonUtils.handleResult(response, CourseHelperContent.class, mContext);
                if (mCourseHelperContent != null && mCourseHelperContent.getAssistant_info() != null) {
                    courseId = mCourseHelperContent.getAssistant_info().getCourse_id();
                    // An empty id also means there is nothing to reward, so the flag is cleared
                    // and the dialog closed rather than requesting a detail for an empty id.
                    if (courseId == null || TextUtils.isEmpty(courseId)) {
                        isLoadingReward = false;
                        ToastUtils.toastShort(mContext, "打赏还未开始");
                        disMissLoadingDialog();
                    } else {
                        // The dialog stays open and the flag stays set while the next request
                        // runs; the second array element is passed as an empty string.
                        mRequestFactory.getCourseDetail().constructUrl(
                                this, new String[]{courseId, ""},
                                mContext, ACTION_GET_COURSE
                        );
                    }
                } else {
                    isLoadingReward = false;
                    ToastUtils.toastShort(mContext, "打赏还未开始");
                    disMissLoadingDialog();
                }
                break;
            case ACTION_GET_COURSE:
                // Step two: a failed parse ends the chain without a toast; otherwise the detail is
                // stored and the reward check for the same courseId is sent.
                CourseDetailContent mCourseDetailContent = mGsonUtils.handleResult(response, CourseDetailContent.class, mContext);
                if (mCourseDetailContent != null) {
                    mCourseDetail = mCourseDetailContent.getCourse_detail();
                    mRequestFactory.isOpenReward().constructUrl(
                            this, new String[]{courseId},
                            mContext, ACTION_CHECK_REWARD
                    );
                } else {
                    isLoadingReward = false;
                    disMissLoadingDialog();
                }
                break;
            case ACTION_CHECK_REWARD:
                // Step three closes the dialog first, because both of its branches end the chain.
                disMissLoadingDialog();
                CheckRewardContent mCheckRewardContent = mGsonUtils.handleResult(response, CheckRewardContent.class, mContext);
                if (mCheckRewardContent != null && mCheckRewardContent.getReward_info() != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("course", mCourseDetail);
                    mBundle.putSerializable("reward", mCheckRewardContent.getReward_info());
                    // REQUEST_FOR_REWARD ties the reward screen's answer back to onActivityResult.
                    startNewActivityForResult(RewardActivity.class, 0, 0, REQUEST_FOR_REWARD, mBundle);
                    isLoadingReward = false;
                } else {
                    isLoadingReward = false;
                    ToastUtils.toastShort(mContext, "打赏还未开始");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Any failed request closes the dialog, and each of the three chain steps also clears
        // isLoadingReward so the pay section can be tapped again.
        disMissLoadingDialog();
        switch (actionId) {
            case ACTION_COURSE_HELPER:
                isLoadingReward = false;
                break;
            case ACTION_CHECK_REWARD:
                isLoadingReward = false;
                break;
            case ACTION_GET_COURSE:
                isLoadingReward = false;
                break;
            default:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the back button and the listed sections are handled; any other clicked view
            // falls to the default and does nothing.
            switch (v.getId()) {
                case R.id.back_course_helper:
                    finish();
                    break;
                case R.id.layout_course_helper_ticket:
                    startNewActivity(TicketActivity.class, false, null);
                    break;
                case R.id.layout_course_helper_course:
                    startNewActivity(CourseStrategyActivity.class, false, null);
                    break;
                case R.id.layout_course_helper_pay:
                    // Starts the lookup at step one only when none is running. The flag is set
                    // before the request, so a second quick tap is ignored.
                    if (!isLoadingReward) {
                        isLoadingReward = true;
                        mRequestFactory.courseHelper().constructUrl(CourseHelperActivity.this, null, mContext, ACTION_COURSE_HELPER);
                        mLoadingDialog.show(true);
                    }
                    break;
                case R.id.layout_course_helper_submit:
                    startNewActivity(CourseSubmitActivity.class, false, null);
                    break;
                default:
                    break;
            }
        }

    }

}
