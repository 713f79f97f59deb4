/*
 * Shows one homework answer. The screen has a header, a praise button, a comment button and a
 * two-page pager with a comment list and a praise list. A detail request fills the shared
 * answerDetail field, and DetailCallback then updates the title, header, praise button and tab
 * counts, and posts RefreshEvents so both fragments reload. Praise and comment actions go out as
 * separate requests whose callbacks update local state and post the same events. A layout listener
 * watches the soft keyboard and closes the comment edit dialog when the keyboard goes away.
 * studyApi is created in initData, so refresh and the submit methods only work after initData has
 * run.
 */
package com.eltalix.yanxishe.modules.college;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eltalix.broadcast.BaseBroadcastReceiver;
import com.eltalix.broadcast.LocalBroadcastHelper;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.bean.EmptNetData;
import callback.NetCallback;
import com.eltalix.debug.klog.LogUtil;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.college.entity.TrainingComment;
import com.eltalix.yanxishe.modules.college.entity.TrainingCommentDataMeta;
import com.eltalix.yanxishe.modules.college.entity.post.PostComment;
import com.eltalix.yanxishe.modules.college.entity.post.PostThumbAnswer;
import com.eltalix.yanxishe.modules.college.navigation.UserPageNavigator;
import com.eltalix.yanxishe.modules.college.vm.TrainingDetailHeaderViewHolderV3;
import com.eltalix.yanxishe.modules.me.model.CurrentUserManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/*
 * 作业详情
 * */
