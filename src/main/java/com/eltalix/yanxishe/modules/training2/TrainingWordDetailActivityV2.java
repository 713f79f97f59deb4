/*
 * Shows one homework answer as a header with the answer's detail above two tabs, comments and
 * likes, each a fragment in a ViewPager. initData reads the answer id and request type from the
 * intent extras, or from the URI query when the extras lack an id, builds both fragments and calls
 * refresh. DetailCallback stores answerDetail and passes it to the header, the edit menu item, the
 * like button and the tab counts, then posts RefreshEvent on RxBus so both fragments reload. Like
 * and comment clicks send requests whose callbacks clear the thumbPending and commentPending
 * flags, and the edit menu item fetches the latest content and opens TrainingEditActivityV2. A
 * global layout listener on the root view tracks the soft keyboard and closes the comment edit
 * dialog when the keyboard hides.
 */
package com.eltalix.yanxishe.modules.training2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.simplelist.widget.ListProgressBar;
import com.eltalix.yanxishe.modules.training.api.TrainingApiService;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.training.entity.TrainingComment;
import com.eltalix.yanxishe.modules.training.entity.TrainingCommentDataMeta;
import com.eltalix.yanxishe.modules.training.entity.TrainingContent;
import com.eltalix.yanxishe.modules.training.entity.post.CommentPost;
import com.eltalix.yanxishe.modules.training.entity.post.ThumPost;
import com.eltalix.yanxishe.modules.training2.vm.TrainingDetailHeaderViewHolderV2;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 详情页和点评页在同一个页面中，用 fragment 来显示
 */
