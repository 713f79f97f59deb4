/*
 * Shows one exercise's detail header above a paged, sortable list of submitted answers inside a
 * pull-to-refresh list. initView reads the course id, source page, page type and in-order flag
 * from the arguments. bindData builds the adapter with the detail header at index 0 and the filter
 * row at index 1, and the detail callback depends on these. A successful detail load stores the
 * detail, binds the header, notifies the presenter and requests the first default-sorted answers
 * page. Answer pages travel as one code, sort times 1000 plus page index, kept in currentPage;
 * load-more increments it and filter changes reset it, while bus events and refresh reload the
 * detail.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.AppHolder;
import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.connect.callback.PageCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.modules.analytics.report.AnalyticsReporter;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom2;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.degree.api.DegreeApi;
import com.eltalix.yanxishe.modules.exercise.presenter.ExercisePresenter;
import com.eltalix.yanxishe.modules.exercise.adapter.ExerciseAnswersAdapter;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDetailMolded;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.modules.exercise.entity.message.ReviewTaskEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswersNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.exercise.widget.LinearListFilter;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

/**
 * Pull-to-refresh, end-of-list load-more and filter changes all arrive here and end in loadDetail
 * or loadAnswers.
 */
public class ExerciseDetailFragment extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, LinearListFilter.FilterChangeListener {


    @BindView(R.id.recycler_list)
    RecyclerView rvExerciseList;
    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout xsrlRoot;
    @BindView(R.id.layout_note_order)
    RelativeLayout layoutNoteOrder;
    /**
     * Created in initData. loadDetail skips while it is null; loadAnswers uses it unchecked, but
     * only runs once exerciseDetail has been set by a detail response.
     */
    IExerciseApiService apiService;
    private DegreeApi degreeApiService;
    /**
     * Null until the first successful detail load; loadAnswers and the answer-action handler do
     * nothing while it is null.
     */
    ExerciseDetailMolded exerciseDetail;
    String courseId;
    String pageFrom;
    String pageType;
    /**
     * Encoded page: the thousands digit picks the sort (1 default, 2 by time, 3 by hot) and the
     * remainder is the page index. For example, 2003 means by-time page 3. It is overwritten with
     * the code echoed back in each answers success.
     */
    int currentPage = 1000;
    /**
     * Null until bindData; onRefresh and onFilterChanged call isLoading on it without a check.
     */
    ExerciseAnswersAdapter answersAdapter = null;
    HeaderViewHolder headerViewHolder;
    /**
     * When true, the detail is never requested, the order note stays visible, the list stays
     * invisible and refresh only stops the spinner.
     */
    boolean isCourseInOrder;
    ExercisePresenter exercisePresenter;
    View filterHeaderView;
    LinearListFilter listFilter;
    TextView resultCountText;
    /**
     * Makes the detail-view analytics event fire once per fragment instance, although the detail
     * reloads on refresh and on bus events.
     */
    boolean isEventSent = false;




    @Override
    public CharSequence getTitle() {
        return AppHolder.getInstance().getContext().getResources().getString(R.string.exercise);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater infaLayoutInflaterter, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root element of the XML are not
        // resolved against a container.
        return infaLayoutInflaterter.inflate(R.layout.exercise_fragment_titledetail, null);
    }

