/*
 * Shows one exercise answer, loaded by the exercise ID taken from the launching intent's extras
 * or, failing that, from its URI query. bindData first attaches a header to the comment list,
 * choosing the header by sku mode, and then starts the request. AnswerDetailCallback puts the
 * result into that header and the bottom panel, reports a view event once, and sets up the
 * comments. In publish flows outside the "sxy19" mode it also opens the published-answer page
 * once. Pull-to-refresh and a tap on the empty layout both run loadAnswer again, and a bus Intent
 * with ACTION_COMMENT_SHOW scrolls the comment list.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItemHolder;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.analytics.reporter.AnalyticsReporter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.college.vm.HeaderViewHolderV2;
import com.eltalix.yanxishe.modules.comment.CommentView;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.modules.degree.entity.net.ExerciseAnswerDetailNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.HeaderViewHolder;
import com.eltalix.yanxishe.modules.exercise.widget.LinearExerciseAnswerBottomPanel;
import com.eltalix.yanxishe.tools.EventTracker;

public class ExercisesAnswerDetailActivity extends BaseAct implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    /**
     * Matched against the action of Intents received over RxBus in bindListener.
     */
    public static final String ACTION_COMMENT_SHOW = "action_comment_show";
    @BindView(R.id.comment_exercises)
    CommentView mCommentView;
    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout xsrlRoot;
    @BindView(R.id.ll_bottom)
    LinearExerciseAnswerBottomPanel llBottom;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_excellent_answer_empty)
    RelativeLayout emptyLayout;

    IExerciseApiService apiService;
    /**
     * -1 means no ID was found; handlerIntent rejects the screen while it stays -1.
     */
    int exerciseId = -1;
    boolean fromPublish = false;
    /**
     * Handed to the comment view on the first successful load, then set to null so later refreshes
     * don't pass it again.
     */
    String pendingCommentId = "";
    /**
     * Keeps openAnswerPage to at most one call, even though loadAnswer runs again on each refresh
     * or retry.
     */
    boolean publishOpened = false;
    /**
     * Keeps the analytics view event to one report per screen, however many loads succeed.
     */
    boolean eventReported = false;

    String skuMode;
    String pageFrom;

    /**
     * True only when skuMode is exactly "sxy19"; a null skuMode gives false. It picks the header
     * layout and stops the published-answer page from opening.
     */
    public boolean isSxy2019Mode(){
        return TextUtils.equals("sxy19", skuMode);
    }

    ExerciseAnswerMolded answer;
    ListItemHolder<ExerciseAnswerMolded> detailHeader;

    @Override
    protected boolean handlerIntent(Intent intent) {
        // Reads the activity's own intent, not the parameter. Extras win; the URI is consulted
        // only when the extras gave no ID.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            exerciseId = bundle.getInt("exercise_id", -1);
            skuMode = bundle.getString("sku_mode");
            pageFrom = bundle.getString("page_from","");

            if (-1 != exerciseId) {
                // The publish flag is read only when an ID came with it.
                fromPublish = bundle.getBoolean("is_from_publish", false);
            }
        }
        if (-1 == exerciseId) {
            Uri uri = getIntent().getData();
            if (null != uri) {
                try {
                    // A missing or non-numeric parameter makes Integer.valueOf throw
                    // NumberFormatException. The catch below then leaves exerciseId at -1, and
                    // skuMode and pageFrom keep any values the extras gave.
                    exerciseId = Integer.valueOf(uri.getQueryParameter("exercise_id"));
                    skuMode = uri.getQueryParameter("sku_mode");
                    pageFrom = uri.getQueryParameter("page_from");
                    if (-1 != exerciseId) {
                        fromPublish = uri.getBooleanQueryParameter("is_from_publish", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // True only when a usable ID was found, by either route.
        return -1 != exerciseId;
    }

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_answer_detail);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_exercise_answerdetail_report, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Only the report item is acted on, and the method returns false in every case.
        if (R.id.action_report == id){
            EventTracker.trackReportClick();
            Bundle bundle = new Bundle();
            // The exercise ID is sent under the key "answer_id".
            bundle.putInt("answer_id", exerciseId);
            startNewActivity(ExercisesReportActivity.class, bundle);
        }
        return false;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        tvTitle.setText("练习");

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        apiService = ServiceFactory.getInstance().create(IExerciseApiService.class);
    }

    @Override
    protected void bindData() {
        if (fromPublish) {
        }
        // The header must exist before loadAnswer, because the success callback writes into
        // detailHeader.
        setupHeader(LayoutInflater.from(mContext));

        loadAnswer();
    }

    @Override
    protected void bindListener() {
        xsrlRoot.setOnRefreshListener(this);
        // The subscription is tied to this activity's lifecycle through bindLifecycle.
        RxBus.getInstance().subscribe(new EventSubscriber<Intent>() {
            @Override
            public void onEvent(Intent intent) {
                if (ACTION_COMMENT_SHOW.equals(intent.getAction())) {
                    mCommentView.scrollToPosition(2);
                }
            }
        }.bindLifecycle(this));

        // The empty layout is only shown after a failed load with no network, so a tap here is a
        // retry.
        emptyLayout.setOnClickListener(v -> {
            loadAnswer();
        });
    }

    /**
     * Sends the loaded answer and the publish flag to the published-answer route, which requires
     * login.
     */
    private void openAnswerPage(ExerciseAnswerMolded answer) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercise_answer", answer);
        bundle.putBoolean("is_from_publish", fromPublish);
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .context(mContext)
                .route(RouteConstants.PUBLISHED_ANSWER)
                .needLogin(true)
                .enterAnim(R.anim.activity_pop_in)
                .extras(bundle)
                .build();
        Router.getInstance().navigate(request);
    }

    /**
     * Inflates the header with no parent, keeps its holder in detailHeader for showAnswer, and
     * adds the view to the comment list.
     */
    void setupHeader(LayoutInflater inflater) {
        View headerView;
        if (isSxy2019Mode()){
            headerView = inflater.inflate(R.layout.exercise_answer_detail_header_v3, null);
            detailHeader = new HeaderViewHolderV2(headerView);
        }else {
            headerView = inflater.inflate(R.layout.exercise_answer_detail_header_v2, null);
            detailHeader = new HeaderViewHolder(headerView);
        }
        mCommentView.addHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        loadAnswer();
    }

    void loadAnswer() {
        // The swipe layout serves as the loading indicator, so a refresh and its spinner share one
        // request.
        RequestExecutor.execute(apiService.getAnswerDetail(exerciseId), new AnswerDetailCallback().bindLifecycle(this).bindLoadingView(xsrlRoot), false);
    }

    private class AnswerDetailCallback extends LoadingCallback<ExerciseAnswerDetailNet> {
        @Override
        public void onSuccess(int requestCode, ExerciseAnswerDetailNet responseInfo) {
            // Clears any error or empty state left by an earlier failed load.
            tvError.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            answer = new ExerciseAnswerMolded(responseInfo);
            // The model takes the ID from the intent, not one from the response.
            answer.setExerciseId(exerciseId);

            // report the view event only once per screen
            if (!eventReported && null != responseInfo) {
                EventProperties eventProperties = new EventProperties();
                eventProperties.put("course_title", responseInfo.getCourse_title());
                eventProperties.put("course_teacher", responseInfo.getTeacher_name());
                eventProperties.put("exercise_user_id", responseInfo.getUser_id());
                eventProperties.put("course_sku_mode",responseInfo.getSku_mode());
                eventProperties.put("from",pageFrom);
                AnalyticsReporter.trackAnswerDetailView(eventProperties);
                eventReported = true;
            }

            showAnswer(answer);

            // Passes the exercise ID as a string. pendingCommentId is non-empty only on the first
            // call and null afterwards.
            mCommentView.setParams(String.valueOf(exerciseId), 3, pendingCommentId);
            pendingCommentId = null;
            // Example: fromPublish is true and the mode is not "sxy19". The first success opens
            // the page; later refreshes find publishOpened true and skip it.
            if (fromPublish && !publishOpened && !isSxy2019Mode()) {
                openAnswerPage(answer);
                publishOpened = true;
            }
        }

        @Override
        public void onFailure(int requestCode, Throwable exception) {
            // An ApiException shows its message in tvError. Any other failure shows the empty
            // layout only when the network is down; otherwise the screen is left as it was.
            if (null != exception && exception instanceof ApiException) {
                MainHandler.get().post(() -> {
                    tvError.setText(exception.getMessage());
                    tvError.setVisibility(View.VISIBLE);
                });
            } else if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil.show(R.string.net_interrupt);
                emptyLayout.setVisibility(View.VISIBLE);
                ((ImageView) emptyLayout.findViewById(R.id.neterror_default_img))
                        .setImageResource(R.mipmap.no_network_data_default);
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_title))
                        .setText(mContext.getString(R.string.no_network_data_first_tip));
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip))
                        .setText(mContext.getString(R.string.no_network_data_second_tip));
            }
        }
    }

    /**
     * Pushes the same model to both the bottom panel and the header.
     */
    private void showAnswer(ExerciseAnswerMolded answer) {
        llBottom.setData(answer);

        detailHeader.setData(answer);
    }
}
