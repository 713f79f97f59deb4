/*
 * Shows one exercise page of a training camp. The page content is fetched by exercise id, or comes
 * ready from intent extras or saved state. bindContent turns that content into a title and
 * progress header, module-specific extras (a result header or a video player), card items for the
 * list, a scroll position, and a bottom bar. The bottom bar either navigates through the router to
 * the previous or next exercise id, or submits the selected options. A successful submit posts a
 * TrainingOptionEvent, which this activity's own RxBus listener turns into a reload. Shared state
 * is content, cardItems, exerciseId, pendingScrollToInput and reviewWeekId. initData must create
 * the layout manager and adapter before content is bound.
 */
package com.eltalix.yanxishe.modules.training;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.ListProgressBar;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.training.adapter.TrainingContentAdapter;
import com.eltalix.yanxishe.modules.training.api.TrainingApiService;
import com.eltalix.yanxishe.modules.training.entity.DivItem;
import com.eltalix.yanxishe.modules.training.entity.DivItemValue;
import com.eltalix.yanxishe.modules.training.entity.SeletionItem;
import com.eltalix.yanxishe.modules.training.entity.TrainingContent;
import com.eltalix.yanxishe.modules.training.entity.TrainingEditContentMeta;
import com.eltalix.yanxishe.modules.training.entity.TrainingReviewInfo;
import com.eltalix.yanxishe.modules.training.entity.event.TrainingOptionEvent;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.entity.post.TrainingPost;
import com.eltalix.yanxishe.modules.training.utils.UpLayoutManager;
import com.eltalix.yanxishe.modules.training.vm.ResultHeaderHolder;
import com.eltalix.yanxishe.modules.training.vm.VideoPlayerHolder;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;
import com.eltalix.connect.callback.LoadingCallback;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.List;

/**
 * @description 训练营-作业模块页面
 */
public class TrainingActivity extends AbsMediaContentActivity {

