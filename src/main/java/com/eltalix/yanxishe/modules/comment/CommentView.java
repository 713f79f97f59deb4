/*
 * Shows a paged comment list for one target, which is an article, a course or a third kind
 * selected by commentType 1, 2 or 3. setParams starts a refresh that loads page 0 through the API
 * matching that type. Load-more then raises the page counter and appends results, and it lowers
 * the counter again on an empty or failed page so the same page is retried. RxBus CommentEvents
 * keep the shared comments list in sync with changes made elsewhere, and the adapter is notified
 * each time. User actions either open submit or detail screens, or send like and delete-reply
 * requests whose replies are ignored. Scrolling to a new or highlighted comment goes through a
 * delayed message to a handler that holds the view weakly.
 */
package com.eltalix.yanxishe.modules.comment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.common.ResourceUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.comment.api.CommentApi;
import com.eltalix.yanxishe.modules.comment.adapter.CommentAdapter;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.comment.entity.CommentList;
import com.eltalix.yanxishe.modules.comment.model.CommentModel;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyOperation;
import com.eltalix.yanxishe.tools.EventTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentView extends LinearLayout {

    private Context context;
    private CommentCallBack commentCallBack;
    private CommentActionListener actionListener;
    private CommentHandler handler;
    private CommentApi commentApi;
    private CommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RefreshCallback refreshCallback;
    private LoadMoreCallback loadMoreCallback;
    private ActionResultCallback praiseCallback;
    /**
     * This same list object is handed to the adapter and to CommentHelper, so it is always changed
     * in place and never replaced.
     */
    private List<CommentModel> comments;
    private RecyclerView recyclerView;
    private String targetId;
    /**
     * Index of the last page requested: 0 after a refresh, raised before each load-more and
     * lowered again when that page is empty or fails.
     */
    private int page = 0;
    private int commentType;
    /**
     * These two flags stop duplicate requests: refreshComments does nothing while refreshing, and
     * onLoadMoreRequested does nothing while loadingMore.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;
    /**
     * Id of a comment to scroll to after the next successful refresh; an empty value disables the
     * scroll.
     */
    private String highlightCommentId;
    /**
     * Set from CommentHelper.build after a refresh and stays null until then; onCommentClick uses
     * it to tag a clicked comment as "hot" or "all".
     */
    private List<Comment> hotComments = null;


    public CommentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_comment, null, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_comment);
        addView(view);
        initData();
    }

    /**
     * Callbacks and the handler are created before initRecyclerView, because the adapter built
     * there receives commentCallBack and actionListener.
     */
    private void initData() {
        commentCallBack = new CommentCallBack();
        actionListener = new CommentActionListener();
        handler = new CommentHandler(this);
        commentCallBack.setCommentListener(actionListener);
        layoutManager = new LinearLayoutManager(context);
        commentApi = ServiceFactory.getInstance().create(CommentApi.class);
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        praiseCallback = new ActionResultCallback();

        // Every CommentView subscribes to every CommentEvent, so each event filters itself by
        // target or comment id inside CommentEventReceiver.
        RxBus.getDefault()
                .toObservable(CommentEvent.class)
                .subscribe(new CommentEventReceiver().bind(context));
        initRecyclerView();
    }

    private void initRecyclerView() {
        // With FOCUS_BEFORE_DESCENDANTS the RecyclerView can take focus before any of its
        // children.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.setLayoutManager(layoutManager);
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // The list is cleared in place, so an adapter that already holds it stays valid; the
        // adapter and its load-more listener are created only once.
        comments.clear();
        if (adapter == null) {
            adapter = new CommentAdapter(comments, commentCallBack);
            adapter.setOnLoadMoreListener(actionListener, recyclerView);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 设置参数 id和type
     * @param targetId
     * @param commentType
     */
    public void setParams(String targetId, int commentType, String highlightCommentId) {
        // The type chooses which of the three API families, tracking events and submit types the
        // later calls use; values other than 1, 2 or 3 make those switches do nothing.
        this.targetId = targetId;
        this.commentType = commentType;
        this.highlightCommentId = highlightCommentId;
        // An empty targetId only stores the parameters, and no request is sent.
        if (!TextUtils.isEmpty(targetId)) {
            refreshComments();
        }
    }

    //没有更多评论
    private void onNoMoreComments() {
        // The page that came back empty is subtracted again, so the next load-more asks for that
        // page once more.
        loadingMore = false;
        adapter.loadMoreEnd(true);
        if (page > 0) {
            page--;//重新请求加载
            // The toast appears only when the counter is still above zero after the decrement; for
            // example, an empty page 1 drops back to 0 silently, while an empty page 2 drops to 1
            // and shows the toast.
            if (page > 0) {
                ToastUtil.show(ResourceUtils.getString(R.string.error_no_comment));
            }
        }
    }

    private void onLoadMoreFailed() {
        // As with an empty page, the failed page number is undone so that a retry requests the
        // same page.
        adapter.loadMoreFail();
        if (page > 0) {
            page--;//重新请求加载
        }
        loadingMore = false;
    }

    /**
     * 可以在评论之上添加额外的信息
     * @param view
     */
    public void addHeaderView(View view) {
        // Headers sit above the comments, so any index into comments must be shifted by
        // getHeaderLayoutCount before it is used with the adapter.
        if (adapter != null) {
            adapter.addHeaderView(view);
        }
    }


    /**
     * requestType 1 sends the result to refreshCallback and 2 sends it to loadMoreCallback, while
     * commentType picks the endpoint; with a commentType outside 1 to 3 nothing is sent, so no
     * callback clears refreshing or loadingMore.
     */
    private void requestComments(int requestType) {
        switch (commentType) {
            case 1:
                if (requestType == 1) {
                    RequestExecutor.execute(commentApi.getArtCommentList(targetId, page), refreshCallback.bind(this));
                } else if (requestType == 2) {
                    RequestExecutor.execute(commentApi.getArtCommentList(targetId, page), loadMoreCallback.bind(this));
                }
                break;
            case 2:
                if (requestType == 1) {
                    RequestExecutor.execute(commentApi.getCourseCommentList(targetId, page), refreshCallback.bind(this));
                } else if (requestType == 2) {
                    RequestExecutor.execute(commentApi.getCourseCommentList(targetId, page), loadMoreCallback.bind(this));
                }
                break;
            case 3:
                if (requestType == 1) {
                    RequestExecutor.execute(commentApi.getCommentsList(targetId, page), refreshCallback.bind(this));
                } else if (requestType == 2) {
                    RequestExecutor.execute(commentApi.getCommentsList(targetId, page), loadMoreCallback.bind(this));
                }
                break;
        }
    }


    /**
     * 初始请求
     */
    private void refreshComments() {
        // page is reset to 0 before the request, because requestComments reads it when it builds
        // the call.
        if (!refreshing) {
            refreshing = true;
            page = 0;
            requestComments(1);
        }
    }

    /**
     * 新增评论
     * @param comment
     */
    private void addNewComment(CommentDetail comment) {
        if (comments != null && adapter != null) {
            // Wraps the CommentDetail from the event in a Comment and then in a type 3
            // CommentModel, which is the form the list holds.
            CommentModel commentModel = new CommentModel();
            commentModel.setType(3);
            Comment comment1 = new Comment();
            comment1.setComment_info(comment);
            commentModel.setComment(comment1);
            // CommentHelper returns the list index where the comment landed, and that index is
            // sent as the message object so that the handler scrolls there 500ms later.
            int position = CommentHelper.addComment(commentModel, comments, adapter, context);
            //延迟500ms
            handler.sendMessageDelayed(handler.obtainMessage(1, position), 500);
        }
    }

    /**
     * Adds the header count to a list index; for example, with one header, comment index 2 becomes
     * adapter position 3.
     */
    public void scrollToPosition(int position) {
        /**
         * 需要排除header
         */
        recyclerView.scrollToPosition(adapter.getHeaderLayoutCount() + position);
    }

    private class CommentEventReceiver extends EventSubscriber<CommentEvent> {
        @Override
        public void onEvent(CommentEvent o) {
            if (o != null) {
                // Only a new comment is tied to this view's target; the other behaviors act on
                // whatever comment in the list has the matching id.
                if (o.getBehavior() == CommentEvent.ADD_NEW_COMMENT) {
                    if (TextUtils.equals(o.getId(), targetId)) {
                        addNewComment(o.getCommentDetail());
                    }
                } else if (o.getBehavior() == CommentEvent.DELETE_COMMENT) {
                    CommentHelper.deleteComment(comments, o.getCommentId(), adapter);
                } else if (o.getBehavior() == CommentEvent.ADD_NEW_REPLY) {
                    if (o.getReply() != null) {
                        CommentHelper.addReplyToComment(comments, o.getReply().getComment_id(), o.getReply(), adapter);
                    }
                } else if (o.getBehavior() == CommentEvent.DELETE_REPLY) {
                    if (o.getReply() != null) {
                        // The reply stores its parent's comment id, which locates the list entry;
                        // the bounds check also covers an id that is not present.
                        int position = CommentHelper.getIndexById(comments, o.getReply().getComment_id());
                        if (position >= 0 && position < comments.size()) {
                            CommentModel model = comments.get(position);
                            if (model != null) {
                                List<Reply> replies = model.getComment().getReply_list();
                                if (replies != null) {
                                    for (int i = 0; i < replies.size(); i++) {
                                        if (TextUtils.equals(o.getReply().getReply_id(), replies.get(i).getReply_id())) {
                                            replies.remove(i);
                                            model.getComment().setReply_list(replies);
                                            // Removing a reply also lowers the stored reply count
                                            // by one, so the count shown stays in step with the
                                            // list.
                                            model.getComment().getComment_info().setReply_num(model.getComment().getComment_info().getReply_num() - 1);
                                            comments.set(position, model);
                                            if (adapter != null) {
                                                // The notified position includes the header offset,
                                                // the same way scrollToPosition applies it.
                                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                } else if (o.getBehavior() == CommentEvent.PRAISE_COMMENT) {
                    // A like is applied only with a non-empty comment id; CommentHelper updates
                    // the matching entry and the adapter.
                    if (!TextUtils.isEmpty(o.getCommentId()) && comments != null) {
                        CommentHelper.praiseComment(comments, o.getCommentId(), adapter);
                    }
                }
            }
        }
    }

    private class CommentActionListener implements BaseQuickAdapter.RequestLoadMoreListener, CommentCallBack.CommentListener {

        @Override
        public void onLoadMoreRequested() {
            // page goes up before the request and loadingMore is set after it, so no second
            // load-more starts until a callback clears the flag.
            if (!loadingMore) {
                page++;
                requestComments(2);
                loadingMore = true;
            }
        }

        /**
         * 发表评论
         */
        @Override
        public void onReplySubmit() {
            // Without a target there is nothing to comment on, so the tap is ignored; the context
            // must be an AbsBaseActivity or the cast below throws.
            if (!TextUtils.isEmpty(targetId)) {
                Bundle bundle = new Bundle();
                // The submit screen's "type" comes from commentType: 1 maps to 2, 2 to 1, and 3 to
                // 5, and all three use the same title and pass targetId as "data".
                switch (commentType) {
                    case 1:
                        EventTracker.trackArticleCommentWrite();
                        bundle.putInt("type", 2);
                        bundle.putString("title", context.getResources().getString(R.string.art_comment));
                        bundle.putString("data", targetId);
                        break;
                    case 2:
                        EventTracker.trackCourseCommentWrite();
                        bundle.putInt("type", 1);
                        bundle.putString("title", context.getResources().getString(R.string.art_comment));
                        bundle.putString("data", targetId);
                        break;
                    case 3:
                        EventTracker.trackOfflineCourseCommentWrite();
                        bundle.putString("title", context.getResources().getString(R.string.art_comment));
                        bundle.putInt("type", 5);
                        bundle.putString("data", targetId);
                        break;
                }
                ((AbsBaseActivity) context).startNewActivity(SubmitActivity.class, bundle);
            }
        }

        @Override
        public void onPraise(String commentId) {
            CommentOperation praiseComment = new CommentOperation();
            praiseComment.setComment_id(commentId);
            // The cancel flag is always "0" here, so this path only adds a like; the empty
            // ActionResultCallback ignores the response.
            praiseComment.setCancel("0");
            switch (commentType) {
                case 1:
                    EventTracker.trackArticleCommentPraise();
                    RequestExecutor.execute(commentApi.praiseArtComment(praiseComment), praiseCallback.bind(CommentView.this), false);
                    break;
                case 2:
                    EventTracker.trackCourseCommentPraise();
                    RequestExecutor.execute(commentApi.praiseCourseComment(praiseComment), praiseCallback.bind(CommentView.this), false);
                    break;
                case 3:
                    EventTracker.trackOfflineCourseCommentPraise();
                    RequestExecutor.execute(commentApi.praiseComment(praiseComment), praiseCallback.bind(CommentView.this), false);
                    break;
            }
        }

        @Override
        public void onCommentClick(CommentDetail commentDetail, int position) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("comment_id", commentDetail.getComment_id());
            // A comment is tagged "hot" only when hot comments have been loaded and CommentHelper
            // finds it among them; in every other case it is tagged "all".
            if (hotComments != null) {
                if (CommentHelper.isHotComment(hotComments, commentDetail)) {
                    hashMap.put("comment_type", "hot");
                } else {
                    hashMap.put("comment_type", "all");
                }
            } else {
                hashMap.put("comment_type", "all");
            }

            String commentIndex = CommentHelper.getCommentIndexById(comments, commentDetail.getComment_id());
            hashMap.put("comment_index", commentIndex);
            // position tells which part of the item was tapped; 0 and 1 give separate events for
            // articles, only 0 is tracked for courses, and for type 3 any value other than 0
            // counts as the reply area.
            switch (commentType) {
                case 1:
                    if (position == 0) {
                        EventTracker.trackArticleCommentClick(hashMap);
                    } else if (position == 1) {
                        EventTracker.trackArticleCommentReplyAreaClick(hashMap);
                    }
                    break;
                case 2:
                    if (position == 0) {
                        EventTracker.trackCourseCommentClick(hashMap);
                    }
                    break;
                case 3:
                    if (position == 0) {
                        EventTracker.trackOfflineCourseCommentClick(hashMap);
                    } else {
                        EventTracker.trackOfflineCourseCommentReplyAreaClick(hashMap);
                    }
                    break;
            }

            // The detail screen gets the comment id and the same commentType, so it can use the
            // matching API family.
            Bundle bundle = new Bundle();
            bundle.putString("id", commentDetail.getComment_id());
            bundle.putInt("type", commentType);
            ((AbsBaseActivity) context).startNewActivity(CommentDetailActivity.class, false, bundle);
        }

        @Override
        public void onReplyClick(CommentDetail commentDetail) {
            Bundle bundle = new Bundle();
            // Type 3 opens the submit screen as a reply to a comment, and the comment itself is
            // passed as a Serializable under "comment".
            bundle.putInt("type", 3);
            bundle.putString("title", context.getResources().getString(R.string.reply));
            switch (commentType) {
                case 1:
                    EventTracker.trackArticleCommentReply();
                    bundle.putInt("commentType", 1);
                    break;
                case 2:
                    EventTracker.trackCourseCommentReply();
                    bundle.putInt("commentType", 2);
                    break;
                case 3:
                    EventTracker.trackOfflineCourseCommentReply();
                    bundle.putInt("commentType", 3);
                    break;
            }
            bundle.putSerializable("comment", commentDetail);
            ((AbsBaseActivity) context).startNewActivity(SubmitActivity.class, bundle);
        }

        @Override
        public void onReplyToReply(Reply reply) {
            Bundle bundle = new Bundle();
            // Type 6 opens the submit screen as a reply to a reply, with the author's name added
            // to the title; for courses no tracking event is sent.
            bundle.putInt("type", 6);
            bundle.putString("title", context.getResources().getString(R.string.reply) + reply.getAuthor_name());
            bundle.putSerializable("reply", reply);
            switch (commentType) {
                case 1:
                    EventTracker.trackArticleReplyToReply();
                    bundle.putInt("commentType", 1);
                    break;
                case 2:
                    bundle.putInt("commentType", 2);
                    break;
                case 3:
                    EventTracker.trackOfflineCourseReplyToReply();
                    bundle.putInt("commentType", 3);
                    break;
            }
            ((AbsBaseActivity) context).startNewActivity(SubmitActivity.class, bundle);
        }

        /**
         * 删除评论回复
         */
        @Override
        public void onDeleteReply(Reply reply) {
            // Only the reply id is sent; the response is ignored, so the list changes only when a
            // DELETE_REPLY event arrives.
            ReplyOperation replyDelete = new ReplyOperation();
            replyDelete.setReply_id(reply.getReply_id());
            switch (commentType) {
                case 1:
                    RequestExecutor.execute(commentApi.deleteArtReply(replyDelete), praiseCallback.bind(CommentView.this), false);
                    break;
                case 2:
                    RequestExecutor.execute(commentApi.deleteCourseReply(replyDelete), praiseCallback.bind(CommentView.this), false);
                    break;
                case 3:
                    RequestExecutor.execute(commentApi.deleteReply(replyDelete), praiseCallback.bind(CommentView.this), false);
                    break;
            }
        }

        /**
         * 点击头像
         * @param authorId
         */
        @Override
        public void onAvatarClick(String authorId) {
            // Empty author ids are ignored; otherwise this follows the same route as the header's
            // author page.
            if (!TextUtils.isEmpty(authorId)) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", authorId);
                RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                        .setContext(context)
                        .setPath(RouteConstants.USER_HOME_PAGE)
                        .setBundle(bundle)
                        .build();
                Router.getInstance().navigate(routeRequest);
            }
        }
    }

    /**
     * 防止内存泄漏
     */
    private static class CommentHandler extends Handler {
        /**
         * The weak reference lets a view with pending delayed scroll messages still be
         * garbage-collected, and such messages are then dropped.
         */
        private final WeakReference<CommentView> viewRef;

        public CommentHandler(CommentView view) {
            viewRef = new WeakReference<CommentView>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            CommentView view = viewRef.get();
            if (view != null) {
                switch (msg.what) {
                    case  1:
                        // Message 1 carries a list index as a boxed Integer, and scrollToPosition
                        // adds the header offset to it.
                        view.scrollToPosition((Integer) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * 点赞、删除回复
     */
    private class ActionResultCallback extends BaseCallback<EmptNetData> {

        /**
         * Responses to likes and reply deletions are ignored, both on success and on failure.
         */
        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {

        }

        @Override
        public void onFail(int errorCode, Throwable errorThrowable) {

        }
    }

    private class RefreshCallback extends BaseCallback<CommentList> {

        @Override
        public void onSuccess(int code, CommentList commentList) {
            // The flag is cleared first, so a later setParams can refresh again, whatever the
            // result.
            refreshing = false;
            if (commentList != null) {
                // Rebuilds the shared list and the adapter from the response and keeps the
                // returned hot comments for click tracking.
                hotComments = CommentHelper.build(comments, commentList, adapter, context);
                if (!TextUtils.isEmpty(highlightCommentId)) {
                    int position = CommentHelper.getIndexById(comments, highlightCommentId);
                    // A highlighted comment at index 0 is not scrolled to; any other index is
                    // scrolled to after 500ms through the handler.
                    if (position != 0) {
                        handler.sendMessageDelayed(handler.obtainMessage(1, position), 500);
                    }
                }
            }
        }

        @Override
        public void onFail(int errorCode, Throwable t) {
            // CommentHelper fills the list with its failure state, using the same list and adapter
            // as a successful build.
            refreshing = false;
            CommentHelper.buildOnFail(comments, adapter, context);
        }
    }

    private class LoadMoreCallback extends BaseCallback<CommentList> {

        @Override
        public void onSuccess(int code, CommentList commentList) {
            // A null response, a null list or an empty list is treated as the end of the data.
            if (commentList == null || commentList.getComment_list() == null || commentList.getComment_list().size() == 0) {
                onNoMoreComments();
            } else {
                loadingMore = false;
                // loadingMore is cleared before the append, so the next load-more request can go
                // through.
                CommentHelper.add(commentList.getComment_list(), comments, adapter);
            }
        }

        @Override
        public void onFail(int errorCode, Throwable t) {
            // Undoes the page increment and clears loadingMore, so the user can retry the same
            // page.
            onLoadMoreFailed();
        }
    }
}
