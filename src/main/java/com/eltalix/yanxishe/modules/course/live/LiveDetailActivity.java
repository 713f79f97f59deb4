package com.eltalix.yanxishe.modules.course.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.enroll.EnrollActivity;
import com.eltalix.yanxishe.modules.course.enroll.EnrollSuccessActivity;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollResult;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.LeavePrepare;
import com.eltalix.yanxishe.modules.course.entity.post.CourseSwitchPost;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.course.tool.CacheKeyBuilder;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentDialogDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;
import com.eltalix.yanxishe.widget.LiveDetailHeader;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.discuss.CommentEventReceiver;
import app.event.EventReceiver;
import app.event.RxBus;
import app.join.JoinHelper;
import app.common.ResourceUtils;
import discuss.comment.CommentListenerAdapter;
import discuss.comment.DiscussCallbackAdapter;
import enroll.EnrollApi;

import callback.HttpCallback;

import org.json.JSONObject;

@Route(path = LiveDetailActivity.ROUTER_PATH)
public class LiveDetailActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/apply";
    public static final int REQUEST_SIGN = 2;
    @Autowired(name = "course_id")
    public String courseId;
    private BackButton backButton;
    private BackButton backPositionButton;
    private TextView titleView;
    private CommentView commentView;
    private TextView editView;
    private TextView sendView;
    private LiveDetailHeader detailHeader;
    private CourseDetail courseDetail;
    private CallBackListener callBackListener;
    private MessageHandler messageHandler;
    private CourseRequestApi courseService;
    private com.eltalix.yanxishe.modules.course.live.LiveDetailActivity.EmptDataCallback emptDataCallback;
    private EnrollApi leaveService;
    private ChoiceDialog leaveDialog;
    private LeavePrepareCallback leavePrepareCallback;
    private RichTextDialog noticeDialog;

    private CommentEditDialog editDialog;
    private CommentEditListener commentEditListener;

    // set after a new comment was posted, so the next text change clears the input
    private boolean clearPending = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_live_detail);
    }

    @Override
    protected int getSceneTag() {
        return 185707;
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_live_detail);
        backPositionButton = (BackButton) findViewById(R.id.back_live_detail_position);
        titleView = (TextView) findViewById(R.id.text_live_detail_title);
        commentView = (CommentView) findViewById(R.id.comment_live_detail);
        editView = (TextView) findViewById(R.id.text_live_detail_edit);
        sendView = (TextView) findViewById(R.id.text_live_detail_send);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        callBackListener = new CallBackListener();
        messageHandler = new MessageHandler(this);
        detailHeader = new LiveDetailHeader(mContext);
        courseService = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        emptDataCallback = new EmptDataCallback();
        leaveService = HttpRestManager.getInstance().createService(EnrollApi.class);
        leavePrepareCallback = new LeavePrepareCallback();
        commentEditListener = new CommentEditListener();

        RxBus.getInstance().subscribeIntent(new PayResultReceiver().bindComponent(this));

        CommentEventReceiver commentEventReceiver = new CommentEventReceiver(new CommentEventListener());
        RxBus.getInstance().observeEvents(CommentEvent.class).subscribe(commentEventReceiver.bindComponent(mContext));
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        backPositionButton.showWhiteIcon();

        commentView.setHeaderView(detailHeader);

        // With an empty courseId nothing is requested, so courseDetail stays null and the header
        // is never bound.
        if (!TextUtils.isEmpty(courseId)) {
            // Code 1 reaches case 1 of CourseDetailCallback.onSuccess, which does the full first
            // bind: header, comment list and title.
            HttpResultMerger.subscribeWithRequestCode(
                    courseService.getCourseDetail(courseId)
                    , new CourseDetailCallback().bindLifeCycle(this), 1);
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callBackListener);
        detailHeader.setLiveDetailHeaderEvent(callBackListener);
        editView.setOnClickListener(callBackListener);
        sendView.setOnClickListener(callBackListener);
        commentView.setICommentView(commentEditListener);
    }

    private class CallBackListener implements View.OnClickListener, ChoiceDialog.ChoiceListener, LiveDetailHeader.Callback2 {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_live_detail) {
                finish();
            } else if (id == R.id.text_live_detail_edit) {
                showEditDialog(1, "");
            } else if (id == R.id.text_live_detail_send) {
                if (commentView != null) {
                    commentView.sendComment(editView.getText().toString());
                }
            }
        }

        @Override
        public void onLeftChoice(int eventCode) {

        }

        @Override
        public void onRightChoice(int eventCode) {
            // 8 is the request code of the leave confirmation dialog
            if (eventCode == 8) {
                // No dialog is shown here. EmptDataCallback reloads the detail with code 2 once
                // leaving succeeds.
                HttpResultMerger.subscribeWithCallback(leaveService.leaveCourse(courseId)
                        , emptDataCallback.bindLifeCycle(LiveDetailActivity.this));
            }
        }

        // event codes sent by the live detail header
        @Override
        public void onEvent(int eventCode, Object obj) {
            // Header code 8 does not clash with the leave dialog's request code 8. Header codes
            // arrive here, while dialog codes arrive in onRightChoice.
            switch (eventCode) {
                case 4:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course", courseDetail);
                    // The result comes back under REQUEST_SIGN and is handled in onActivityResult.
                    startNewActivityForResult(EnrollActivity.class, REQUEST_SIGN, bundle);
                    break;
                case 5:
                    HttpResultMerger.subscribeWithCallback(leaveService.prepareLeave(courseId)
                            , leavePrepareCallback.bindLifeCycle(LiveDetailActivity.this));
                    // The loading indicator is hidden by LeavePrepareCallback on both success and
                    // failure.
                    showLoading(true);
                    break;
                case 6:
                    Bundle success = new Bundle();
                    success.putString("id", courseDetail.getCourse_meta().getCourse_id());
                    startNewActivity(EnrollSuccessActivity.class, false, success);
                    break;
                case 3:
                    CourseRouter.openCourse(mContext, courseDetail.getCourse_meta().getCourse_id());
                    // Finishes this screen so the opened course replaces it rather than stacking
                    // on top.
                    finish();
                    break;
                case 1:
                    share();
                    break;
                case 2:
                    JoinHelper.join(
                            LiveDetailActivity.this,
                            courseDetail.getCourse_meta().getSku_mode(),
                            CacheKeyBuilder.buildKey("live_buy", courseId));
                    break;
                case 7:
                    CourseSwitchPost bookPost = new CourseSwitchPost();
                    bookPost.setCourse_id(courseId);
                    // "0" books the course and "1" cancels it. EmptDataCallback then refreshes the
                    // enroll info.
                    bookPost.setIs_cancel("0");
                    HttpResultMerger.subscribeWithCallback(courseService.switchCourse(bookPost)
                            , emptDataCallback.bindLifeCycle(LiveDetailActivity.this));
                    break;
                case 8:
                    CourseSwitchPost cancelPost = new CourseSwitchPost();
                    cancelPost.setCourse_id(courseId);
                    cancelPost.setIs_cancel("1");
                    HttpResultMerger.subscribeWithCallback(courseService.switchCourse(cancelPost)
                            , emptDataCallback.bindLifeCycle(LiveDetailActivity.this));
                    break;
                default:
                    break;
            }
        }
    }

    private void showEditDialog(int pageType, String replyPrefix) {
        // The dialog is reused while it lives. The destroy listener clears the field so the next
        // call builds a fresh one.
        if (editDialog == null) {
            editDialog = new CommentEditDialog();
            editDialog.setCallback(commentEditListener);
            editDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    editDialog = null;
                }
            });
        }
        // The target is set on every call, because one dialog instance serves both comments (1)
        // and replies (2 with a prefix).
        editDialog.setTarget(pageType, replyPrefix);
        editDialog.show(mFragmentManager, "CommentEditDialog");
    }

    private void share() {
        // Sharing is skipped until the detail has loaded, since buildStatParams reads
        // courseDetail.
        if (courseDetail != null) {
            CourseShareManager.getInstance().shareCourseById(mContext, courseId, buildStatParams());
        }
    }

    private JSONObject buildStatParams() {
        JSONObject obj = new JSONObject();
        // JSONObject.put declares JSONException. On failure the object is returned with whatever
        // keys were already added.
        try {
            obj.put("page_id", getRouterPath());
            obj.put("content_type", "课程");
            obj.put("course_id", courseDetail.getCourse_meta().getCourse_id());
            obj.put("content_no", courseDetail.getCourse_meta().getCourse_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    private void loadCourseDetail() {
        // Code 2 reaches case 2 of CourseDetailCallback, which refreshes only the header's enroll
        // info and leaves the comment list alone.
        HttpResultMerger.subscribeWithRequestCode(
                courseService.getCourseDetail(courseId)
                , new CourseDetailCallback().bindLifeCycle(this), 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so a plain RESULT_OK
        // does not trigger this branch.
        if (requestCode == REQUEST_SIGN && resultCode == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("id", courseDetail.getCourse_meta().getCourse_id());
            startNewActivity(EnrollSuccessActivity.class, false, bundle);
            loadCourseDetail();
            if (data != null && data.getExtras() != null) {
                EnrollResult result = (EnrollResult) data.getExtras().getSerializable("result");
                if (result != null && !TextUtils.isEmpty(result.getPopup_wording())) {
                    // Any earlier notice is dismissed first, so at most one notice dialog is open.
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                        noticeDialog = null;
                    }
                    noticeDialog = new RichTextDialog(mContext);
                    noticeDialog.setContent(result.getPopup_wording());
                    noticeDialog.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before super.onDestroy so their windows do not outlive the
        // activity.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (leaveDialog != null) {
            leaveDialog.dismiss();
        }
        super.onDestroy();
    }

    // reloads the course detail when message 1 arrives
    private static class MessageHandler extends WeakActivityHandler<LiveDetailActivity> {

        public MessageHandler(LiveDetailActivity activity) {
            super(activity);
        }

        @Override
        protected void onMessageExecute(LiveDetailActivity activity, Message msg) {
            if (msg.what == 1) {
                activity.loadCourseDetail();
            }
        }
    }

    /**
     * One instance is shared by leave, book and cancel requests. Each success refreshes the enroll
     * info with code 2.
     */
    private class EmptDataCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int status, EmptNetData data) {
            hideLoadingProgress();
            loadCourseDetail();
        }

        @Override
        public void onFail(int status, Throwable error) {
            hideLoadingProgress();
        }
    }

    private class CourseDetailCallback extends HttpCallback<CourseDetail> {

        @Override
        public void onSuccess(int status, CourseDetail data) {
            hideLoadingProgress();
            // The status is the code passed to subscribeWithCode: 1 for the first load, 2 for
            // refreshes. Other values are ignored.
            switch (status) {
                case 1:
                    courseDetail = data;
                    detailHeader.setCourseDetail(courseDetail);
                    detailHeader.bindCourseDetail();

                    // Comments are keyed by the course id from the loaded detail, not the courseId
                    // taken from the route.
                    commentView.initPageData(CommentPageType.LIVE_DETAIL, courseDetail.getCourse_meta().getCourse_id(), 1);
                    commentView.refresh();

                    titleView.setText(courseDetail.getCourse_meta().getTitle());
                    break;
                case 2:
                    courseDetail = data;
                    detailHeader.setCourseDetail(courseDetail);
                    detailHeader.updateEnrollInfo();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int status, Throwable error) {
            hideLoadingProgress();
        }
    }

    private class LeavePrepareCallback extends HttpCallback<LeavePrepare> {

        @Override
        public void onSuccess(int status, LeavePrepare data) {
            hideLoadingProgress();
            // An empty title or wording means no confirmation: leave is requested at once. "no"
            // shows a notice, and any other value shows nothing.
            if (StringUtils.isYes(data.getAllow_leave())) {
                String title = data.getPopup_title();
                String msg = data.getPopup_wording();
                if (title == null || TextUtils.isEmpty(title)
                        || msg == null || TextUtils.isEmpty(msg)) {
                    HttpResultMerger.subscribeWithCallback(leaveService.leaveCourse(courseId)
                            , emptDataCallback.bindLifeCycle(LiveDetailActivity.this));
                    return;
                }
                if (leaveDialog != null) {
                    leaveDialog.dismiss();
                    leaveDialog = null;
                }
                leaveDialog = new ChoiceDialog(mContext);
                // The request code 8 comes back in CallBackListener.onRightChoice when the
                // positive button is pressed.
                leaveDialog.setRequestCode(8);
                leaveDialog.setTitle(data.getPopup_title());
                leaveDialog.setContent(data.getPopup_wording());
                leaveDialog.setPositiveText(getResources().getString(R.string.sure));
                leaveDialog.setNegativeText(getResources().getString(R.string.cancel));
                leaveDialog.setListener(callBackListener);
                leaveDialog.show();
            } else if ("no".equals(data.getAllow_leave())) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                    noticeDialog = null;
                }
                noticeDialog = new RichTextDialog(mContext);
                noticeDialog.setTitle(data.getPopup_title());
                noticeDialog.setContent(data.getPopup_wording());
                noticeDialog.show();
            }
        }

        @Override
        public void onFail(int status, Throwable error) {
            hideLoadingProgress();
        }
    }

    private class PayResultReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals("RESULT_PAY_SUCCESS", intent.getAction())) {
                // After a payment succeeds, the enroll info is refreshed 500 ms later through
                // MessageHandler.
                messageHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    private class CommentEventListener extends CommentListenerAdapter {

        @Override
        public void onNewComment(CommentEvent event) {
            super.onNewComment(event);
            // The flag is set for a new comment on any course. Only a comment on this course
            // clears the input and closes the dialog right away.
            clearPending = true;
            if (TextUtils.equals(event.getId(), courseId)) {
                setText("");
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            }
        }

        @Override
        public void onNewReply(String id, String targetId, Reply reply) {
            super.onNewReply(id, targetId, reply);
            if (editDialog != null) {
                editDialog.dismiss();
            }
        }

    }

    /**
     * Send is enabled only while content is non-empty. An empty or null value disables it.
     */
    public void setText(String content) {
        if (editView != null) {
            editView.setText(content);
            if (!TextUtils.isEmpty(content)) {
                sendView.setEnabled(true);
                sendView.setTextColor(Color.parseColor("#d7ab70"));
            } else {
                sendView.setEnabled(false);
                sendView.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
    }

    // type 1 is a comment, type 2 a reply
    private class CommentEditListener extends DiscussCallbackAdapter implements CommentEditDialog.EditCallback {

        @Override
        public void onRetry() {
            super.onRetry();
            showEditDialog(1, "");
        }

        @Override
        public void onCommentPraise(String replyPrefix) {
            super.onCommentPraise(replyPrefix);
            showEditDialog(2, replyPrefix);
        }

        @Override
        public String getEditCache(int type, String replyPrefix) {
            if (commentView != null) {
                switch (type) {
                    case 1:
                        return commentView.getCommentCache();
                    case 2:
                        return commentView.getReplyCache(replyPrefix);
                    default:
                        break;
                }
            }
            return "";
        }

        @Override
        public String getEditHint(int type) {
            String hint = ResourceUtils.getString2(R.string.write_comment);
            // Only replies (type 2) take their hint from the comment view. Comments use the fixed
            // string.
            if (type == 2) {
                hint = commentView.getReplyHint();
            }
            return hint;
        }

        @Override
        public void onFinalChangeText(int type, String replyPrefix, String text) {
            // The pending clear wins over the new text and is used up once, for either type.
            if (clearPending) {
                clearPending = false;
                setText("");
            } else {
                // Only comment drafts are mirrored into the bottom edit view. Reply text is not.
                if (type == 1) {
                    setText(text);
                }
            }
        }

        @Override
        public void onSaveInputCache(int type, String replyPrefix, String content) {
            // A comment draft both updates the bottom edit view and is stored in the comment
            // cache. A reply draft is cached per reply prefix.
            if (type == 1) {
                setText(content);
                if (commentView != null) {
                    commentView.updateCommentCache(content);
                }
            } else if (type == 2) {
                if (commentView != null) {
                    commentView.updateReplyCache(replyPrefix, content);
                }
            }
        }

        @Override
        public void onSendContent(int type, String uuid) {
            if (type == 2) {
                if (commentView != null) {
                    commentView.sendReply(uuid);
                }
            } else if (type == 1) {
                if (commentView != null) {
                    commentView.sendComment(uuid);
                }
            }
        }

        @Override
        public int getMinlength() {
            return CommentDialogDefaults.getSecondaryType(this);
        }

        @Override
        public int getMaxlength() {
            return CommentDialogDefaults.getDefaultStatus(this);
        }

        @Override
        public int getMinLines() {
            return CommentDialogDefaults.getPrimaryType(this);
        }

        @Override
        public int getMaxLines() {
            return CommentDialogDefaults.getLimitCount(this);
        }

        @Override
        public String getButtonText() {
            return CommentDialogDefaults.getSendButtonText(this);
        }

    }

}
