/*
 * Shows a paged, refreshable list of comments and replies for one object, identified by `id` and
 * `subId`, and keeps that list in step with comment events published on RxBus. Pages come from
 * `CommentApi` through `observableProvider`. Refresh results are built with any pinned "extra"
 * items placed before the server items. Sending, liking, feedback and deleting go through
 * `CommentApi` with the inner `HttpCallback` classes; their results are broadcast through
 * `CommentEventSender` and come back through `CommentEventListener`, which updates the adapter in
 * place or triggers a refresh. `initPageData` must run before loading or editing, because
 * `pageType`, `id` and `requestType` feed every request and layout choice. Every cast of
 * `mContext` to `AbsBaseActivity` requires the view to live in such an activity.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.template.multilist.AbsBaseMultiView;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.CommentOperatDialogFragment;
import com.eltalix.yanxishe.modules.discuss.TwiceConfirmDialog;
import com.eltalix.yanxishe.modules.discuss.adapter.CommentAdapter;
import com.eltalix.yanxishe.modules.discuss.callback.AbsCommentData;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.callback.SimpleCommentCallBack;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.net.CommentList;
import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyNet;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentFeedback;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentPublish;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyOperation;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyPublish;
import com.eltalix.yanxishe.modules.discuss.model.CommentModel;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentMain;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.discuss.CommentCacheStore;
import app.discuss.CommentEventReceiver;
import app.discuss.CommentEventSender;
import app.discuss.CommentHelper;
import app.discuss.CommentModelFactory;

import app.event.RxBus;
import app.settings2.AppPrefs;
import account.AccountManager;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.view.RecyclerStateUtils;
import discuss.comment.CommentListenerAdapter;
import discuss.comment.DiscussCallback;
import callback.HttpCallback;
import router.Router;
import com.eltalix.yanxishe.modules.discuss.api.CommentApi;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommentView extends AbsBaseMultiView<CommentModel, CommentList, CommentAdapter> {
    /**
     * In-flight guard for `sendComment`: it is set when a publish starts and cleared in both
     * `onSuccess` and `onFail` of `SubmitCommentCallback`, so a second tap while sending is
     * ignored.
     */
    private boolean isSendingComment = false;
    private boolean isSendingReply = false;
    /**
     * Set by `onNewComment` when it falls back to a full refresh; `onListComplete` reads it once,
     * scrolls to the first item after the extra title, and clears it.
     */
    private boolean isNeedScrollToFirst = false;
    private SubmitReplyCallback mSubmitReplyRequest;
    private SubmitCommentCallback mSubmitCommentRequest;
    private DeleteCallback mBaseRequest;
    private CommentCallBack mCommentCallBack;
    private DiscussCallback mICommentView;
    /**
     * 根据配置决定评论列表的内容显示
     */
    private CommentPageType pageType;
    private CommentEmptyView mCommentEmptyView;
    private CommentEventReceiver mReceiver;
    private CommentListener mListener;
    /**
     * Sent as the type field with every list, publish, like and delete request, and passed to the
     * detail page.
     */
    private int requestType;
    /**
     * Local running count: it is seeded from each successful refresh, incremented when a new
     * comment is inserted in place, and decremented (never below zero) on delete.
     */
    private int totalCommentNum;
    /////////////////回复需要////////////////////
    /**
     * 添加回复
     */
    private String commentIdForAddReply;
    private String replyIdForAddReply;
    private String replyHint;
    /**
     * 删除回复
     */
    private String commentIdForDeleteReply;
    private String replyIdForDeleteReply;
    /**
     * 删除评论
     */
    private String commentIdForDeleteComment;
    /////////////////回复需要////////////////////
    private String id;
    private String subId;
    /**
     * The comment last opened in detail; `onNewReply` also accepts replies for this comment, so
     * replies made on the detail page show up here.
     */
    private String commentIdToDetail;
    /**
     * One-shot jump target: it is sent with the list request, then cleared after `onListComplete`
     * tries to reach it, or when a refresh fails or comes back empty.
     */
    private String targetCommentId;
    private CommentApi mCommentApi;
    /**
     * Pinned items built by `setExtra`: a title row followed by one type-1 model per comment. They
     * are placed before the server items on every refresh.
     */
    private List<CommentModel> extra;
    private CommentCacheStore mCommentCacheDataSet;
    private TwiceConfirmDialog mTwiceConfirmDialog;

    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is made on each attach because the old one is disposed and dropped on
        // detach. Events are only received while the view is attached.
        CommentEventListener commentEventListener = new CommentEventListener();
        mReceiver = new CommentEventReceiver(commentEventListener);
        RxBus.getInstance().observeEvents(CommentEvent.class).subscribe(mReceiver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReceiver != null && !mReceiver.isDisposed()) {
            mReceiver.dispose();
            mReceiver = null;
        }
    }

    /**
     * 根据配置项页面可能不一样
     *
     * @param pageType    内容和页面控制
     * @param id          评论对象id
     * @param requestType 请求类型
     */
    public void initPageData(@NonNull CommentPageType pageType, String id, int requestType) {
        initPageData(pageType, id, "", requestType);
    }

    /**
     * 根据配置项页面可能不一样
     *
     * @param pageType 内容和页面控制
     * @param id       评论对象id
     * @param subId    子对象id
     */
    public void initPageData(@NonNull CommentPageType pageType, String id, String subId, int requestType) {
        // These fields must be set before any load, because `observableProvider`,
        // `scrollToPosition` and the builders read them.
        this.pageType = pageType;
        this.requestType = requestType;
        this.id = id;
        this.subId = subId;
        //ps:这里一定要先初始化 pageType
        switch (pageType) {
            case COURSE_COMMENT_LIST:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            case REPLAY:
            case COLLEGE:
            case SERIES:
                // Pages of these three types get 60 dp of bottom padding so the last item can
                // scroll clear of whatever sits over the list bottom; with `clipToPadding` off,
                // items still draw into the padding.
                setRecyclerViewBottomPadding(60);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Creates the collaborators the adapter and listeners need. `getAdapter` uses
        // `mCommentCallBack`, and `bindListener` uses `mListener`, so these objects must exist
        // before those methods run.
        super.initData();
        mCommentCallBack = new CommentCallBack();
        mCommentApi = HttpRestManager.getInstance().createService(CommentApi.class);
        mCommentEmptyView = new CommentEmptyView(mContext);
        mListener = new CommentListener();
        mBaseRequest = new DeleteCallback();
        mSubmitCommentRequest = new SubmitCommentCallback();
        mSubmitReplyRequest = new SubmitReplyCallback();
        // This default store can be swapped with `setCommentCacheDataSet`, so several views can
        // share one set of drafts.
        mCommentCacheDataSet = new CommentCacheStore();
    }

    @Override
    protected CommentAdapter getAdapter() {
        return new CommentAdapter(mCommentCallBack);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        mRecyclerView.addOnScrollListener(mListener);
    }

    @Override
    protected Flowable<HttpResult<CommentList>> observableProvider(int page) {
        // `targetCommentId` is sent with every page request. It is cleared after the first list
        // completes, so only the load that follows `setTargetCommentId` carries it.
        return mCommentApi.getCommentList(id, subId, page, requestType, targetCommentId);
    }

    @Override
    protected CommentModel addEndData() {
        return CommentModelFactory.createEndModel();
    }

    @Override
    protected List<CommentModel> buildLoadItemData(CommentList data) {
        return CommentModelFactory.buildCommentItems(data.getComment_list(), false);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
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
    public void onRefreshFail(Throwable e) {
        super.onRefreshFail(e);
        // Clearing the jump target here means a failed load does not carry a stale target into the
        // next refresh.
        targetCommentId = "";
    }

    @Override
    public void onRefreshEmptyList() {
        super.onRefreshEmptyList();
        targetCommentId = "";
    }

    @Override
    protected List<CommentModel> buildRefreshItemData(CommentList data) {
        // Builds the list in this order: extra items first, then the server items built for this
        // page type. For example, an extra title plus 2 pinned comments and a page of 10 comments
        // gives 13 items, and the pinned ones come first.
        List<CommentModel> items = new ArrayList<>();
        if (extra != null && extra.size() > 0) {
            items.addAll(extra);
        }
        List<CommentModel> commentItems = CommentModelFactory.buildForType(pageType, data);
        if (commentItems != null && commentItems.size() > 0) {
            items.addAll(commentItems);
        }
        return items;
    }

    @Override
    public List<CommentModel> buildDefaultRefreshItemData(CommentList data) {
        // With no header and no extra items, `null` is returned so the base class can use its own
        // empty handling. Otherwise the extra items stay visible, followed by the empty-state
        // models for this page type.
        if ((mAdapter == null || mAdapter.getHeaderLayoutCount() <= 0) &&
                (extra == null || extra.size() <= 0)) {
            // 没有header和extra的时候，返回null
            return null;
        }
        List<CommentModel> items = new ArrayList<>();
        if (extra != null && extra.size() > 0) {
            items.addAll(extra);
        }
        List<CommentModel> commentItems = CommentModelFactory.buildEmpty(pageType, data);
        if (commentItems != null && commentItems.size() > 0) {
            items.addAll(commentItems);
        }
        return items;
    }

    @Override
    public void onRefreshSuccess(CommentList data) {
        // A non-empty reason in `extra_info` is shown as a toast before the counts are taken.
        if (data.getExtra_info() != null && !TextUtils.isEmpty(data.getExtra_info().getReason())) {
            ToastUtils.showShort(data.getExtra_info().getReason());
        }
        totalCommentNum = data.getTotal_comment_num();
        if (mICommentView != null) {
            // Passes whether the user has commented, the course score and the total to the host
            // callback, so the host can update its own UI on each refresh.
            mICommentView.onCommentFeedback(data.getIs_comment(), data.getCourse_score(), data.getTotal_comment_num());
        }
    }

    @Override
    public void onListComplete() {
        if (mAdapter != null) {
            if (isNeedScrollToFirst) {
                isNeedScrollToFirst = false;
                // `index + 1` is the first row after the extra title. In `EXERCISE` pages, the
                // scroll is skipped while the host reports a pending reply, so the list is not
                // moved under an open reply box.
                int index = CommentHelper.findExtraTitleIndex(mAdapter.getData(), false);
                if (pageType == CommentPageType.EXERCISE) {
                    if (mICommentView != null && !mICommentView.isReplyPending()) {
                        scrollToPosition(index + 1);
                    }
                } else {
                    scrollToPosition(index + 1);
                }
            }
            if (!TextUtils.isEmpty(targetCommentId)) {
                // The lookup runs on data indexes; `scrollToPosition` adds the header count
                // itself.
                int targetPosition = CommentHelper.findCommentIndex(mAdapter.getData(), targetCommentId);
                if (targetPosition != -1) {
                    scrollToPosition(targetPosition);
                    // The one-second wait gives the scroll time to bind the target row before
                    // `lockToPosition` looks up its view.
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(t -> lockToPosition(targetPosition));
                }
                // Cleared whether or not the comment was found, so later list completions do not
                // jump again.
                targetCommentId = "";
            }
        }
    }

    /**
     * 闪动指定的item
     */
    private void lockToPosition(int position) {
        if (mLinearLayoutManager != null) {
            // `position` is a data index, so the header count is added to get the layout position.
            // If the row is off screen the lookup returns null and nothing is highlighted.
            View targetView = mLinearLayoutManager.findViewByPosition(position + mAdapter.getHeaderLayoutCount());
            if (targetView != null) {
                RelativeLayout layoutItemCommentMain = targetView.findViewById(R.id.layout_item_comment_main);
                if (layoutItemCommentMain != null) {
                    // The row is tinted for 1.5 seconds, then set back to white. The first-time
                    // like tip is anchored to the row's like icon.
                    layoutItemCommentMain.setBackgroundColor(ResourceUtils.getColor(R.color.color_fffbf7));
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(t -> layoutItemCommentMain.setBackgroundColor(ResourceUtils.getColor(R.color.white)));
                    showPraiseTipPopWindow(mAdapter.getItem(position), layoutItemCommentMain.findViewById(R.id.image_item_comment_praise));
                }
            }
        }
    }

    public <T extends AbsCommentData> void setExtra(List<T> comments, String title) {
        List<Comment> extraList = null;
        // A null or empty `comments` argument leaves `extra` exactly as it was; only a non-empty
        // list replaces it.
        if (comments != null && comments.size() > 0) {
            extraList = new ArrayList<>();
            for (T discussDetailBean : comments) {
                extraList.add(discussDetailBean.castToComment());
            }
        }
        if (extraList != null && extraList.size() > 0) {
            if (extra == null) {
                extra = new ArrayList<>();
            }
            extra.clear();
            // The title row goes first, so the comments follow it at indexes 1..n of `extra`.
            // `pageType` is passed in, so `initPageData` should run before this.
            CommentModelFactory.addTitle(extra, title, true, false,
                    true, 0, pageType, 0, true);
            for (int i = 0; i < extraList.size(); i++) {
                CommentMain commentMain = new CommentMain();
                commentMain.setComment(extraList.get(i));
                commentMain.setExtra(true);
                CommentModel commentModel = new CommentModel();
                // Type 1 marks these as comment rows; the extra flag on `CommentMain` keeps them
                // apart from server comments.
                commentModel.setType(1);
                commentModel.setCommentMain(commentMain);
                extra.add(commentModel);
            }
        }
    }

    public void setTargetCommentId(String completeCommentId) {
        this.targetCommentId = completeCommentId;
    }

    private void onCommentPraise(String commentID) {
        // The adapter is updated in place; when pinned items exist, `extra` and the adapter are
        // then both passed to `CommentHelper.collectExtraComments`. The same pattern follows each
        // in-place change below.
        CommentHelper.praiseComment(mAdapter, commentID);
        if (extra != null && extra.size() > 0) {
            CommentHelper.collectExtraComments(mAdapter, extra);
        }
    }

    private void onCommentDelete(String commentID) {
        int extraSize = 0;
        if (extra != null) {
            extraSize = extra.size();
        }
        // The guard keeps the count at zero or above. For example, a total of 1 becomes 0, and
        // that 0 is what `removeComment` receives.
        if (totalCommentNum > 0) {
            totalCommentNum -= 1;
        }
        // A full refresh runs only when `CommentHelper.removeComment` returns true; otherwise the
        // row is removed in place.
        if (CommentHelper.removeComment(mAdapter, commentID, extraSize, totalCommentNum)) {
            //刷新
            refresh();
        }
    }

    private void onNewComment(CommentEvent event) {
        // Events for other objects are ignored, so views for different ids do not change each
        // other's lists.
        if (!TextUtils.equals(id, event.getId())) {
            return;
        }
        if (mCommentCacheDataSet != null) {
            // A new comment for this object means the saved draft has been sent, so the draft is
            // dropped.
            mCommentCacheDataSet.removeComment(id);
        }
        if (mAdapter != null) {
            List<CommentModel> items = mAdapter.getData();
            if (items != null) {
                // An empty list or one that contains a type-3 model is reloaded from the server,
                // with a scroll to the first comment afterwards, instead of having a row inserted.
                if (items.size() == 0) {
                    isNeedScrollToFirst = true;
                    refresh();
                } else if (CommentHelper.containsTypeThree(items)) {
                    isNeedScrollToFirst = true;
                    refresh();
                } else {
                    if (event.getCommentDetail() != null) {
                        totalCommentNum += 1;
                        // Otherwise the comment is inserted locally with the new total, and the
                        // list scrolls to where it landed; in `EXERCISE` pages this scroll is
                        // skipped while a reply is pending.
                        int newCommentPosition = CommentHelper.insertComment(items, event.getCommentDetail(), mAdapter, totalCommentNum);
                        if (pageType == CommentPageType.EXERCISE) {
                            if (mICommentView != null && !mICommentView.isReplyPending()) {
                                scrollToPosition(newCommentPosition);
                            }
                        } else {
                            scrollToPosition(newCommentPosition);
                        }
                    }
                }
            } else {
                isNeedScrollToFirst = true;
                refresh();
            }
        }
    }

    private void scrollToPosition(int position) {
        // `ART` and `TRAIN_CAMP_CASE_ANSWER` jump straight to the row; other types scroll
        // smoothly. Both add the header count, so data index 2 with one header becomes layout
        // position 3.
        if (pageType == CommentPageType.ART || pageType == CommentPageType.TRAIN_CAMP_CASE_ANSWER) {
            mRecyclerView.scrollToPosition(position + mAdapter.getHeaderLayoutCount());
        } else {
            mRecyclerView.smoothScrollToPosition(position + mAdapter.getHeaderLayoutCount());
        }
    }

    private void onNewReply(String commentID, String replyID, Reply detailBean) {
        // A reply is applied when it matches the pending reply target (comment and reply id), or
        // when it belongs to the comment opened in detail; all other replies are ignored.
        if ((TextUtils.equals(commentID, commentIdForAddReply) && TextUtils.equals(replyIdForAddReply, replyID))
                || TextUtils.equals(commentID, commentIdToDetail)) {
            if (mCommentCacheDataSet != null) {
                // The matching reply draft is removed because its text has now been posted.
                mCommentCacheDataSet.removeReply(commentID, replyID);
            }
            CommentHelper.addReply(mAdapter, commentID, detailBean);
            if (extra != null && extra.size() > 0) {
                CommentHelper.collectExtraComments(mAdapter, extra);
            }
        }
    }

    private void onCommentFeedback(String commentID, int feedBackState) {
        CommentHelper.updateFeedbackState(mAdapter, commentID, feedBackState);
        if (extra != null && extra.size() > 0) {
            CommentHelper.collectExtraComments(mAdapter, extra);
        }
    }

    private void onReplyDelete(String commentID, String replyID) {
        CommentHelper.removeReply(mAdapter, commentID, replyID);
        if (extra != null && extra.size() > 0) {
            CommentHelper.collectExtraComments(mAdapter, extra);
        }
    }

    private void showNoticeDialog(int type, boolean has_reply_list) {
        // Dialog type 1 is a comment delete, and its wording depends on whether the comment has
        // replies; type 2 is a reply delete. The same type comes back to `CommentListener` to
        // choose which request to send.
        String message = null;
        if (type == 1) {
            message = has_reply_list ? "删除评论及全部回复？" : "删除这条评论？";
        } else if (type == 2) {
            message = "删除这条回复?";
        }
        // A single dialog instance is reused and only its arguments are updated. The listener is
        // set again on every show.
        if (mTwiceConfirmDialog == null) {
            mTwiceConfirmDialog = TwiceConfirmDialog.newInstance(message, type);
        } else {
            mTwiceConfirmDialog.updateArguments(message, type);
        }
        mTwiceConfirmDialog.setListener(mListener);
        mTwiceConfirmDialog.show(((AbsBaseActivity) mContext).getSupportFragmentManager(), "TwiceConfirmDialog");
    }

    private PopupWindow showPraiseTipPopWindow(CommentModel item, View view) {
        // Each guard returns null without showing anything: no item, no comment, the comment
        // already liked by the user, no anchor view, or the tip already used.
        if (item == null) {
            return null;
        }
        if (item.getCommentMain() == null) {
            return null;
        }
        if (CommentMain.isSelfLike(item.getCommentMain().getComment())) {
            return null;
        }
        if (view == null) {
            return null;
        }
        if (!AppPrefs.getInstance().isCommentPraiseTipFirst()) {
            return null;
        }
        // The preference is cleared before the popup is shown, so the tip appears at most once
        // while that preference stays false.
        AppPrefs.getInstance().setCommentPraiseTipFirst(false);
        View toolTipView = LayoutInflater.from(mContext).inflate(R.layout.widget_praise_tip, null, false);
        PopupWindow popupWindow = new PopupWindow(toolTipView);
        popupWindow.setHeight(ScreenUtils.getInstance().dp2px(28.0F));
        popupWindow.setWidth(ScreenUtils.getInstance().dp2px(160.0F));
        popupWindow.setFocusable(true);
        // A background drawable is set and outside touch is enabled, so tapping outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view, 0, 0, 5);
        return popupWindow;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, `RecyclerStateUtils` restores the list's layout state.
        RecyclerStateUtils.restoreLayoutState(mRecyclerView);
    }

    public void onEditNewComment() {
        // The `share` flag is 1 for course list, half-screen list and `REPLAY` pages, and 0 for
        // `COLLEGE` and `SERIES`. Any other page type does nothing.
        switch (pageType) {
            case COURSE_COMMENT_LIST:
            case COMMENT_LIST_HALF_SCREEN:
                toEditCourseEvaluate(1);
                break;
            case REPLAY:
                toEditCourseEvaluate(1);
                break;
            case COLLEGE:
                toEditCourseEvaluate(0);
                break;
            case SERIES:
                toEditCourseEvaluate(0);
                break;
        }
    }

    private void toEditCourseEvaluate(int isSelectShare) {
        Bundle bundle = new Bundle();
        // The editor page receives `share`, `id` and `sub_id`; the posted comment returns through
        // a comment event carrying this `id`.
        bundle.putInt("share", isSelectShare);
        bundle.putString("id", id);
        bundle.putString("sub_id", subId);
        Router.getInstance().build("/comment/submit/evaluate").with(bundle).navigation(mContext);
    }

    public void toCommentDetail(String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", commentId);
        // `is_from_notify` is 0 because the detail page is opened from this list; `type` carries
        // this list's `requestType`.
        bundle.putInt("is_from_notify", 0);
        bundle.putInt("type", requestType);
        Router.getInstance().build("/comment/detail").with(bundle).navigation(mContext);
    }

    public void sendComment(String commentContent) {
        sendComment(commentContent, null);
    }

    public void sendComment(String commentContent, List<String> at_user_ids) {
        // `netErrorNotice()` returning true stops the send before any loading dialog is shown.
        if (netErrorNotice()) {
            return;
        }
        // A send already in flight causes this call to be ignored; the draft text is not queued.
        if (!isSendingComment) {
            isSendingComment = true;
            ((AbsBaseActivity) mContext).showLoading(ResourceUtils.getString2(R.string.sending));
            CommentPublish commentPublish = new CommentPublish();
            commentPublish.setObj_id(id);
            commentPublish.setSub_obj_id(subId);
            commentPublish.setContent(commentContent);
            commentPublish.setKeywords(at_user_ids);
            commentPublish.setType(requestType);
            // On success, `SubmitCommentCallback` broadcasts the new comment, and it comes back to
            // `onNewComment` through the RxBus receiver.
            HttpResultMerger.subscribeWithFlagAndCallback(mCommentApi.publishComment(commentPublish),
                    mSubmitCommentRequest.bindLifeCycle(((AbsBaseActivity) mContext)), true);
        }
    }

    public void sendReply(String replyContent) {
        sendReply(replyContent, null);
    }

    /**
     * `replyComment` must run first: the reply targets `commentIdForAddReply` and
     * `replyIdForAddReply`.
     */
    public void sendReply(String replyContent, List<String> at_user_ids) {
        if (netErrorNotice()) {
            return;
        }
        // Uses the same single-flight rule as `sendComment`; `SubmitReplyCallback` clears the flag
        // on success and on failure.
        if (!isSendingReply) {
            isSendingReply = true;
            ((AbsBaseActivity) mContext).showLoading(ResourceUtils.getString2(R.string.sending));
            ReplyPublish replyPublish = new ReplyPublish();
            replyPublish.setComment_id(commentIdForAddReply);
            replyPublish.setDest_reply_id(replyIdForAddReply);
            replyPublish.setContent(replyContent);
            replyPublish.setKeywords(at_user_ids);
            replyPublish.setType(requestType);
            HttpResultMerger.subscribeWithFlagAndCallback(mCommentApi.publishReply(replyPublish), mSubmitReplyRequest.bindLifeCycle(((AbsBaseActivity) mContext)), true);
        }
    }

    public void cleanCommentData() {
        if (mAdapter != null) {
            // Passing null empties the adapter; a later `refresh()` is needed to show data again.
            mAdapter.setNewData(null);
        }
    }

    public void setICommentView(DiscussCallback commentView) {
        mICommentView = commentView;
    }

    public String getCommentCache() {
        // Comment drafts are keyed by object `id`, and an empty string is returned when there is
        // no store.
        return mCommentCacheDataSet == null ? "" : mCommentCacheDataSet.getCommentContent(id);
    }

    public void updateCommentCache(String comment) {
        if (mCommentCacheDataSet != null) {
            mCommentCacheDataSet.saveComment(id, comment);
        }
    }

    public String getReplyCache(String replyId) {
        // Reply drafts are keyed by the pending reply target and the given reply id, so they are
        // only right after `replyComment` has set that target.
        return mCommentCacheDataSet == null ? "" : mCommentCacheDataSet.getReplyContent(commentIdForAddReply, replyId);
    }

    public void updateReplyCache(String replyId, String reply) {
        if (mCommentCacheDataSet != null) {
            mCommentCacheDataSet.saveReply(commentIdForAddReply, replyId, reply);
        }
    }

    public void replyComment(String commentId, String commentID, String hint) {
        if (mICommentView != null) {
            mICommentView.onCommentPraise(commentID);
        }
        // Stores the reply target that `sendReply`, the reply draft cache and `onNewReply` all
        // read later; `hint` is kept for `getReplyHint`.
        commentIdForAddReply = commentId;
        replyIdForAddReply = commentID;
        replyHint = hint;
    }

    public String getReplyHint() {
        return replyHint;
    }

    public void prepareToDeleteReply(String commentId, String replyId) {
        // These ids are stored first because the dialog's listener sends the delete later, using
        // these fields.
        commentIdForDeleteReply = commentId;
        replyIdForDeleteReply = replyId;
        showNoticeDialog(2, false);
    }

    private boolean hasReplayList(String commentId) {
        // Scans every adapter item, including pinned ones. A comment counts as having replies if
        // either its locally added replies or its server reply list is non-empty.
        List<CommentModel> items = mAdapter.getData();
        for (CommentModel item : items) {
            CommentMain commentMain = item.getCommentMain();
            if (commentMain != null) {
                Comment comment = commentMain.getComment();
                if (comment != null && comment.getComment_info() != null && TextUtils.equals(comment.getComment_info().getComment_id(), commentId)) {
                    if (!CollectionUtils.isEmpty(commentMain.getExtraReply())) {
                        return true;
                    }
                    if (!CollectionUtils.isEmpty(comment.getReply_list())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    @Override
    public View getErrorView(boolean isNetError) {
        // One empty view is reused: it is updated for the page type and for a network error or an
        // empty result, then returned.
        if (mCommentEmptyView != null) {
            mCommentEmptyView.updateState(pageType, isNetError);
            mCommentEmptyView.setIComment(mCommentCallBack);
            return mCommentEmptyView;
        }
        return null;
    }

    public void cleanAllCommentCache() {
        if (mCommentCacheDataSet != null) {
            // Clears drafts for every object in the store. When the store is shared, other views
            // lose their drafts too.
            mCommentCacheDataSet.clear();
        }
    }

    public void setCommentCacheDataSet(CommentCacheStore commentCacheDataSet) {
        mCommentCacheDataSet = commentCacheDataSet;
    }

    public CommentCacheStore getCommentCacheDataSet() {
        return mCommentCacheDataSet;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        // `position` goes straight to the layout manager, so callers must add any header count
        // themselves.
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    public void setSwipeRefreshEnabled(boolean enabled) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        // A null header removes every header; a non-null one goes to the base class.
        if (headerView == null) {
            if (mAdapter != null) {
                mAdapter.removeAllHeaderView();
            }
        } else {
            super.setHeaderView(headerView);
        }
    }

    @SuppressLint("RtlSetPadding")
    public void setRecyclerViewBottomPadding(int bottomPaddingDp) {
        if (mRecyclerView != null) {
            mRecyclerView.setPadding(mRecyclerView.getPaddingStart(), mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingEnd(), ScreenUtils.getInstance().dp2px(bottomPaddingDp));
            mRecyclerView.setClipToPadding(false);
        }
    }

    private class CommentEventListener extends CommentListenerAdapter {
        /**
         * Each handler calls the adapter's default first, then updates this view. New-comment,
         * new-reply and delete events are then also passed to the host callback.
         */
        @Override
        public void onNewComment(CommentEvent event) {
            super.onNewComment(event);
            CommentView.this.onNewComment(event);
            if (mICommentView != null) {
                mICommentView.onNewComment(event);
            }
        }

        @Override
        public void onNewReply(String commentID, String replyID, Reply detailBean) {
            super.onNewReply(commentID, replyID, detailBean);
            CommentView.this.onNewReply(commentID, replyID, detailBean);
            if (mICommentView != null) {
                mICommentView.onNewReply(commentID, replyID, detailBean);
            }
        }

        @Override
        public void onCommentFeedback(String commentID, int feedBackState) {
            super.onCommentFeedback(commentID, feedBackState);
            CommentView.this.onCommentFeedback(commentID, feedBackState);
        }

        @Override
        public void onCommentPraise(String commentID) {
            super.onCommentPraise(commentID);
            CommentView.this.onCommentPraise(commentID);
        }

        @Override
        public void onCommentDelete(String type, String commentID) {
            super.onCommentDelete(type, commentID);
            CommentView.this.onCommentDelete(commentID);
            if (mICommentView != null) {
                mICommentView.onCommentDelete(type, commentID);
            }
        }

        @Override
        public void onReplyDelete(String commentID, String replyID) {
            super.onReplyDelete(commentID, replyID);
            CommentView.this.onReplyDelete(commentID, replyID);
        }
    }

    private class CommentListener extends RecyclerView.OnScrollListener implements TwiceConfirmDialog.ConfirmListener {
        /**
         * The last reported position; it starts at -2 so the first computed position is usually
         * new and triggers a report.
         */
        private int lastVisiblePosition = -2;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            EltaLixLog.logDebug("onScrolled");
            updateScrollPosition();
        }

        private void updateScrollPosition() {
            if (mLinearLayoutManager == null || mAdapter == null) {
                return;
            }
            // Compares the last visible data row with the extra title index. Past the title, the
            // host gets `onHideLoading`; at or before it, `onShowLoading`. Each is sent only when
            // the position changes. For example, title index 3, last visible layout position 6 and
            // one header gives 5, so `onHideLoading` is sent.
            int index = CommentHelper.findExtraTitleIndex(mAdapter.getData(), false);
            int visiblePosition = mLinearLayoutManager.findLastVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
            if (visiblePosition > index && visiblePosition != lastVisiblePosition) {
                lastVisiblePosition = visiblePosition;
                if (mICommentView != null) {
                    mICommentView.onHideLoading();
                }
            }
            if (visiblePosition <= index && visiblePosition != lastVisiblePosition) {
                lastVisiblePosition = visiblePosition;
                if (mICommentView != null) {
                    mICommentView.onShowLoading();
                }
            }
        }

        @Override
        public void onConfirm(int type) {

        }

        @Override
        public void onCancel(int type) {
            // Type 1 sends a comment delete with request code 1, and type 2 a reply delete with
            // code 2. `DeleteCallback` tells the two apart by this code.
            if (type == 1) {
                if (netErrorNotice()) {
                    return;
                }
                // An empty stored comment id sends nothing, and no loading dialog is shown.
                if (!TextUtils.isEmpty(commentIdForDeleteComment)) {
                    ((AbsBaseActivity) mContext).showLoading(ResourceUtils.getString2(R.string.comment_deleteing));
                    CommentOperation commentOperation = new CommentOperation();
                    commentOperation.setComment_id(commentIdForDeleteComment);
                    commentOperation.setType(requestType);
                    HttpResultMerger.subscribeWithRequestCodeAndFlag(mCommentApi.deleteComment(commentOperation),
                            mBaseRequest.bindLifeCycle(((AbsBaseActivity) mContext)), 1, true);
                }
            } else if (type == 2) {
                if (netErrorNotice()) {
                    return;
                }
                if (!TextUtils.isEmpty(replyIdForDeleteReply)) {
                    ((AbsBaseActivity) mContext).showLoading(ResourceUtils.getString2(R.string.comment_deleteing));
                    ReplyOperation replyOperation = new ReplyOperation();
                    replyOperation.setReply_id(replyIdForDeleteReply);
                    replyOperation.setType(requestType);
                    HttpResultMerger.subscribeWithRequestCodeAndFlag(mCommentApi.deleteReply(replyOperation),
                            mBaseRequest.bindLifeCycle(((AbsBaseActivity) mContext)), 2, true);
                    // The reply-delete event is broadcast as soon as the request is subscribed,
                    // without waiting for the server, so every attached list drops the reply at
                    // once.
                    CommentEventSender.sendDeleteReply(commentIdForDeleteReply, replyIdForDeleteReply);
                }
            }
        }
    }

    private class CommentCallBack extends SimpleCommentCallBack {
        @Override
        public void commentFeedback(String commentID, boolean isPositive) {
            super.commentFeedback(commentID, isPositive);
            CommentFeedback commentFeedback = new CommentFeedback();
            commentFeedback.setComment_id(commentID);
            int feedbackState;
            // Positive feedback is sent as state 1 and negative as state 2. The same number is
            // broadcast, so listeners update without waiting for the server.
            if (isPositive) {
                feedbackState = 1;
            } else {
                feedbackState = 2;
            }
            commentFeedback.setFeedback_state(String.valueOf(feedbackState));
            HttpResultMerger.subscribeWithFlagAndCallback(mCommentApi.feedbackComment(commentFeedback),
                    mBaseRequest.bindLifeCycle(((AbsBaseActivity) mContext)), true);
            CommentEventSender.sendFeedback(commentID, feedbackState);
        }

        @Override
        public void praiseComment(String commentID) {
            super.praiseComment(commentID);
            CommentOperation commentOperation = new CommentOperation();
            // Cancel "0" sends a like. The praise event is broadcast right away, so every attached
            // list updates before the response arrives.
            commentOperation.setCancel("0");
            commentOperation.setComment_id(commentID);
            commentOperation.setType(requestType);
            HttpResultMerger.subscribeWithFlagAndCallback(mCommentApi.likeComment(commentOperation),
                    mBaseRequest.bindLifeCycle(((AbsBaseActivity) mContext)), true);
            CommentEventSender.sendPraise(commentID);
        }

        @Override
        public void editNewComment() {
            if (mICommentView != null) {
                // The host's `onRetry` is called first, then the editor opens for the current page
                // type.
                mICommentView.onRetry();
            }
            CommentView.this.onEditNewComment();
        }

        @Override
        public void toCommentDetail(String comment_id) {
            super.toCommentDetail(comment_id);
            // Remembering the opened comment lets replies posted on the detail page come back into
            // this list through `onNewReply`.
            commentIdToDetail = comment_id;
            CommentView.this.toCommentDetail(comment_id);
        }

        @Override
        public void onUserClicked(String userId) {
            super.onUserClicked(userId);
            // An empty user id opens nothing.
            if (!TextUtils.isEmpty(userId)) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                Router.getInstance().build("/user/home").with(bundle).navigation(mContext);
            }
        }

        @Override
        public void onRefreshComment() {
            super.onRefreshComment();
            CommentView.this.refresh();
        }

        @Override
        public void prepareToDeleteComment(String course_comment_id) {
            super.prepareToDeleteComment(course_comment_id);
            commentIdForDeleteComment = course_comment_id;
            showNoticeDialog(1, hasReplayList(course_comment_id));
        }

        @Override
        public void prepareToDeleteReply(String commentId, String replyId) {
            super.prepareToDeleteReply(commentId, replyId);
            CommentView.this.prepareToDeleteReply(commentId, replyId);
        }

        @Override
        public void replyComment(String commentId, String commentID, String hint) {
            super.replyComment(commentId, commentID, hint);
            CommentView.this.replyComment(commentId, commentID, hint);
        }

        @Override
        public void onContentClicked(CommentDetail content) {
            // The menu items depend on whether the signed-in user wrote the comment; this callback
            // is passed to the dialog so menu actions come back here.
            List<ItemData> mItems = CommentOperatDialogFragment.buildMenuItems(TextUtils.equals(AccountManager.getInstance().getUid2(), content.getAuthor_id()));
            CommentOperatDialogFragment dialogFragment = new CommentOperatDialogFragment(content, (ArrayList<ItemData>) mItems, "取消", this);
            dialogFragment.show(((AbsBaseActivity) mContext).getSupportFragmentManager(), "CommentOperatDialog");
        }

        @Override
        public void onContentChildClicked(Reply reply) {
            // Same as for a comment, except that authorship is checked against the reply's user
            // id.
            List<ItemData> mItems = CommentOperatDialogFragment.buildMenuItems(TextUtils.equals(AccountManager.getInstance().getUid2(), reply.getUser_id()));
            CommentOperatDialogFragment dialogFragment = new CommentOperatDialogFragment(reply, (ArrayList<ItemData>) mItems, "取消", this);
            dialogFragment.show(((AbsBaseActivity) mContext).getSupportFragmentManager(), "CommentOperatDialog");
        }
    }

    private class SubmitCommentCallback extends HttpCallback<Comment> {
        @Override
        public void onSuccess(int eventCode, Comment comment) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
            ToastUtils.showShortStatus(ResourceUtils.getString2(R.string.send_success),
                    ToastUtils.ToastStatus.SUCCESS);
            // The flag is cleared before the event is broadcast, so a new send can start as soon
            // as this response is handled.
            isSendingComment = false;
            if (comment != null && comment.getComment_info() != null) {
                // The event carries this view's `id`, so only lists for the same object insert it.
                CommentEventSender.sendNewComment(id, comment.getComment_info());
            }
        }

        @Override
        public void onFail(int eventCode, Throwable error) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
            isSendingComment = false;
        }
    }

    private class SubmitReplyCallback extends HttpCallback<ReplyNet> {
        @Override
        public void onSuccess(int eventCode, ReplyNet replyNet) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
            ToastUtils.showShortStatus(ResourceUtils.getString2(R.string.send_success),
                    ToastUtils.ToastStatus.SUCCESS);
            isSendingReply = false;
            if (replyNet != null && replyNet.getReply_info() != null) {
                // Uses the target fields as they are when the response arrives, so changing the
                // reply target while sending changes where the reply is applied.
                CommentEventSender.sendNewReply(commentIdForAddReply, replyIdForAddReply, replyNet.getReply_info());
            }
        }

        @Override
        public void onFail(int eventCode, Throwable error) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
            isSendingReply = false;
        }

    }

    private class DeleteCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onSuccess(int eventCode, EmptNetData data) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
            // Code 1 (comment delete) shows a toast and broadcasts the delete; the event then
            // reaches `onCommentDelete` and the host. Code 2 only shows the toast because the
            // reply event was sent when the request started. Other codes only hide the loading
            // dialog.
            switch (eventCode) {
                case 1:
                    ToastUtils.showShortStatus(ResourceUtils.getString2(R.string.class_delete_success), ToastUtils.ToastStatus.SUCCESS);
                    CommentEventSender.sendDeleteComment(id, commentIdForDeleteComment);
                    break;
                case 2:
                    ToastUtils.showShortStatus(ResourceUtils.getString2(R.string.class_delete_success), ToastUtils.ToastStatus.SUCCESS);
                    break;
            }
        }

        @Override
        public void onFail(int eventCode, Throwable error) {
            ((AbsBaseActivity) mContext).hideLoadingProgress();
        }
    }
}
