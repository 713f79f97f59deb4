/*
 * Shows a course's evaluations as a paged list of mixed rows (headers, comments and an empty-state
 * row) and turns taps on those rows into screen launches or network calls. observableProvider
 * supplies the request for a page from courseId and videoId, buildRefreshItemData or
 * buildDefaultRefreshItemData turns a first page into rows, and buildLoadItemData turns later
 * pages into rows. setCourseId or setVideoInfo store the ids and the course type and then refresh,
 * so no request carries a course id until one of them is called. Row taps reach
 * CommentCallBackListener through the adapter's CommentCallBack. Comment changes announced on the
 * RxBus as CommentEvent patch the adapter without refetching.
 */
package com.eltalix.yanxishe.modules.comment.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.multilist.AbsBaseMultiView;
import com.eltalix.yanxishe.modules.comment.CommentCallBack;
import com.eltalix.yanxishe.modules.comment.CommentDetailActivity;
import com.eltalix.yanxishe.modules.comment.CommentEvent;
import com.eltalix.yanxishe.modules.comment.CommentHelper;
import com.eltalix.yanxishe.modules.comment.SubmitActivity;
import com.eltalix.yanxishe.modules.comment.api.CommentApi;
import com.eltalix.yanxishe.modules.comment.api.CourseEvaluateApi;
import com.eltalix.yanxishe.modules.comment.adapter.CourseEvaluateAdapter;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.CourseEvaluateEmpty;
import com.eltalix.yanxishe.modules.comment.entity.CourseEvaluateTitle;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.comment.entity.net.CourseEvaluateList;
import com.eltalix.yanxishe.modules.comment.model.CourseEvaluateModel;
import com.eltalix.yanxishe.modules.comment.post.PraiseComment;
import com.eltalix.yanxishe.modules.comment.post.ReplyDelete;
import com.eltalix.yanxishe.modules.course.replay.EvaluateSubmitActivity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateView
        extends AbsBaseMultiView<CourseEvaluateModel, CourseEvaluateList, CourseEvaluateAdapter> {

    /**
     * These three values pick the header wording and flags in the row builders and the action in
     * onReplySubmit. Any other value adds no header row in the builders, because their switches
     * have no default, while onReplySubmit falls to its default branch.
     */
    public static final int COURSE_NORMAL = 0;
    public static final int COURSE_COLLEGE = 1;
    public static final int COURSE_SERIES = 2;


    /**
     * Set only by setCourseId and setVideoInfo. Until then it holds 0, which is COURSE_NORMAL.
     */
    private int type;
    private String courseId;
    /**
     * Stays null when only setCourseId has been used, and is passed unchanged to the list request
     * and the evaluate screen.
     */
    private String videoId;

    private CourseEvaluateApi mCourseEvaluateApi;

    private CommentApi mCommentApi;
    /**
     * One instance is shared by the praise and delete-reply requests. Its callbacks are empty, so
     * those results never change the list.
     */
    private EmptyRequestCallback mBaseRequest;
    private CommentCallBack mCallBack;

    private CourseEvaluateListener mCourseEvaluateListener;

    public void setCourseEvaluateListener(CourseEvaluateListener listener) {
        this.mCourseEvaluateListener = listener;
    }

    /**
     * setCourseId does not reset videoId, so a videoId set earlier by setVideoInfo is still sent
     * with the refresh that follows.
     */
    public void setCourseId(String courseId, int type) {
        this.courseId = courseId;
        this.type = type;
        onRefresh();
    }

    public void setVideoInfo(String courseId, String videoId, int type) {
        this.courseId = courseId;
        this.videoId = videoId;
        this.type = type;
        onRefresh();
    }


    public CourseEvaluateView(Context context) {
        super(context);
    }

    public CourseEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseEvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("RtlSetPadding")
    @Override
    protected void initData() {
        super.initData();

        // The adapter's CommentCallBack forwards row actions to this listener, which reads the
        // current type, courseId and videoId when each action fires.
        CommentCallBackListener commentCallBackListener = new CommentCallBackListener();
        mCallBack = new CommentCallBack();
        mBaseRequest = new EmptyRequestCallback();
        mCallBack.setCommentListener(commentCallBackListener);

        mCourseEvaluateApi = ServiceFactory.getInstance().create(CourseEvaluateApi.class);
        mCommentApi = ServiceFactory.getInstance().create(CommentApi.class);

        // Each view subscribes its own subscriber, so comments added or deleted on other screens
        // show up here without a reload.
        RxBus.getInstance().toObservable(CommentEvent.class)
                .subscribe(new CommentEventSubscriber().bindContext(mContext));

        // Reserves 60 dp under the last row.
        setRecyclerViewBottomPadding(60);
    }

    @SuppressLint("RtlSetPadding")
    public void setRecyclerViewBottomPadding(int bottomPadding) {
        // Does nothing if the list view does not exist yet. The value is in dp and is converted to
        // pixels, while the other three paddings are kept as they are.
        if (mRecyclerView != null) {
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingRight(), DensityUtils.getInstance().dip2px(bottomPadding));
            // With clipping off, rows scroll through the padded strip instead of being cut off
            // above it.
            mRecyclerView.setClipToPadding(false);
        }
    }

    @Override
    protected CourseEvaluateAdapter getAdapter() {
        // Building the adapter around mCallBack is how row taps reach CommentCallBackListener.
        return new CourseEvaluateAdapter(mCallBack);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    @Override
    protected Flowable<HttpResult<CourseEvaluateList>> observableProvider(int pageIndex) {
        // The page index is passed through unchanged, and videoId may be null.
        return mCourseEvaluateApi.getCourseEvaluateList(courseId, videoId, pageIndex);
    }

    @Override
    protected List<CourseEvaluateModel> buildRefreshItemData(CourseEvaluateList result) {

        List<CourseEvaluateModel> models = new ArrayList<>();

        // A null list and an empty list both count as absent.
        boolean hasExcellentComment = result.getExcellent_comments_list() != null
                && result.getExcellent_comments_list().size() > 0;
        boolean hasComment = result.getComment_list() != null
                && result.getComment_list().size() > 0;

        // With excellent comments, the rows are an excellent header, the excellent comments, and
        // then, only if regular comments exist, a second header and the regular comments. For
        // example, COURSE_COLLEGE with 2 excellent comments, 3 regular comments and is_comment 0
        // gives header, 2 rows, score header with showComment true, and 3 rows, 7 rows in all.
        if (hasExcellentComment) {
            switch (type) {
                case COURSE_NORMAL:
                    models.add(buildTitleModel(
                            ResourceUtils.getString(R.string.replay_evaluate_excellent),
                            false, true, false));
                    break;
                case COURSE_COLLEGE:
                    models.add(buildTitleModel(
                            ResourceUtils.getString(R.string.replay_evaluate_excellent_series),
                            false, true, true));
                    break;
                case COURSE_SERIES:
                    // Unlike the other types, the series type uses a fixed literal as this
                    // header's text instead of a string resource.
                    models.add(buildTitleModel(
                            "精选观点",
                            false,
                            true,
                            true));
                    break;
            }

            addCommentModels(models, result.getExcellent_comments_list());

            if (hasComment) {
                switch (type) {
                    case COURSE_NORMAL:
                        // After an excellent section the NORMAL header passes showTitle true. In
                        // the branch with no excellent comments, the same header passes false.
                        models.add(buildTitleModel(
                                ResourceUtils.getString(R.string.replay_evaluate_total),
                                false, false, true));
                        break;
                    case COURSE_COLLEGE:
                        // The title reads label, a colon and two spaces, the course score, then
                        // the unit text. The comment button is shown whenever is_comment is
                        // anything other than 1.
                        models.add(
                                buildTitleModel(
                                ResourceUtils.getString(R.string.replay_evaluate)
                                        + ":  "
                                        + result.getCourse_score()
                                        + ResourceUtils.getString(R.string.score),
                                result.getIs_comment() != 1,
                                false,
                                true));
                        break;
                    case COURSE_SERIES:
                        models.add(buildTitleModel(
                                ResourceUtils.getString(R.string.replay_evaluate_total_series),
                                result.getIs_comment() != 1,
                                false,
                                true));
                        break;
                }

                addCommentModels(models, result.getComment_list());
            }
        } else {
            // With neither list present, nothing is added here and the method returns an empty
            // list.
            if (hasComment) {
                switch (type) {
                    case COURSE_NORMAL:
                        models.add(buildTitleModel(
                                ResourceUtils.getString(R.string.replay_evaluate_total),
                                false, false, false));
                        break;
                    case COURSE_COLLEGE:
                        models.add(buildTitleModel(
                                ResourceUtils.getString(R.string.replay_evaluate)
                                        + ":  "
                                        + result.getCourse_score()
                                        + ResourceUtils.getString(R.string.score),
                                result.getIs_comment() != 1,
                                false,
                                true));
                        break;
                    case COURSE_SERIES:
                        models.add(buildTitleModel(
                                ResourceUtils.getString(R.string.replay_evaluate_total_series),
                                result.getIs_comment() != 1,
                                false,
                                true));
                        break;
                }

                addCommentModels(models, result.getComment_list());
            }
        }

        return models;
    }

    @Override
    public List<CourseEvaluateModel> buildDefaultRefreshItemData(CourseEvaluateList result) {
        List<CourseEvaluateModel> list = new ArrayList<>();

        // A header always comes before the empty-state row. Only COURSE_NORMAL passes showComment
        // false, and COURSE_COLLEGE and COURSE_SERIES pass true so the user can still start an
        // evaluation.
        switch (type) {
            case COURSE_NORMAL:
                list.add(buildTitleModel(
                        ResourceUtils.getString(R.string.replay_evaluate_total),
                        false, false, false));
                break;
            case COURSE_COLLEGE:
                // The response may be null here. In that case the score part of the title is the
                // fixed text 0.0.
                if (result != null) {
                    list.add(buildTitleModel(
                            ResourceUtils.getString(R.string.replay_evaluate)
                                    + ":  " + result.getCourse_score() + ResourceUtils.getString(R.string.score),
                            true, false, true));
                } else {
                    list.add(buildTitleModel(
                            ResourceUtils.getString(R.string.replay_evaluate)
                                    + ":  0.0" + ResourceUtils.getString(R.string.score),
                            true, false, true));
                }
                break;
            case COURSE_SERIES:
                list.add(buildTitleModel(
                        ResourceUtils.getString(R.string.replay_evaluate_total_series),
                        true, false, true));
                break;
        }

        // 空数据项
        CourseEvaluateModel model = new CourseEvaluateModel();
        // Type 3 marks the empty-state row, next to 1 for headers and 2 for comments in the
        // builders below.
        model.setType(3);
        CourseEvaluateEmpty empty = new CourseEvaluateEmpty();
        model.setCourseEvaluateEmpty(empty);
        list.add(model);

        return list;
    }

    @Override
    protected List<CourseEvaluateModel> buildLoadItemData(CourseEvaluateList result) {
        List<CourseEvaluateModel> list = new ArrayList<>();
        // Later pages add only regular comments, with no headers. The excellent list is read only
        // on refresh. A null list adds no rows.
        if (result.getComment_list() != null) {
            addCommentModels(list, result.getComment_list());
        }
        return list;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        // Returns true for every list here.
        return true;
    }

    /**
     * 构件头
     */
    private CourseEvaluateModel buildTitleModel(String title, boolean showComment, boolean hot, boolean showTitle) {
        // Header rows use type 1. The flags go onto the title object as given, in the order
        // showComment, hot, showTitle.
        CourseEvaluateModel courseEvaluateModel = new CourseEvaluateModel();
        courseEvaluateModel.setType(1);

        CourseEvaluateTitle courseEvaluateTitle = new CourseEvaluateTitle();
        courseEvaluateTitle.setTitle(title);
        courseEvaluateTitle.setShowComment(showComment);
        courseEvaluateTitle.setHot(hot);
        courseEvaluateTitle.setShowTitle(showTitle);
        courseEvaluateModel.setCourseEvaluateTitle(courseEvaluateTitle);

        return courseEvaluateModel;
    }

    /**
     * 添加评论
     */
    private void addCommentModels(List<CourseEvaluateModel> models, List<Comment> commentList) {
        // Comment rows use type 2 and keep the server's order. The loop needs a non-null list, and
        // every call site here checks for null first.
        for (Comment model : commentList) {
            CourseEvaluateModel evaluateModel = new CourseEvaluateModel();
            evaluateModel.setType(2);
            evaluateModel.setComment(model);
            models.add(evaluateModel);
        }
    }

    public void onEvaluateClicked() {
        // An empty or null courseId shows a toast instead of opening the screen. The launch casts
        // mContext to AbsBaseActivity, so the view must live in such an activity.
        if (!TextUtils.isEmpty(courseId)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("course", courseId);
            bundle.putString("videoId", videoId);
            ((AbsBaseActivity) mContext).startNewActivity(EvaluateSubmitActivity.class, false, bundle);
        }else {
            ToastUtil.showToast("课程数据有误");
        }
    }

    private class CommentEventSubscriber extends EventSubscriber<CommentEvent> {

        public CommentEventSubscriber() {
            super();
        }

        @Override
        public void onEvent(CommentEvent event) {
            if (event != null) {
                // Behavior 1 adds a comment, 3 adds a reply, 4 deletes a reply and 5 deletes a
                // comment. Any other value is ignored.
                switch (event.getBehavior()) {
                    case 1:
                        // The new comment is added only when the event's id equals this course's
                        // id, but the listener is told about a change either way.
                        if (TextUtils.equals(event.getId(), courseId)) {
                            CommentHelper.addComment(mAdapter, event.getCommentDetail());
                        }
                        if(mCourseEvaluateListener != null){
                            mCourseEvaluateListener.onCommentsChanged();
                        }
                        break;
                    case 3:
                        // Events without a reply object are skipped. The reply's own comment_id
                        // picks the comment row it belongs to.
                        if (event.getReply() != null) {
                            CommentHelper.addReply(event.getReply().getComment_id(), event.getReply(), mAdapter);
                        }
                        break;
                    case 4:
                        if (event.getReply() != null) {
                            CommentHelper.deleteReply(event.getReply().getComment_id(), event.getReply().getReply_id(), mAdapter);
                        }
                        break;
                    case 5:
                        // An empty or null comment id skips the delete.
                        if (!TextUtils.isEmpty(event.getCommentId())) {
                            CommentHelper.deleteComment(event.getCommentId(), mAdapter);
                        }
                        break;
                }
            }
        }
    }

    private class CommentCallBackListener implements CommentCallBack.CommentListener {
        @Override
        public void onReplySubmit() {
            // COURSE_NORMAL, COURSE_COLLEGE and any unknown type open the evaluate screen.
            // COURSE_SERIES hands the action to the listener, and does nothing if none is set.
            switch (type) {
                case COURSE_NORMAL:
                    onEvaluateClicked();
                    break;
                case COURSE_COLLEGE:
                    onEvaluateClicked();
                    break;
                case COURSE_SERIES:
                    if(mCourseEvaluateListener != null) {
                        mCourseEvaluateListener.onSeriesCommentClicked();
                    }
                    break;
                default:
                    onEvaluateClicked();
                    break;
            }
        }

        @Override
        public void onPraise(String commentId) {
            PraiseComment data = new PraiseComment();
            data.setComment_id(commentId);
            // The cancel field is always sent as the same value, so this path sends only one kind
            // of praise request.
            data.setCancel("0");
            RequestExecutor.execute(
                    mCommentApi.praiseComment(data),
                    mBaseRequest.bindView(CourseEvaluateView.this),
                    false);
        }

        @Override
        public void onCommentClick(CommentDetail commentDetail, int position) {
            Bundle bundle = new Bundle();
            // The detail screen gets the comment id and type 1.
            bundle.putString("id", commentDetail.getComment_id());
            bundle.putInt("type", 1);
            ((AbsBaseActivity) mContext).startNewActivity(CommentDetailActivity.class, false, bundle);
        }

        @Override
        public void onReplyClick(CommentDetail commentDetail) {
            Bundle bundle = new Bundle();
            // Opens the submit screen with type 3 and commentType 1, passing the whole comment so
            // the reply can point to it.
            bundle.putInt("type", 3);
            bundle.putString("title", mContext.getResources().getString(R.string.reply));
            bundle.putInt("commentType", 1);
            bundle.putSerializable("comment", commentDetail);
            ((AbsBaseActivity) mContext).startNewActivity(SubmitActivity.class, false, bundle);
        }

        @Override
        public void onReplyToReply(Reply reply) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 6);
            // The reply label and the author's name are joined with no separator.
            bundle.putString("title", mContext.getResources().getString(R.string.reply)
                    + reply.getAuthor_name());
            bundle.putSerializable("reply", reply);
            // Opens the submit screen with type 6 and the target reply. The new reply arrives back
            // here as a behavior 3 event.
            bundle.putInt("commentType", 1);
            ((AbsBaseActivity) mContext).startNewActivity(SubmitActivity.class, false, bundle);
        }

        @Override
        public void onDeleteReply(Reply reply) {
            ReplyDelete replyDelete = new ReplyDelete();
            // Only the reply id is sent. The row is removed when a behavior 4 event arrives, not
            // when this request finishes.
            replyDelete.setReply_id(reply.getReply_id());
            RequestExecutor.execute(
                    mCommentApi.deleteReply(replyDelete),
                    mBaseRequest.bindView(CourseEvaluateView.this),
                    false);
        }

        @Override
        public void onAvatarClick(String userId) {
            // An empty or null user id opens nothing.
            if (!TextUtils.isEmpty(userId)) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                        .setContext(mContext)
                        .setPath(RouteConstants.USER_PROFILE)
                        .setBundle(bundle)
                        .build();
                Router.getInstance().navigate(routeRequest);
            }
        }
    }

    // 请求结果无需处理
    private class EmptyRequestCallback extends BaseCallback<EmptNetData> {
        /**
         * Both outcomes are ignored, so a failed praise or delete shows no message and changes
         * nothing in the list.
         */
        @Override
        public void onSuccess(int requestId, EmptNetData emptNetData) {

        }

        @Override
        public void onFailure(int requestId, Throwable e) {

        }
    }

    /**
     * onSeriesCommentClicked fires only for COURSE_SERIES when the comment button is tapped.
     * onCommentsChanged fires on every behavior 1 event, whichever course it belongs to.
     */
    public interface CourseEvaluateListener{
        void onSeriesCommentClicked();
        void onCommentsChanged();
    }
}
