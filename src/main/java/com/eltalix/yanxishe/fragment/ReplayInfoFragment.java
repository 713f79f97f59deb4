/*
 * Builds the scrolling detail list under a replayed course: a header, a recommended-courses
 * section, a comment section and a bottom action button, with comments loaded page by page.
 * Loading is a chain: bindData resets the row list and asks for recommendations, and both
 * onSuccess and onError for that request then ask for comment page 0, so comments still appear if
 * recommendations fail. Every response appends typed ReplayInfoModel rows to the one list shared
 * with the adapter: 1 is a section title, 2 a recommended course, 3 the comment entry row with the
 * user's avatar, and 4 a comment. The inner CallBackListener takes header events, row taps,
 * load-more requests and button clicks, and relays most of them to the host as EVENT_ codes
 * through ReplayInfoEvent.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ArticleNoteActivity;
import com.eltalix.yanxishe.activity.SubmitActivity;
import com.eltalix.yanxishe.adapter.ReplayInfoAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseComment;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.entity.bizconvert.ReplayInfoModel;
import com.eltalix.yanxishe.entity.bizconvert.base.BaseComment;
import com.eltalix.yanxishe.entity.bizconvert.base.ReplayTitle;
import com.eltalix.yanxishe.entity.content.CourseBaseListContent;
import com.eltalix.yanxishe.entity.content.CourseCommentContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.tools.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.bizvm.audiobar.AudioBar;
import com.eltalix.yanxishe.widget.bizvm.audiobar.PlaceholderBar;
import com.eltalix.yanxishe.widget.header.ReplayInfoHeader;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint is silenced because data arrives through a constructor with arguments rather than a Bundle;
 * an instance built with the no-argument constructor has a null mCourseDetail, and bindData then
 * binds nothing.
 */
@SuppressLint("ValidFragment")
public class ReplayInfoFragment extends AbsBaseFragment {

    /**
     * Request ids passed as the last argument of each request and switched on in onSuccess and
     * onError to tell the responses apart.
     */
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;
    public static final int ACTION_RECOMMEND = 3;

    /**
     * Codes sent to the host through callBack; header event types 1 to 5 map onto the first five
     * in the same order.
     */
    public static final int EVENT_SHOW_INTRO = 1;
    public static final int EVENT_COLLECT = 2;
    public static final int EVENT_DOWNLOAD = 3;
    public static final int EVENT_SHARE = 4;
    public static final int EVENT_SWITCH_VIDEO = 5;
    public static final int EVENT_BUTTON = 6;
    public static final int EVENT_SKIP_TO_RECOMMEND = 7;

    private CourseDetail mCourseDetail;
    /**
     * Passed unchanged to the header through setPosition.
     */
    private int position;

    private PlaceholderBar mPlaceholderBar;
    private ReplayInfoHeader mReplayInfoHeader;
    /**
     * Backing list of the adapter; rows are appended in the order the responses arrive, so
     * recommendations come before comments.
     */
    private List<ReplayInfoModel> list;
    private ReplayInfoAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private AudioBar mAudioBar;

    private CallBackListener mListener;
    private ReplayInfoEvent mReplayInfoEvent;
    private Button mButton;
    /**
     * Zero-based comment page; load-more increments it before requesting, and an empty or failed
     * page rolls it back, never below 0.
     */
    private int page = 0;
    /**
     * Set while a load-more request is in flight so repeated scroll triggers do not send
     * overlapping requests for the next page.
     */
    private boolean isLoading = false;

    /**
     * Copy of the latest recommended courses, kept only so getIndex can report a tapped course's
     * position.
     */
    private List<CourseBase> recommendList;
    /**
     * Only overwritten by a non-empty type, so it stays null, or keeps an earlier value, when the
     * response has none; sent as the EVENT_BUTTON payload.
     */
    private String buttonType;

    public ReplayInfoFragment(CourseDetail courseDetail, int position) {
        this.mCourseDetail = courseDetail;
        this.position = position;
    }

    public ReplayInfoFragment() {
    }

