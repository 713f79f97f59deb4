/*
 * Fragment that shows one exercise: a header with its details, a filter header, then a paged list
 * of answers that can be sorted by default, time or popularity. Loading runs in two stages:
 * loadDetail fetches the exercise, DetailCallback builds exerciseMolded and binds the header, and
 * only then does loadAnswers fetch the first answer page, because answers are never requested
 * while exerciseMolded is null. The sort and page share one int code: the thousands digit picks
 * the sort (1 default, 2 time, 3 hot) and the rest is the page index, so 2003 is page 3 by time.
 * For in-order courses, loading the detail and pull-to-refresh are turned off. RxBus events reload
 * the detail or patch a single answer row.
 */
package com.eltalix.yanxishe.modules.college;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.eltalix.yanxishe.modules.analytics.report.AnalyticsReporter;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.college.adapter.ExerciseAnswersAdapterV2;
import com.eltalix.yanxishe.modules.degree.api.DegreeApi;
import com.eltalix.yanxishe.modules.exercise.presenter.ExercisePresenter;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDetailMolded;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.modules.exercise.entity.message.ReviewTaskEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswersNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.exercise.event.PraiseEvent;
import com.eltalix.yanxishe.modules.exercise.widget.LinearListFilter;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.List;

public class ExerciseDetailFragmentV2 extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener, LinearListFilter.FilterChangeListener {

    @BindView(R.id.recycler_list)
    RecyclerView rvExerciseList;
    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout xsrlRoot;
    @BindView(R.id.layout_note_order)
    RelativeLayout layoutNoteOrder;

    private IExerciseApiService exerciseApi;
    private DegreeApi degreeApi;
    private ExercisePresenter presenter;

    /**
     * 1000 is page 0 of the default sort, so the first load more asks for 1001.
     */
    int currentPage = 1000;
    View filterHeaderView;
    TextView tvResultNumber;
    LinearListFilter llFilter;

    /**
     * The raw detail is kept for the analytics properties in getUiCallback.
     */
    ExerciseDetailNet exerciseDetail;

    private HeaderViewHolder headerHolder;
    ExerciseAnswersAdapterV2 answersAdapter = null;
    boolean isRealCourse;
    ExerciseDetailMolded exerciseMolded;
    String courseId;
    boolean isCourseInOrder;
    // 刷题点击来源
    String pageFrom;
    String pageType;

    @Override
    public CharSequence getTitle() {
        Resources res = AppHolder.getInstance().getContext().getResources();
        return res.getString(R.string.exercise);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exercise_fragment_titledetail, null);
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        // The fragment must be created with arguments; is_real_course_id picks which detail
        // endpoint loadDetail calls.
        isRealCourse = bundle.getBoolean("is_real_course_id", false);
        courseId = bundle.getString("course_id");
        pageFrom = bundle.getString("page_from", "");

        pageType = bundle.getString("page_type");
        isCourseInOrder = bundle.getBoolean("is_course_inorder");
        // The note-order layout is shown only for in-order courses.
        if (!isCourseInOrder){
            layoutNoteOrder.setVisibility(View.GONE);
        }
        // The list stays hidden until the detail load ends; both its success and its failure make
        // it visible.
        rvExerciseList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        exerciseApi = ServiceFactory.getInstance().create(IExerciseApiService.class);