    @BindView(R.id.recycler_body)
    RecyclerView recyclerBody;
    @BindView(R.id.include_bottom)
    RelativeLayout rlBottomView;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.include_titlebar)
    View viewTitleBar;


    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.tv_moudle_title)
    TextView tvTitle;

    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.progress)
    ProgressBar progress;

    //头部分信息
    ResultHeaderHolder resultHeaderHolder;
    //视频的播放
    VideoPlayerHolder videoPlayerHolder;
    // 底部分信息
    BottomViewHolder  bottomViewHolder;

    //参数
    private          int              exerciseId            = 0;
    /**
     * Created in initData; scrollToPosition reads its completely visible range.
     */
    UpLayoutManager   layoutManager ;
    /**
     * Replaced on each successful ContentCallback and restored from extras or saved state; the id
     * helpers read null as id 0 and as a final exercise.
     */
    TrainingContent content;
    /**
     * Built from content in bindContent; submitAnswer and smoothToInputSpace search it.
     */
    List<CardItem>       cardItems;

    TrainingContentAdapter adapter;

    /**
     * Set by the option-event listener before a reload so the next bindContent scrolls to
     * findScrollTargetPosition's target instead of the top; bindContent then clears it.
     */
    private        boolean pendingScrollToInput = false;
    /**
     * -1 means no week chosen; for module type 1 it is matched against review item week ids when
     * scrolling.
     */
    private        int reviewWeekId             = -1;
    private        String pageFromName          = "";

    @Override
    public View getFloatEnableView() {
        return findViewById(R.id.include_titlebar);
    }

    /**
     * Opens the edit screen with the exercise id, the content when it fits the intent limit, and
     * whether this is the final exercise. A TrainingReviewInfo argument also adds its week id;
     * then, if an answer exists (an id that is neither empty nor "0"), the review text is fetched
     * first and ReviewContentCallback opens the screen. Otherwise the screen opens at once.
     */
    @Override
    public void onJumpToInputPage(Object reviewInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("training_id", exerciseId);
        // Over the limit, only the id travels in the bundle.
        if (!content.isOverMaxIntentParamLimit()) {
            bundle.putSerializable("training_content", content);
        }
        bundle.putBoolean("training_ending", isFinalExercise());

        if (reviewInfo != null && reviewInfo instanceof TrainingReviewInfo) {
            // Kept on the activity as well, so it is saved with the instance state.
            reviewWeekId =  ((TrainingReviewInfo) reviewInfo).getWeek_id();

            bundle.putInt("training_review_weekId", reviewWeekId);

            String answerId = content.getAnswerId();
            // For example, answerId "0" or "" counts as never answered and skips the review
            // request.
            if (!TextUtils.isEmpty(answerId)  && !TextUtils.equals("0", answerId)) {
                reqReviewAnswer(content.getAnswerId(), String.valueOf(reviewWeekId), bundle);
            }
            else {
                //没有作答过
                startNewActivity(TrainingEditActivity.class, bundle);
            }

        } else {
            //非助教点评入口  有content就算有信息
            startNewActivity(TrainingEditActivity.class, bundle);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerBody;
    }

    @Override
    public List<String> getImgUrlList() {
        // Returns null while no content or exercise detail is loaded.
        if (content != null) {
            TrainingEditContentMeta contentMeta = content.getExercise_detail();
            if (contentMeta != null) {
                return contentMeta.getImgUrls();
            }
        }
        return null;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_camp_main);
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(true);
        adjustStatusBar(viewStatus);

        // Back goes through onBackPressed, so in landscape it leaves video fullscreen instead of
        // closing.
        mImgBack.setOnClickListener( v -> onBackPressed());
        initRecyclerListener();
    }

    /**
     * Rebinds the whole page from content, in this order: header, exercise id, cleared headers and
     * video, module extras, card items, adapter data, scroll, bottom bar. Any exception is caught
     * and printed, leaving a partly bound page. A null adapter (before initData) ends up in that
     * catch.
     */
    private void bindContent () {
        if (content != null)  {
            try {
                bindHeader();
                //for list
                boolean isDiffExercise = false;
                TrainingEditContentMeta contentMeta = content.getExercise_detail();
                if (contentMeta != null) {
                    // Compares the loaded exercise with the previous id; for example, moving from
                    // 12 to 13 sets isDiffExercise and later scrolls to the top.
                    int temExerciseId = contentMeta.getExercise_id();
                    isDiffExercise = temExerciseId != this.exerciseId;
                    this.exerciseId = temExerciseId;
                }
                // Runs on every bind so a header or player from the previous content is not kept
                // alongside the new one.
                resetContentViews();
                setupModuleExtras(content);
                // Module type 1 builds items from titles; the other types build cards, passing
                // true only when there is no submit history.
                if (1 == content.getModule_type()) {
                    cardItems = CardItem.convertTitleToCardItems(content);
                }
                else {
                    cardItems = CardItem.createCardEntityList(content, !content.hasSubmitHistory());
                }

                stopCurrentPlay();

                adapter.setNewData(cardItems);
                if (pendingScrollToInput) {
                    // Without a detail, etype falls back to 4, so the module type 2 last-item rule
                    // never applies.
                    int etype = contentMeta == null ? 4 : contentMeta.getEtype();
                    int targetPosition = findScrollTargetPosition(content.getModule_type(), etype, cardItems);
                    // fromHead false: it only scrolls when the target is outside the completely
                    // visible range.
                    scrollToPosition(targetPosition, false);
                }
                else if (isDiffExercise) {
                    scrollToPosition(0, true);
                }
                pendingScrollToInput = false;
                // Cleared on every bind once the scroll target is found, so a week chosen for the
                // previous content does not carry over.
                reviewWeekId = -1;

                // Created on the first bind and reused after that.
                if (bottomViewHolder == null) {
                    bottomViewHolder = new BottomViewHolder(rlBottomView);
                }
                bottomViewHolder.bindBottomBar(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  头部的绑定
     */
    private void bindHeader() {
        tvTitle.setText(content.getModule_title());
        tvPercent.setText(content.getProgress_tips());
        // The fraction is scaled by 100 and truncated; for example, 0.357 gives 35.
        progress.setProgress((int)(content.getProgress_bar() * 100));
    }

    private void resetContentViews() {

        // Removes any result header added by the previous bind before setupModuleExtras may add
        // one again.
        adapter.removeAllHeaderView();

        // The old player is released; a new one is created only when the new content is module
        // type 2 with a video value.
        if (videoPlayerHolder != null) {
            videoPlayerHolder.release();
            videoPlayerHolder = null;
        }
        findViewById(R.id.rl_video_container).setVisibility(View.GONE);
    }

    /**
     * Module type 1 with a non-empty review list gets a result header, which is inflated once and
     * re-added on each bind. Module type 2 whose detail has a course video value shows the video
     * container and starts a new player. Other types add nothing.
     */
    private void setupModuleExtras(TrainingContent content) {
        if (1 == content.getModule_type()) {
            if (!ListUtils.isEmpty(content.getReview_list())) {
                if (resultHeaderHolder == null) {
                    View headerView = RelativeLayout.inflate(mContext, R.layout.comp_result_header, null);
                    resultHeaderHolder = new ResultHeaderHolder(headerView);
                }
                adapter.addHeaderView(resultHeaderHolder.getView());
                resultHeaderHolder.bindData(content);
            }

        } else if (2 == content.getModule_type()) {
            TrainingEditContentMeta contentMeta = content.getExercise_detail();
            if (contentMeta != null) {
                DivItem videoInfo = contentMeta.getCourseVideoInfo();
                if (videoInfo != null) {
                    DivItemValue dvalue = videoInfo.getDvalue();
                    if (dvalue != null) {
                        setOverableEnabled(true);
                        findViewById(R.id.rl_video_container).setVisibility(View.VISIBLE);
                        videoPlayerHolder = new VideoPlayerHolder(R.id.rl_video_container, this);
                        videoPlayerHolder.play(dvalue);
                    }
                }
            }
        }
    }


    /**
     * 底部操作区：上一页、下一页
     */
    class BottomViewHolder {
        /**
         * The bottom include view passed in by bindContent.
         */
        public View rootView;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;

        @BindView(R.id.button_last)
        Button buttonLast;
        @BindView(R.id.button_next)
        public Button buttonNext;

        /**
         * ButterKnife.bind looks up the fields and click handlers under view; the returned
         * Unbinder is discarded.
         */
        BottomViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * For module type 4, the bar is shown only once there is submit history, labelled "my
         * work" and "all work". Both click handlers return early for that type, so these buttons
         * do nothing here. Every other type shows previous and next navigation.
         */
        private void bindBottomBar(TrainingContent content) {
            if (content.getModule_type() == 4) {
                if (content.hasSubmitHistory()) {
                    llBottom.setVisibility(View.VISIBLE);
                    showSubmittedButtons();

                }
                else {
                    llBottom.setVisibility(View.GONE);
                }
            } else {
                llBottom.setVisibility(View.VISIBLE);
                bindNavigationButtons(content);
            }
        }

        /**
         * 展示 我的作业 跟 所有作业
         */
        private void showSubmittedButtons() {
            buttonNext.setEnabled(true);
            buttonLast.setEnabled(true);
            buttonLast.setText("我的作业");
            buttonNext.setText("所有作业");
        }

        /**
         *  绑定上一页跟下一页
         */
        private void bindNavigationButtons(TrainingContent content) {
            buttonNext.setEnabled(true);
            buttonLast.setEnabled(true);

            buttonLast.setText("上一页");
            if (getPrevExerciseId() == 0) {
                buttonLast.setVisibility(View.GONE);
                buttonNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                buttonLast.setVisibility(View.VISIBLE);
                buttonNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            if (content.getExercise_detail() != null && content.getExercise_detail().isAllowSkip()) {
                if (isFinalExercise()) {
                    buttonNext.setText("已完成");
                    buttonNext.setEnabled(false);

                } else {
                    buttonNext.setText("下一页");
                    buttonNext.setEnabled(true);
                }
            }
            else {
                if (content.hasSubmitHistory()) {
                    if (isFinalExercise()) {
                        buttonNext.setText("已完成");
                        buttonNext.setEnabled(false);
                    } else {

                        if (isChoiceType() || isTypeTwoOrFive() || isTypeThree()) {
                            buttonNext.setText("下一页");
                            buttonNext.setEnabled(true);
                        } else {
                            buttonNext.setText("UNKNOWN");
                            buttonNext.setEnabled(false);
                        }
                    }
                }
                else {
                    if (isChoiceType()) {
                        buttonNext.setText("提交");
                        buttonNext.setEnabled(true);

                    } else if (isTypeTwoOrFive()) {
                        buttonNext.setText("下一页");
                        buttonNext.setEnabled(false);

                    } else if (isTypeThree()) {
                        buttonNext.setText("下一页");
                        buttonNext.setEnabled(true);

                    } else {
                        buttonNext.setText("UNKNOWN");
                        buttonNext.setEnabled(false);
                    }
                }

                // Only on the non-skip branch: the bar is laid out again 100 ms after its texts
                // and sizes change.
                rlBottomView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlBottomView.requestLayout();
                    }
                }, 100);
            }
        }

        /**
         * Opens the previous exercise through the router with its id under "jump_exercise_id"; the
         * button is hidden when that id is 0.
         */
        @OnClick(R.id.button_last)
        public void onLeftButtonClick() {
            if(4 == content.getModule_type()){
                return;
            }
            //跳转到上一页
            Bundle bundle = new Bundle();
            bundle.putInt("jump_exercise_id", getPrevExerciseId());

            RouteRequest request = new RouteRequest(mContext, RouteConstants.TRAINING_EXERCISE, bundle);
            Router.getInstance().navigate(request);
        }

        /**
         * The label decides the action. "提交" submits the selected options; any other label opens
         * the next exercise, or shows "no next question" when its id is 0.
         */
        @OnClick(R.id.button_next)
        public void onRightButtonClick() {
            if(4 == content.getModule_type()){
                return;
            }

            if (TextUtils.equals("提交", buttonNext.getText().toString())){
                submitAnswer();
            }
            else {
                //跳转到下一页
                int nextExerciseId = getNextExerciseId();
                if (0 == nextExerciseId) {
                    showMsg("已经没有下一题");
                }
                else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("jump_exercise_id", nextExerciseId);

                    RouteRequest request = new RouteRequest(mContext, RouteConstants.TRAINING_EXERCISE, bundle);
                    Router.getInstance().navigate(request);
                }
            }
        }
    }

    /**
     * exerciseId is kept (holdExerciseId false); only the page name, week id and content come from
     * the new extras. readArguments never clears content, so if no content is passed, the current
     * one is rebound rather than fetched again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                readArguments(extras, false);
                loadOrRefreshContent();
            }
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Saved state takes priority over intent extras, and both use the keys written by
     * onSaveInstanceState. The layout manager and adapter are created before loadOrRefreshContent
     * because bindContent uses both.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle;
        if (savedInstanceState != null) {
            KLog.d(TAG, "savedInstanceState");
            bundle = savedInstanceState;
        } else {
            bundle = this.getIntent().getExtras();
        }

        readArguments(bundle, true);

        layoutManager = new UpLayoutManager(mContext);
        recyclerBody.setLayoutManager(layoutManager);

        // The cast needs a SimpleItemAnimator, which the default animator is; turning off change
        // animations makes item updates redraw in place.
        RecyclerView.ItemAnimator animator = recyclerBody.getItemAnimator();
        ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);

        adapter = new TrainingContentAdapter(null, this);
        recyclerBody.setAdapter(adapter);

        loadOrRefreshContent();
    }

    /**
     * Without content, it fetches by exerciseId, and id 0 sends nothing. With content from extras
     * or saved state, it rebinds after 100 ms on the main handler and makes no request.
     */
    private void loadOrRefreshContent() {
        if (content == null) {
            reqContent(this.exerciseId);
        }
        else {
            MainHandler.getHandler().postDelayed(() -> this.bindContent(), 100);
        }
    }

    /**
     * Missing int keys read as 0 and a missing page name reads as null; content is replaced only
     * when the extra is a TrainingContent.
     */
    private void readArguments(Bundle bundle, boolean holdExerciseId) {
        if (bundle != null) {
            if (holdExerciseId) {
                this.exerciseId = bundle.getInt("jump_exercise_id");
            }
            this.pageFromName = bundle.getString("page_from_name");

            // A missing key gives 0 rather than -1, so for module type 1 the scroll then looks for
            // week id 0.
            this.reviewWeekId = bundle.getInt("currentEditingWeekId");


            Serializable serializable = bundle.getSerializable("content");
            if (serializable != null && serializable instanceof TrainingContent) {
                this.content = (TrainingContent) serializable;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys mirror the ones readArguments reads.
        outState.putInt("jump_exercise_id", this.exerciseId);
        outState.putString("page_from_name", this.pageFromName);

        outState.putInt("currentEditingWeekId", this.reviewWeekId);

        // The content is serialized into the saved state unless it is too large; then it is
        // requested again by id.
        if (content != null && !content.isOverMaxIntentParamLimit()) {
            outState.putSerializable("content", content);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {
        // For each TrainingOptionEvent that is not only a switch to another exercise, it reloads
        // the current exerciseId. Before that it sets a pending scroll: always for module type 1,
        // and for other types only on submit type 1 when there was no history yet. SubmitCallback
        // posts such events after a successful submit. The subscription is tied to this activity's
        // lifecycle.
        RxBus.getInstance().toFlowable(TrainingOptionEvent.class).subscribe(new EventSubscriber<TrainingOptionEvent>() {
            @Override
            public void onEvent(TrainingOptionEvent event) {
                if (!event.isOnlySwitchAnotherExercise()) {

                    if (1 == content.getModule_type()) {
                        pendingScrollToInput = true;
                    }
                    else if (event.getSubmitType() == 1) {
                        if (!content.hasSubmitHistory()) {
                            pendingScrollToInput = true;
                        }
                    }

                    reqContent(exerciseId);
                }
            }
        }.bindLifecycle(this));
    }



    /**
     * Returns -1 when nothing matches, and scrollToPosition ignores -1. Module type 1 returns the
     * first type 9 item whose review week equals reviewWeekId, only when a week is set. For
     * example, types [1, 9 week 3, 9 week 5] with week 5 give 2. Module type 2 with etype 1
     * returns the last index, which is -1 for an empty list. Every other case returns the first
     * analysis item.
     */
    private int findScrollTargetPosition(int moduleType, int etype, List<CardItem> itemList) {
        int scrollTarget = -1;
        if (itemList != null) {

            if (1 == moduleType ) {
                if (-1 != reviewWeekId) {
                    int position = 0;
                    for (CardItem item : itemList) {
                        if (9 == item.getItemType()) {
                            TrainingReviewInfo reviewInfo = item.getReviewInfo();
                            if (reviewInfo != null && reviewInfo.getWeek_id() == reviewWeekId) {
                                scrollTarget = position;
                                break;
                            }
                        }
                        position++;
                    }
                }
            }
            else if (2 == moduleType && 1 == etype) {
                scrollTarget =  itemList.size() - 1;
            }
            else {
                //other
                int position = 0;
                for (CardItem item : itemList) {
                    if (item.isAnalysisItem()) {
                        scrollTarget = position;
                        break;
                    }
                    position++;
                }
            }
        }
        return scrollTarget;
    }

    //apis
    public void reqContent(int exerciseId) {
        // Id 0 sends nothing. On success, ContentCallback replaces content and rebinds; the
        // loading view cannot be cancelled.
        if (exerciseId != 0) {
            Flowable flowable = ServiceFactory.getInstance()
                .create(TrainingApiService.class)
                .getTrainingContent(String.valueOf(exerciseId));
            ListProgressBar loadingView = (ListProgressBar) getXProgressBar();
            loadingView.setCancelable(false);
            RequestExecutor.execute(flowable, new ContentCallback().bindProgressBar(loadingView).bindLifecycle(this), true);
        }
    }

    private int getPrevExerciseId() {
        // Null content reads as id 0, meaning no previous or next exercise.
        return content == null ? 0 : content.getPrev_exercise_id();
    }

    private int getNextExerciseId() {
        return content == null ? 0 : content.getNext_exercise_id();
    }

    private boolean isFinalExercise() {
        // Null content counts as final, which in bindNavigationButtons can show a disabled "已完成"
        // (done).
        return content == null ? true : content.getIs_final_exercise() == 1;
    }

    // 选择题
    private boolean isChoiceType() {
        boolean isChoiceType = false;
        if (content != null) {
            TrainingEditContentMeta contentMeta = content.getExercise_detail();
            if (contentMeta != null) {
                // The detail type is computed from the module type; 1 is what turns next into the
                // submit button.
                isChoiceType = 1 ==  contentMeta.getDetailType(content.getModule_type()) ? true : false;
            }

        }
        return isChoiceType;
    }

    private boolean isTypeTwoOrFive() {
        boolean isChoiceType = false;
        if (content != null) {
            TrainingEditContentMeta contentMeta = content.getExercise_detail();
            if (contentMeta != null) {
                // True for detail types 2 or 5; both calls pass the same module type.
                isChoiceType = (2 ==  contentMeta.getDetailType(content.getModule_type())
                || 5 ==  contentMeta.getDetailType(content.getModule_type())) ? true : false;
            }

        }
        return isChoiceType;
    }

    private boolean isTypeThree(){
        boolean isChoiceType = false;
        if (content != null) {
            TrainingEditContentMeta contentMeta = content.getExercise_detail();
            if (contentMeta != null) {
                isChoiceType = 3 ==  contentMeta.getDetailType(content.getModule_type()) ? true : false;
            }
        }
        return isChoiceType;

    }

    /******  start 选择提交题  *******/

    /**
     * 底部 “提交”点击
     */
    private void submitAnswer() {
        // buildSubmitPost returns null after prompting, and then nothing is sent. On success,
        // SubmitCallback shows a message and posts the reload event.
        TrainingPost post = buildSubmitPost(cardItems);
        if (post != null) {

            Flowable flowable  = ServiceFactory.getInstance().create(TrainingApiService.class)
                .submitTraining(post);

            ListProgressBar loadingView = (ListProgressBar) getXProgressBar();
            loadingView.setCancelable(false);
            RequestExecutor.execute(flowable, new SubmitCallback(post).bindProgressBar(loadingView).bindLifecycle(this), true);
        }
    }

    /**
     * 滑到输入框架
     */
    public void smoothToInputSpace() {
        // Scrolls to the first type 5 item; for example, types [1, 3, 5] give 2. With none, the
        // position equals the list size, and scrollToPosition drops it as out of range.
        int position = 0;
        for (CardItem item : cardItems) {
            if (5 == item.getItemType()) {
                break;
            }
            position += 1;
        }
        scrollToPosition(position, false);
    }

    private void scrollToPosition(int position, boolean fromHead) {
        // After 100 ms the position is checked against the adapter data again. fromHead scrolls
        // unless the item is already the first completely visible one. Otherwise it scrolls only
        // when the item is outside the visible range; for example, with 3..6 visible, target 8
        // scrolls and target 5 does not.
        if (-1 != position) {
            recyclerBody.postDelayed(() -> {
                if (recyclerBody != null && ListUtils.isValidIndex(adapter.getData(), position)) {

                    int endPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int startPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                    if (fromHead) {
                        if (position != startPosition) {
                            recyclerBody.smoothScrollToPosition(position);
                        }
                    }
                    else if (position > endPosition || position < startPosition) {
                        recyclerBody.smoothScrollToPosition(position);
                    }
                }
            }, 100);
        }

    }

    private TrainingPost buildSubmitPost (List<CardItem> itemList) {
        TrainingPost post = null;

        CardItem item = null;
        if (itemList != null) {
            // Without a break, the last type 4 item wins.
            for (CardItem tempItem : itemList) {
                if (4 == tempItem.getItemType()) {
                    item = tempItem;
                }
            }

        }
        List<SeletionItem> optionItems = null;
        List<Integer> selection = null;
        if (item != null) {
            optionItems = item.getOption_list();
            selection = item.getUserSelection();
        }
        // A post is built when there are no options (including when there is no type 4 item) or
        // when at least one option is selected. For example, options [A, B] with selection []
        // prompts "please answer the choice question" and returns null; selection [1] gives
        // is_submit 1, options_index [1] and the current exerciseId.
        if (ListUtils.isEmpty(optionItems) || !ListUtils.isEmpty(selection)) {
            post = new TrainingPost();
            post.setIs_submit(1);
            if (!ListUtils.isEmpty(selection)) {
                post.setOptions_index(selection);
            }
            post.setExercise_id(exerciseId);
        }
        else {
            showMsg("请做选择题");
        }
        return post;
    }

    //get params-教师点评的
    private void reqReviewAnswer (String answerId, String weekId, Bundle bundle) {
        // The bundle prepared in onJumpToInputPage is completed and opened by
        // ReviewContentCallback; on failure nothing opens.
        Flowable flowable = ServiceFactory.getInstance()
            .create(TrainingApiService.class)
            .getReviewContent(answerId,weekId);

        ListProgressBar loadingView = (ListProgressBar) getXProgressBar();
        loadingView.setCancelable(false);
        RequestExecutor.execute(flowable, new ReviewContentCallback(bundle).bindProgressBar(loadingView).bindLifecycle(this), false);
    }


    private class ReviewContentCallback extends LoadingCallback<TrainingContent> {
        Bundle bundle = null;
        public  ReviewContentCallback(Bundle iBundle){
            bundle = iBundle;
        }
        @Override
        public void onSuccess(int code, TrainingContent reviewContent) {
            String week_view_point = reviewContent.getWeek_view_point();
            // The week's review text is added to the same bundle before the edit screen opens.
            bundle.putString("training_review_week_content",week_view_point);
            startNewActivity(TrainingEditActivity.class, bundle);
        }

        @Override
        public void onFail(int code, Throwable e) {
            // Clears the chosen week so a later bind does not scroll to it.
            reviewWeekId = -1;
        }
    }

    class ContentCallback extends LoadingCallback<TrainingContent> {
        @Override
        public void onSuccess(int code, TrainingContent netData) {
            // Content may be null here; initAnswerDetailIfNull is called only on non-null content,
            // and bindContent ignores null.
            content = netData;
            if (content != null) {
                content.initAnswerDetailIfNull();
            }

            bindContent();
        }

        @Override
        public void onFail(int code, Throwable e) {
            // The error view replaces the list only while it is empty, so a failed refresh keeps
            // the page already shown; tapping the error view retries the same id.
            if (adapter != null &&  adapter.getData() != null && 0 == adapter.getData().size()) {
                adapter.setNewData(null);

                ErrorData errorData = ErrorViewFactory.getInstance().getErrorData(e);
                View errorView = ErrorViewFactory.getInstance().getErrorView(mContext, errorData);
                errorView.setOnClickListener(
                    v -> {
                        reqContent(exerciseId);
                    }
                );
                adapter.setEmptyView(errorView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only leaves video fullscreen, and does nothing when there is no
        // player.
        if (Configuration.ORIENTATION_LANDSCAPE == DensityUtil.getOrientation(mContext)) {
            if (videoPlayerHolder != null) {
                videoPlayerHolder.exitFullScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    class SubmitCallback extends LoadingCallback<EmptNetData> {
        TrainingPost post = null;

        public SubmitCallback(TrainingPost iPost){
            post = iPost;
        }

        @Override
        public void onSuccess(int code, EmptNetData data) {
            if (content != null) {
                // Reads the content from before the reload the event below triggers.
                if (isFinalExercise()) {
                    showMsg("恭喜你，完成此阶段的学习");
                }
                else {
                    showMsg("提交成功");
                }

                TrainingOptionEvent event = new TrainingOptionEvent();
                event.setSubmit(1);
                RxBus.getInstance().post(event);
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            // Only ApiException messages are shown; any other failure passes silently.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                if (!TextUtils.isEmpty(apiException.getMessage())) {
                    showMsg(apiException.getMessage());
                }
            }
        }
    }

    /******  end 选择提交题 *******/

    @Override
    protected void onEnterLandscape() {
        // The title bar, bottom bar and list are hidden; the video container is left as it is.
        viewTitleBar.setVisibility(View.GONE);
        rlBottomView.setVisibility(View.GONE);
        recyclerBody.setVisibility(View.GONE);
    }

    @Override
    protected void onEnterPortrait() {
        // Restores the three views that onEnterLandscape hid.
        viewTitleBar.setVisibility(View.VISIBLE);
        rlBottomView.setVisibility(View.VISIBLE);
        recyclerBody.setVisibility(View.VISIBLE);
    }
}
