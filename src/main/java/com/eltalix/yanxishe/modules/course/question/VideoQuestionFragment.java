/*
 * Shows the paged list of questions for a video course and lets the user filter it by teacher,
 * like questions, reply to them and open the submit screen. The refresh path (init) and the
 * load-more path (update) both call the same question endpoint and share the page counter, the
 * current speakerId filter and the list the adapter displays. RefreshRequest replaces that list,
 * updates the closed-questions cover and rebuilds the teacher popup. LoadRequest appends to the
 * list. One CallBackListener instance handles clicks, refresh, load-more, adapter callbacks and
 * popup picks, while MyReceiver reacts to question events sent on the bus.
 */
package com.eltalix.yanxishe.modules.course.question;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.SubmitActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.local.PopItem;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.course.entity.Speaker;
import com.eltalix.yanxishe.modules.course.question.adapter.QuestionAdapter;
import com.eltalix.yanxishe.modules.course.question.api.QuestionRequestApi;
import com.eltalix.yanxishe.modules.course.question.callback.QuestionCallBack;
import com.eltalix.yanxishe.modules.course.question.callback.QuestionEvent;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionInfo;
import com.eltalix.yanxishe.modules.course.question.entity.SpeakerList;
import com.eltalix.yanxishe.modules.course.question.hepler.QuestionHelper;
import com.eltalix.yanxishe.modules.course.question.model.QuestionModel;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.SimpleListPop;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 视频章节同问Fragment
 */

@SuppressLint("ValidFragment")
public class VideoQuestionFragment extends AbsBaseFragment {
    private QuestionAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private QuestionRequestApi mApi;
    /**
     * Zero-based page of the last requested batch; init resets it to 0 and update advances it
     * before sending.
     */
    private int page = 0;
    /**
     * Set while a refresh request is pending, so repeated pull-to-refresh or filter changes are
     * dropped until onSuccess or onFail clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Same guard as isRefreshing, but for load-more requests; the two flags are independent of
     * each other.
     */
    private boolean isUpdating = false;
    private List<QuestionModel> list;
    private CourseBase mCourseBase;
    /**
     * Null or empty means no teacher filter, and init and update then call the endpoint overload
     * without a speaker id.
     */
    private String speakerId = null;
    /**
     * Index i here matches popup position i + 1, because position 0 is always the "all" entry
     * added by initPop.
     */
    private List<Speaker> mSpeakerList;//教师列表
    /**
     * Built from the last non-empty speaker list and passed to the submit screen as a serializable
     * extra.
     */
    private SpeakerList mSpeaker;//打包的教师列表
    private CallBackListener mListener;
    private RefreshRequest mRefreshRequest;
    private LoadRequest mLoadRequest;
    private LinearLayout layoutCover;
    private TextView textTitle;
    private TextView textPop;
    private TextView textCover;
    private Button mTvLiveComm;
    private SimpleListPop mPop;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRvQues;

    public VideoQuestionFragment() {

    }

    /**
     * When the system recreates the fragment it uses the empty constructor, which leaves
     * mCourseBase null, so bindData then skips the first load.
     */
    public VideoQuestionFragment(CourseBase courseBase) {
        mCourseBase = courseBase;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with no parent; the base fragment is left to attach the returned view.
        return inflater.inflate(R.layout.fragment_video_submit, null, false);
    }

