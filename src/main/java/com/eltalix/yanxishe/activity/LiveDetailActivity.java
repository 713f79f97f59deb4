/*
 * Shows the detail screen of one course: a header view with course information and enrollment
 * controls, a fading title bar, and a paged list of comments below. The course id from the
 * "course" extra drives a detail request, and only after that request succeeds or fails is the
 * first comment page requested. Every request carries an ACTION_ id, and its result comes back
 * through onSuccess or onError, which branch on that id. One inner listener object takes clicks,
 * header events, share, dialog and load-more callbacks; many of them end in updateBottom, which
 * re-fetches the details to refresh the enroll state. The page counter and the isLoading flag are
 * shared between load-more requests and their results.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ReplayInfoAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.dialog.SimpleChoiceDialog;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.CourseComment;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.EnrollResult;
import com.eltalix.yanxishe.entity.bizconvert.ReplayInfoModel;
import com.eltalix.yanxishe.entity.bizconvert.base.BaseComment;
import com.eltalix.yanxishe.entity.bizconvert.base.ReplayTitle;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.content.CoinGetContent;
import com.eltalix.yanxishe.entity.content.CourseCommentContent;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.content.LeavePrepareContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.yanxishe.entity.post.CourseOperate;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.model.ShareHelper;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.LiveDetailHeader;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every network call made here passes this activity as the callback, so results for all ACTION_
 * ids arrive in the same onSuccess and onError methods.
 */
