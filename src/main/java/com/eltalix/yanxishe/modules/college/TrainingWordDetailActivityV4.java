/*
 * Shows one homework answer with a header, a two-page pager of comment and praise lists, and a
 * footer with praise and comment buttons. initData gives both list fragments the same answer and
 * semester ids and then calls refresh, which fetches the answer detail. On success the callback
 * caches it in answerDetail, binds the header, updates the praise button and tab counts, and posts
 * RxBus refresh events to both lists. Praise taps send the opposite of the cached praise state,
 * guarded by praiseSubmitting, and comments are sent through submitComment. A global layout
 * listener on the root view tracks the soft keyboard and dismisses the comment editor when the
 * keyboard hides.
 */
package com.eltalix.yanxishe.modules.college;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.simplelist.AbsHeaderWithMultiListActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.college.entity.TrainingComment;
import com.eltalix.yanxishe.modules.college.entity.TrainingCommentDataMeta;
import com.eltalix.yanxishe.modules.college.entity.post.PostComment;
import com.eltalix.yanxishe.modules.college.entity.post.PostThumbAnswer;
import com.eltalix.yanxishe.modules.college.vm.TrainingDetailHeaderViewHolderV3;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.event.EventReceiver;
import app.event.RxBus;

import app.user2.ZalverelCardManager;

import account.AccountManager;

import callback.NetCallback;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情
 */