public class TrainingWordDetailActivityV3 extends AbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String ROUTER_PATH = "/college/answer/detail";
    AppBarLayout appBarLayout;
    /**
     * Intent action that AvatarClickReceiver requires before it opens a user page; intents with
     * any other action are ignored.
     */
    public static final String TASK_AVATAR_CLICK_ACTION = "task_avatar_click_action";
    @BindView(R.id.rl_rooter)
    View mRootView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.rl_bottom)
    FrameLayout mRlBottom;
    @BindView(R.id.ll_pannel)
    LinearLayout mLlPannel;
    @BindView(R.id.rl_thum)
    RelativeLayout mRlThum;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;
    @BindView(R.id.rl_comment)
    RelativeLayout mRlComment;

    /**
     * These keys match the extra names read on launch, and initData reuses them as argument keys
     * in the Bundle both fragments receive.
     */
    public static final String SEMESTER_ID = "semester_id";
    public static final String ANSWER_ID = "answer_id";
    public static final String SKU_MODE = "sku_mode";
    /**
     * Filled from the launch Intent. Requests send mSemesterId as an int for the detail call and
     * as a string in posts, while answerId is always sent as a string.
     */
    public int mSemesterId;
    public int answerId;
    public String skuMode;

    TrainingDetailHeaderViewHolderV3 headerViewHolder;
    StudyApi studyApi;
    /**
     * Stays null until the first successful detail load. The praise click shows an error while it
     * is null, and the tab count setters write changed counts back into it.
     */
    AnswerDetail answerDetail;
    List<Fragment> fragments;
    /**
     * Created on the first comment tap and then reused, so every dialog opening gets the same
     * object; CommentCallback clears its draft only after a successful send.
     */
    TrainingComment trainingComment;

    @Override
    protected void setContentView() {
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.template_common_activity_theader_milistpage);

        appBarLayout = findViewById(R.id.appbarlayout);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, and both titles are blanked so the only visible
        // title is mTvTitle.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        // The back arrow simply finishes the activity.
        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
    }

    private void onNavigationClicked(View v) {
        finish();
    }

    @Override
    protected void initView() {
        mTvTitle.setText("作业");

        // The holder wraps the rl_header view and is filled in DetailCallback, so it must exist
        // before the first detail response arrives.
        headerViewHolder = new TrainingDetailHeaderViewHolderV3(findViewById(R.id.rl_header));

        // Registers an AvatarClickReceiver bound to this activity, which turns avatar-click
        // broadcasts into user-page navigation.
        LocalBroadcastHelper.getInstance().register(new AvatarClickReceiver().bindComponent(this));
    }


    @Override
    protected void bindListener() {
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs get a custom text layout the first time they are selected or unselected, so
                // their label typeface can be changed. The selected tab turns bold and the
                // unselected one goes back to normal weight.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                // Applies the TabLayout's own color list to the custom label, since it replaces
                // the default label view.
                tv.setTextColor(mTabs.getTabTextColors());
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab asks that page to reload: position 0 is the comment list and
                // position 1 the praise list. Any other position only logs an error, because the
                // pager holds just two pages.
                if(tab.getPosition() ==0){
                    LocalBroadcastHelper.getInstance().post(new TrainingHWCommentListFragmentV3.RefreshEvent(0));
                } else if(tab.getPosition() == 1){
                    LocalBroadcastHelper.getInstance().post(new TrainingHWPariseListFragmentV3.RefreshEvent());
                } else {
                    LogUtil.e(TAG,"NO THIS POSITION");
                }
            }
        });
        // Keyboard detection runs on every global layout of the root view; onDestroy removes the
        // same listener instance.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // studyApi has to be assigned before the refresh call at the end of this method.
        studyApi = ServiceLocator.getInstance().create(StudyApi.class);
        super.initData(savedInstanceState);
        // One Bundle instance serves as the arguments of both fragments, so each gets the same
        // answer and semester ids under the same keys.
        Bundle bundle = new Bundle();
        bundle.putInt(ANSWER_ID, answerId);
        bundle.putInt(SEMESTER_ID, mSemesterId);
        Fragment commentListFragment = new TrainingHWCommentListFragmentV3();
        commentListFragment.setArguments(bundle);

        Fragment trainingHWPariseFragment = new TrainingHWPariseListFragmentV3();
        trainingHWPariseFragment.setArguments(bundle);

        fragments = new ArrayList<>();
        fragments.add(commentListFragment);
        fragments.add(trainingHWPariseFragment);
        CommentPagerAdapter adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes.
        mViewpager.setOffscreenPageLimit(2);
        // Tabs are built from the adapter here. The tab count setters look up tabs 0 and 1 and
        // skip the label when a tab does not exist yet.
        mTabs.setupWithViewPager(mViewpager);

        refresh();
    }

    @OnClick({R.id.rl_thum})
    public void onLlThumClicked() {
        if (answerDetail == null) {
            showMsg("作业详情获取失败");
            return;
        }
        if (thumbInProgress) {
            showMsg(answerDetail.isPraise() ? "正在拿回你的赞请稍后" : "赞正在发出请稍后");
            return;
        }
        submitThumAction(!answerDetail.isPraise());
    }

    @OnClick({R.id.rl_comment})
    public void onLlCommentClicked() {
        if (trainingComment == null) {
            trainingComment = new TrainingComment();
        }
        TrainingCommentEditDialogFragment.show(TrainingWordDetailActivityV3.this, trainingComment);
    }

    /**
     * Pushes the server counts to the tab labels. Since answerDetail is normally the object passed
     * in, the setters find equal counts and write nothing back.
     */
    private void updateTabCounts(AnswerDetail answerDetail) {
        if (answerDetail == null) {
            return;
        }
        int commentCount = answerDetail.getComment_num();
        int pariseCount = answerDetail.getPraise_num();

        setCommentNumber(commentCount);
        setPariseNumber(pariseCount);
    }

    /**
     * Labels tab 1 with the count and keeps answerDetail in step. For example, with a stored
     * praise_num of 3, calling setPariseNumber(4) shows the count 4 and sets praise_num to 4.
     */
    public void setPariseNumber(int praiseNumber) {
        TabLayout.Tab pariseTab = mTabs.getTabAt(1);
        if (pariseTab != null) {
            pariseTab.setText("点赞(" + praiseNumber + ")");
        }
        if (answerDetail != null && praiseNumber != answerDetail.getPraise_num()) {
            answerDetail.setPraise_num(praiseNumber);
        }
    }

    /**
     * Same as setPariseNumber, but for the comment tab at index 0 and comment_num.
     */
    public void setCommentNumber(int commentNumber) {
        TabLayout.Tab commentTab = mTabs.getTabAt(0);
        if (commentTab != null) {
            commentTab.setText("评论(" + commentNumber + ")");
        }
        if (answerDetail != null && commentNumber != answerDetail.getComment_num()) {
            answerDetail.setComment_num(commentNumber);
        }
    }

    /**
     * Switches the button between its praised and unpraised text, color and icon. Bounds are set
     * by hand because setCompoundDrawables draws each drawable using its current bounds.
     */
    private void updatePraiseView(AnswerDetail answerDetail) {
        if (answerDetail == null) {
            return;
        }
        if (answerDetail.isPraise()) {
            mTvPraise.setText("已点赞");
            mTvPraise.setTextColor(getResources().getColor(R.color.color_d7ab70));
            Drawable avDrawble = getResources().getDrawable(R.mipmap.ic_training_parise_send_yes);
            avDrawble.setBounds(0, 0, avDrawble.getIntrinsicWidth(),
                    avDrawble.getIntrinsicHeight());
            mTvPraise.setCompoundDrawables(avDrawble, null, null, null);
        } else {
            mTvPraise.setText("点赞");
            mTvPraise.setTextColor(getResources().getColor(R.color.grey02));
            Drawable textMarkDrawable = getResources().getDrawable(
                    R.mipmap.ic_training_parise_send);
            textMarkDrawable.setBounds(0, 0, textMarkDrawable.getIntrinsicWidth(),
                    textMarkDrawable.getIntrinsicHeight());
            mTvPraise.setCompoundDrawables(textMarkDrawable, null, null, null);
        }

    }

    /**
     * Requests the detail using the semester id and the answer id as a string; DetailCallback
     * handles the result.
     */
    public void refresh() {
        Flowable request = studyApi.getAnswerDetail(mSemesterId, String.valueOf(answerId));
        RequestExecutor.execute(request, new DetailCallback(), true);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Builds the post from the entity's draft text and from its user name and comment id, which go
     * into the to_ fields. The semester and answer ids are sent as strings.
     */
    public void submitComment(TrainingComment commentEntity) {
        if (commentEntity == null) {
            showMsg("数据异常");
            return;
        }
        PostComment postComment = new PostComment();
        postComment.setSemester_id(String.valueOf(mSemesterId));
        postComment.setContent(commentEntity.getCurrentCommentDraft());
        postComment.setTo_user_name(commentEntity.getUser_name());
        postComment.setTo_comment_id(commentEntity.getComment_id());
        postComment.setObject_id(String.valueOf(answerId));
        Flowable commentFlowable = studyApi.postComment(postComment);
        XHDPageLoadingView loadingView = (XHDPageLoadingView) mHDContext.getXProgressBar();
        // The loading view can be cancelled by the user while the comment request runs.
        loadingView.setCancelByUser(true);
        NetCallback<TrainingCommentDataMeta> callback = new CommentCallback(commentEntity).withLoadingView(loadingView).bindActivity(this);
        commentInProgress = true;
        RequestExecutor.execute(commentFlowable, callback, true);
    }

    /**
     * Set just before a praise request and cleared by PraiseCallback on both success and failure;
     * onLlThumClicked refuses new taps while it is true.
     */
    boolean thumbInProgress = false;
    boolean commentInProgress = false;

    /**
     * isThum true asks to praise the answer, and false asks to withdraw the praise.
     */
    public void submitThumAction(boolean isThum) {
        PostThumbAnswer postThumbAnswer = new PostThumbAnswer();
        postThumbAnswer.setSemester_id(String.valueOf(mSemesterId));
        postThumbAnswer.setAnswer_id(String.valueOf(answerId));
        postThumbAnswer.setThum(isThum);
        Flowable thumFlowable = studyApi.thumbAnswer(postThumbAnswer);

        XHDPageLoadingView loadingView = (XHDPageLoadingView) getXProgressBar();
        //设置点击Loading视图出现时，可以取消请求
        loadingView.setCancelByUser(true);

        // The callback keeps the requested state, so success can apply it locally without
        // reloading the detail.
        NetCallback<EmptNetData> callback = new PraiseCallback(isThum).bindActivity(this).withLoadingView(loadingView);
        thumbInProgress = true;
        RequestExecutor.execute(thumFlowable, callback, false);
    }

    class PraiseCallback extends NetCallback<EmptNetData> {
        boolean thumUp = true;

        PraiseCallback(boolean thumUp) {
            this.thumUp = thumUp;
        }

        @Override
        public void onSuccess(int id, EmptNetData data) {
            onPraiseSuccess(id, data);
        }

        public void onPraiseSuccess(int id, EmptNetData data) {
            // Only the local praised flag changes here. The praise list is told to reload and the
            // button is redrawn from the updated flag.
            answerDetail.setIs_praise(thumUp ? 1 : 0);
            LocalBroadcastHelper.getInstance().post(new TrainingHWPariseListFragmentV3.RefreshEvent());
            updatePraiseView(answerDetail);
            thumbInProgress = false;
        }

        @Override
        public void onFail(int id, Throwable error) {
            // On failure only the in-flight flag is cleared, so answerDetail and the button keep
            // their old state and the user can tap again.
            thumbInProgress = false;
        }
    }

    /**
     * Holds the entity that was submitted, so its draft can be cleared once the server accepts the
     * comment.
     */
    class CommentCallback extends NetCallback<TrainingCommentDataMeta> {
        TrainingComment comment;

        public CommentCallback(TrainingComment comment) {
            this.comment = comment;
        }

        @Override
        public void onSuccess(int id, TrainingCommentDataMeta data) {
            onCommentSuccess(id, data);
        }

        public void onCommentSuccess(int id, TrainingCommentDataMeta data) {
            // Makes the comment list reload before the draft is cleared and the success message is
            // shown.
            LocalBroadcastHelper.getInstance().post(new TrainingHWCommentListFragmentV3.RefreshEvent(0));
            comment.setCurrentCommentDraft("");
            commentInProgress = false;
            showMsg("发送成功");
        }

        @Override
        public void onFail(int id, Throwable error) {
            // On failure the draft text is left in the entity, so it is still there when the
            // dialog opens again.
            commentInProgress = false;
        }
    }

    /**
     * Kept in a field because removeOnGlobalLayoutListener needs the same instance that was added.
     */
    KeyboardListener layoutListener = new KeyboardListener();
    boolean keyboardVisible = false;

    class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The visible frame's bottom sits above the keyboard. For example, with a root height
            // of 2340 and r.bottom 1400, keypadHeight is 940, which is over 250, so the keyboard
            // counts as open. With r.bottom at 2200 the result is 140, so it counts as closed and
            // the dialog is dismissed.
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = mRootView.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;
            // Looks up the comment edit dialog by its tag; the result is null when the dialog is
            // not shown.
            DialogFragment editDialog = (DialogFragment) mFragmentManager.findFragmentByTag("training_homework_comment_edit_fragment");
            if (keypadHeight > 250) {
                // keyboard is opened
                keyboardVisible = true;
                LogUtil.a("KeyBoardListener", keyboardVisible);
            } else {
                // keyboard is closed
                keyboardVisible = false;
                if (editDialog != null) {
                    // Closing the keyboard therefore also closes the edit dialog.
                    // dismissAllowingStateLoss avoids an exception if the activity state has
                    // already been saved.
                    editDialog.dismissAllowingStateLoss();
                }
                LogUtil.a("KeyBoardListener", keyboardVisible);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the keyboard listener so it no longer fires on the root view after the activity
        // is destroyed.
        super.onDestroy();
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Serves the fixed fragment list built in initData. Returning POSITION_NONE makes the
     * ViewPager treat every page as changed, so all pages are rebuilt on notifyDataSetChanged.
     */
    class CommentPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public CommentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    class DetailCallback extends NetCallback<AnswerDetail> {
        @Override
        public void onSuccess(int id, AnswerDetail data) {
            onDetailLoaded(id, data);
        }

        /**
         * The title depends on whether the answer's user id equals the current user's id. The
         * detail is then stored before the header, praise button and tab counts are drawn from it.
         */
        public void onDetailLoaded(int id, AnswerDetail data) {
            if (TextUtils.equals(data.getUser_id(), CurrentUserManager.getInstance().getUserId())) {
                mTvTitle.setText("我的作业");
            } else {
                mTvTitle.setText("作业详情");
            }
            answerDetail = data;
            headerViewHolder.bindData(answerDetail);
            updatePraiseView(answerDetail);
            updateTabCounts(answerDetail);
            //刷新详情界面数据数后，点赞界面和评论界面的数据都发生改变
            LocalBroadcastHelper.getInstance().post(new TrainingHWPariseListFragmentV3.RefreshEvent());
            LocalBroadcastHelper.getInstance().post(new TrainingHWCommentListFragmentV3.RefreshEvent(0));
        }

        /**
         * On failure nothing changes. After a failed first load answerDetail stays null, so praise
         * taps keep showing the error message.
         */
        @Override
        public void onFail(int id, Throwable error) {

        }
    }

    /**
     * Treats every event as an Intent and acts only on TASK_AVATAR_CLICK_ACTION with a non-empty
     * user_id. It opens that user's page with skuMode, or with the fixed fallback when skuMode is
     * null or empty.
     */
    private class AvatarClickReceiver extends BaseBroadcastReceiver {
        @Override
        public void onReceive(Object event) {
            openAvatarProfile((Intent) event);
        }

        public void openAvatarProfile(Intent intent) {
            if (TextUtils.equals(TASK_AVATAR_CLICK_ACTION, intent.getAction())) {
                String userId = intent.getStringExtra("user_id");
                if (!TextUtils.isEmpty(userId)) {
                    UserPageNavigator.getInstance().openUserPage(TrainingWordDetailActivityV3.this, userId,
                            TextUtils.isEmpty(skuMode) ? "cxy19" : skuMode);
                }
            }
        }
    }
}