public class LiveDetailActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    /**
     * Second back button; the scroll listener lowers its alpha as the title bar fades in, and a
     * click on either button finishes the activity.
     */
    private BackButton backBottom;
    private TextView textTitle;
    /**
     * Title bar container: hidden while the list is at its top and faded in by ScrollListener as
     * the list scrolls.
     */
    private RelativeLayout mLayout;
    private RecyclerView mRecyclerView;

    /**
     * A single instance serves as click, item-click, load-more, header, share, dialog-choice and
     * join callback, so every one of them can reach this activity's state.
     */
    private CallBackListener mListener;
    private ScrollListener mScrollListener;
    private MyHandler mHandler;

    /**
     * Index of the last comment page requested. It starts at 0, rises by one before each load-more
     * request, and drops back when a load fails or comes back empty, so the next attempt asks for
     * the same page again. Example: page is 0, load-more sends page 1; if that page is empty, page
     * returns to 0.
     */
    private int page = 0;

    private String courseId;
    /**
     * Null until a detail request succeeds. share() checks it for null; the enroll result, share
     * reward, header events and comment submit read its course meta.
     */
    private CourseDetail mCourseDetail;
    /**
     * True while a load-more request is in flight, so repeated load-more callbacks don't send
     * overlapping page requests; both the success and the error handler for ACTION_LOAD clear it.
     */
    private boolean isLoading = false;
    private JoinYxsHelper mJoinYxsHelper;
    private ShareDialog mShareDialog;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Flat row list backing the adapter. Type 1 rows are section titles, type 3 holds the user's
     * avatar, type 4 holds a comment; rows are only appended, except for the insert in
     * updateComment.
     */
    private List<ReplayInfoModel> list;
    private ReplayInfoAdapter mAdapter;
    private LiveDetailHeader mLiveDetailHeader;
    private SimpleNoticeMaterialDialog mSimpleNoticeDialog;
    private SimpleChoiceDialog mSimpleChoiceDialog;
    /**
     * Scroll distance in pixels at which the title bar is fully opaque; set once in initData.
     */
    private int height;

    /**
     * Message code for MyHandler. It shares the value 1 with ACTION_GET_DETAIL, but the two go
     * through different channels (handler messages and request ids), so they are never compared
     * with each other.
     */
    private static final int UPDATE_BOTTOM = 1;
    /**
     * Request ids echoed back to onSuccess and onError. ACTION_LEAVE also serves as the choice id
     * of the leave confirmation dialog, so onRightChoice can recognise it.
     */
    private static final int ACTION_GET_DETAIL = 1;
    private static final int ACTION_UPDATE_DETAIL = 2;
    private static final int ACTION_BOOK_COURSE = 3;
    private static final int ACTION_SHARE_GET_COIN = 5;
    private static final int ACTION_LEAVE_PREPARE = 7;
    private static final int ACTION_LEAVE = 8;
    private static final int ACTION_REFRESH = 9;
    private static final int ACTION_LOAD = 10;

    /**
     * Request codes: REQUEST_SIGN for EnrollActivity, REQUEST_UPDATE_COMMENT for SubmitActivity;
     * onActivityResult branches on them.
     */
    public static final int REQUEST_SIGN = 2;
    public static final int REQUEST_UPDATE_COMMENT = 3;

    /**
     * Intent action that MyReceiver looks for among the intents it gets from RxBus.
     */
    public static final String RECEIVER_JOIN_SUCCESS = "RECEIVER_JOIN_SUCCESS";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_live_detail);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_live_detail);
        backBottom = (BackButton) findViewById(R.id.back_live_detail_bottom);
        textTitle = (TextView) findViewById(R.id.text_live_detail_title);
        mLayout = (RelativeLayout) findViewById(R.id.layout_live_detail_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_live_detail);
    }

    @Override
    protected void initData() {
        // Without a "course" extra, courseId stays null: bindData then sends no request and
        // onLoadMoreRequested does nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            CourseSkip mCourseSkip = (CourseSkip) getIntent().getExtras().getSerializable("course");
            if (mCourseSkip != null) {
                courseId = mCourseSkip.getCourseId();
            }
        }

        mListener = new CallBackListener();
        mScrollListener = new ScrollListener();

        // Used only to delay the detail refresh after a join-success event.
        mHandler = new MyHandler(this);

        mLinearLayoutManager = new LinearLayoutManager(mContext);

        list = new ArrayList<>();
        mAdapter = new ReplayInfoAdapter(list);
        mLiveDetailHeader = new LiveDetailHeader(mContext);

        // The receiver is bound to this component, so join-success events posted on RxBus reach
        // MyReceiver.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));

        // scroll distance over which the title bar fades in
        height = (int) (ScreenUtils.getScreenW() * 0.46875) - ScreenUtils.dpToPx(44);
    }

    @Override
    protected void bindData() {
        UAUtils.signShow();

        mBackButton.build();
        backBottom.buildWhite();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Dividers are inset 60 dp on the left, and the visibility provider keeps them only under
        // comment rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin(ScreenUtils.dpToPx(60), 0)
                .visibilityProvider(new CommentDividerVisibleProvider())
                .build());
        mRecyclerView.setAdapter(mAdapter);
        // The header is the first adapter item, ahead of every row in list, so adapter positions
        // run one higher than list indexes.
        mAdapter.addHeaderView(mLiveDetailHeader);
        if (!TextUtils.isEmpty(courseId)) {
            // The two empty strings fill the request's other two parameters; updateBottom sends
            // the same request under a different action id.
            mRequestFactory.getCourseDetails(this, new String[]{courseId, "", ""}, ACTION_GET_DETAIL);
        }
    }

    @Override
    protected void bindListener() {
        // All listener roles go to the same mListener object.
        mBackButton.setOnClickListener(mListener);
        mRecyclerView.addOnItemTouchListener(mListener);
        mAdapter.setOnLoadMoreListener(mListener);
        mLiveDetailHeader.setLiveDetailHeaderEvent(mListener);
        mRecyclerView.addOnScrollListener(mScrollListener);
        backBottom.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the activity goes away, so no dialog window outlives
        // it.
        if (mSimpleNoticeDialog != null) {
            mSimpleNoticeDialog.dismiss();
        }
        if (mSimpleChoiceDialog != null) {
            mSimpleChoiceDialog.dismiss();
        }
        if (mShareDialog != null) {
            mShareDialog.disMiss();
        }

        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SIGN:
                // Only result code 1 counts. It opens the success screen, re-fetches details to
                // refresh the enroll controls and, if the returned EnrollResult has popup wording,
                // shows it in a notice dialog. mCourseDetail is set here, because EnrollActivity
                // is started from header event 4 with that detail.
                if (resultCode == 1) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", mCourseDetail.getCourse_meta().getCourse_id());
                    startNewActivity(EnrollSuccessActivity.class, false, mBundle);
                    updateBottom();
                    if (data != null && data.getExtras() != null) {
                        EnrollResult mEnrollResult = (EnrollResult) data.getExtras().getSerializable("result");
                        if (mEnrollResult != null && !TextUtils.isEmpty(mEnrollResult.getPopup_wording())) {
                            // Any earlier notice dialog is closed and dropped before the new one
                            // is built, so at most one is held.
                            if (mSimpleNoticeDialog != null) {
                                mSimpleNoticeDialog.dismiss();
                                mSimpleNoticeDialog = null;
                            }
                            mSimpleNoticeDialog = new SimpleNoticeMaterialDialog(mContext);
                            mSimpleNoticeDialog.setContent(mEnrollResult.getPopup_wording());
                            mSimpleNoticeDialog.show();
                        }
                    }

                }
                break;
            case REQUEST_UPDATE_COMMENT:
                // Result code 10 with a "comment" extra means a new comment was submitted; it is
                // inserted into the list locally, without fetching the comments again.
                if (resultCode == 10
                        && data != null && data.getExtras() != null) {
                    CourseCommentDetail courseCommentDetail = (CourseCommentDetail) data.getExtras().getSerializable("comment");
                    if (courseCommentDetail != null) {
                        updateComment(courseCommentDetail);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            // First detail load: sets the title text, fills the whole header, and only then
            // requests comment page `page`, so comment rows always come after the details.
            case ACTION_GET_DETAIL:
                CourseDetailContent mCourseDetailContent = mGsonUtils.handleResult(response, CourseDetailContent.class);
                if (mCourseDetailContent != null && mCourseDetailContent.getCourse_detail() != null) {
                    mCourseDetail = mCourseDetailContent.getCourse_detail();
                    textTitle.setText(mCourseDetail.getCourse_meta().getTitle());
                    mLiveDetailHeader.setCourseDetail(mCourseDetail);
                    mLiveDetailHeader.initData();
                    mRequestFactory.getCourseComment(this, new String[]{courseId, String.valueOf(page)}, ACTION_REFRESH);
                }
                break;
            // Refresh after enroll, book, leave or join: only the header's enroll part is rebuilt;
            // title and comments stay as they are.
            case ACTION_UPDATE_DETAIL:
                mCourseDetailContent = mGsonUtils.handleResult(response, CourseDetailContent.class);
                if (mCourseDetailContent != null && mCourseDetailContent.getCourse_detail() != null) {
                    mCourseDetail = mCourseDetailContent.getCourse_detail();
                    mLiveDetailHeader.setCourseDetail(mCourseDetail);
                    mLiveDetailHeader.initEnroll();
                }
                break;
            // The booking response is not parsed; the details are always fetched again to show the
            // new state.
            case ACTION_BOOK_COURSE:
                updateBottom();
                break;
            case ACTION_SHARE_GET_COIN:
                CoinGetContent mCoinGetContent = mGsonUtils.handleResult(response, CoinGetContent.class);
                if (mCoinGetContent != null && mCoinGetContent.getData() != null) {
                    // A non-zero obtained value reloads the user data; a notice, when present, is
                    // shown as a coin toast on its own.
                    if (mCoinGetContent.getData().getObtain_value() != 0) {
                        BroadcastUtils.loadUserOnly();
                    }
                    if (mCoinGetContent.getData().getNotice() != null) {
                        ToastUtils.addCoin(mContext, mCoinGetContent.getData().getNotice());
                    }
                }
                break;
            // Three outcomes: "yes" with both title and wording opens a confirmation dialog whose
            // right choice sends the leave request; "yes" without them sends it right away; "no"
            // shows a notice dialog. Any other value does nothing.
            case ACTION_LEAVE_PREPARE:
                LeavePrepareContent mLeavePrepareContent = mGsonUtils.handleResult(response, LeavePrepareContent.class);
                if (mLeavePrepareContent != null && mLeavePrepareContent.getData() != null) {
                    if ("yes".equals(mLeavePrepareContent.getData().getAllow_leave())) {
                        String popupTitle = mLeavePrepareContent.getData().getPopup_title();
                        String popupWording = mLeavePrepareContent.getData().getPopup_wording();
                        if (popupTitle != null && !TextUtils.isEmpty(popupTitle)
                                && popupWording != null && !TextUtils.isEmpty(popupWording)) {
                            if (mSimpleChoiceDialog != null) {
                                mSimpleChoiceDialog.dismiss();
                                mSimpleChoiceDialog = null;
                            }
                            mSimpleChoiceDialog = new SimpleChoiceDialog(mContext);
                            mSimpleChoiceDialog.setChoiceId(ACTION_LEAVE);
                            mSimpleChoiceDialog.setTitle(mLeavePrepareContent.getData().getPopup_title());
                            mSimpleChoiceDialog.setContent(mLeavePrepareContent.getData().getPopup_wording());
                            mSimpleChoiceDialog.setRight(getResources().getString(R.string.sure));
                            mSimpleChoiceDialog.setLeft(getResources().getString(R.string.cancel));
                            mSimpleChoiceDialog.setOnChoice(mListener);
                            mSimpleChoiceDialog.show();
                        } else {
                            mRequestFactory.getCourseLeave(this, new String[]{courseId}, ACTION_LEAVE);
                        }
                    } else if ("no".equals(mLeavePrepareContent.getData().getAllow_leave())) {
                        if (mSimpleNoticeDialog != null) {
                            mSimpleNoticeDialog.dismiss();
                            mSimpleNoticeDialog = null;
                        }
                        mSimpleNoticeDialog = new SimpleNoticeMaterialDialog(mContext);
                        mSimpleNoticeDialog.setTitle(mLeavePrepareContent.getData().getPopup_title());
                        mSimpleNoticeDialog.setContent(mLeavePrepareContent.getData().getPopup_wording());
                        mSimpleNoticeDialog.show();
                    }
                }
                break;
            case ACTION_LEAVE:
                BaseContent mContent = mGsonUtils.handleResult(response, BaseContent.class, true);
                // error_no 0 counts as a successful leave and triggers the detail refresh; any
                // other value leaves the screen as it was.
                if (mContent != null && mContent.getError_no() == 0) {
                    updateBottom();
                }
                break;
            // Builds the initial rows. With hot comments: [hot title (showTop true), avatar row,
            // hot comments…, all title, comments…]. Without: [all title, avatar row, comments…].
            // The avatar row always follows the first title; updateComment relies on this layout.
            case ACTION_REFRESH:
                CourseCommentContent courseCommentContent = mGsonUtils.handleResult(response, CourseCommentContent.class);
                if (courseCommentContent != null && courseCommentContent.getCourse_comment() != null) {
                    CourseComment courseComment = courseCommentContent.getCourse_comment();
                    // A null or empty hot list takes the else branch, so no hot section is shown.
                    if (courseComment.getHot_comments() != null && courseComment.getHot_comments().size() != 0) {
                        if (list != null) {
                            ReplayInfoModel model = new ReplayInfoModel();
                            model.setType(1);
                            ReplayTitle mHolder = new ReplayTitle();
                            mHolder.setTitle(mContext.getResources().getString(R.string.comment_hot));
                            mHolder.setShowTop(true);
                            model.setTitle(mHolder);
                            list.add(model);

                            model = new ReplayInfoModel();
                            model.setType(3);
                            model.setAvatar(mSp.getAvatar(mContext));
                            list.add(model);

                            commentToModel(courseComment.getHot_comments());

                            model = new ReplayInfoModel();
                            model.setType(1);
                            mHolder = new ReplayTitle();
                            mHolder.setTitle(mContext.getResources().getString(R.string.comment_all));
                            mHolder.setShowTop(false);
                            model.setTitle(mHolder);
                            list.add(model);

                            if (courseComment.getComment_list() != null
                                    && courseComment.getComment_list().size() != 0) {
                                commentToModel(courseComment.getComment_list());
                            }

                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // No hot comments: the "all comments" title comes first and the avatar row
                        // right after it.
                        ReplayInfoModel model = new ReplayInfoModel();
                        model.setType(1);
                        ReplayTitle mHolder = new ReplayTitle();
                        mHolder.setTitle(mContext.getResources().getString(R.string.comment_all));
                        mHolder.setShowTop(false);
                        model.setTitle(mHolder);
                        list.add(model);

                        model = new ReplayInfoModel();
                        model.setType(3);
                        model.setAvatar(mSp.getAvatar(mContext));
                        list.add(model);

                        if (courseComment.getComment_list() != null
                                && courseComment.getComment_list().size() != 0) {
                            commentToModel(courseComment.getComment_list());
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Load-more result. isLoading is cleared first whatever the outcome. A non-empty page
            // is appended and the footer reset; an empty or unparseable one ends paging, shows a
            // toast and rolls page back.
            case ACTION_LOAD:
                isLoading = false;
                CourseCommentContent courseCommentContent1 = mGsonUtils.handleResult(response, CourseCommentContent.class);
                if (courseCommentContent1 != null && courseCommentContent1.getCourse_comment() != null
                        && courseCommentContent1.getCourse_comment().getComment_list() != null
                        && courseCommentContent1.getCourse_comment().getComment_list().size() != 0) {
                    mAdapter.loadMoreComplete();
                    commentToModel(courseCommentContent1.getCourse_comment().getComment_list());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With true the library hides the load-more footer instead of showing an end
                    // view.
                    mAdapter.loadMoreEnd(true);
                    ToastUtils.toastShort("没有更多评论了");
                    if (page > 0) {
                        page--;
                    }
                }
                break;
        }
    }

    /**
     * Turns each comment into a type 4 row and appends it to the end of list; comments for which
     * baseCommentFactory returns null are skipped. It does not notify the adapter, so every caller
     * does that after.
     */
    private void commentToModel(List<CourseCommentDetail> temp) {
        for (CourseCommentDetail courseCommentDetail : temp) {
            ReplayInfoModel model = new ReplayInfoModel();
            model.setType(4);
            BaseComment baseComment = ReplayInfoModel.baseCommentFactory(courseCommentDetail);
            if (baseComment != null) {
                model.setBaseComment(baseComment);
                if (list != null) {
                    list.add(model);
                }
            }
        }
    }

    /**
     * Progress is hidden for every action. A failed detail load still requests comments, so the
     * list can fill without header data; a failed page load marks the footer failed, rolls page
     * back and clears isLoading. Other failures get no handling here beyond the base class.
     */
    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_GET_DETAIL:
                if (!TextUtils.isEmpty(courseId)) {
                    mRequestFactory.getCourseComment(this, new String[]{courseId, String.valueOf(page)}, ACTION_REFRESH);
                }
                break;
            case ACTION_LOAD:
                mAdapter.loadMoreFail();
                if (page > 0) {
                    page--;
                }
                isLoading = false;
                break;
        }
    }

    /**
     * Sends the same detail request as bindData, but under ACTION_UPDATE_DETAIL, so the result
     * refreshes only the header's enroll part.
     */
    private void updateBottom() {
        mRequestFactory.getCourseDetails(this, new String[]{courseId, "", ""}, ACTION_UPDATE_DETAIL);
    }

    /**
     * Does nothing until details have loaded. The dialog is built once with type 1 and the course
     * id and then reused; its listener is set again on each call, and it is shown only if not
     * already showing.
     */
    private void share() {
        if (mCourseDetail != null) {
            if (mShareDialog == null) {
                mShareDialog = new ShareDialog(this, 1,
                        new String[]{courseId});
            }
            mShareDialog.setOnShareEvent(mListener);
            if (!mShareDialog.isShowing()) mShareDialog.show();
        }
    }

    /**
     * Inserts a freshly submitted comment at the top of the "all comments" section. Example with
     * hot comments [hot title, avatar, h1, all title, c1]: position is 3 and list[4] is type 4, so
     * the row goes in at 4, before c1. Without hot comments [all title, avatar, c1]: position is 0
     * and list[1] is type 3, so it goes in at 2.
     */
    public void updateComment(CourseCommentDetail courseCommentDetail) {
        if (list != null && mAdapter != null) {
            ReplayInfoModel replayInfoModel = new ReplayInfoModel();
            replayInfoModel.setType(4);
            replayInfoModel.setBaseComment(ReplayInfoModel.baseCommentFactory(courseCommentDetail));
            int position = 0;
            // The loop has no break, so the last matching title wins; if no title matches,
            // position stays 0 and the row goes in near the top.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 1
                        && list.get(i).getTitle().getTitle().equals(mContext.getResources().getString(R.string.comment_all))) {
                    position = i;
                }
            }
            // insert below the "all comments" title, after the submit row if one follows it
            if (position + 1 < list.size() && list.get(position + 1).getType() == 3) {
                list.add(position + 2, replayInfoModel);
            } else {
                list.add(position + 1, replayInfoModel);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes each message to the activity through the base handler; only UPDATE_BOTTOM is acted
     * on.
     */
    private static class MyHandler extends AbsBaseActivityHandler<LiveDetailActivity> {

        public MyHandler(LiveDetailActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(LiveDetailActivity mActivity, Message msg) {
            switch (msg.what) {
                case UPDATE_BOTTOM:
                    mActivity.updateBottom();
                    break;
            }
        }
    }

    /**
     * Inner (non-static) class, so every callback reads and writes the activity's fields directly.
     */
    private class CallBackListener extends OnItemClickListener implements View.OnClickListener,
            ShareHelper.OnShareEvent, SimpleChoiceDialog.OnChoice,
            BaseQuickAdapter.RequestLoadMoreListener, LiveDetailHeader.Callback2,
            JoinYxsHelper.OnJoinSucceed {

        @Override
        @Instrumented
        public void onClick(View v) {
            // The instrumentation agent is told about the click before the back buttons are
            // handled.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_live_detail:
                case R.id.back_live_detail_bottom:
                    finish();
                    break;
            }
        }

        @Override
        public void onShareEvent(int eventId, String shareMedia, int type) {
            // Only event 0 leads to a coin request, and only when a user id is stored.
            // mCourseDetail is set here, since share() opens the dialog only after details have
            // loaded.
            if (eventId == 0) {
                if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                    CoinGet mCoinGet = new CoinGet();
                    HttpUtils.addToPost(mCoinGet, mContext);
                    mCoinGet.setUid(mSp.getUserid(mContext));
                    mCoinGet.setObtain_type("share_course");
                    mCoinGet.setObj_id(mCourseDetail.getCourse_meta().getCourse_id());
                    mCoinGet.setObj_title(mCourseDetail.getCourse_meta().getTitle());
                    mRequestFactory.postCoinGet(LiveDetailActivity.this, mCoinGet, ACTION_SHARE_GET_COIN);
                }
            }
        }

        @Override
        public void onLeftChoice(int choiceId) {

        }

        @Override
        public void onRightChoice(int choiceId) {
            switch (choiceId) {
                case ACTION_LEAVE:
                    mRequestFactory.getCourseLeave(LiveDetailActivity.this, new String[]{courseId}, ACTION_LEAVE);
                    break;
            }
        }

        @Override
        public void onLoadMoreRequested() {
            // The guard drops calls while a page is in flight or without a course id. page goes up
            // before the request and isLoading is set after it; both are reset in onSuccess or
            // onError.
            if (!isLoading && !TextUtils.isEmpty(courseId)) {
                page++;
                mRequestFactory.getCourseComment(LiveDetailActivity.this, new String[]{courseId, String.valueOf(page)}, ACTION_LOAD);
                isLoading = true;
            }
        }

        @Override
        public void onEvent(int event, Object mObject) {
            Bundle mBundle;
            switch (event) {
                case 1:
                    share();
                    break;
                case 2:
                    UAUtils.joinCourse();
                    // The join helper is built once, on first use, and reports success to
                    // onJoinSucceed, which refreshes the details.
                    if (mJoinYxsHelper == null) {
                        mJoinYxsHelper = new JoinYxsHelper(LiveDetailActivity.this);
                        mJoinYxsHelper.setOnJoinSucceed(mListener);
                    }
                    mJoinYxsHelper.joinYxs("csbuy");
                    break;
                case 3:
                    mBundle = new Bundle();
                    CourseSkip mCourseSkip = new CourseSkip();
                    mCourseSkip.setCourseId(mCourseDetail.getCourse_meta().getCourse_id());
                    mBundle.putSerializable("course", mCourseSkip);
                    startNewActivity(VideoLiveActivity.class, true, mBundle);
                    break;
                case 4:
                    mBundle = new Bundle();
                    mBundle.putSerializable("course", mCourseDetail);
                    startNewActivityForResult(EnrollActivity.class, REQUEST_SIGN, mBundle);
                    break;
                case 5:
                    mRequestFactory.getLeavePrepare(LiveDetailActivity.this, new String[]{courseId}, ACTION_LEAVE_PREPARE);
                    // The loading indicator shown here is hidden in onSuccess or onError when the
                    // leave-prepare result arrives.
                    showLoading(true);
                    break;
                case 6:
                    mBundle = new Bundle();
                    mBundle.putString("id", mCourseDetail.getCourse_meta().getCourse_id());
                    startNewActivity(EnrollSuccessActivity.class, false, mBundle);
                    break;
                case 7:
                    // Booking and cancelling differ only in is_cancel (0 books, 1 cancels); both
                    // use ACTION_BOOK_COURSE, whose result re-fetches the details.
                    CourseOperate mCourseOperate = new CourseOperate();
                    HttpUtils.addToPost(mCourseOperate, mContext);
                    mCourseOperate.setCourse_id(courseId);
                    mCourseOperate.setIs_cancel(0);
                    mRequestFactory.postBookCourse(LiveDetailActivity.this, mCourseOperate, ACTION_BOOK_COURSE);
                    break;
                case 8:
                    mCourseOperate = new CourseOperate();
                    HttpUtils.addToPost(mCourseOperate, mContext);
                    mCourseOperate.setCourse_id(courseId);
                    mCourseOperate.setIs_cancel(1);
                    mRequestFactory.postBookCourse(LiveDetailActivity.this, mCourseOperate, ACTION_BOOK_COURSE);
                    break;
            }
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The view's tag string tells what a tap means; only "to_course_comment" does
            // anything, opening the comment editor (type 2, with the course id), whose result
            // comes back as REQUEST_UPDATE_COMMENT.
            if (view.getTag() != null) {
                String str = (String) view.getTag();
                Bundle mBundle;
                if ("to_course_comment".equals(str) && mCourseDetail != null) {
                    mBundle = new Bundle();
                    mBundle.putInt("type", 2);
                    mBundle.putString("title", mContext.getResources().getString(R.string.art_comment));
                    mBundle.putString("data", mCourseDetail.getCourse_meta().getCourse_id());
                    startNewActivityForResult(SubmitActivity.class, REQUEST_UPDATE_COMMENT, mBundle);
                }
            }
        }

        @Override
        public void onJoinSucceed() {
            updateBottom();
        }
    }

    /**
     * On a join-success intent, posts UPDATE_BOTTOM with a 500 ms delay, so the detail refresh
     * runs later on the handler instead of inside the event callback.
     */
    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (RECEIVER_JOIN_SUCCESS.equals(intent.getAction())) {
                mHandler.sendEmptyMessageDelayed(UPDATE_BOTTOM, 500);
            }
        }
    }

    /**
     * distance adds up every dy, so it tracks the list's total scroll offset from the top. Example
     * with height 380: at 190 the title bar alpha is 0.5 and the bottom back button's alpha is
     * 0.5; at 380 or more the bar is opaque and the button invisible.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        private int distance;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            distance += dy;
            // Only an offset of exactly zero sets the bar to GONE, so it is not laid out and takes
            // no touches while the list sits at its top.
            if (distance == 0) {
                mLayout.setAlpha(0);
                backBottom.setAlpha(1);
                mLayout.setVisibility(View.GONE);
            } else if (distance < height) {
                mLayout.setVisibility(View.VISIBLE);
                mLayout.setAlpha((float) distance / height);
                backBottom.setAlpha(1 - (float) distance / height);
            } else if (distance >= height) {
                mLayout.setVisibility(View.VISIBLE);
                mLayout.setAlpha(1);
                backBottom.setAlpha(0);
            }
        }
    }

    /**
     * Keeps a divider only under items of view type 4 (comment rows); titles, the avatar row and
     * any other type, including the header's, get none.
     */
    private class CommentDividerVisibleProvider implements FlexibleDividerDecoration.VisibilityProvider {

        @Override
        public boolean shouldHideDivider(int position, RecyclerView parent) {
            // The cast holds because the adapter set in bindData is the ReplayInfoAdapter, used
            // here as a multi-item adapter; the position is an adapter position, header included.
            BaseMultiItemQuickAdapter baseMultiItemQuickAdapter = (BaseMultiItemQuickAdapter) parent.getAdapter();
            int itemViewType = baseMultiItemQuickAdapter.getItemViewType(position);
            return 4 != itemViewType;
        }
    }
}