@Route(path = TrainingWordDetailActivityV4.ROUTER_PATH)
@SuppressLint("Registered")
public class TrainingWordDetailActivityV4 extends AbsHeaderWithMultiListActivity implements XSwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent action that AvatarClickReceiver accepts; intents with any other action are ignored.
     */
    public static final String TASK_AVATAR_CLICK_ACTION = "task_avatar_click_action";
    /**
     * 作业详情路由
     */
    public static final String ROUTER_PATH = "/course/college/answer/detail";

    /**
     * The generated injector reads these same keys as literals, so renaming one here alone would
     * stop that extra from being injected.
     */
    public static final String SEMESTER_ID = "semester_id";
    public static final String ANSWER_ID = "answer_id";
    public static final String SKU_MODE = "sku_mode";

    @Autowired(name = SEMESTER_ID)
    public int mSemesterId;
    @Autowired(name = ANSWER_ID)
    public int answerId;
    @Autowired(name = SKU_MODE)
    public String skuMode;

    /**
     * Null until the first successful fetch in AnswerDetailCallback; the tap handler and the count
     * setters check for null before using it.
     */
    AnswerDetail answerDetail;

    /**
     * Index 0 is the comment list and index 1 the praise list; the tab indexes in
     * setCommentNumber, setPariseNumber and onPageSelected depend on this order.
     */
    List<Fragment> fragments;

    //View components
    View rootLayout;
    private View commentRow, thumbRow;
    TextView praiseTextView;
    TrainingDetailHeaderViewHolderV3 headerViewHolder;

    //Apis
    StudyApi studyApi;

    //Data state
    boolean praiseSubmitting = false;       //是否正在提交点赞
    boolean commentSubmitting = false;      //是否正在提交评论

    boolean keyboardVisible = false;
    /**
     * Created on the first comment tap and reused after that, so unsent text stays in it between
     * openings of the editor.
     */
    TrainingComment draftComment;

    /**
     * Held in a field so onDestroy removes the same instance that bindListener added.
     */
    KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener();

    @Override
    protected int getCloseIconReses() {
        return R.mipmap.ic_back_normal;
    }

    @Override
    protected int getHeaderLayoutResId() {
        return R.layout.header_training_homework_detail_v3;
    }

    @Override
    protected int getBottomLayoutResId() {
        return R.layout.footer_training_homework_detail;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected int getSceneTag() {
        return 185812;
    }

    @Override
    protected String getPageTitle2() {
        return "作业";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created first because refresh, called at the end of this method, uses it.
        studyApi = HttpRestManager.getInstance().createService(StudyApi.class);
        super.initData(savedInstanceState);

        // One Bundle instance is shared by both fragments, carrying the ids injected from the
        // intent.
        Bundle bundle = new Bundle();
        bundle.putInt(ANSWER_ID, answerId);
        bundle.putInt(SEMESTER_ID, mSemesterId);
        /** 评论 fragment */
        Fragment fragment0 = new TrainingHWCommentListFragmentV3();
        fragment0.setArguments(bundle);
        /** 点赞 fragment */
        Fragment fragment1 = new TrainingHWPariseListFragmentV3();
        fragment1.setArguments(bundle);

        fragments = new ArrayList<>();
        fragments.add(fragment0);
        fragments.add(fragment1);

        HomeworkPagerAdapter pagerAdapter = new HomeworkPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        // With only two pages, this keeps both fragments alive while the other page is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);

        //Refresh
        refresh();
    }

    /**
     * Refresh page
     */
    public void refresh(){
        // The answer id is sent as a string and the semester id as an int; the result goes to
        // AnswerDetailCallback.
        Flowable flowable = studyApi.getAnswerInfo(mSemesterId, String.valueOf(answerId));
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, new AnswerDetailCallback(), true);
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.rl_rooter);
        praiseTextView = findViewById(R.id.tv_praise);
        thumbRow = findViewById(R.id.rl_thum);
        commentRow = findViewById(R.id.rl_comment);
        thumbRow.setOnClickListener(view -> onPraiseClick());
        commentRow.setOnClickListener(view -> onCommentClick(view));

        headerViewHolder = new TrainingDetailHeaderViewHolderV3(findViewById(R.id.rl_header));
        // Subscribes to intents posted on RxBus, with the receiver bound to this activity.
        RxBus.getInstance().subscribeIntent(new AvatarClickReceiver().bindComponent(this));
    }

    @Override
    protected void bindListener() {
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab reloads that list: position 0 posts a comment refresh with
                // argument 0, position 1 a praise refresh, and any other position only logs, since
                // the adapter has two pages.
                if (position == 0) {
                    RxBus.getInstance().post(new TrainingHWCommentListFragmentV3.RefreshEvent(0));
                } else if (position == 1) {
                    RxBus.getInstance().post(new TrainingHWPariseListFragmentV3.RefreshEvent());
                } else {
                    DebugLog.logErrorFormat(TAG, "NO THIS POSITION");
                }
            }
        });
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener from bindListener so the tree observer stops calling back into this
        // activity.
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Header 下拉刷新（全局刷新）
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh only refetches the detail; the lists are reloaded by the events
        // AnswerDetailCallback posts on success.
        refresh();
    }

    /**
     * 设置评论数量
     */
    public void setCommentNumber(int number){
        // Tab 0 is the comment tab; if it is missing, only the label is skipped. For example,
        // number 5 gives the label 评论(5).
        TextView tab0 = (TextView)tabLayout.getTabAt(0);
        if(tab0!=null){
            tab0.setText("评论(" + number  + ")");
        }

        //更新作业记录中的评论数量
        if(answerDetail!=null&&number!=answerDetail.getComment_num()){
            answerDetail.setComment_num(number);
        }
    }

    /**
     * 设置点赞数量
     */
    public void setPariseNumber(int number){
        // Tab 1 is the praise tab; a count of 3 gives 点赞(3).
        TextView tab1 = (TextView)tabLayout.getTabAt(1);
        if(tab1!=null){
            tab1.setText("点赞(" + number  + ")");
        }

        //更新作业记录中的赞数量
        if(answerDetail!=null&&number!=answerDetail.getPraise_num()){
            answerDetail.setPraise_num(number);
        }
    }

    /**
     * Pager adapter for the comment and praise lists
     */
    class HomeworkPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        public HomeworkPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Each page is cast to AbsBaseFragment to get its title, so any fragment added to the
            // list that does not extend that class throws ClassCastException here.
            return ((AbsBaseFragment)fragments.get(position)).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as removed, so pages are
            // recreated through getItem instead of being kept.
            return POSITION_NONE;
        }
    }

    /**
     * Callback for answer detail fetching
     */
    class AnswerDetailCallback extends NetCallback<AnswerDetail> {

        @Override
        public void onSuccess(int resultCode, AnswerDetail data) {
            // TextUtils.equals also counts two nulls as equal, so an answer with no user id
            // matches a signed-out user and is titled 我的作业.
            if(TextUtils.equals(data.getUser_id(), AccountManager.getInstance().getUid2())){
                setPageTitle("我的作业");
            }else{
                setPageTitle("作业详情");
            }

            // Cached before updatePraiseState and updateCounts run; praise taps are refused until
            // this has happened once.
            answerDetail = data;
            headerViewHolder.bindDetail(data);      //Header bind work

            //Update counts and praise checking
            updatePraiseState(answerDetail);
            updateCounts(answerDetail);

            //Refresh the praise and comment lists
            RxBus.getInstance().post(new TrainingHWPariseListFragmentV3.RefreshEvent());
            RxBus.getInstance().post(new TrainingHWCommentListFragmentV3.RefreshEvent(0));
        }

        @Override
        public void onFail(int resultCode, Throwable throwable) {

        }
    }

    /**
     * 请求评论的回调
     */
    class CommentSubmitCallback extends NetCallback<TrainingCommentDataMeta>{

        /**
         * The object whose draft text is cleared after a successful send.
         */
        TrainingComment comment;

        public CommentSubmitCallback(TrainingComment currentComment) {
            comment = currentComment;
        }

        @Override
        public void onSuccess(int resultCode, TrainingCommentDataMeta data) {
            // Reloads the comment list so the new comment shows, then clears the draft text so the
            // editor opens empty next time.
            RxBus.getInstance().post(new TrainingHWCommentListFragmentV3.RefreshEvent(0));
            comment.setCurrentCommentDraft("");
            commentSubmitting = false;
            showMsg("发送成功");
        }

        @Override
        public void onFail(int resultCode, Throwable throwable) {
            // Only the flag is reset, so the draft text is kept and can be sent again.
            commentSubmitting = false;
        }
    }

    /**
     * 点赞回调
     */
    class ThumbSubmitCallback extends NetCallback<EmptNetData>{

        /**
         * The state that was requested: true for praise, false for withdraw.
         */
        boolean praise = true;

        ThumbSubmitCallback(boolean isPraise){
            praise = isPraise;
        }

        @Override
        public void onSuccess(int resultCode, EmptNetData data) {
            // Stores the new state locally as 1 or 0 instead of refetching; for example, a
            // successful withdraw stores 0 and the button switches back to 点赞.
            answerDetail.setIs_praise(praise ? 1 : 0);

            // 刷新赞列表
            RxBus.getInstance().post(new TrainingHWPariseListFragmentV3.RefreshEvent());

            updatePraiseState(answerDetail);
            praiseSubmitting = false;
        }

        @Override
        public void onFail(int resultCode, Throwable throwable) {
            // Only the flag is reset, so the cached state and the button keep showing the state
            // from before the tap.
            praiseSubmitting = false;
        }
    }

    public void submitComment(TrainingComment comment){
        // A null comment produces a message and sends no request.
        if(comment==null){
            showMsg("数据异常");
            return;
        }

        PostComment postComment = new PostComment();
        postComment.setSemester_id(String.valueOf(mSemesterId));
        // The text comes from the comment's draft, and the reply target name and id come from the
        // same object.
        postComment.setContent(comment.getCurrentCommentDraft());
        postComment.setTo_user_name(comment.getUser_name());
        postComment.setTo_comment_id(comment.getComment_id());
        postComment.setObject_id(String.valueOf(answerId));

        Flowable flowable = studyApi.publishComment(postComment);
        // Uses mHDContext's progress bar, while submitThumAction uses getXProgressBar; both are
        // cast to XHDPageLoadingView and can be cancelled by the user.
        XHDPageLoadingView pageLoadingView = (XHDPageLoadingView)mHDContext.getXProgressBar();
        pageLoadingView.setCancelByUser(true);

        NetCallback<TrainingCommentDataMeta> callback = new CommentSubmitCallback(comment)
                .withProgress(pageLoadingView)
                .withContext(this);

        // Set just before subscribing; both callback branches clear it.
        commentSubmitting = true;

        HttpResultMerger.subscribeWithFlagAndCallback(flowable, callback, true);
    }

    /**
     * Sends the wanted state, not a toggle; onPraiseClick passes the opposite of the cached state.
     */
    public void submitThumAction(boolean isPraise){
        PostThumbAnswer thumbAnswer = new PostThumbAnswer();
        thumbAnswer.setSemester_id(String.valueOf(mSemesterId));
        thumbAnswer.setAnswer_id(String.valueOf(answerId));
        thumbAnswer.setThum(isPraise);

        Flowable flowable = studyApi.postThumbAnswer(thumbAnswer);

        XHDPageLoadingView pageLoadingView = (XHDPageLoadingView)getXProgressBar();
        pageLoadingView.setCancelByUser(true);

        NetCallback<EmptNetData> callback = new ThumbSubmitCallback(isPraise)
                .withContext(this).withProgress(pageLoadingView);

        // Set before subscribing so that onPraiseClick refuses further taps until either callback
        // branch clears it.
        praiseSubmitting = true;

        // Passes false, where the detail and comment requests pass true.
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, callback, false);
    }

    /**
     * 监听软键盘显示和消失
     */
    class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener{

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            // Root view height minus the bottom of the visible frame is roughly the height of the
            // soft keyboard; for example, a 1920 root and a visible bottom of 1100 give 820, which
            // is above 250, so the keyboard counts as shown.
            int heightDiff = rootLayout.getRootView().getHeight() - r.bottom;
            //软键盘消失，如果有评论对话框，则消失它
            DialogFragment commentEditFragment =
                    (DialogFragment) mFragmentManager.findFragmentByTag("training_homework_comment_edit_fragment");
            if (heightDiff > 250) { // more than 250 pixels covered: treat as keyboard shown
                keyboardVisible = true;
                DebugLog.d("KeyBoardListener", String.valueOf(true));
            }else{
                keyboardVisible = false;
                // When the keyboard is hidden, any open editor is dismissed;
                // dismissAllowingStateLoss avoids an exception if this runs after the activity's
                // state was saved.
                if (commentEditFragment != null) {
                    commentEditFragment.dismissAllowingStateLoss();
                }
                DebugLog.d("KeyBoardListener", String.valueOf(keyboardVisible));
            }
        }
    }

    private class AvatarClickReceiver extends EventReceiver<Intent> {

        private AvatarClickReceiver() {
        }

        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(TASK_AVATAR_CLICK_ACTION, intent.getAction())) {
                String userId = intent.getStringExtra("user_id");
                // Missing or empty user ids are ignored; an empty skuMode is replaced by the fixed
                // default when the card is shown.
                if (!TextUtils.isEmpty(userId)) {
                    ZalverelCardManager.getInstance().showPersonalCard(TrainingWordDetailActivityV4.this, userId, TextUtils.isEmpty(skuMode) ? "cxy19" : skuMode);
                }
            }
        }
    }

    ///////////////////Util methods/////////////////////////////////
    /**
     * 打开评论编辑框
     */
    private void showCommentEditDialog() {
        if(draftComment==null){
            draftComment = new TrainingComment();
        }
        TrainingCommentEditDialogFragment.showCommentEditor(this, draftComment);
    }

    void onCommentClick(View view) {
        showCommentEditDialog();
    }

    void onPraiseClick() {
        // Taps before the detail has loaded are refused, because the current praise state is not
        // known yet.
        if(answerDetail==null){
            showMsg("作业详情获取失败");
            return;
        }
        if(praiseSubmitting){
            // While a request is in flight, the message follows the cached state: if it is already
            // praised, the pending request is a withdraw.
            showMsg(answerDetail.isPraise()?"正在拿回你的赞请稍后":"赞正在发出请稍后");
            return;
        }
        submitThumAction(!answerDetail.isPraise());
    }

    /**
     * 更新点赞的状态
     */
    private void updatePraiseState(AnswerDetail answerDetail){
        // Does nothing when there is no detail, so the button keeps its current look.
        if(answerDetail==null){
            return;
        }
        if (answerDetail.isPraise()) {
            praiseTextView.setText("已点赞");
            praiseTextView.setTextColor(getResources().getColor(R.color.color_d7ab70));
            Drawable praiseDrawable = getResources().getDrawable(R.mipmap.ic_training_parise_send_yes);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's intrinsic size first.
            praiseDrawable.setBounds(0, 0, praiseDrawable.getIntrinsicWidth(), praiseDrawable.getIntrinsicHeight());
            praiseTextView.setCompoundDrawables(praiseDrawable, null, null, null);
        } else {
            praiseTextView.setText("点赞");
            praiseTextView.setTextColor(getResources().getColor(R.color.grey02));
            Drawable nonPraiseDrawable = getResources().getDrawable(R.mipmap.ic_training_parise_send);
            nonPraiseDrawable.setBounds(0, 0, nonPraiseDrawable.getIntrinsicWidth(), nonPraiseDrawable.getIntrinsicHeight());
            praiseTextView.setCompoundDrawables(nonPraiseDrawable, null, null, null);
        }
    }

    /**
     * 更新点赞和评论的数量
     */
    private void updateCounts(AnswerDetail detail){
        if(detail==null){
            return;
        }
        int commentCount = detail.getComment_num();
        int praiseCount = detail.getPraise_num();

        // These setters also write back into detail, but the counts already equal its values here,
        // so only the tab labels change.
        setCommentNumber(commentCount);
        setPariseNumber(praiseCount);
    }
}