    @Override
    protected void initView(View view) {
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_ques_refresh);
        mRvQues = (RecyclerView) view.findViewById(R.id.rv_ques);
        layoutCover = (LinearLayout) view.findViewById(R.id.layout_live_no_question);
        textTitle = (TextView) view.findViewById(R.id.text_question_title);
        textPop = (TextView) view.findViewById(R.id.text_question_title_classify);
        textCover = (TextView) view.findViewById(R.id.text_question_no);
        mTvLiveComm = (Button) view.findViewById(R.id.tv_ques_submit);
    }

    @Override
    protected void initData() {
        //初始化
        list = new ArrayList<>();
        // The list and mListener must exist before bindData, which hands both to the adapter.
        mListener = new CallBackListener();
        mRefreshRequest = new RefreshRequest();
        mLoadRequest = new LoadRequest();
        layoutManager = new LinearLayoutManager(mContext);
        //初始化Api
        mApi = HttpRestManager.getInstance().create(QuestionRequestApi.class);
        // Subscribes to QuestionEvent for the lifetime bound to mContext; replies and new
        // submissions posted elsewhere reach MyReceiver.
        RxBus.getDefault().toObservable(QuestionEvent.class)
                .subscribe(new MyReceiver().bindComponent(mContext));
    }

    @Override
    protected void bindData() {
        mRvQues.setLayoutManager(layoutManager);
        // The adapter shares the same list instance, so later clear/addAll calls on list change
        // what it shows.
        mAdapter = new QuestionAdapter(list, mListener);
        mRvQues.setAdapter(mAdapter);
        if (mCourseBase != null) {
            // First load of page 0; without a course there is no id to request, so the list stays
            // empty.
            init();
        }
    }

    @Override
    protected void bindListener() {
        //设置load
        mAdapter.setOnLoadMoreListener(mListener);
        //设置刷新
        mRefresh.setOnRefreshListener(mListener);
        //提交
        mTvLiveComm.setOnClickListener(mListener);
        textPop.setOnClickListener(mListener);
    }

    /**
     * @function 清理资源
     */
    @Override
    public void onDestroy() {
        // Dismisses the popup built by initPop so it is not left showing once the fragment is
        // destroyed.
        if (mPop != null) {//pop清理
            mPop.dismiss();
        }
        super.onDestroy();
    }

    private class CallBackListener implements View.OnClickListener,
            SwipeRefreshLayout.OnRefreshListener,
            BaseQuickAdapter.RequestLoadMoreListener,
            QuestionCallBack,
            SimpleListPop.OnItemClicked {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.tv_ques_submit:
                    UAUtils.liveTongwenTongwenButton();
                    if (mCourseBase != null) {
                        Bundle mBundle = new Bundle();
                        // speakerId may be null here when no teacher filter is active.
                        mBundle.putString("id", speakerId);
                        mBundle.putString("courseId", mCourseBase.getCourse_id());
                        mBundle.putSerializable("speaker", mSpeaker);
                        startNewActivity(SubmitQuestionActivity.class, false, mBundle);
                    }
                    break;
                case R.id.text_question_title_classify:
                    UAUtils.liveTongwenScreen();
                    // mPop is only created once the first refresh has finished, so clicks before
                    // that do nothing.
                    if (mPop != null) {
                        mPop.showPop(0, 0);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads from page 0 using the current teacher filter.
            init();
        }

        @Override
        public void onLoadMoreRequested() {
            // The adapter asks for more when the user nears the list end; update ignores the call
            // while a load is pending.
            update();
        }

        @Override
        public void replyQuestion(String commentId) {
            UAUtils.liveTongwenTongwenComment();
            Bundle mBundle = new Bundle();
            // Type 7 marks a reply to the question itself, with the question's comment id as data;
            // replyOtherReply uses type 8 for a reply to a reply.
            mBundle.putInt("type", 7);
            mBundle.putString("title", mContext.getResources().getString(R.string.reply));
            mBundle.putString("data", commentId);
            mBundle.putString("courseId", mCourseBase.getCourse_id());
            startNewActivity(SubmitActivity.class, false, mBundle);
        }

        @Override
        public void replyOtherReply(Reply mReply) {
            UAUtils.liveTongwenTongwenCommentReply();
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", 8);
            mBundle.putSerializable("reply", mReply);
            mBundle.putString("title", mContext.getResources().getString(R.string.reply) + mReply.getAuthor_name());
            mBundle.putString("data", mReply.getComment_id());
            mBundle.putString("courseId", mCourseBase.getCourse_id());
            startNewActivity(SubmitActivity.class, false, mBundle);
        }

        @Override
        public void praiseQuestion(CommentDetail commentDetail) {
            // Skipped for a null detail, an empty comment id or a missing list, because there
            // would be nothing to match in the UI.
            if (commentDetail != null &&
                    !TextUtils.isEmpty(commentDetail.getComment_id()) &&
                    list != null) {
                //判断点赞还是取消点赞
                if (commentDetail.getIs_self_like() == 1) {//取消点赞
                    // The server call sends the current like state, "1" to undo a like and "0" to
                    // add one; no result callback is attached, so the UI does not wait for the
                    // response.
                    HttpRxCom.doApi(mApi.question(commentDetail.getComment_id(), "1"));
                } else if (commentDetail.getIs_self_like() == 0) {
                    UAUtils.liveTongwenSupport();
                    HttpRxCom.doApi(mApi.question(commentDetail.getComment_id(), "0"));
                }
                //UI中点赞
                QuestionHelper.praiseQuestion(list, commentDetail.getComment_id(), mAdapter);
            }
        }

        @Override
        public SpannableStringBuilder buildReply(Reply mReply) {
            // Builds up to four colored segments: author name, the reply word plus target name
            // when there is a target, then ":" and the content. For example, author "A", target
            // "B" and content "ok" give A, reply word, B, ":ok". Any empty field just drops its
            // segment.
            if (mReply != null) {
                List<RichText> list = new ArrayList<>();
                //处理评论的第一节点
                if (!TextUtils.isEmpty(mReply.getAuthor_name())) {//添加人名第一节点
                    RichText mRichText = new RichText();
                    mRichText.setStr(mReply.getAuthor_name());
                    mRichText.setTextColorId(R.color.c18_themes_color);
                    list.add(mRichText);
                }
                //建立被回复的人的名字
                if (!TextUtils.isEmpty(mReply.getDest_user_name())) {//添加评论相关第二节点
                    RichText mRichText = new RichText();
                    mRichText.setStr(mContext.getResources().getString(R.string.reply));
                    mRichText.setTextColorId(R.color.c04_themes_color);
                    list.add(mRichText);
                    RichText mRichText1 = new RichText();
                    mRichText1.setStr(mReply.getDest_user_name());
                    mRichText1.setTextColorId(R.color.c18_themes_color);
                    list.add(mRichText1);
                }
                //添加内容第三节点
                if (!TextUtils.isEmpty(mReply.getContent())) {
                    RichText mRichText = new RichText();
                    mRichText.setStr(":" + mReply.getContent());
                    mRichText.setTextColorId(R.color.c04_themes_color);
                    list.add(mRichText);
                }
                //查看返回是否建立了链表
                if (list.size() != 0) {
                    // Returns null when every field was empty, as well as when mReply is null.
                    return StringUtils.richText2String(list, mContext);
                }
            }
            return null;
        }

        @Override
        public void onItemClicked(PopItem content, int position) {
            // Position 0 is the "all" entry; choosing it again while already unfiltered sends no
            // request.
            if (position == 0) {//全部
                //判断当前是否已筛选老师
                if (speakerId != null) {
                    speakerId = null;
                    textTitle.setText(mContext.getResources().getString(R.string.question_all));
                    init();
                }
            } else {//其它教师
                // Shifts past the "all" entry: with speakers [A, B], position 2 gives temp 1 and
                // selects B.
                int temp = position - 1;
                if (mSpeakerList != null &&
                        temp >= 0 && temp < mSpeakerList.size()) {
                    String id = mSpeakerList.get(temp).getSpeaker_id();
                    // Picking the teacher already filtered does nothing, so no duplicate refresh
                    // is sent.
                    if (!TextUtils.equals(speakerId, id)) {
                        speakerId = id;
                        textTitle.setText("提给" + QuestionHelper.getTeacherName(mSpeakerList, speakerId) + "的问题");
                        init();
                    }
                }
            }
        }
    }

    /**
     * @function 初始化请求
     */
    public void init() {
        // Ignored while a refresh is pending; the page is reset before the flag is set so the
        // request always asks for page 0.
        if (!isRefreshing) {
            page = 0;
            isRefreshing = true;
            // The filtered overload is used only when speakerId is non-empty, so an empty string
            // acts the same as null.
            if (!TextUtils.isEmpty(speakerId)) {
                HttpRxCom.doApi(mApi.getQuestionInfo(mCourseBase.getCourse_id(),
                        String.valueOf(page), speakerId), mRefreshRequest.bindLifeCycle(getActivity()));
            } else {
                HttpRxCom.doApi(mApi.getQuestionInfo(mCourseBase.getCourse_id(),
                        String.valueOf(page)), mRefreshRequest.bindLifeCycle(getActivity()));
            }
        }
    }

    /**
     * @function 更新请求
     */
    public void update() {
        // The page is advanced before sending; LoadRequest rolls it back if nothing arrives, so
        // the same page is asked for again next time.
        if (!isUpdating) {
            page++;
            isUpdating = true;
            if (!TextUtils.isEmpty(speakerId)) {
                HttpRxCom.doApi(mApi.getQuestionInfo(mCourseBase.getCourse_id(),
                        String.valueOf(page), speakerId), mLoadRequest.bindLifeCycle(getActivity()));
            } else {
                HttpRxCom.doApi(mApi.getQuestionInfo(mCourseBase.getCourse_id(),
                        String.valueOf(page)), mLoadRequest.bindLifeCycle(getActivity()));
            }
        }
    }

    private class RefreshRequest extends CallBackBinder<QuestionInfo> {
        @Override
        public void onSuccess(int requestPageNo, QuestionInfo data) {
            // Both flags and the spinner are cleared first, so a null response still ends the
            // refresh.
            isRefreshing = false;
            mRefresh.setRefreshing(false);
            if (data != null) {
                // Only the exact string "no" shows the cover; any other value, including null,
                // hides it.
                if (TextUtils.equals(data.getAsk_is_open(), "no")) {//未开启同问
                    layoutCover.setVisibility(View.VISIBLE);
                } else {
                    layoutCover.setVisibility(View.GONE);
                }
                if (data.getSpeaker_list() != null && data.getSpeaker_list().size() > 0) {
                    mSpeaker = new SpeakerList();
                    mSpeaker.setSpeaker_list(data.getSpeaker_list());
                    // initPop also replaces mSpeakerList, keeping popup positions aligned with
                    // teacher indexes.
                    initPop(data.getSpeaker_list());
                } else {
                    // With no teachers the popup keeps only "all" and mSpeakerList becomes null,
                    // so teacher picks are ignored.
                    initPop(null);
                }
                if (data.getAsk_list() != null && data.getAsk_list().size() > 0) {//有问题
                    textCover.setVisibility(View.GONE);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Clears and refills the shared list in place instead of swapping it, because
                    // the adapter and QuestionHelper work on this instance.
                    list.clear();
                    list.addAll(QuestionHelper.buildList(data.getAsk_list()));
                    try {
                        if (mAdapter != null) {
                            mAdapter.setNewData(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//没有问题
                    // An empty response shows the "no question" text and empties the shown list,
                    // even when a filter is active.
                    textCover.setVisibility(View.VISIBLE);
                    if (list != null) {
                        list.clear();
                        mAdapter.setNewData(list);
                    }
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // A failed refresh drops the teacher list, leaving only "all" in the popup.
            initPop(null);
            isRefreshing = false;
            mRefresh.setRefreshing(false);

        }
    }

    private class LoadRequest extends CallBackBinder<QuestionInfo> {
        @Override
        public void onSuccess(int requestPageNo, QuestionInfo data) {
            isUpdating = false;
            // A non-empty page is appended to the current list, and the adapter is told to redraw
            // all rows.
            if (data.getAsk_list() != null && data.getAsk_list().size() > 0) {//有问题
                mAdapter.loadMoreComplete();
                if (list != null) {
                    list.addAll(QuestionHelper.buildList(data.getAsk_list()));
                    mAdapter.notifyDataSetChanged();
                }
            } else {//没有问题
                // An empty page ends load-more, and the counter steps back. For example, page 3
                // returning nothing leaves page at 2, so a later update requests page 3 again.
                mAdapter.loadMoreEnd(true);
                if (page != 0) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // Rolls back the increment made in update; the check keeps page from going below 0.
            if (page != 0) {
                page--;
            }
            isUpdating = false;
            // Lets the adapter show its retry state; the next load-more request asks for the same
            // page.
            mAdapter.loadMoreFail();
        }
    }

    private class MyReceiver extends EventReceiver<QuestionEvent> {

        @Override
        public void onReceive(QuestionEvent mEvent) {
            if (mEvent != null) {
                if (mEvent.getType() == 1) {// 回复同问
                    // Type 1 adds the posted reply to the matching question locally, without a
                    // reload.
                    QuestionHelper.addReplyToQuestion(list, mEvent.getCommentId(), mEvent.getReply(), mAdapter);
                } else if (mEvent.getType() == 2) {//提交同问
                    String temp = mEvent.getSpeakerId();
                    // Type 2 switches the filter to the teacher the new question was sent to, so
                    // the refresh that follows shows it.
                    if (!TextUtils.equals(speakerId, temp)) {
                        speakerId = temp;
                        textTitle.setText("提给" + QuestionHelper.getTeacherName(mSpeakerList, speakerId) + "的问题");
                    }
                    // Reloads even when the filter is unchanged, so a newly submitted question
                    // appears.
                    init();
                }
            }
        }
    }

    private void initPop(List<Speaker> speaker) {
        // Position 0 is always "all"; teacher entries follow in mSpeakerList order.
        List<PopItem> temp = new ArrayList<>();
        PopItem popItem = new PopItem();
        //全部
        popItem.setDisplay(mContext.getResources().getString(R.string.question_all));
        temp.add(popItem);
        if (speaker != null) {
            if (mSpeakerList == null) {
                mSpeakerList = new ArrayList<>();
            }
            mSpeakerList.clear();
            mSpeakerList.addAll(speaker);
            //教师
            for (Speaker mSpeaker : mSpeakerList) {
                PopItem popItem1 = new PopItem();
                popItem1.setDisplay(mSpeaker.getSpeaker_name());
                temp.add(popItem1);
            }
        } else {
            mSpeakerList = null;
        }
        // A new popup replaces the old one on every refresh, anchored to textPop with a 92dp width
        // converted to pixels.
        mPop = new SimpleListPop(mContext, textPop, temp, ScreenUtils.dpToPx(92));
        mPop.setTextColorId(R.color.c04_themes_color);
        mPop.setBgResId(R.color.white);
        // Popup picks go to CallBackListener.onItemClicked, which maps positions back into
        // mSpeakerList.
        mPop.setOnItemClicked(mListener);
    }
}