    @Override
    protected void initView(View view) {

        // The fragment must be created with an arguments bundle; the lookups below dereference it
        // directly.
        Bundle bundle = getArguments();

        courseId = bundle.getString("course_id");
        // Defaults to an empty string and is sent as the "from" analytics property. Missing
        // course_id or page_type give null, and a missing in-order flag gives false.
        pageFrom= bundle.getString("page_from","");
        pageType = bundle.getString("page_type");
        isCourseInOrder = bundle.getBoolean("is_course_inorder");

        if (!isCourseInOrder) {
            layoutNoteOrder.setVisibility(View.GONE);
        }

        // Kept invisible until the detail callback's onSuccess or onError makes it visible.
        rvExerciseList.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {
        apiService = ServiceFactory.getInstance().create(IExerciseApiService.class);

        // In-order courses never trigger the initial detail request.
        if (!isCourseInOrder) {
            loadDetail(courseId, true);
        }

    }

    @Override
    protected void bindData() {

        // Must run before the two header methods, because it creates the adapter they attach to.
        getUiCallback();

        // The explicit indices 0 and 1 keep the detail header above the filter row.
        addDetailHeader(LayoutInflater.from(mContext),answersAdapter);

        addFilterHeader(LayoutInflater.from(mContext),answersAdapter);

        if (null == degreeApiService) {
            degreeApiService = ServiceFactory.getInstance().create(DegreeApi.class);
        }

        // Created once and reused if bindData runs again; the page type is pushed to it on every
        // call.
        if (null == exercisePresenter) {
            exercisePresenter = new ExercisePresenter(this);
        }

        exercisePresenter.setPageType(pageType);

    }

    @Override
    protected void bindListener() {
        xsrlRoot.setOnRefreshListener(this);

        // Each subscription is tied to this fragment through bindTo(this).
        RxBus.getInstance().toObservable(AnswerActionEvent.class)
                .subscribe(new EventSubscriber<AnswerActionEvent>(){

                    @Override
                    public void onEvent(AnswerActionEvent actionEvent) {
                        // Only acts on events for the exercise currently shown, and ignores every
                        // event until a detail has loaded.
                        if (null != exerciseDetail && exerciseDetail.getExerciseId() == actionEvent.getExerciseId()) {
                            // The presenter handles the event first, then the detail reloads
                            // without the refresh spinner, which in turn reloads the answers.
                            exercisePresenter.onAnswerAction(actionEvent);
                            loadDetail(courseId, false);
                        }
                    }
                }.bindTo(this));

        RxBus.getInstance().toObservable(ReviewTaskEvent.class)
                .subscribe(new EventSubscriber<ReviewTaskEvent>(){

                    @Override
                    public void onEvent(ReviewTaskEvent actionEvent) {
                        // Any review-task event reloads the detail, whatever exercise it concerns.
                        loadDetail(courseId, false);
                    }
                }.bindTo(this));

    }

    private void getUiCallback() {
        // Starts with no data; rows come from the answers callback.
        answersAdapter = new ExerciseAnswersAdapter(R.layout.cell_exercise_sample_v3, null, pageType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvExerciseList.setLayoutManager(linearLayoutManager);
        answersAdapter.bindToRecyclerView(rvExerciseList);

        rvExerciseList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider).build());

        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        answersAdapter.setOnLoadMoreListener(this, rvExerciseList);

        answersAdapter.setExpandable(false);
    }


    private void addDetailHeader(LayoutInflater inflater, BaseQuickAdapter adapter) {
        headerViewHolder = new HeaderViewHolder(inflater.inflate(R.layout.exercise_detail_header, null));
        adapter.addHeaderView(headerViewHolder.getItemView(), 0);

    }

    private void addFilterHeader(LayoutInflater inflater, BaseQuickAdapter adapter) {

        filterHeaderView = inflater.inflate(R.layout.exercise_list_header, null);
        // The filter row is 54dp tall, with 15dp horizontal padding and 2dp top padding.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(54));
        filterHeaderView.setLayoutParams(param);
        filterHeaderView.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(2), DensityUtil.dp2px(15), 0);

        listFilter = (LinearListFilter) filterHeaderView.findViewById(R.id.ll_filter);
        resultCountText = (TextView) filterHeaderView.findViewById(R.id.tv_exercise_result_number);

        // Index 1 places the filter row directly under the detail header.
        adapter.addHeaderView(filterHeaderView, 1);

