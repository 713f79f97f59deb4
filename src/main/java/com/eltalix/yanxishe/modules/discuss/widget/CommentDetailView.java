/*
 * Shows the replies under one comment as a paged list and handles deleting, liking, feedback on
 * and replying to its entries. setData supplies the comment id, an optional reply to scroll to and
 * a request type, and observableProvider sends all three with each page request. Refresh results
 * go to the ReplyListCallback host and reset the reply hint. Item actions arrive through
 * CommentCallBack, which either opens a confirm dialog (deletes) or posts a request at once;
 * successes are announced through CommentEventSender, and CommentEventListener, subscribed to
 * CommentEvent on RxBus in initData, applies events to the adapter. Delete and reply targets wait
 * in fields between the user action and the confirmation or send, so they must be set before
 * either runs.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.template.multilist.AbsBaseMultiView;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.CommentOperatDialogFragment;
import com.eltalix.yanxishe.modules.discuss.TwiceConfirmDialog;
import com.eltalix.yanxishe.modules.discuss.adapter.ReplyAdapter;
import com.eltalix.yanxishe.modules.discuss.callback.SimpleCommentCallBack;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyList;
import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyNet;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentFeedback;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyOperation;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyPublish;
import com.eltalix.yanxishe.modules.discuss.model.ReplyModel;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.common.ResourceUtils;

import app.discuss.CommentCacheStore;
import app.discuss.CommentEventReceiver;
import app.discuss.CommentEventSender;
import app.discuss.ReplyHelper;

import discuss.comment.CommentListenerAdapter;
import discuss.comment.ReplyListCallback;

import account.AccountManager;

import app.event.RxBus;

import router.Router;

import callback.HttpCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.eltalix.yanxishe.modules.discuss.api.CommentApi;

public class CommentDetailView extends AbsBaseMultiView<ReplyModel, ReplyList, ReplyAdapter> {
    /**
     * NOTICE_* values are dialog action types that come back in NoticeListener.onCancel; ACTION_*
     * values are request codes that come back in BaseRequest.onSuccess. They share numbers but
     * never meet.
     */
    private static final int NOTICE_DELETE_COMMENT = 0x01;
    private static final int NOTICE_DELETE_REPLY = 0x02;
    private static final int ACTION_DELETE_COMMENT = 0x01;
    private static final int ACTION_DELETE_REPLY = 0x02;
    private ReplyListCallback mIReplyView;
    private CommentApi mCommentApi;
    private String replyOtherId;
    private String replyHint;
    private TwiceConfirmDialog mTwiceConfirmDialog;
    private NoticeListener mListener;
    /**
     * Blocks a second sendReply while one is in flight; both SubmitReplyRequest callbacks clear
     * it.
     */
    private boolean isSendingReply = false;
    private String deleteCommentId;
    /**
     * Reply to scroll to and highlight after loading; cleared after the first completed load, an
     * empty refresh or a failed refresh, so later refreshes do not jump again.
     */
    private String targetReplyId;
    private String commentId;
    /**
     * Sent as the type of the list, delete, like and publish requests; the feedback request does
     * not carry it.
     */
    private int requestType;
    /**
     * Written by prepareToDeleteReply and read both when the dialog answers and again in
     * BaseRequest.onSuccess, so they must not change in between.
     */
    private String commentIdOfDeleteReply;
    private String deleteReplyId;
    private CommentCallBack mCommentCallBack;
    private BaseRequest mBaseRequest;
    private SubmitReplyRequest mSubmitReplyRequest;
    private CommentCacheStore mCommentCacheDataSet;

    public CommentDetailView(Context context) {
        super(context);
    }

    public CommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected boolean isShowNetErrorMessage() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        mCommentCallBack = new CommentCallBack();
        mCommentApi = HttpRestManager.getInstance().createService(CommentApi.class);
        mListener = new NoticeListener();
        CommentEventListener mCommentEventListener = new CommentEventListener();
        mBaseRequest = new BaseRequest();
        mSubmitReplyRequest = new SubmitReplyRequest();
        mCommentCacheDataSet = new CommentCacheStore();

        // Every CommentEvent on the bus is handed through CommentEventReceiver to
        // CommentEventListener, which edits this list; the receiver is bound to mContext.
        RxBus.getInstance()
                .observeEvents(CommentEvent.class)
                .subscribe(new CommentEventReceiver(mCommentEventListener).bindComponent(mContext));
    }

    @Override
    protected Flowable<HttpResult<ReplyList>> observableProvider(int page) {
        // commentId, targetReplyId and requestType come from setData, which must run before the
        // first page is requested.
        return mCommentApi.getReplyList(commentId, targetReplyId, requestType, page);
    }

    @Override
    protected ReplyModel addEndData() {
        return ReplyHelper.createEndItem();
    }

    /**
     * After a load, looks up targetReplyId among the data items and adds the header count to get
     * the adapter position, e.g. one header and index 3 gives position 4. It smooth-scrolls there,
     * then highlights the row after 1000 ms so the scroll can finish and the row is laid out.
     */
    @Override
    public void onListComplete() {
        super.onListComplete();
        if (mAdapter != null && !TextUtils.isEmpty(targetReplyId)) {
            int index = ReplyHelper.findReplyIndex(mAdapter.getData(), targetReplyId);
            if (index != -1) {//定位到某一条
                mRecyclerView.smoothScrollToPosition(mAdapter.getHeaderLayoutCount() + index);
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> lockToPosition(mAdapter.getHeaderLayoutCount() + index));
            }
            // Cleared whether or not the reply was found, so only the first completed load tries
            // to locate it.
            targetReplyId = "";
        }
    }

    @Override
    public void onRefreshEmptyList() {
        super.onRefreshEmptyList();
        targetReplyId = "";
    }

    @Override
    protected List<ReplyModel> buildLoadItemData(ReplyList data) {
        // Later pages go through buildReplyListItems, while a refresh uses buildReplyItems.
        return ReplyHelper.buildReplyListItems(data);
    }

    @Override
    protected List<ReplyModel> buildRefreshItemData(ReplyList data) {
        return ReplyHelper.buildReplyItems(data);
    }

    @Override
    public List<ReplyModel> buildDefaultRefreshItemData(ReplyList data) {
        return ReplyHelper.buildReplyItems(data);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        super.onRefreshFail(throwable);
        targetReplyId = "";

        if (mIReplyView != null) {
            mIReplyView.onReplyListFailed(throwable);
        }
    }

    @Override
    protected ReplyAdapter getAdapter() {
        // Every item action in the adapter comes back through mCommentCallBack.
        return new ReplyAdapter(mCommentCallBack);
    }

    /**
     * True when any adapter item has item type 2; it only chooses the wording of the
     * delete-comment dialog.
     */
    private boolean hasReplayList() {
        List<ReplyModel> replyModels = mAdapter.getData();
        for (ReplyModel replyModel : replyModels) {
            if (2 == replyModel.getItemType()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reuses one dialog instance and swaps its text and action type; an action type other than the
     * two NOTICE_* values leaves the text null. Casting mContext to AbsBaseActivity throws
     * ClassCastException if the view is hosted elsewhere, and every cast in this class shares that
     * need.
     */
    private void showNoticeDialog(int actionType, boolean hasReplyList) {
        String replyContent = null;
        switch (actionType) {
            case NOTICE_DELETE_COMMENT:
                replyContent = hasReplyList ? "删除评论及全部回复？" : "删除这条评论？";
                break;
            case NOTICE_DELETE_REPLY:
                replyContent = "删除这条回复?";
                break;
            default:
                break;
        }
        if (mTwiceConfirmDialog == null) {
            mTwiceConfirmDialog = TwiceConfirmDialog.newInstance(replyContent, actionType);
        } else {
            mTwiceConfirmDialog.updateArguments(replyContent, actionType);
        }
        mTwiceConfirmDialog.setListener(mListener);
        mTwiceConfirmDialog.show(((AbsBaseActivity) mContext).getSupportFragmentManager(), "TwiceConfirmDialog");
    }

    /**
     * Only stores the values; the next load uses them.
     */
    public void setData(String commentId, String targetReplyId, int requestType) {
        this.commentId = commentId;
        this.targetReplyId = targetReplyId;
        this.requestType = requestType;
    }

    public void setIReplyView(ReplyListCallback mIReplyView) {
        this.mIReplyView = mIReplyView;
    }

    /**
     * The delete request is sent from onCancel; onConfirm has an empty body.
     */
    private class NoticeListener implements TwiceConfirmDialog.ConfirmListener {
        @Override
        public void onCancel(int actionType) {
            switch (actionType) {
                case NOTICE_DELETE_COMMENT:
                    // When netErrorNotice() returns true nothing is sent and no loading is shown.
                    if (netErrorNotice()) return;
                    // An empty id skips the request, so a dialog opened without
                    // prepareToDeleteComment does nothing.
                    if (!TextUtils.isEmpty(deleteCommentId)) {
                        ((AbsBaseActivity) mContext).showLoading(ResourceUtils.getString2(R.string.comment_deleteing));
                        CommentOperation commentOperation = new CommentOperation();
                        commentOperation.setComment_id(deleteCommentId);
                        commentOperation.setType(requestType);
                        Flowable<HttpResult<EmptNetData>> deleteCommentFlowable = mCommentApi.deleteComment(commentOperation);
                        // The request code routes the result to the ACTION_DELETE_COMMENT case in
                        // BaseRequest.onSuccess.
                        HttpResultMerger.subscribeWithRequestCodeAndFlag(deleteCommentFlowable, mBaseRequest.bindLifeCycle((AbsBaseActivity) mContext), ACTION_DELETE_COMMENT, true);
                    }
                    break;
                case NOTICE_DELETE_REPLY:
                    if (netErrorNotice()) return;
                    if (!TextUtils.isEmpty(deleteReplyId)) {
                        ((AbsBaseActivity) mContext).showLoading(ResourceUtils.getString2(R.string.comment_deleteing));
                        ReplyOperation replyOperation = new ReplyOperation();
                        replyOperation.setReply_id(deleteReplyId);
                        replyOperation.setType(requestType);
                        Flowable<HttpResult<EmptNetData>> deleteReplyFlowable = mCommentApi.deleteReply(replyOperation);
                        // ACTION_DELETE_REPLY routes the result to the reply branch of
                        // BaseRequest.onSuccess.
                        HttpResultMerger.subscribeWithRequestCodeAndFlag(deleteReplyFlowable, mBaseRequest.bindLifeCycle((AbsBaseActivity) mContext), ACTION_DELETE_REPLY, true);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onConfirm(int actionType) {

        }
    }

    /**
     * Shared callback for deletes, likes and feedback; the loading hidden here is the one shown
     * before a delete, and only the two delete codes give a toast and an event.
     */
    private class BaseRequest extends HttpCallback<EmptNetData> {
        @Override
        public void onSuccess(int type, EmptNetData data) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
            switch (type) {
                case ACTION_DELETE_COMMENT:
                    ToastUtils.showShortStatus(ResourceUtils.getString2(R.string.class_delete_success), ToastUtils.ToastStatus.SUCCESS);
                    // The first argument is empty; CommentEventListener.onCommentDelete only tells
                    // the host to start loading and leaves the list as it is.
                    CommentEventSender.sendDeleteComment("", deleteCommentId);
                    break;
                case ACTION_DELETE_REPLY:
                    ToastUtils.showShortStatus(ResourceUtils.getString2(R.string.class_delete_success), ToastUtils.ToastStatus.SUCCESS);
                    // Uses the comment id stored with the reply, which onReplyDelete compares with
                    // commentId before removing the row.
                    CommentEventSender.sendDeleteReply(commentIdOfDeleteReply, deleteReplyId);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int type, Throwable e) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
        }
    }

    /**
     * A null detail keeps the previous hint, e.g. an author named A gives the hint "回复A".
     */
    public void reSetReplyHint(CommentDetail commentDetail) {
        if (commentDetail != null) {
            replyHint = "回复" + commentDetail.getAuthor_name();
        }
    }

    /**
     * Each refresh resets the hint to the comment author, replacing any hint set by replyComment;
     * loadData is dereferenced, so it must not be null.
     */
    @Override
    public void onRefreshSuccess(ReplyList loadData) {
        reSetReplyHint(loadData.getComment_info());
        if (mIReplyView != null) {
            mIReplyView.onLoadEnd();
            mIReplyView.onReplyListLoaded(loadData);
        }
    }

    /**
     * Every override calls the SimpleCommentCallBack method first, then adds this view's handling.
     */
    private class CommentCallBack extends SimpleCommentCallBack {

        @Override
        public void prepareToDeleteComment(String commentId) {
            super.prepareToDeleteComment(commentId);
            // Kept so onCancel can delete it after the dialog answers.
            deleteCommentId = commentId;
            showNoticeDialog(NOTICE_DELETE_COMMENT, hasReplayList());
        }

        @Override
        public void prepareToDeleteReply(String commentId, String replyId) {
            super.prepareToDeleteReply(commentId, replyId);
            commentIdOfDeleteReply = commentId;
            deleteReplyId = replyId;
            // Reply deletion always shows the short message, whatever the list holds.
            showNoticeDialog(NOTICE_DELETE_REPLY, false);
        }

        /**
         * Remembers the reply being answered and its hint for sendReply and getReplyHint, and
         * passes the reply id to the host.
         */
        @Override
        public void replyComment(String commentId, String replyId, String replyHint) {
            super.replyComment(commentId, replyId, replyHint);
            if (mIReplyView != null) {
                mIReplyView.onMessage(replyId);
            }
            replyOtherId = replyId;
            CommentDetailView.this.replyHint = replyHint;
        }

        @Override
        public void praiseComment(String commentId) {
            super.praiseComment(commentId);
            CommentOperation operation = new CommentOperation();
            operation.setCancel("0");
            operation.setComment_id(commentId);
            operation.setType(requestType);
            Flowable<HttpResult<EmptNetData>> praiseFlowable = mCommentApi.likeComment(operation);
            // Cancel "0" marks this as a like; the result uses BaseRequest without an ACTION code.
            HttpResultMerger.subscribeWithCallback(praiseFlowable, mBaseRequest.bindLifeCycle((AbsBaseActivity) mContext));

            // The praise event is sent straight after subscribing, not from a success callback, so
            // the count in the list rises before the server answers.
            CommentEventSender.sendPraise(commentId);
        }

        @Override
        public void commentFeedback(String commentId, boolean isPraise) {
            super.commentFeedback(commentId, isPraise);
            CommentFeedback commentFeedback = new CommentFeedback();
            commentFeedback.setComment_id(commentId);
            // A praise sends "1" and anything else "2"; the same number goes into the event.
            int feedbackState = isPraise ? 1 : 2;
            commentFeedback.setFeedback_state(String.valueOf(feedbackState));
            Flowable<HttpResult<EmptNetData>> feedbackFlowable = mCommentApi.feedbackComment(commentFeedback);
            HttpResultMerger.subscribeWithFlagAndCallback(feedbackFlowable, mBaseRequest.bindLifeCycle((AbsBaseActivity) mContext), true);

            CommentEventSender.sendFeedback(commentId, feedbackState);
        }

        @Override
        public void onContentClicked(CommentDetail commentDetail) {
            // isMy compares the signed-in uid with the author id to choose the menu; the cast to
            // ArrayList needs buildMenuItems to return one, and passing this routes menu picks
            // back to this callback.
            boolean isMy = TextUtils.equals(AccountManager.getInstance().getUid2(), commentDetail.getAuthor_id());
            List<ItemData> datas = CommentOperatDialogFragment.buildMenuItems(isMy);
            CommentOperatDialogFragment commentOperatDialog = new CommentOperatDialogFragment(commentDetail, (ArrayList<ItemData>) datas, "取消", this);
            commentOperatDialog.show(((AbsBaseActivity) mContext).getSupportFragmentManager(), "CommentOperatDialog");
        }

        @Override
        public void onContentChildClicked(Reply reply) {
            boolean isMy = TextUtils.equals(AccountManager.getInstance().getUid2(), reply.getUser_id());
            List<ItemData> datas = CommentOperatDialogFragment.buildMenuItems(isMy);
            CommentOperatDialogFragment commentOperatDialog = new CommentOperatDialogFragment(reply, (ArrayList<ItemData>) datas, "取消", this);
            commentOperatDialog.show(((AbsBaseActivity) mContext).getSupportFragmentManager(), "CommentOperatDialog");
        }

        /**
         * Empty ids are ignored; otherwise opens "/user/home" with the id under "user_id".
         */
        @Override
        public void onUserClicked(String userId) {
            super.onUserClicked(userId);
            if (!TextUtils.isEmpty(userId)) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                Router.getInstance()
                        .build("/user/home")
                        .with(bundle)
                        .navigation(mContext);
            }
        }
    }

    private class CommentEventListener extends CommentListenerAdapter {

        @Override
        public void onNewReply(String targetId, String replyId, Reply model) {
            super.onNewReply(targetId, replyId, model);
            // Only replies to this view's comment are handled: the saved draft for that reply
            // target is dropped, the item is inserted, and a full refresh follows when
            // addReplyItem returns true.
            if (TextUtils.equals(targetId, commentId)) {//回复成功
                if (mCommentCacheDataSet != null) {
                    mCommentCacheDataSet.removeReply(targetId, replyId);
                }
                boolean notChangeView = ReplyHelper.addReplyItem(mAdapter, model, mRecyclerView);
                if (mIReplyView != null) {
                    mIReplyView.onReload();
                }
                if (notChangeView) {
                    refresh();
                }
            }
        }

        @Override
        public void onCommentPraise(String commentId) {
            super.onCommentPraise(commentId);
            // Not filtered by commentId; the helper finds the matching item in the adapter.
            ReplyHelper.increaseLikeNum(mAdapter, commentId);
        }

        @Override
        public void onCommentFeedback(String commentId, int feedbackState) {
            super.onCommentFeedback(commentId, feedbackState);
            ReplyHelper.updateFeedbackState(mAdapter, commentId, feedbackState);
        }

        /**
         * Only signals the host; the list is left unchanged.
         */
        @Override
        public void onCommentDelete(String commentId, String targetId) {
            super.onCommentDelete(commentId, targetId);
            if (mIReplyView != null) {
                mIReplyView.onLoadStart();
            }
        }

        @Override
        public void onReplyDelete(String targetId, String replyId) {
            super.onReplyDelete(targetId, replyId);
            if (TextUtils.equals(targetId, commentId)) {
                // A true result from removeReplyItem triggers a full refresh; the host is told
                // either way.
                if (ReplyHelper.removeReplyItem(mAdapter, replyId)) {
                    refresh();
                }
                if (mIReplyView != null) {
                    mIReplyView.onRefreshStart();
                }
            }
        }
    }

    /**
     * Both paths hide the loading and clear isSendingReply so another reply can be sent.
     */
    private class SubmitReplyRequest extends HttpCallback<ReplyNet> {
        @Override
        public void onSuccess(int type, ReplyNet replyNet) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
            ToastUtils.showShortStatus(ResourceUtils.getString2(R.string.send_success), ToastUtils.ToastStatus.SUCCESS);
            isSendingReply = false;
            if (replyNet != null && replyNet.getReply_info() != null) {
                // replyOtherId is read here, after the request, so changing it while a send is in
                // flight changes the event's reply id and the draft onNewReply removes.
                CommentEventSender.sendNewReply(commentId, replyOtherId, replyNet.getReply_info());
            }
        }

        @Override
        public void onFail(int type, Throwable e) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
            isSendingReply = false;
        }
    }

    /**
     * The network check runs before the flag is set, so a failed check cannot leave sending
     * locked. With isDelete true the reply targets the comment itself: replyOtherId becomes "" and
     * no destination reply id is sent.
     */
    public void sendReply(String content, boolean isDelete) {
        if (netErrorNotice()) return;
        if (isSendingReply) return;
        isSendingReply = true;
        ((AbsBaseActivity) mContext).showLoading(ResourceUtils.getString2(R.string.sending));
        ReplyPublish replyPublish = new ReplyPublish();
        replyPublish.setComment_id(commentId);
        if (!isDelete) {
            replyPublish.setDest_reply_id(replyOtherId);
        } else {
            replyOtherId = "";
        }
        replyPublish.setContent(content);
        replyPublish.setType(requestType);
        Flowable<HttpResult<ReplyNet>> replyFlowable = mCommentApi.publishReply(replyPublish);
        HttpResultMerger.subscribeWithFlagAndCallback(replyFlowable, mSubmitReplyRequest.bindLifeCycle((AbsBaseActivity) mContext), true);
    }

    public void setReplyOtherId(String replyId) {
        replyOtherId = replyId;
    }

    public String getReplyCache(String replyId) {
        // Drafts are keyed by commentId and reply id; before initData the store is null and "" is
        // returned.
        return mCommentCacheDataSet != null ? mCommentCacheDataSet.getReplyContent(commentId, replyId) : "";
    }

    public void updateReplyCache(String replyId, String content) {
        if (mCommentCacheDataSet != null) {
            mCommentCacheDataSet.saveReply(commentId, replyId, content);
        }
    }

    public String getReplyHint() {
        return replyHint;
    }

    /**
     * Only finds a row that is laid out, so if the scroll has not reached it nothing is
     * highlighted; otherwise the row turns highlight colour and goes back to white after 1500 ms.
     */
    private void lockToPosition(int lastPosition) {
        if (mLinearLayoutManager != null) {
            View child = mLinearLayoutManager.findViewByPosition(lastPosition);
            if (child != null) {
                final View parent = child.findViewById(R.id.layout_item_reply_main);
                if (parent != null) {
                    parent.setBackgroundColor(ResourceUtils.getColor(R.color.color_fffbf7));
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> parent.setBackgroundColor(ResourceUtils.getColor(R.color.white)));
                }
            }
        }
    }
}