    public void setReplayInfoEvent(ReplayInfoEvent replayInfoEvent) {
        this.mReplayInfoEvent = replayInfoEvent;
    }

    /**
     * Events are dropped without notice when no host listener has been set.
     */
    private void callBack(int type, Object obj) {
        if (mReplayInfoEvent != null) {
            mReplayInfoEvent.replayInfoEvent(type, obj);
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_info, null, false);
    }

    @Override
    protected void initView(View contextView) {
        mButton = (Button) contextView.findViewById(R.id.button_replay_info);
        mRecyclerView = (RecyclerView) contextView.findViewById(R.id.recycler_replay_info);
        mAudioBar = (AudioBar) contextView.findViewById(R.id.audio_replay_info);
    }

    @Override
    protected void initData() {
        // bindData and bindListener use the header, footer, listener and layout manager created
        // here, so they must already exist when those run.
        mReplayInfoHeader = new ReplayInfoHeader(mContext);
        mPlaceholderBar = new PlaceholderBar(mContext);
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Dividers are inset 60dp on the left, and the visibility provider hides them on every row
        // except comments.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(getResources().getColor(R.color.c09_divider_color))
                        .sizeResId(R.dimen.divider)
                        .margin(ScreenUtils.dpToPx(60), 0)
                        .visibilityProvider(new CommentDividerVisibleProvider())
                        .build());
        // With no course detail nothing is requested and the button keeps whatever visibility the
        // layout gives it.
        if (mCourseDetail != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            // Clearing in place rather than replacing the list keeps the adapter, which holds this
            // same list, in step; page returns to 0 for the comment request the chain makes next.
            list.clear();
            page = 0;
            // The adapter and header are set up only once, so on a later bind the header keeps its
            // first course detail and position.
            if (mAdapter == null) {
                mAdapter = new ReplayInfoAdapter(list);
                mAdapter.addHeaderView(mReplayInfoHeader);
                mReplayInfoHeader.setCourseDetail(mCourseDetail);
                mReplayInfoHeader.setPosition(position);
                mReplayInfoHeader.initData();
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.addFooterView(mPlaceholderBar);
                mAdapter.setOnLoadMoreListener(mListener);
            }
            // Starts the load chain; the comment request is sent only after this one answers, in
            // onSuccess or onError.
            mRequestFactory.getReplayRecommend(this, mCourseDetail.getCourse_meta().getCourse_id(), ACTION_RECOMMEND);
            // The button is shown only when a name is present; a missing playback button object
            // hides it too.
            if (mCourseDetail.getPlayback_button() != null) {
                String text = mCourseDetail.getPlayback_button().getBtn_name();
                if (text != null && !TextUtils.isEmpty(text)) {
                    mButton.setVisibility(View.VISIBLE);
                    mButton.setText(text);
                } else {
                    mButton.setVisibility(View.GONE);
                }
                String type = mCourseDetail.getPlayback_button().getBtn_type();
                if (type != null && !TextUtils.isEmpty(type)) {
                    buttonType = type;
                }
            } else {
                mButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void bindListener() {
        mReplayInfoHeader.setReplayInfoHeaderEvent(mListener);
        mRecyclerView.addOnItemTouchListener(mListener);
        mButton.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String content, Map<String, String> headers, String requestUrl, int id) {
        super.onSuccess(content, headers, requestUrl, id);
        switch (id) {
            case ACTION_RECOMMEND:
                // Appends one title row and one type-2 row per course, e.g. three courses add four
                // rows; an empty or unparsable response adds nothing but still continues the
                // chain.
                CourseBaseListContent mListContent = mGsonUtils.handleResult(content, CourseBaseListContent.class);
                if (mListContent != null) {
                    if (mListContent.getData() != null && mListContent.getData().getCourse_list() != null) {
                        if (mListContent.getData().getCourse_list().size() != 0) {

                            if (recommendList == null) {
                                recommendList = new ArrayList<>();
                            }
                            recommendList.clear();
                            recommendList.addAll(mListContent.getData().getCourse_list());


                            ReplayInfoModel mRecommendTitle = new ReplayInfoModel();
                            mRecommendTitle.setType(1);
                            ReplayTitle mHolder = new ReplayTitle();
                            mHolder.setTitle(mContext.getResources().getString(R.string.recommend));
                            mHolder.setShowTop(true);
                            mRecommendTitle.setTitle(mHolder);
                            list.add(mRecommendTitle);
                            for (CourseBase mCourseBase : mListContent.getData().getCourse_list()) {
                                ReplayInfoModel mReplayInfoModel = new ReplayInfoModel();
                                mReplayInfoModel.setType(2);
                                mReplayInfoModel.setCourseBase(mCourseBase);
                                list.add(mReplayInfoModel);
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Sent here rather than in bindData so the comment rows land after the recommended
                // rows; page is 0 at this point after bindData.
                mRequestFactory.getCourseComment(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id(), String.valueOf(page)}, ACTION_REFRESH);
                break;
            case ACTION_REFRESH:
                // With hot comments the rows are: hot title, entry row, hot comments, an "all"
                // title without top spacing, then the regular comments; without them: the "all"
                // title, the entry row, then the regular comments.
                CourseCommentContent mContent = mGsonUtils.handleResult(content, CourseCommentContent.class);
                if (mContent != null) {
                    if (mContent.getCourse_comment() != null) {
                        CourseComment courseComment = mContent.getCourse_comment();
                        if (courseComment.getHot_comments() != null && courseComment.getHot_comments().size() != 0) {
                            if (list != null) {
                                ReplayInfoModel mHotTitle = new ReplayInfoModel();
                                mHotTitle.setType(1);
                                ReplayTitle mHolder = new ReplayTitle();
                                mHolder.setTitle(mContext.getResources().getString(R.string.comment_hot));
                                mHolder.setShowTop(true);
                                mHotTitle.setTitle(mHolder);
                                list.add(mHotTitle);

                                ReplayInfoModel mReplayInfoModel = new ReplayInfoModel();
                                mReplayInfoModel.setType(3);
                                mReplayInfoModel.setAvatar(mSp.getAvatar(mContext));
                                list.add(mReplayInfoModel);

                                commentToModel(courseComment.getHot_comments());
                                ReplayInfoModel mCommonTitle = new ReplayInfoModel();
                                mCommonTitle.setType(1);
                                ReplayTitle mCommonHolder = new ReplayTitle();
                                mCommonHolder.setTitle(mContext.getResources().getString(R.string.comment_all));
                                mCommonHolder.setShowTop(false);
                                mCommonTitle.setTitle(mCommonHolder);
                                list.add(mCommonTitle);

                                if (courseComment.getComment_list() != null && courseComment.getComment_list().size() != 0) {
                                    commentToModel(courseComment.getComment_list());
                                }
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ReplayInfoModel mCommonTitle = new ReplayInfoModel();
                            mCommonTitle.setType(1);
                            ReplayTitle mCommonHolder = new ReplayTitle();
                            mCommonHolder.setTitle(mContext.getResources().getString(R.string.comment_all));
                            mCommonHolder.setShowTop(false);
                            mCommonTitle.setTitle(mCommonHolder);
                            list.add(mCommonTitle);

                            ReplayInfoModel mReplayInfoModel = new ReplayInfoModel();
                            mReplayInfoModel.setType(3);

                            mReplayInfoModel.setAvatar(mSp.getAvatar(mContext));
                            list.add(mReplayInfoModel);
                            if (courseComment.getComment_list() != null && courseComment.getComment_list().size() != 0) {
                                commentToModel(courseComment.getComment_list());
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            // isLoading is cleared first so a later scroll can ask again whatever the outcome.
            case ACTION_LOAD:
                isLoading = false;
                CourseCommentContent mCommentContent = mGsonUtils.handleResult(content, CourseCommentContent.class);
                if (mCommentContent != null && mCommentContent.getCourse_comment() != null
                        && mCommentContent.getCourse_comment().getComment_list() != null && mCommentContent.getCourse_comment().getComment_list().size() != 0) {
                    mAdapter.loadMoreComplete();
                    commentToModel(mCommentContent.getCourse_comment().getComment_list());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.loadMoreEnd(true);
                    ToastUtils.toastShort("没有更多评论了");
                    if (page > 0) {
                        page -= 1;
                    }
                }
                break;
        }
    }

    /**
     * Turns each comment into a type-4 row at the end of the list, skipping any the factory
     * returns null for; it does not notify the adapter, so callers must.
     */
    private void commentToModel(List<CourseCommentDetail> temp) {
        for (CourseCommentDetail courseCommentDetail : temp) {
            ReplayInfoModel mReplayInfoModel = new ReplayInfoModel();
            mReplayInfoModel.setType(4);
            BaseComment baseComment = ReplayInfoModel.baseCommentFactory(courseCommentDetail);
            if (baseComment != null) {
                mReplayInfoModel.setBaseComment(baseComment);
                if (list != null) {
                    list.add(mReplayInfoModel);
                }
            }
        }
    }

    @Override
    public void onError(String content, String requestUrl, int id) {
        super.onError(content, requestUrl, id);
        // A failed recommendation still requests comments; a failed load-more marks the footer
        // failed and rolls page back, so a retry asks for the same page again; a failed comment
        // refresh changes nothing.
        switch (id) {
            case ACTION_RECOMMEND:
                mRequestFactory.getCourseComment(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id(), String.valueOf(page)}, ACTION_REFRESH);
                break;
            case ACTION_LOAD:
                mAdapter.loadMoreFail();
                if (page > 0) {
                    page -= 1;
                }
                isLoading = false;
                break;
        }
    }

    public void updateVideoList(int index) {
        if (mReplayInfoHeader != null) {
            //更新videolist选中样式
            mReplayInfoHeader.updateVideoList(index);
        }
    }

    /**
     * Puts a newly posted comment at the top of the "all comments" section: the loop keeps the
     * last matching title, and the new row goes after the entry row when one follows that title.
     * Example: rows [hot title, entry, hot comment, all title, comment] give index 3, row 4 is a
     * comment, so it is inserted at 4; rows [all title, entry, ...] give index 0 and insertion at
     * 2. With no such title, index stays 0.
     */
    public void updateComment(CourseCommentDetail courseCommentDetail) {
        if (list != null && mAdapter != null) {
            ReplayInfoModel replayInfoModel = new ReplayInfoModel();
            replayInfoModel.setType(4);
            replayInfoModel.setBaseComment(ReplayInfoModel.baseCommentFactory(courseCommentDetail));
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 1) {
                    if (list.get(i).getTitle().getTitle().equals(mContext.getResources().getString(R.string.comment_all))) {
                        index = i;
                    }
                }
            }
            if (index + 1 < list.size() && list.get(index + 1).getType() == 3) {
                list.add(index + 2, replayInfoModel);
            } else {
                list.add(index + 1, replayInfoModel);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the bottom button until the next bindData shows it again.
     */
    public void onCourseGot() {
        mReplayInfoHeader.onCourseGot();
        mButton.setVisibility(View.GONE);
    }


    public void hideAudioBar() {
        if (mAudioBar != null) {
            mAudioBar.setVisibility(View.GONE);
        }
    }

    /**
     * 只有评论条目显示分割线,其余条目隐藏.
     */
    private class CommentDividerVisibleProvider implements FlexibleDividerDecoration.VisibilityProvider {
        @Override
        public boolean shouldHideDivider(int position, RecyclerView parent) {
            // The cast assumes the attached adapter is a BaseMultiItemQuickAdapter; 4 is the type
            // commentToModel and updateComment give comment rows.
            BaseMultiItemQuickAdapter baseMultiItemQuickAdapter = (BaseMultiItemQuickAdapter) parent.getAdapter();
            int itemViewType = baseMultiItemQuickAdapter.getItemViewType(position);
            return 4 != itemViewType;

        }

    }


    /**
     * One object serves as header callback, row tap handler, load-more listener and button click
     * handler, so all of them share the fragment's state.
     */
    private class CallBackListener extends OnItemClickListener
            implements ReplayInfoHeader.ReplayInfoHeaderEvent, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

        @Override
        public void replayInfoHeaderEvent(int type, Object obj) {
            // Download and share are logged through UAUtils before being relayed; type 6 is
            // handled here by opening the note page, and its obj must be a StudyNote or the cast
            // throws.
            switch (type) {
                case 1:
                    callBack(EVENT_SHOW_INTRO, null);
                    break;
                case 2:
                    callBack(EVENT_COLLECT, obj);
                    break;
                case 3:
                    UAUtils.replayDownload();
                    callBack(EVENT_DOWNLOAD, null);
                    break;
                case 4:
                    UAUtils.replayShare();
                    callBack(EVENT_SHARE, null);
                    break;
                case 5:
                    callBack(EVENT_SWITCH_VIDEO, obj);
                    break;
                case 6:
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", ((StudyNote) obj).getArticle_id());
                    startNewActivity(ArticleNoteActivity.class, false, mBundle);
                    break;
            }
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Rows are told apart by their view tag: a CourseBase opens that course and logs the
            // jump, and the string "to_course_comment" opens the comment editor for a result with
            // request code 1.
            if (view.getTag() != null) {
                if (view.getTag() instanceof CourseBase) {
                    CourseBase mCourseBase = (CourseBase) view.getTag();
                    CourseSkip mCourseSkip = new CourseSkip();
                    mCourseSkip.setCourseId(mCourseBase.getCourse_id());
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("course", mCourseSkip);

                    ToolUtils.onCourseListClicked(mCourseBase, ReplayInfoFragment.this, mBundle);
                    callBack(EVENT_SKIP_TO_RECOMMEND, null);
                    HashMap<String, String> mHashMap = new HashMap<>();
                    mHashMap.put("current_course_id", mCourseDetail.getCourse_meta().getCourse_id());
                    // -1 is logged when the course is not in the latest recommendation list.
                    mHashMap.put("index", String.valueOf(getIndex(mCourseBase)));
                    mHashMap.put("target_course_id", mCourseBase.getCourse_id());
                    UAUtils.courseBackplayRecommend(mHashMap);
                } else if (view.getTag() instanceof String) {//点击评论按钮
                    if (((String) view.getTag()).equals("to_course_comment")) {
                        if (mCourseDetail != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("type", 2);
                            mBundle.putString("title", mContext.getResources().getString(R.string.art_comment));
                            mBundle.putString("data", mCourseDetail.getCourse_meta().getCourse_id());
                            startNewActivityForResult(SubmitActivity.class, 1, mBundle);
                            UAUtils.courseBackplayComment();
                        }
                    }
                }
            }
        }

        @Override
        public void onLoadMoreRequested() {
            // The page is advanced before the request is sent; onSuccess and onError undo it when
            // the page turns out empty or fails.
            if (!isLoading) {
                page += 1;
                mRequestFactory.getCourseComment(ReplayInfoFragment.this,
                        new String[]{mCourseDetail.getCourse_meta().getCourse_id(), String.valueOf(page)}, ACTION_LOAD);
                isLoading = true;
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO SDK before handling it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.button_replay_info:
                    callBack(EVENT_BUTTON, buttonType);
                    break;
            }
        }
    }

    /**
     * Linear search by course id that returns the first match; TextUtils.equals also treats two
     * null ids as equal.
     */
    private int getIndex(CourseBase mCourseBase) {
        if (recommendList != null) {
            for (int i = 0; i < recommendList.size(); i++) {
                if (TextUtils.equals(mCourseBase.getCourse_id(), recommendList.get(i).getCourse_id())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Implemented by the host to receive an EVENT_ code and its payload: the header's object for
     * collect and video switch, the button type string for EVENT_BUTTON, and null otherwise.
     */
    public interface ReplayInfoEvent {
        void replayInfoEvent(int type, Object obj);
    }

}