        listFilter.setFilterChangeListener(this);

    }

    /**
     * A plain holder for the detail header's views rather than a RecyclerView holder. As an inner
     * class it reads the fragment's exerciseDetail, courseId and exercisePresenter when clicked.
     */
    class HeaderViewHolder implements View.OnClickListener {

        View itemView;

        final Context context;

        TextView titleText;
        RelativeLayout tipsLayout;
        TextView middleText;
        TextView rightText;
        TextView activeText;

        RoundWebImageView teacherAvatar;
        TextView teacherNameText;
        TextView taskText;
        Button startButton;

        TextView exerciseTitleText;


        ProgressBar leftProgressBar;
        ProgressBar rightProgressBar;

        ImageView leftProgressIcon;
        TextView leftProgressText;
        ImageView rightProgressIcon;
        TextView rightProgressText;
        ImageView middleProgressIcon;
        TextView middleProgressText;

        LinearLayout progressLayout;


        /**
         * Looks up every header view once; the start button, the progress strip and the exercise
         * title all route their clicks to onClick.
         */
        HeaderViewHolder(View view) {
            itemView = view;
            context = itemView.getContext();

            titleText = (TextView)itemView.findViewById(R.id.tv_title_detail);
            tipsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tips);

            middleText = (TextView) itemView.findViewById(R.id.tv_detail_middle);
            rightText = (TextView) itemView.findViewById(R.id.tv_detail_right);
            activeText = (TextView)itemView.findViewById(R.id.tv_active);

            teacherAvatar = (RoundWebImageView) itemView.findViewById(R.id.img_teacheaer_avatar);
            teacherNameText = (TextView)itemView.findViewById(R.id.tv_teacher_name);
            taskText = (TextView)itemView.findViewById(R.id.tv_task);
            startButton = (Button)itemView.findViewById(R.id.btn_start_exercise);

            exerciseTitleText = (TextView)itemView.findViewById(R.id.tv_exercise_title);

            leftProgressBar = (ProgressBar)itemView.findViewById(R.id.progress_left);
            rightProgressBar = (ProgressBar)itemView.findViewById(R.id.progress_right);

            leftProgressIcon = (ImageView)itemView.findViewById(R.id.img_left_progress);
            leftProgressText = (TextView)itemView.findViewById(R.id.tv_left_progress);

            rightProgressIcon = (ImageView)itemView.findViewById(R.id.img_right_progress);
            rightProgressText = (TextView)itemView.findViewById(R.id.tv_right_progress);

            middleProgressIcon = (ImageView)itemView.findViewById(R.id.img_middle_progress);
            middleProgressText = (TextView)itemView.findViewById(R.id.tv_middle_progress);

            progressLayout = (LinearLayout)itemView.findViewById(R.id.ll_progress);

            startButton.setOnClickListener(this);
            progressLayout.setOnClickListener(this);
            exerciseTitleText.setOnClickListener(this);
        }

        public View getItemView() {
            return itemView;
        }


        /**
         * A null detail leaves the header as it was. Otherwise it fills every field and makes the
         * header visible.
         */
        public void bind(ExerciseDetailMolded exerciseDetail) {
            if (null != exerciseDetail) {

                teacherNameText.setText(exerciseDetail.getTeacherName());
                teacherAvatar.setImageUrl(exerciseDetail.getTeacheerAvatar());

                // Maps the sku code to a display name. An unknown or null code leaves the name
                // empty, so the task line carries no name.
                String skuName = "";
                if ("yxs".equals(exerciseDetail.getSkuModle())) {
                    skuName = "研习社";
                } else if ("cxy".equals(exerciseDetail.getSkuModle())) {
                    skuName = "创新院";
                } else if ("sxy".equals(exerciseDetail.getSkuModle())) {
                    skuName = "商学院";
                }

                taskText.setText("布置了" + skuName + "练习题");

                activeText.setText(exerciseDetail.getActiveInfo());

                itemView.setVisibility(View.VISIBLE);

                exerciseTitleText.setText(exerciseDetail.getExerciseTitle());

                bindProgress(exerciseDetail);

                startButton.setText(exerciseDetail.getStateDes());

                titleText.setText(exerciseDetail.getExerciseAbstact());

            }
        }

        /**
         * Hides the progress strip when there are no progress steps. With steps, it shows the
         * strip only under the condition below and sets each step's colour, icon and bar fill from
         * its completion.
         */
        private void bindProgress(ExerciseDetailMolded exerciseDetailMolded) {

            if (ListUtils.isEmpty(exerciseDetailMolded.getProgressMetas())) {
                progressLayout.setVisibility(View.GONE);

            } else {

                // The list is cast item by item, so every element must be an ExerciseProgressMeta.
                ExerciseDetailNet.ExerciseProgressMeta oneProgress = (ExerciseDetailNet.ExerciseProgressMeta) exerciseDetailMolded.getProgressMetas().get(0);

                // the three-step progress is only shown once the first step is done
                if (oneProgress.isComplete() && 3 == exerciseDetailMolded.getProgressMetas().size()) {

                    progressLayout.setVisibility(View.VISIBLE);

                    // Tips and both hint texts are hidden first; the branches below re-show at
                    // most one hint.
                    tipsLayout.setVisibility(View.GONE);

                    middleText.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);

                    ExerciseDetailNet.ExerciseProgressMeta middleProgress = (ExerciseDetailNet.ExerciseProgressMeta) exerciseDetailMolded.getProgressMetas().get(1);
                    ExerciseDetailNet.ExerciseProgressMeta rightProgress = (ExerciseDetailNet.ExerciseProgressMeta) exerciseDetailMolded.getProgressMetas().get(2);

                    // Done steps use the darker colour and pending steps the lighter grey.
                    int completeColor = context.getResources().getColor(R.color.c05_color_666);
                    int uncompleteColor = context.getResources().getColor(R.color.color_c7c7c7);

                    leftProgressText.setText(oneProgress.getStep_desc());
                    middleProgressText.setText(middleProgress.getStep_desc());
                    rightProgressText.setText(rightProgress.getStep_desc());

                    leftProgressText.setTextColor(oneProgress.isComplete() ? completeColor : uncompleteColor);
                    middleProgressText.setTextColor(middleProgress.isComplete() ? completeColor : uncompleteColor);
                    rightProgressText.setTextColor(rightProgress.isComplete() ? completeColor : uncompleteColor);

                    leftProgressIcon.setImageResource(oneProgress.isComplete() ? R.mipmap.ic_exercise_progress_yes : R.mipmap.ic_exercise_progress_hint);
                    middleProgressIcon.setImageResource(middleProgress.isComplete() ? R.mipmap.ic_exercise_progress_yes : R.mipmap.ic_exercise_progress_hint);
                    rightProgressIcon.setImageResource(rightProgress.isComplete() ? R.mipmap.ic_exercise_progress_yes : R.mipmap.ic_exercise_progress_hint);


                    // Middle and right done gives bars 100/100 with no tip. Middle done and right
                    // pending gives 100/50 with the right hint. Middle pending gives 50/0 with the
                    // middle hint, even if the right step is marked done.
                    if (middleProgress.isComplete()) {

                        leftProgressBar.setProgress(100);

                        if (rightProgress.isComplete()) {
                            rightProgressBar.setProgress(100);
                        } else {
                            tipsLayout.setVisibility(View.VISIBLE);
                            rightText.setVisibility(View.VISIBLE);

                            rightProgressBar.setProgress(50);
                        }

                    } else {
                        tipsLayout.setVisibility(View.VISIBLE);

                        middleText.setVisibility(View.VISIBLE);

                        leftProgressBar.setProgress(50);
                        rightProgressBar.setProgress(0);
                    }

                } else {
                    progressLayout.setVisibility(View.GONE);
                }
            }

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_progress:

                    showStateDialog();

                    break;
                case R.id.btn_start_exercise:

                    // Passes the fragment's current detail to the presenter.
                    exercisePresenter.startExercise(exerciseDetail);

                    break;
                case R.id.tv_exercise_title:
                    // The course page opens only once a detail has loaded, when it is not in
                    // sxy2019 mode and the course id is non-empty.
                    if (ExerciseDetailFragment.this.exerciseDetail != null
                            && !ExerciseDetailFragment.this.exerciseDetail.isSxy2019Mode()
                            && !TextUtils.isEmpty(ExerciseDetailFragment.this.courseId)) {
                        CoursePageExtra coursePageExtra = new CoursePageExtra();
                        coursePageExtra.setPage_from(CoursePageFrom2.EXERCISE_DETAIL);
                        CourseNavigator.startCourseDetail(context, ExerciseDetailFragment.this.courseId, coursePageExtra);
                    }
                    break;
                default:
                    break;
            }

        }

        /**
         * Logs the draft and progress states, then picks the dialog from the draft state. 10 with
         * progress state 1 offers the review task. 10 with progress state 2 shows a single
         * acknowledge button. 11 offers a rewrite. 12 navigates straight to the answer detail with
         * no dialog, and any other state does nothing.
         */
        private void showStateDialog() {

            String contentText = "";
            String mainText = "";
            String subText = "";

            // 0 means no navigation, 1 opens the review task and 2 opens the answer rewrite.
            int jumpType = 1;

            HashMap<String, String> params = new HashMap<String, String>();
            // Uses the fragment's detail without a null check; a detail must already be loaded.
            params.put("myState", exerciseDetail.getDraftState()+"");
            params.put("myProgressState", exerciseDetail.getMyProgressState()+"");
            EventTracker.trackProgressState(params);

            contentText = exerciseDetail.getMyProgressDesc();

            int draftState = exerciseDetail.getDraftState();

            if (draftState == 10) {

                if (1 == exerciseDetail.getMyProgressState()) {

                    mainText = "立即前往";
                    subText = "稍后再评";
                    jumpType = 1;
                } else if (2 == exerciseDetail.getMyProgressState()) {

                    mainText = context.getResources().getString(R.string.i_know);
                    jumpType = 0;
                } else {
                    // Other progress states under draft state 10 leave the main text empty and
                    // navigate nowhere.
                    jumpType = 0;
                }

            } else if (draftState == 11) {
                mainText = "立即前往";
                subText = "不用了";
                jumpType = 2;

            } else {

                if (draftState == 12) {
                    Bundle bundle = new Bundle();
                    // The answer id is sent under the "exercise_id" key.
                    bundle.putInt("exercise_id", exerciseDetail.getAnswerId());
                    RouteRequest request = new RouteRequest(context, RouteConstants.ANSWER_DETAIL, bundle);
                    Router.getInstance().navigate(request);
                }

                return;
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .content(contentText)
                    .positiveText(mainText)
                    .positiveColor(context.getResources().getColor(R.color.color_d7ab70));

            // A second button appears only for draft state 11, and for draft state 10 with
            // progress state 1.
            if (!TextUtils.isEmpty(subText)) {
                builder.negativeText(subText).negativeColor(context.getResources().getColor(R.color.c07_themes_color));
            }

            // Copied into an effectively final local so the lambda can capture it.
            int finalJumpType = jumpType;
            // Every button reaches this handler, but only the positive one navigates.
            builder.onAny((dialog, which) -> {

                if (which == DialogAction.POSITIVE) {

                    if(0 == finalJumpType) {
                        return;
                    } else if (1 == finalJumpType){

                        RouteRequest request = new RouteRequest(context, RouteConstants.REVIEW_TASK);
                        Router.getInstance().navigate(request);

                    } else if (2 == finalJumpType) {

                        Bundle bundle = new Bundle();
                        // The rewrite screen receives the answer id as a string under "answer_id".
                        bundle.putString("answer_id", String.valueOf(exerciseDetail.getAnswerId()));

                        RouteRequest request = new RouteRequest.RouteRequestBuilder(context, RouteConstants.REWRITE_ANSWER)
                                .setBundle(bundle)
                                .build();
                        Router.getInstance().navigate(request);

                    }

                }

            });

            builder.build().show();

        }

    }

    private void showDetail(ExerciseDetailMolded exerciseDetail) {
        headerViewHolder.bind(exerciseDetail);
    }

    /**
     * Shows the total answer count and syncs the filter widget with the sort encoded in the page.
     * For example, 2003 / 1000 = 2 selects Time. Codes under 1000 or from 4000 up fall back to
     * Default.
     */
    private void updateCountAndFilter(int answerCount, int currentPage) {
        resultCountText.setText(mContext.getString(R.string.exercise) + "(" + answerCount + ")");

        LinearListFilter.Filter filterType = LinearListFilter.Filter.Default;
        if (currentPage / 1000 == 1) {
            filterType = LinearListFilter.Filter.Default;
        } else if (currentPage / 1000 == 2) {
            filterType = LinearListFilter.Filter.Time;
        } else if (currentPage / 1000 == 3) {
            filterType = LinearListFilter.Filter.Hot;
        }

        listFilter.setFilterType(filterType);
    }

    /**
     * Does nothing for in-order courses or before apiService exists. showLoading ties the refresh
     * spinner to the request; bus-triggered reloads pass false and run silently.
     */
    private void loadDetail(String courseId, boolean showLoading) {
        if (!isCourseInOrder) {

            if (null != apiService) {
                Flowable<ExerciseDetailNet> flowable = apiService.getPracticeDetail(courseId);

                final LoadingCallback<ExerciseDetailNet> callback = new ExerciseDetailCallback();
                // Ties the callback to this fragment's lifecycle.
                callback.bindLifecycle(this);

                if (showLoading) {
                    callback.bindRefreshLayout(xsrlRoot);
                }

                RequestExecutor.execute(flowable, callback, false);

            }
        }
    }

    // page code: the thousands digit selects the sort order, the remainder is the page index
    private void loadAnswers(int page, boolean showLoading) {

        // No-op until a detail has loaded, because the request needs its exercise id.
        if (exerciseDetail != null) {

            final PageCallback<ExerciseAnswersNet> callback = new ExerciseAnswersCallback().bindLifecycle(this);

            // A first page requested with showLoading drives the refresh spinner; every other
            // request reports through the adapter's load-more state. The detail callback asks for
            // page 1000 with false, so that page uses the adapter.
            if (page % 1000 == 0 && showLoading) {
                callback.bindRefreshLayout(xsrlRoot);
            } else {
                callback.bindAdapter(answersAdapter);
            }

            // Thousands digits other than 1, 2 or 3 fall back to the default sort.
            String type = "";
            if (1 == page / 1000) {
                type = "default";
            } else if (2 == page / 1000) {
                type = "by_time";
            } else if (3 == page / 1000) {
                type = "by_hot";
            } else {
                type = "default";
            }

            // The server gets the sort name and the page index; 3001 sends "by_hot" with page 1.
            Flowable<ExerciseAnswersNet> listFlowable = apiService.getPracticeAnswers(exerciseDetail.getExerciseId(),
                    type, page % 1000);

            // The page code travels as the request code and returns as onSuccess's page, which is
            // how currentPage and the replace-or-append choice are recovered.
            RequestExecutor.executeWithCode(listFlowable, callback, page, false);
        }

    }

    @Override
    public void onRefresh() {

        // Skipped for in-order courses and while a load-more is in flight; the spinner is then
        // stopped at once.
        if (!isCourseInOrder && !answersAdapter.isLoading()) {
            loadDetail(courseId, true);
        } else {
            xsrlRoot.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {

        KLog.trace();

        // Load-more is ignored while a refresh is running.
        if (!xsrlRoot.isRefreshing()) {
            // With currentPage at 1000 this requests 1001, the next default-sorted page.
            loadAnswers(currentPage + 1, false);
        }
    }

    @Override
    public void onFilterChanged(LinearListFilter.Filter filter) {

        // Filter changes are ignored while a refresh or load-more is running.
        if (!xsrlRoot.isRefreshing()) {

            if (!answersAdapter.isLoading()) {

                if (LinearListFilter.Filter.Default == filter) {
                    // Each filter restarts at page index 0 of its sort, with the refresh spinner.
                    loadAnswers(1000, true);
                } else if (LinearListFilter.Filter.Time == filter) {
                    loadAnswers(2000, true);
                } else if (LinearListFilter.Filter.Hot == filter) {
                    loadAnswers(3000, true);
                }
            }
        }
    }

    class ExerciseAnswersCallback extends PageCallback<ExerciseAnswersNet> {


        @Override
        public void onSuccess(int page, ExerciseAnswersNet t) {

            // The response body is assumed non-null.
            int answerNumber = t.getAnswer_number();

            // Recorded even when the page comes back empty, so the next load-more asks for the
            // page after it.
            currentPage = page;

            List<ExerciseAnswerNet> list = t.getAnswer_list();

            // An empty later page leaves the rows, the count text and the filter widget as they
            // were.
            if (!ListUtils.isEmpty(list) || page % 1000 == 0) {
                // A page index of zero (1000, 2000, 3000) replaces the list, even with no answers,
                // so a filter change drops the answers of the old sort and a loaded first page
                // drops the error view of a failed detail load. Any other page appends.
                if (page % 1000 == 0) {
                    // The empty view is switched off, so an empty first page shows only the two
                    // headers.
                    answersAdapter.isUseEmpty(false);
                    answersAdapter.setNewData(list);
                } else {
                    answersAdapter.addData(list);
                }

                updateCountAndFilter(answerNumber, page);
            }
        }

        /**
         * A failed answers page leaves the rows and currentPage unchanged.
         */
        @Override
        public void onError(int page, Throwable e) {

        }
    }



    /**
     * Handles the detail response, either filling the header and starting the answers, or
     * replacing the rows with an error view.
     */
    class ExerciseDetailCallback extends LoadingCallback<ExerciseDetailNet> {

        @Override
        public void onSuccess(int reqCode, ExerciseDetailNet exerciseDetail) {

            rvExerciseList.setVisibility(View.VISIBLE);

            // Replaces any earlier detail; the answer-action handler and the header's click
            // actions read this field.
            ExerciseDetailFragment.this.exerciseDetail = new ExerciseDetailMolded(exerciseDetail);

            // Checks the raw response for null, so a null body produces no event.
            if (!isEventSent && null != exerciseDetail) {
                EventProperties properties = new EventProperties();
                properties.put("course_id", exerciseDetail.getCourse_id());
                properties.put("course_teacher", exerciseDetail.getTeacher_name());
                properties.put("course_sku_mode", exerciseDetail.getSku_mode());
                // The practice id is converted to a string for the event properties.
                properties.put("exercise_question_id", exerciseDetail.getPractice_id() + "");
                properties.put("from", pageFrom);

                AnalyticsReporter.trackExerciseDetailView(properties);

                isEventSent = true;
            }

            showDetail(ExerciseDetailFragment.this.exerciseDetail);

            // The presenter is told after the header is bound.
            exercisePresenter.onDetailLoaded();

            // Every detail load, including pull-to-refresh and the bus events, restarts the
            // answers at the first default-sorted page. Once that page arrives,
            // updateCountAndFilter moves the filter widget back to Default.
            loadAnswers(1000, false);
        }

        @Override
        public void onError(int reqCode, Throwable e) {

            // Only acts once the adapter exists. It clears all answer rows, turns the empty view
            // back on and installs an error view built from the failure.
            if (null != answersAdapter) {
                rvExerciseList.setVisibility(View.VISIBLE);

                answersAdapter.isUseEmpty(true);
                answersAdapter.setNewData(null);

                ErrorData errorData = ErrorViewFactory.getInstance().getErrorData(e);
                View emptyView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);

                answersAdapter.setEmptyView(emptyView);
            }
        }
    }

}