        // In-order courses make no detail request here; loadDetail checks the same flag again.
        if(!isCourseInOrder) {
            loadDetail(courseId, true);
        }
    }

    @Override
    protected void bindData() {
        // The adapter must exist before the headers are added to it; the detail header goes at
        // index 0 and the filter header at index 1.
        initPointcuts();
        addDetailHeader(LayoutInflater.from(mContext), answersAdapter);
        addFilterHeader(LayoutInflater.from(mContext), answersAdapter);

        // The null checks keep any API and presenter already made when bindData runs again.
        if (null == degreeApi) {
            degreeApi = ServiceFactory.getInstance().create(DegreeApi.class);
        }
        if (null == presenter) {
            presenter = new ExercisePresenter(this);
        }
        presenter.setPageType(pageType);
    }

    @Override
    protected void bindListener() {
        xsrlRoot.setOnRefreshListener(this);

        RxBus.getInstance().toFlowable(AnswerActionEvent.class).subscribe(new EventSubscriber<AnswerActionEvent>() {
            @Override
            public void onEvent(AnswerActionEvent actionEvent) {
                // Only events for the exercise now shown are handled; the reload passes false, so
                // no refresh spinner appears.
                if (null != exerciseMolded && exerciseMolded.getExerciseId() == actionEvent.getExerciseId()) {
                    presenter.onAnswerAction(actionEvent);
                    loadDetail(courseId, false);
                }
            }
        }.bind(this));

        RxBus.getInstance().toFlowable(ReviewTaskEvent.class).subscribe(new EventSubscriber<ReviewTaskEvent>() {
            @Override
            public void onEvent(ReviewTaskEvent reviewTaskEvent) {
                // Any review task event reloads the detail, whichever exercise it concerns.
                loadDetail(courseId, false);
            }
        }.bind(this));

        // 刷新点赞的列表
        RxBus.getInstance().toFlowable(PraiseEvent.class).subscribe(new EventSubscriber<PraiseEvent>() {
            @Override
            public void onEvent(PraiseEvent praiseEvent) {
                if(null == answersAdapter) {
                    return;
                }
                List<ExerciseAnswerNet> answerNets = answersAdapter.getData();
                if(null == answerNets){
                    return;
                }

                // index counts positions in the data list only; refreshNotifyItemChanged adds the
                // header count itself, so the two headers are not counted here.
                int index = 0;
                ExerciseAnswerNet answerNet = null;
                for(ExerciseAnswerNet ans : answerNets){
                    if (ans.getAnswer_id() == praiseEvent.getAnswerId()){
                        answerNet = ans;
                        break;
                    }
                    ++index;
                }

                // When no answer id matches, nothing changes; on a match the count is taken from
                // the event and the answer is marked as thumbed "yes".
                if(null != answerNet){
                    answerNet.setThumb_number(praiseEvent.getPraiseNumber());
                    answerNet.setIs_thumb("yes");
                    answersAdapter.refreshNotifyItemChanged(index);
                }
            }
        }.bind(this));
    }

    private void initPointcuts() {
        // The adapter starts with no data; pageType is passed on to it.
        answersAdapter = new ExerciseAnswersAdapterV2(R.layout.cell_exercise_sample_v4, null, pageType);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvExerciseList.setLayoutManager(linearLayoutManager);
        answersAdapter.bindToRecyclerView(rvExerciseList);
        rvExerciseList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider).build());
        // Load more is wired after bindToRecyclerView, on the same RecyclerView.
        answersAdapter.setOnLoadMoreListener(this, rvExerciseList);
        answersAdapter.setShowTitle(false);
    }

    private void addDetailHeader(LayoutInflater inflater, BaseQuickAdapter adapter) {
        headerHolder = new HeaderViewHolder(inflater.inflate(R.layout.exercise_detail_header_v3, null));
        adapter.addHeaderView(headerHolder.getItemView(), 0);
    }

    private void addFilterHeader(LayoutInflater inflater, BaseQuickAdapter adapter) {
        filterHeaderView = inflater.inflate(R.layout.exercise_list_header, null);
        // -1 is MATCH_PARENT, so the filter header spans the width at 54dp high.
        filterHeaderView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(54)));
        filterHeaderView.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(2), DensityUtil.dp2px(15), 0);
        llFilter = (LinearListFilter) filterHeaderView.findViewById(R.id.ll_filter);
        tvResultNumber = (TextView) filterHeaderView.findViewById(R.id.tv_exercise_result_number);
        adapter.addHeaderView(filterHeaderView, 1);
        llFilter.setFilterChangeListener(this);
    }

    private void bindHeader(ExerciseDetailMolded exercise) {
        headerHolder.bind(exercise);
    }

    private void updateFilter(int resultNumber, int pageCode) {
        // The label is the exercise string with the total answer count in parentheses.
        tvResultNumber.setText(mContext.getString(R.string.exercise) + "(" + resultNumber + ")");
        LinearListFilter.Filter filterType = LinearListFilter.Filter.Default;
        // The thousands digit picks the filter shown: for 3002, 3002 / 1000 = 3 gives Hot. Any
        // code outside 1000 to 3999 leaves Default.
        if (pageCode / 1000 == 1) {
            filterType = LinearListFilter.Filter.Default;
        } else if (pageCode / 1000 == 2) {
            filterType = LinearListFilter.Filter.Time;
        } else if (pageCode / 1000 == 3) {
            filterType = LinearListFilter.Filter.Hot;
        }
        llFilter.setFilterType(filterType);
    }

    /**
     * Handles one answer page; the pageId it gets back is the full sort-and-page code.
     */
    class AnswersCallback extends PageCallback<ExerciseAnswersNet> { //答案回调方法

        @Override
        public void onSuccess(int pageId, ExerciseAnswersNet data) { // 答案页面的数据返回
            int resultNumber = data.getAnswer_number();
            // currentPage moves on even when a later page comes back empty, so the next load more
            // asks for the page after it.
            currentPage = pageId;
            List<ExerciseAnswerNet> answerNets = data.getAnswer_list();
            if (!ListUtils.isEmpty(answerNets) || pageId % 1000 == 0) {
                // A page index of 0 (e.g. 2000) replaces the list, even with no answers, and drops
                // the error view of a failed detail load. Other pages append.
                if (pageId % 1000 == 0) {
                    answersAdapter.isUseEmpty(false);
                    answersAdapter.setNewData(answerNets);
                } else {
                    answersAdapter.addData(answerNets);
                }
                // An empty later page leaves both the list and the filter header unchanged.
                updateFilter(resultNumber, pageId);
            }
        }

        @Override
        public void onFail(int pageId, Throwable err) {

        }
    }

    private void loadDetail(String id, boolean isRefresh) { //详情页面的数据请求，题目和头信息
        // exerciseApi is null until initData runs, and no request is made before then.
        if (!isCourseInOrder && null != exerciseApi) {
            Flowable<ExerciseDetailNet> flowable;
            // isRealCourse picks getPracticeDetail; otherwise the V2 endpoint is used.
            if (isRealCourse) {
                flowable = exerciseApi.getPracticeDetail(id);
            } else {
                flowable = exerciseApi.getPracticeDetailV2(id);
            }

            LoadingCallback<ExerciseDetailNet> callback = new DetailCallback();
            callback.bind(this);
            // Only refresh-driven loads show the swipe spinner; event-driven reloads run silently.
            if (isRefresh) {
                callback.setLoadingView(xsrlRoot);
            }
            RequestExecutor.execute(flowable, callback, false);
        }

    }

    class DetailCallback extends LoadingCallback<ExerciseDetailNet> { //详情回调方法

        @Override
        public void onSuccess(int pageId, ExerciseDetailNet data) {
            rvExerciseList.setVisibility(View.VISIBLE);
            exerciseDetail = data;
            exerciseMolded = new ExerciseDetailMolded(data);
            bindHeader(exerciseMolded);

            presenter.onDetailLoaded();
            // Each successful detail load restarts the answers at 1000, page 0 of the default
            // sort, with no spinner, so an earlier filter choice is reset and updateFilter then
            // shows Default.
            loadAnswers(1000, false);
        }

        @Override
        public void onFail(int pageId, Throwable err) {
            // On failure the list is emptied and an error view built from the throwable is shown;
            // isUseEmpty(true) lets that empty view appear.
            if (null != answersAdapter) {
                rvExerciseList.setVisibility(View.VISIBLE);
                answersAdapter.isUseEmpty(true);
                answersAdapter.setNewData(null);
                ErrorData errorData = ErrorViewFactory.getInstance().getErrorData(err);
                View errorView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
                answersAdapter.setEmptyView(errorView);
            }
        }
    }

    /**
     * Does nothing until the detail has loaded, since the request needs the exercise id.
     */
    private void loadAnswers(int pageCode, boolean bLoadingUI) {
        if (null != exerciseMolded) {
            PageCallback callback = new AnswersCallback().bind(this);
            // A page-0 code either shows the swipe spinner (when the user picks a filter) or
            // reports to the adapter; later pages always report to the adapter, so its load-more
            // footer shows the result.
            if (pageCode % 1000 == 0) {
                if (bLoadingUI) {
                    callback.setLoadingView(xsrlRoot);
                } else {
                    callback.setAdapter(answersAdapter);
                }
            } else {
                callback.setAdapter(answersAdapter);
            }

            // For example 2000 maps to "by_time" with page index 0; an unknown thousands digit
            // keeps "default".
            String sort = "default";
            if (1 == pageCode / 1000) {
                sort = "default";
            } else if (2 == pageCode / 1000) {
                sort = "by_time";
            } else if (3 == pageCode / 1000) {
                sort = "by_hot";
            }

            // pageCode % 1000 is the page index sent to the server, while the full pageCode goes
            // along as the page id that AnswersCallback records.
            RequestExecutor.execute(exerciseApi.getPracticeAnswers(exerciseMolded.getExerciseId(), sort, pageCode % 1000), callback, pageCode, false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh is ignored for in-order courses and while a load more is running; the
        // spinner is then stopped at once.
        if(isCourseInOrder || answersAdapter.isLoading()){
            xsrlRoot.setRefreshing(false);
            return;
        }
        loadDetail(courseId, true);
    }

    @Override
    public void onLoadMoreRequested() {
        KLog.log();
        // Load more is skipped while a refresh is running, so the two cannot overlap.
        if (xsrlRoot.isRefreshing()) {
            return;
        }
        // For example, after 2001 has loaded this requests 2002, the next page of the time sort.
        loadAnswers(currentPage + 1, false);
    }

    @Override
    public void onFilterChanged(LinearListFilter.Filter filter) {
        // A filter change is ignored while a refresh or load more is running.
        if (xsrlRoot.isRefreshing() || answersAdapter.isLoading()) {
            return;
        }
        // Each filter restarts at page 0 of its sort and shows the swipe spinner.
        if (LinearListFilter.Filter.Default == filter) {
            loadAnswers(1000, true);
        } else if (LinearListFilter.Filter.Time == filter) {
            loadAnswers(2000, true);
        } else if (LinearListFilter.Filter.Hot == filter) {
            loadAnswers(3000, true);
        }
    }

    /**
     * Holds the detail header's views; clicks on the start button and the exercise title come to
     * this holder.
     */
    class HeaderViewHolder implements View.OnClickListener { //每道题目的view

        final Context context;
        View itemView;
        TextView titleView;
        RelativeLayout tipsLayout;
        TextView middleView;
        TextView rightView;
        TextView activeView;
        RoundWebImageView avatarView;
        TextView teacherNameView;
        TextView taskView;
        Button startButton;
        TextView exerciseTitleView;

        HeaderViewHolder(View view) {
            itemView = view;
            context = view.getContext();

            titleView = (TextView) itemView.findViewById(R.id.tv_title_detail);
            tipsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tips);
            middleView = (TextView) itemView.findViewById(R.id.tv_detail_middle);
            rightView = (TextView) itemView.findViewById(R.id.tv_detail_right);
            activeView = (TextView) itemView.findViewById(R.id.tv_active);
            avatarView = (RoundWebImageView) itemView.findViewById(R.id.img_teacheaer_avatar);
            teacherNameView = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            taskView = (TextView) itemView.findViewById(R.id.tv_task);
            startButton = (Button) itemView.findViewById(R.id.btn_start_exercise);
            exerciseTitleView = (TextView) itemView.findViewById(R.id.tv_exercise_title);

            startButton.setOnClickListener(this);
            exerciseTitleView.setOnClickListener(this);
        }

        public View getItemView() {
            return this.itemView;
        }

        /**
         * A null exercise is ignored; the header turns visible only once real data is bound. The
         * task line is fixed text and does not come from the exercise.
         */
        public void bind(ExerciseDetailMolded exercise) {
            if (null != exercise) {
                teacherNameView.setText(exercise.getTeacherName());
                avatarView.setImageUrl(exercise.getTeacheerAvatar());
                taskView.setText("布置了" + "商学院2019" + "练习题");
                activeView.setText(exercise.getActiveInfo());
                this.itemView.setVisibility(View.VISIBLE);
                exerciseTitleView.setText(exercise.getExerciseTitle());
                startButton.setText(exercise.getStateDes());
                titleView.setText(exercise.getExerciseAbstact());
            }
        }


        @Override
        public void onClick(View v) {
            // Only the start button has a case; it starts the exercise through the presenter using
            // the fragment's current exerciseMolded.
            switch (v.getId()) {
                case R.id.btn_start_exercise: {
                    presenter.startExercise(exerciseMolded);
                    break;
                }
            }
        }
    }

    // ui埋点回调
    public void getUiCallback() {
        // Analytics are sent only once a detail has loaded; the practice id is turned into a
        // string, and "from" is pageFrom, which is empty when no page_from argument was given.
        if (exerciseDetail != null) {
            EventProperties properties = new EventProperties();
            properties.put("course_id", exerciseDetail.getCourse_id());
            properties.put("course_teacher", exerciseDetail.getTeacher_name());
            properties.put("course_sku_mode", exerciseDetail.getSku_mode());
            properties.put("exercise_question_id",exerciseDetail.getPractice_id()+"");
            properties.put("from", pageFrom);
            AnalyticsReporter.report(properties);
        }
    }

}
