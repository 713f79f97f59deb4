/*
 * Binds the row of actions under a replay course's intro: evaluate or write a review, download,
 * collect, share, and add to study. setData takes the CourseDetail from the ReplayIntroEntity,
 * sets each button's visibility, icon and label from the CourseDetailExtKt checks, and sends every
 * click through one shared listener that branches on the view id. Download and share are passed to
 * the item callback when it is a ReplayActionCallBack. Collect and add-to-study act here through
 * CourseCollectModel and CourseFolderSetter, and every handled click logs an element-click
 * analytics event. The study state lives in the CourseManager singleton, and initView subscribes
 * to AddStudyEvent on RxBus so the study label is redrawn when that event arrives.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.barrage.CourseManager;

import account.AccountManager;

import analytics.ElementTrack;

import app.event.EventReceiver;
import app.event.RxBus;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd;
import com.eltalix.yanxishe.modules.course.replay.ReplayIntroEvaluateFragment;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.CourseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity;
import com.eltalix.yanxishe.rxbus.event.AddStudyEvent;
import com.eltalix.yanxishe.service.rallalor.RallaLorService;
import com.eltalix.yanxishe.tools.StyleableAttrs;
import com.eltalix.yanxishe.widget.CourseFolderSetter;

import router.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.liveroom.listener.ReplayActionCallBack;

public class ReplayIntroBuySkuHolder extends AbsBaseMultiViewHolder<ReplayIntroEntity>{

    /**
     * Static, so it is shared by every holder instance rather than kept per item;
     * exitResetConstant sets it back to false.
     */
    private static boolean isJoinTipHadHide = false;

    private LinearLayout llEvaluate;
    private LinearLayout llDownload;
    private LinearLayout llCollect;
    private LinearLayout llShare;

    private TextView tvEvaluate;
    private TextView tvCollect;
    private TextView tvShare;
    private TextView tvDownload;

    private ImageView ivDownload;
    private ImageView ivEvaluate;
    private ImageView ivCollect;
    /**
     * Looked up from the same R.id.iv_download as ivDownload, so both fields refer to one view;
     * setData sets the download icon through this field.
     */
    private ImageView ivDownLoad;
    private ImageView ivShare;

    /**
     * Replaced with a new CourseCollectModel on each collect click, so it only holds the model
     * from the latest click.
     */
    private BaseCollectModel mCollectModel;

    /**
     * Assigned only when setData gets a non-null entity with a non-null detail, so click handlers
     * can see null, or a detail from an earlier bind, if a later setData returned early.
     */
    private CourseDetail mCourseDetail;
    private ReplayIntroEntity mReplayIntroEntity;
    private TextView tvSharePop;

    private LinearLayout llAddStudying ;
    private TextView    mTvStudyingStatus;
    private ImageView   mIvStudyingStatus;
    /**
     * Created in initView and passed to every collect request.
     */
    private CourseCollectListener  mCourseCollectListener;


    /**
     * Both callbacks are empty, so the result of a collect request does not change the view;
     * toCollect sets the icon from the model right after starting the request.
     */
    private class CourseCollectListener implements BaseCollectModel.CollectCallback{

        @Override
        public void onResult(boolean isSuccess) {

        }

        @Override
        public void onFail() {

        }

    }

    public ReplayIntroBuySkuHolder(View convertView, IBaseMultiCallBack callBack) {
        super(convertView, callBack);
    }

    @Override
    public void initView() {

        tvSharePop = getView(R.id.tv_share_pop);

        llEvaluate = getView(R.id.ll_evaluate);
        llDownload = getView(R.id.ll_download);
        ivDownLoad = getView(R.id.iv_download);
        llCollect = getView(R.id.ll_collect);
        llShare = getView(R.id.ll_share);


        ivDownload = getView(R.id.iv_download);
        ivCollect = getView(R.id.iv_collect);
        ivShare = getView(R.id.iv_share);

        tvEvaluate = getView(R.id.tv_evaluate);
        ivEvaluate = getView(R.id.iv_evaluate);

        tvDownload = getView(R.id.tv_download);
        tvCollect = getView(R.id.tv_collect);
        tvShare = getView(R.id.tv_share);


        mTvStudyingStatus = getView(R.id.tv_studying_status);
        mIvStudyingStatus = getView(R.id.iv_studying_status);
        llAddStudying     =  getView(R.id.ll_add_studying);
        mCourseCollectListener = new CourseCollectListener();

        // The study row is shown and the AddStudyEvent subscription is made only when
        // CourseManager allows adding to study; otherwise the row is hidden and nothing
        // subscribes.
        if (CourseManager.getInstance().couldAddStudying()) {
            llAddStudying.setVisibility(View.VISIBLE);

            // Events are delivered on the Android main thread because the receiver changes views;
            // the subscription is bound to mContext through bindComponent.
            RxBus.getInstance()
                    .observeEvents(AddStudyEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventReceiver<AddStudyEvent>() {
                        @Override
                        public void onReceive(AddStudyEvent event) {
                            if (event == null) {
                                return;
                            }
                            // is_studying is written only when a course is loaded, but the refresh
                            // still runs, so the label follows whatever isStudying then reports.
                            if (CourseManager.getInstance().hasCourse()) {
                                CourseManager.getInstance().getCourseMeta().setIs_studying(event.isAdd() ? 1 :
                                        0);
                            }

                            refreshStudyingState();
                        }
                    }.bindComponent(mContext));
        } else {
            llAddStudying.setVisibility(View.GONE);
        }

    }

    @Override
    public void setData(ReplayIntroEntity info) {
        mReplayIntroEntity = info;
        // mReplayIntroEntity is already replaced before this check, yet on an early return the
        // buttons keep their previous state and no click listeners are set.
        if (info == null || info.getCourseDetail() == null) {
            return;
        }
        mCourseDetail = info.getCourseDetail();

        if (CourseDetailExtKt.showDownload(mCourseDetail)) {
            llDownload.setVisibility(View.VISIBLE);
            ivDownLoad.setImageResource(StyleableAttrs.resolveThemeResourceId(mContext, R.styleable.BC_Share_Theme, R.styleable
                    .BC_Share_Theme_bc_replay_download_icon));
        } else {
            llDownload.setVisibility(View.GONE);
        }

        // Writing a review takes priority over the comment entry; both use llEvaluate, and the
        // click handler checks showWriteAppraise again to pick the action.
        if (CourseDetailExtKt.showWriteAppraise(mCourseDetail)) {
            llEvaluate.setVisibility(View.VISIBLE);
            tvEvaluate.setText("写课评");
            ivEvaluate.setImageResource(R.mipmap.icon_replay_course_appraise);
        } else if (CourseDetailExtKt.showComment(mCourseDetail)) {
            llEvaluate.setVisibility(View.VISIBLE);
            ivEvaluate.setImageResource(R.mipmap.icon_replay_evaluate);
            // A null or empty count gives the bare label; otherwise the count is appended, e.g.
            // comment_num "12" gives "评价·12".
            if(TextUtils.isEmpty(mCourseDetail.getComment_num())){
                tvEvaluate.setText("评价");
            }else {
                tvEvaluate.setText(String.format("评价·%s", mCourseDetail.getComment_num()));
            }
        } else {
            llEvaluate.setVisibility(View.GONE);
        }

        if (CourseDetailExtKt.showShare(mCourseDetail)) {
            llShare.setVisibility(View.VISIBLE);
            ivShare.setImageResource(StyleableAttrs.resolveThemeResourceId(mContext, R.styleable.BC_Share_Theme, R.styleable
                    .BC_Share_Theme_bc_replay_share_icon));

            if(TextUtils.isEmpty(mCourseDetail.getShare_num())){
                tvShare.setText("分享");
            }else {
                tvShare.setText(String.format("分享·%s", mCourseDetail.getShare_num()));
            }
        } else {
            llShare.setVisibility(View.GONE);
        }

        if (CourseDetailExtKt.showCollect(mCourseDetail)) {
            llCollect.setVisibility(View.VISIBLE);
            // Only is_collect == 1 counts as collected; any other value shows the collect label
            // with its count.
            if(mCourseDetail.getIs_collect() == 1){
                tvCollect.setText("已收藏");
                ivCollect.setImageResource(StyleableAttrs
                        .resolveThemeResourceId(mContext, R.styleable
                        .BC_Share_Theme, R.styleable.BC_Share_Theme_bc_replay_collected_icon));
            }else {
                // This text is replaced just below, so the final label is "收藏" for an empty count
                // and "收藏·5" for a count of "5".
                tvCollect.setText(String.format("收藏·%s", mCourseDetail.getCollection_num()));
                ivCollect.setImageResource(StyleableAttrs
                        .resolveThemeResourceId(mContext, R.styleable.BC_Share_Theme, R.styleable
                                .BC_Share_Theme_bc_replay_collect_icon));
                if(TextUtils.isEmpty(mCourseDetail.getCollection_num())){
                    tvCollect.setText("收藏");
                }else {
                    tvCollect.setText(String.format("收藏·%s", mCourseDetail.getCollection_num()));
                }

            }
        } else {
            llCollect.setVisibility(View.GONE);
        }


        // The study row is redrawn from CourseManager on every bind, not from the bound entity.
        refreshStudyingState();


        // Listeners are set again on every bind; the single listener tells the buttons apart by
        // view id.
        llAddStudying.setOnClickListener(onClickListener);
        llEvaluate.setOnClickListener(onClickListener);
        llDownload.setOnClickListener(onClickListener);
        llCollect.setOnClickListener(onClickListener);
        llShare.setOnClickListener(onClickListener);

        // The share popup shows only when the share button is visible and the entity asks for it.
        // Tapping it hides it and fires the same onToShare as the share button. The else branch
        // clears the listener so a reused holder keeps no old click action.
        if (CourseDetailExtKt.showShare(mCourseDetail) && info.isShowSharePop()) {
            tvSharePop.setVisibility(View.VISIBLE);
            tvSharePop.setText(info.getSharePopText());
            tvSharePop.setOnClickListener(v -> {
                tvSharePop.setVisibility(View.GONE);
                if (mIBaseItemCallBack instanceof ReplayActionCallBack) {
                    ((ReplayActionCallBack) mIBaseItemCallBack).onToShare();
                }
            });
        } else {
            tvSharePop.setVisibility(View.GONE);
            tvSharePop.setOnClickListener(null);
        }
    }

    /**
     * Reads the global CourseManager state. It runs from setData and from the AddStudyEvent
     * receiver.
     */
    private void refreshStudyingState() {
        if (CourseManager.getInstance().isStudying()) {
            mIvStudyingStatus.setImageResource(StyleableAttrs.resolveThemeResourceId(mContext,
                    R.styleable.BC_Share_Theme, R.styleable.BC_Share_Theme_bc_replay_added_study_icon));
            mTvStudyingStatus.setText("已加入");
        } else {
            mIvStudyingStatus.setImageResource(StyleableAttrs.resolveThemeResourceId(mContext, R.styleable.BC_Share_Theme, R.styleable.BC_Share_Theme_bc_replay_add_study_icon));
            mTvStudyingStatus.setText("加入学习");
        }
    }

    public static void exitResetConstant() {
        isJoinTipHadHide = false;
    }

    /**
     * One listener for all five buttons, dispatching on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.ll_evaluate) {//评价/写课评

                // Both branches need course_meta to be present, not just the detail.
                if (mCourseDetail == null || mCourseDetail.getCourse_meta() == null) {
                    return;
                }

                if (CourseDetailExtKt.showWriteAppraise(mCourseDetail)) {
                    // Casts mContext to FragmentActivity, so this branch requires the holder's
                    // context to be one.
                    Router.getInstance().getService(RallaLorService.class).openAppraise(mCourseDetail.getCourseId(), ((FragmentActivity) mContext));

                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getRouterPath());
                    properties.put("element_name", "写课评");
                    properties.put("content_type", "课程");
                    properties.put("course_id", mCourseDetail.getCourseId());
                    ElementTrack.trackElementClick(properties);

                } else {
                    // Otherwise the evaluation list opens as a bottom sheet for this course, with
                    // the scene id from the bound entity.
                    ReplayIntroEvaluateFragment.showInBottomSlide(mContext, mCourseDetail, 1,mReplayIntroEntity.getSceneId(), null);

                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getRouterPath());
                    properties.put("element_name", "评价");
                    properties.put("content_type", "评价");
                    properties.put("course_id", mCourseDetail.getCourseId());
                    ElementTrack.trackElementClick(properties);


                }

            } else if (id == R.id.ll_download) {
                // 下载
                if (!mCourseDetail.videoIsAllowPlay()) {
                    // When videoIsAllowPlay is false, a toast is shown and the download callback
                    // is not called.
                    ToastUtils.showShort("试看暂不支持该功能");
                } else {
                    if (mIBaseItemCallBack instanceof ReplayActionCallBack) {
                        ((ReplayActionCallBack) mIBaseItemCallBack).onShowDownload();
                    }
                }
            } else if (id == R.id.ll_collect) {
                // 收藏
                toCollect();
            } else if (id == R.id.ll_share) {
                // 分享
                if (mIBaseItemCallBack instanceof ReplayActionCallBack) {
                    ((ReplayActionCallBack) mIBaseItemCallBack).onToShare();
                }

            } else if (id ==R.id.ll_add_studying) {
                addToStudy();
            }
        }
    };



    /**
     * Finds the hosting activity with WidgetBinder.findActivity. If it is not an AbsBaseActivity,
     * the coroutine scope stays null and the page id is empty. The action toggles the current
     * state: 1 when not studying (add) and 2 when already studying (cancel). This method does not
     * redraw the row itself; that happens in refreshStudyingState, which runs from setData or from
     * an AddStudyEvent.
     */
    private void addToStudy() {
        AbsBaseActivity baseActivity = null;
        LifecycleCoroutineScope lifecycleCoroutineScope = null;
        if(WidgetBinder.findActivity(mContext) instanceof AbsBaseActivity) {
            baseActivity =  (AbsBaseActivity) WidgetBinder.findActivity(mContext);
            lifecycleCoroutineScope = LifecycleOwnerKt.getLifecycleScope(baseActivity);
        }

        String courseId = mCourseDetail == null ? "" : mCourseDetail.getCourseId();
        int action = CourseManager.getInstance().isStudying() ? 2 : 1;
        String pageId = baseActivity == null ? "" :                baseActivity.getRouterPath();

        StudyCourseAdd courseAdd = new StudyCourseAdd(
                2  ,
                courseId ,
                action,
                pageId,
                null ,
                null ,
                null ,
                CourseManager.getInstance().getSkuMode() ,
                AccountManager.getInstance().getSkuQuota());

        CourseFolderSetter.INSTANCE.setStudyFolder(
                courseAdd,
                lifecycleCoroutineScope,
                result -> true);

        // The analytics event is sent right after setStudyFolder is called, using the action
        // chosen before the request, whatever the request's outcome.
        sendStudyClickEvent(action);

    }

    /**
     * 发送加入学习点击事件
     */
    private void sendStudyClickEvent(int action) {
        // Action 1 is logged as adding and any other value as cancelling. The course id comes from
        // CourseManager rather than mCourseDetail and is written to both content_no and course_id.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("content_type", "课程");
        if (action == 1) {
            properties.put("element_name", "加入学习");
        } else {
            properties.put("element_name", "取消加入");
        }
        properties.put("content_no", CourseManager.getInstance().getCourseId());
        properties.put("course_id", CourseManager.getInstance().getCourseId());
        ElementTrack.trackElementClick(properties);
    }

    /**
     * When collected, shows the collected icon and label. Inside a VideoReplayActivity that is not
     * finishing, it also switches the share icon to green the first time and records this on the
     * activity, so the switch happens once per activity. When not collected, it shows the collect
     * icon with the count label.
     */
    private void changeImageCollect(boolean isCollect) {
        if (ivCollect == null) {
            return;
        }
        if (mCourseDetail == null) {
            return;
        }
        if (isCollect) {
            ivCollect.setImageResource(StyleableAttrs.resolveThemeResourceId(mContext, R.styleable.BC_Share_Theme,
                    R.styleable.BC_Share_Theme_bc_replay_collected_icon));
            tvCollect.setText("已收藏");
            if (mContext instanceof VideoReplayActivity) {
                if (!((VideoReplayActivity)mContext).isFinishing() && !((VideoReplayActivity) mContext).isHasChangeShareIcon()) {
                    ivShare.setImageResource(R.mipmap.icon_replay_share_green);
                    ((VideoReplayActivity)mContext).setHasChangeShareIcon(true);
                }
            }
        } else {
            ivCollect.setImageResource(StyleableAttrs.resolveThemeResourceId(mContext, R.styleable.BC_Share_Theme, R.styleable
                    .BC_Share_Theme_bc_replay_collect_icon));
            if (mCourseDetail != null && !TextUtils.isEmpty(mCourseDetail.getCollection_num())) {
                tvCollect.setText(String.format("收藏·%s", mCourseDetail.getCollection_num()));
            } else {
                tvCollect.setText("收藏");
            }
        }
    }

    /**
     * Casts mContext to AbsBaseActivity. The state read before collect() picks the analytics label
     * for the action taken: a course that was collected logs a cancel. The icon is then set from
     * the state the model reports right after collect() returns.
     */
    private void toCollect() {
        if (mCourseDetail != null) {


            mCollectModel = new CourseCollectModel(((AbsBaseActivity) mContext), mCourseDetail);


            boolean isCollected = mCollectModel.isCollected();
            mCollectModel.collect(mCourseCollectListener);

            changeImageCollect(mCollectModel.isCollected());

            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("content_type", "收藏");
            properties.put("course_id", CourseDetail.getCourseId(mCourseDetail));
            if (isCollected){
                properties.put("element_name","取消收藏");
            }
            else {
                properties.put("element_name","收藏");
            }
            ElementTrack.trackElementClick(properties);


        }

    }

    /**
     * Gives the same result as getRouterPath, since instanceof is false for a null context.
     */
    private String getPageId() {
        if (mContext instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) mContext).getRouterPath();
        }
        return "";
    }

    /**
     * Route of the hosting activity, used as the page_id of analytics events; empty when the
     * context is null or not an AbsBaseActivity.
     */
    private String getRouterPath() {
        if (null == mContext) {
            return "";
        }
        if (mContext instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) mContext).getRouterPath();
        }
        return "";
    }

}