@SuppressLint("Registered")
public class TrainingWordDetailActivityV2 extends AbsBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    /**
     * Layout root; its view tree observer carries the keyboard listener, and its visible window
     * frame and root view height feed the keyboard height calculation.
     */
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
     * Set just before a like request is sent and cleared in both ThumbCallback outcomes; while it
     * is true, a like click only shows a wait message.
     */
    boolean thumbPending = false;
    /**
     * Set before a comment request is sent and cleared by CommentCallback on success or failure.
     */
    boolean commentPending = false;

    AppBarLayout appBarLayout;
    TrainingApiService trainingApi;
    TrainingDetailHeaderViewHolderV2 headerViewHolder;
    /**
     * Request type sent with the detail request; defaults to "latest_submit" when the extras or
     * URI lack it, and only "latest_content" lets the edit menu item show.
     */
    String requestType;
    /**
     * Latest answer detail from DetailCallback; null until the first detail response arrives, and
     * the like click only shows an error while it is null.
     */
    AnswerDetail answerDetail;
    String answerId;
    /**
     * Draft passed to the comment edit dialog; created on the first comment click and reused on
     * later clicks, and CommentCallback empties its draft after a successful send.
     */
    TrainingComment comment;
    MenuItem editMenuItem;
    List<Fragment> fragments;

    @Override
    protected void setContentView() {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_training_workdetail_v2);
        appBarLayout = (AppBarLayout) this.findViewById(R.id.appbarlayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Action bar titles stay empty because the visible title is the mTvTitle text view.
        getSupportActionBar().setTitle("");
        CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) this.findViewById(R.id.collapsingToolbarLayout);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The collapsing toolbar's own title is disabled so only mTvTitle shows a title.
        ctl.setTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        // Default title until setMenuPanelData chooses one from the answer's isSelf flag.
        mTvTitle.setText("我的作业");
        // Header views under rl_header are filled by bindData on each detail response.
        headerViewHolder = new TrainingDetailHeaderViewHolderV2(findViewById(R.id.rl_header));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_training_homeworkdetail, menu);
        editMenuItem = menu.findItem(R.id.action_edit);
        // Starts hidden; setMenuPanelData shows it only for the user's own answer loaded with
        // request type latest_content.
        editMenuItem.setVisible(false);
        return true;
    }

    /**
     * Any toolbar menu item click is handled as edit: the answer is reloaded as latest_content and
     * the editor opens.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        loadLatestAndEdit(mContext, answerId);
        return true;
    }

    @Override
    protected void bindListener() {
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the already selected tab asks that tab's fragment to reload: position 0 is
            // comments and 1 is likes, matching the order the fragments are added in initData.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    RxBus.getDefault().post(new TrainingHWCommentListFragment.RefreshEvent(0));
                } else if (tab.getPosition() == 1) {
                    RxBus.getDefault().post(new TrainingHWPariseListFragment.RefreshEvent());
                } else {
                    KLog.e(TAG, "NO THIS POSITION");
                }
            }
        });
        // Removed again in onDestroy.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            answerId = bundle.getString("answer_id");
            requestType = bundle.getString("request_type", "latest_submit");
        }
        if (TextUtils.isEmpty(answerId)) {//extras 中没有 answer_id 时，从 uri 参数中读取
            Uri data = getIntent().getData();
            if (null != data) {
                answerId = data.getQueryParameter("answer_id");
                requestType = data.getQueryParameter("request_type");
                // Both entry routes share the same latest_submit default.
                if (TextUtils.isEmpty(requestType)) requestType = "latest_submit";
            }
        }
        // The API service must exist before refresh runs at the end of this method.
        trainingApi = ServiceFactory.getInstance().create(TrainingApiService.class);
        super.initData(savedInstanceState);
        TrainingHWCommentListFragment commentListFragment = new TrainingHWCommentListFragment();
        // Both fragments get the same extras bundle.
        commentListFragment.setArguments(bundle);
        TrainingHWPariseListFragment pariseListFragment = new TrainingHWPariseListFragment();
        pariseListFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(commentListFragment);
        fragments.add(pariseListFragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(fragmentAdapter);
        // A limit of 2 keeps both pages alive, so neither fragment is torn down when switching
        // tabs.
        mViewpager.setOffscreenPageLimit(2);
        mTabs.setupWithViewPager(mViewpager);
        refresh();
    }

    @OnClick(R.id.rl_thum)
    public void onLlThumClicked() {
        try {
            // The join point is built before the body so the click aspect in finally sees this
            // call whether the body returns or throws.
            JoinPoint joinPoint = Factory.makeJP(thumbClickPointcut, this, this);
            try {
                // Three cases: no detail yet, a like request still pending, where the message
                // depends on the current like state, or else send the opposite of the current
                // state, e.g. isThumb true sends thum false.
                if (answerDetail == null) {
                    showMsg("作业详情获取失败");
                } else if (thumbPending) {
                    showMsg(answerDetail.isThumb() ? "正在拿回你的赞请稍后" : "赞正在发出请稍后");
                } else {
                    submitThumAction(!answerDetail.isThumb());
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Rethrows the throwable unchanged, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @OnClick(R.id.rl_comment)
    public void onLlCommentClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(commentClickPointcut, this, this);
            try {
                // The shared draft object is created only once.
                if (comment == null) comment = new TrainingComment();
                TrainingCommentEditDialogFragment.show(this, comment);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A null detail leaves the tab labels unchanged.
     */
    private void refreshCounts(AnswerDetail answerDetail) {
        if (null != answerDetail) {
            int comment_num = answerDetail.getComment_num();
            int thumb_num = answerDetail.getThumb_num();
            setCommentNumber(comment_num);
            setPariseNumber(thumb_num);
        }
    }

    /**
     * Relabels tab 1, e.g. 5 gives "点赞(5)", and writes the count back into answerDetail when it
     * differs, so later reads see the new count.
     */
    public void setPariseNumber(int number) {
        TabLayout.Tab tab = mTabs.getTabAt(1);
        if (tab != null) tab.setText("点赞(" + number + ")");
        if (answerDetail != null && number != answerDetail.getThumb_num()) {
            answerDetail.setThumb_num(number);
        }
    }

    /**
     * Relabels tab 0, e.g. 3 gives "评论(3)", and writes the count back into answerDetail when it
     * differs.
     */
    public void setCommentNumber(int number) {
        TabLayout.Tab tab = mTabs.getTabAt(0);
        if (tab != null) tab.setText("评论(" + number + ")");
        if (answerDetail != null && number != answerDetail.getComment_num()) {
            answerDetail.setComment_num(number);
        }
    }

    /**
     * Own answer: title 我的作业, with the edit item shown only for latest_content, titled 编辑草稿 for a
     * draft and 修改 otherwise; another user's answer: title 作业详情 and no edit item; a null detail
     * changes nothing.
     */
    public void setMenuPanelData(AnswerDetail answerDetail) {
        if (answerDetail != null) {
            if (answerDetail.isSelf()) {
                if (TextUtils.equals(requestType, "latest_content")) {
                    editMenuItem.setVisible(true);
                    if (answerDetail.isCurrentStateDraft()) {
                        editMenuItem.setTitle("编辑草稿");
                    } else {
                        editMenuItem.setTitle("修改");
                    }
                } else {
                    editMenuItem.setVisible(false);
                }
                mTvTitle.setText("我的作业");
            } else {
                mTvTitle.setText("作业详情");
                editMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Liked and unliked states differ in label, text color and left icon; a null detail changes
     * nothing.
     */
    private void updatePraiseView(AnswerDetail answerDetail) {
        if (answerDetail != null) {
            if (answerDetail.isThumb()) {
                mTvPraise.setText("已点赞");
                mTvPraise.setTextColor(getResources().getColor(R.color.color_d7ab70));
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_training_parise_send_yes);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // the intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mTvPraise.setCompoundDrawables(drawable, null, null, null);
            } else {
                mTvPraise.setText("点赞");
                mTvPraise.setTextColor(getResources().getColor(R.color.c05_color_666));
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_training_parise_send);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mTvPraise.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Loads the detail for answerId with the current request type; the result arrives in
     * DetailCallback.
     */
    public void refresh() {
        Flowable flowable = trainingApi.getAnswerDetail(String.valueOf(answerId), requestType);
        RequestExecutor.execute(flowable, new DetailCallback(), true);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Posts the comment's current draft on this answer as a reply to the comment's user and
     * comment id; a null comment only shows a message.
     */
    public void submitComment(TrainingComment comment) {
        if (comment == null) {
            showMsg("数据异常");
        } else {
            CommentPost commentPost = new CommentPost();
            commentPost.setContent(comment.getCurrentCommentDraft());
            commentPost.setTo_user_name(comment.getUser_name());
            commentPost.setTo_comment_id(comment.getComment_id());
            commentPost.setObject_id(answerId);
            Flowable flowable = trainingApi.postComment(commentPost);
            ListProgressBar progressBar = (ListProgressBar) mHDContext.getXProgressBar();
            progressBar.setCancelable(true);
            LoadingCallback callback = new CommentCallback(comment).bindProgressBar(progressBar).bindActivity(this);
            // Set before execute so the flag is already true whenever the callback runs.
            commentPending = true;
            RequestExecutor.execute(flowable, callback, true);
        }
    }

    /**
     * thum true likes and false unlikes; the local like state changes only after the server
     * confirms, in ThumbCallback.
     */
    public void submitThumAction(boolean thum) {
        ThumPost commentPost = new ThumPost();
        commentPost.setAnswer_id(String.valueOf(answerId));
        commentPost.setThum(thum);
        Flowable flowable = trainingApi.postThumb(commentPost);
        ListProgressBar progressBar = (ListProgressBar) getXProgressBar();
        progressBar.setCancelable(true);
        LoadingCallback callback = new ThumbCallback(thum).bindActivity(this).bindProgressBar(progressBar);
        thumbPending = true;
        RequestExecutor.execute(flowable, callback, false);
    }

    class FragmentAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            // POSITION_NONE makes notifyDataSetChanged recreate each page instead of keeping
            // existing ones.
            return POSITION_NONE;
        }
    }

    class DetailCallback extends LoadingCallback<TrainingContent> {

        @Override
        public void onSuccess(int status, TrainingContent trainingContent) {
            // The stored detail is replaced first because the helpers below read it, and the count
            // setters compare against it.
            answerDetail = trainingContent.getAnswer_detail();
            headerViewHolder.bindData(answerDetail, requestType);
            setMenuPanelData(answerDetail);
            updatePraiseView(answerDetail);
            refreshCounts(answerDetail);
            // Both tab fragments reload after each detail load.
            RxBus.getDefault().post(new TrainingHWPariseListFragment.RefreshEvent());
            RxBus.getDefault().post(new TrainingHWCommentListFragment.RefreshEvent(0));
        }

        /**
         * On failure the previous detail and UI stay as they were.
         */
        @Override
        public void onFail(int errorCode, Throwable throwable) {
        }
    }

    class ThumbCallback extends LoadingCallback<EmptNetData> {
        boolean thum = true;

        ThumbCallback(boolean thum) {
            this.thum = thum;
        }

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {
            // The only place the like state flips, e.g. thum true stores is_thumb 1, before the
            // button is redrawn.
            answerDetail.setIs_thumb(thum ? 1 : 0);
            RxBus.getDefault().post(new TrainingHWPariseListFragment.RefreshEvent());
            updatePraiseView(answerDetail);
            thumbPending = false;
        }

        @Override
        public void onFail(int errorCode, Throwable throwable) {
            // Failure only releases the pending flag, leaving the like state as it was.
            thumbPending = false;
        }
    }

    class CommentCallback extends LoadingCallback<TrainingCommentDataMeta> {
        TrainingComment comment;

        public CommentCallback(TrainingComment comment) {
            this.comment = comment;
        }

        @Override
        public void onSuccess(int errorCode, TrainingCommentDataMeta bulletinPosts) {
            // Reloads the comment list and empties the draft so the next dialog starts blank.
            RxBus.getDefault().post(new TrainingHWCommentListFragment.RefreshEvent(0));
            comment.setCurrentCommentDraft("");
            commentPending = false;
            showMsg("发送成功");
        }

        @Override
        public void onFail(int errorCode, Throwable throwable) {
            commentPending = false;
        }
    }


    /**
     * Static join point descriptors for the two click handlers, built once by the static
     * initializer below.
     */
    private static JoinPoint.StaticPart thumbClickPointcut;
    private static JoinPoint.StaticPart commentClickPointcut;

    static {
        initPointcuts();
    }

    // 点击埋点切面使用的连接点
    private static void initPointcuts() {
        Factory factory = new Factory("TrainingWordDetailActivityV2.java", TrainingWordDetailActivityV2.class);
        thumbClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLlThumClicked", "com.eltalix.yanxishe.modules.training2.TrainingWordDetailActivityV2", "", "", "", "void"),
                231);
        commentClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLlCommentClicked", "com.eltalix.yanxishe.modules.training2.TrainingWordDetailActivityV2", "", "", "", "void"),
                244);
    }

    // 不经包装地重新抛出任意异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Always fetches latest_content whatever requestType is, shows a progress bar that cannot be
     * cancelled, and hands the result to EditLaunchCallback; context must be an AbsBaseActivity
     * because of the cast.
     */
    private void loadLatestAndEdit(Context context, String answer_id) {
        AbsBaseActivity absBaseActivity = (AbsBaseActivity) context;
        Flowable flowable = ServiceFactory.getInstance().create(TrainingApiService.class).getAnswerDetail(answer_id, "latest_content");
        ListProgressBar progressBar = (ListProgressBar) absBaseActivity.getXProgressBar();
        progressBar.setCancelable(false);
        RequestExecutor.execute(flowable, new EditLaunchCallback().bindProgressBar(progressBar).bindActivity(absBaseActivity), true);
    }

    private class EditLaunchCallback extends LoadingCallback<TrainingContent> {
        @Override
        public void onSuccess(int status, TrainingContent trainingContent) {
            if (mContext != null) {
                // An is_final_exercise value of 1 gives training_ending true; any other value
                // gives false.
                boolean training_ending = trainingContent.getIs_final_exercise() == 1;
                Bundle bundle = new Bundle();
                bundle.putInt("training_id", trainingContent.getExercise_detail().getExercise_id());
                // The whole content is attached only when isOverMaxIntentParamLimit is false;
                // otherwise the editor gets only training_id and training_ending.
                if (!trainingContent.isOverMaxIntentParamLimit()) {
                    bundle.putSerializable("training_content", trainingContent);
                }
                bundle.putBoolean("training_ending", training_ending);
                ((AbsBaseActivity) mContext).startNewActivity(TrainingEditActivityV2.class, bundle);
            }
        }

        @Override
        public void onFail(int errorCode, Throwable throwable) {

        }
    }

    /**
     * Rewritten on each layout pass by KeyboardListener.
     */
    boolean keyboardVisible = false;
    KeyboardListener layoutListener = new KeyboardListener();

    /**
     * 全局视图的观察者 检测软键盘的状态
     */
    class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Keyboard height is the root view height minus the bottom of the visible window frame,
         * e.g. 1920 - 1100 = 820 counts as shown, while 1920 - 1920 = 0 counts as hidden.
         */
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = mRootView.getRootView().getHeight();
            int keyboardHeight = screenHeight - rect.bottom;
            DialogFragment fragment = (DialogFragment) mFragmentManager
                    .findFragmentByTag("training_homework_comment_edit_fragment");
            if (keyboardHeight > 250) { // 这边的250不是标准值哦，可以根据自己进行修改

                keyboardVisible = true;
                KLog.a("KeyBoardListener", keyboardVisible);
            } else {
                keyboardVisible = false;
                // When the keyboard goes away, the comment edit dialog found by its tag is
                // dismissed; allowing state loss keeps the dismiss from throwing after the
                // activity state is saved.
                if (fragment != null) fragment.dismissAllowingStateLoss();
                KLog.a("KeyBoardListener", keyboardVisible);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in bindListener so it no longer runs for this destroyed
        // activity.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

    }
}
