/*
 * Shows a paged feed of study cards for the exercise tab, filtered by a sku mode string, and
 * routes taps on those cards to other screens. initData creates the API, the click callback and
 * the layout manager that bindData then uses to build the RecyclerView and adapter; bindData ends
 * by loading page 0 from the cache-enabled endpoint, and bindListener needs the adapter bindData
 * created. Pull-to-refresh, load-more, the sku picker and a refresh Intent on the RxBus all go
 * through loadPage, whose RefreshHttpResult rebuilds the adapter data and swaps empty views. The
 * fields list, mCurrentPage, skuModle and skuModeInfoList are shared between the loader, its
 * callback and the click handlers.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ArtActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyDailyItem;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.entity.StudyScore;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.modules.course.content.CourseListActivity;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;
import com.eltalix.yanxishe.modules.data.helper.DataPointHelper;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.SkuModeInfo;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.modules.study.StudyTopicActivity;
import com.eltalix.yanxishe.modules.study.adapter.StudyMainAdapter;
import com.eltalix.yanxishe.modules.study.api.StudyApi;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.modules.study.entity.StudyCardList;
import com.eltalix.yanxishe.modules.study.entity.StudyReviewerDetail;
import com.eltalix.yanxishe.modules.study.entity.StudyWednesdayShare;
import com.eltalix.yanxishe.modules.study.helper.StudyHelper;
import com.eltalix.yanxishe.modules.study.model.StudyModel;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.SPUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.bizvm.audiobar.PlaceholderBar;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class ExerciseMainFragmentMeta
        extends AbsBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Inflated lazily the first time page 0 returns no cards, then reused as the adapter's empty
     * view.
     */
    View exerciseAllEmptyView;
    /**
     * Inflated lazily the first time page 0 reports an empty exercise list, then moved to the
     * first footer slot, above the placeholder bar.
     */
    View exerciseListEmptyView;
    User mUser;
    /**
     * Cards from page 0 up to the last loaded page, in order; cleared only by a non-empty page 0
     * response, and rebuilt into models on every successful response.
     */
    private List<StudyCard> list = new ArrayList<>();
    private XSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private StudyMainAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private StudyApi mStudyApi;
    private StudyCallBackListener mStudyCallBackListener;
    /**
     * Page index of the last load-more request or successful response; raised before a load-more
     * request and lowered again when that request fails.
     */
    private int mCurrentPage = 0;
    private boolean isUpdating = false;

    /**
     * Mode sent with each page request and used to look up the label shown in the list; "all"
     * until changed by the setter or the sku picker.
     */
    private String skuModle = "all";

    /**
     * Set only from page 0 responses that carry cards, so it stays null until the first such
     * response; feeds the sku picker and both mode/label lookups.
     */
    List<SkuModeInfo> skuModeInfoList;

    public static final String VERSION_CHANGED = "versionChanged";

    /**
     * Only stores the value; nothing reloads. The adapter receives the mode once, when bindData
     * constructs it, so a later call reaches only future requests and click analytics.
     */
    public void setSkuModle(String skuModle) {
        this.skuModle = skuModle;
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not applied.
        return inflater.inflate(R.layout.exercise_fragment_main, null);
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.srl_study_main);
        mRecyclerView = view.findViewById(R.id.recycler_study_main);
    }

    @Override
    public void initData() {

        // The API, callback and layout manager created here are read by bindData and loadPage, so
        // this must run before them.
        mStudyApi = HttpRestManager.getInstance().create(StudyApi.class);
        mStudyCallBackListener = new StudyCallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);

        // The subscription is bound to this fragment through bindComponent. Any Intent posted on
        // the bus is delivered, and only those with the refresh action reload.
        RxBus.getDefault().toObservable(Intent.class).subscribe(new MyReceiver().bindComponent(this));
    }

    private class MyReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            // TextUtils.equals tolerates an Intent with a null action.
            if (TextUtils.equals(intent.getAction(), "RECEIVER_ACTION_REFRESH")) {
                // Forced network reload of page 0 with the current mode, bypassing the cached
                // endpoint.
                loadPage(0, skuModle, true);
            }
        }
    }

    @Override
    public void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds a divider under each row, and ContactItemDecoration decides row by row whether it
        // is drawn.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(
                        mContext).color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .visibilityProvider(new ContactItemDecoration())
                .build());
        // Starts a fresh accumulation whenever the view is bound again.
        list = new ArrayList<>();
        // Created with no data; the first response fills it through setNewData.
        mAdapter = new StudyMainAdapter(null, mStudyCallBackListener, skuModle);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The placeholder bar becomes the first footer; the exercise-empty view is later inserted
        // ahead of it at index 0.
        PlaceholderBar mPB = new PlaceholderBar(mContext);
        mPB.getVisible();
        mAdapter.addFooterView(mPB);
        // The first load runs only after the adapter exists, because the response callback writes
        // into mAdapter.
        init();
    }

    @Override
    public void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }
    /**
     * Per-instance guard so the offline-member check runs on the first onResume only; the
     * persisted refusal flag is what stops the dialog across instances.
     */
    boolean hasShowWaringToCxyOfflineUser=false;

    @Override
    public void onResume() {
        if(!hasShowWaringToCxyOfflineUser){
            //首次进入且是线下用户时弹出提示
            if(AccountManager.getInstance(mContext).isCxyOffLineVip()){
                // Defaults to false, so the dialog shows until the user has chosen the positive
                // button once.
                boolean hasRefused = SPUtils.getBooleanValue("cxy_offline_user_warning_refuse", mContext, false);
                if(!hasRefused){
                    new MaterialDialog.Builder(mContext)
                            .content(R.string.exercise_cxy_offlineuser_fist_in)
                            .positiveText("不再提醒")
                            .positiveColor(mContext.getResources().getColor(R.color.color_d7ad71))
                            .negativeText(R.string.i_know)
                            .negativeColor(mContext.getResources().getColor(R.color.color_999999))
                            .onAny((dialog, which) -> {
                                // Only the positive "不再提醒" button stores the refusal; the negative
                                // button just closes, so the dialog appears again for the next
                                // fragment instance.
                                if (which == DialogAction.POSITIVE) {
                                       SPUtils.setBooleanValue("cxy_offline_user_warning_refuse", true, mContext);
                                }
                            }).show();
                }
            }
            // Set whether or not a dialog was shown, so a user who becomes eligible later sees
            // nothing until a new instance.
            hasShowWaringToCxyOfflineUser=true;
        }

        super.onResume();
    }

    @Override
    public void onRefresh() {
        loadPage(0, skuModle, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the page number is known up front. onSuccess
        // overwrites it with the returned page and onFail rolls it back, e.g. 2 becomes 3, and a
        // failure of page 3 returns it to 2.
        mCurrentPage++;
        loadPage(mCurrentPage, skuModle, true);
    }

    /**
     * 初始化
     */
    private void init() {
        // Records a page-view data point once per bind, before the first load.
        DataPointHelper.getInstance().addUserActionView("practice_main_page", "excellent_exercise_area");
        // Only this first load uses the cached endpoint; refresh, load-more, bus events and sku
        // changes all force the network.
        loadPage(0, skuModle, false);
    }

    /**
     * Page 0 drives the swipe layout's spinner and any other page drives the adapter's load-more
     * state. The page number is sent as a string and also passed as the request code, which
     * returns to onSuccess and onFail as requestCode. The skuModle parameter shadows the field;
     * every caller passes the field.
     */
    private void loadPage(final int pageNo, String skuModle, boolean forceRefresh) {

        // Binding to this fragment's lifecycle ties the callback to the fragment's life.
        CallBackBinderWithMultipage mRefreshHttpResult = new RefreshHttpResult().bindLifeCycle(this);
        if (pageNo == 0) {
            mRefreshHttpResult = mRefreshHttpResult.refreshWith(mSwipeRefreshLayout);
        } else {
            mRefreshHttpResult = mRefreshHttpResult.loadMoreWith(mAdapter);
        }

        Flowable<HttpResult<StudyCardList>> httpResultFlowable;
        if (forceRefresh) {
            httpResultFlowable = mStudyApi.getMainHomeInfoNew(pageNo + "", skuModle);
        } else {
            httpResultFlowable = mStudyApi.getMainHomeInfoNewWithCache(pageNo + "", skuModle);
        }
        // Passing pageNo as the request code is how the callback knows whether to replace or
        // append.
        HttpRxCom.doApi(httpResultFlowable, mRefreshHttpResult, pageNo);
    }

    /**
     * Turns each page response into adapter data: page 0 replaces the accumulated cards and the
     * sku list, later pages append. Empty pages show the empty view only on page 0.
     */
    private class RefreshHttpResult extends CallBackBinderWithMultipage<StudyCardList> {
        @Override
        public void onSuccess(int requestCode, StudyCardList data) {
            // Taken from the response itself, so a page-0 reload also resets paging to 0.
            mCurrentPage = requestCode;
            if (data.getCard_list() != null && data.getCard_list().size() > 0) {
                if (requestCode == 0) {
                    skuModeInfoList = data.getSku_list();
                    list.clear();
                }
                list.addAll(data.getCard_list());
                // Resolved against the sku list kept from page 0 and falls back to "全部", e.g. mode
                // "all" with no matching entry gives "全部".
                String skuDes = getSkuDes(skuModeInfoList, skuModle);

                // The whole accumulated list is rebuilt and set as new data on each response, not
                // appended, so a page-3 response re-renders pages 0 to 3.
                List<StudyModel> mStudyModleList = StudyHelper.buildStudyList(list, skuDes);

                if (null != mAdapter) {
                    mAdapter.setNewData(mStudyModleList);
                }

                //练习列表为空时在首位显示空列表提示
                boolean isExerciseListEmpty = StudyHelper.isExerciseListEmpty(data.getCard_list());
                if (requestCode == 0 && isExerciseListEmpty) {
                    if (exerciseListEmptyView == null) {
                        exerciseListEmptyView = View.inflate(mContext, R.layout.exercise_party_empty_cxy, null);
                        exerciseListEmptyView.setLayoutParams(
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.instance().dip2px(350))
                        );
                    }

                    // Removing before adding keeps one copy at the top of the footers when page 0
                    // is reloaded repeatedly.
                    mAdapter.removeFooterView(exerciseListEmptyView);
                    mAdapter.addFooterView(exerciseListEmptyView, 0);
                } else {
                    // Any other response with cards removes the view, including later pages, so it
                    // only stays while the latest response is page 0 with an empty exercise list.
                    if (null != exerciseListEmptyView) {
                        mAdapter.removeFooterView(exerciseListEmptyView);
                    }
                }

            } else {
                // An empty later page leaves the current data untouched; only an empty page 0
                // clears the list and shows the empty view.
                if (requestCode == 0) {
                    mAdapter.setNewData(null);
                }

                if (requestCode == 0) {
                    if (exerciseAllEmptyView == null) {
                        exerciseAllEmptyView = LayoutInflater.from(mContext).inflate(R.layout.exercise_all_empty_cxy, null);
                    }
                    TextView tvWarning = exerciseAllEmptyView.findViewById(R.id.tv_empty_warning);
                    // "yxs" selects its own message; every other mode, including "all", gets the
                    // other text.
                    if ("yxs".equals(skuModle)) {
                        tvWarning.setText(R.string.exercise_yxs_empty);
                    } else {
                        tvWarning.setText(R.string.exercise_cxy_empty);
                    }
                    mAdapter.setEmptyView(exerciseAllEmptyView);
                }


            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // Rolls back only a failed load-more whose page is still the recorded one; page-0
            // failures and stale failures leave mCurrentPage alone, e.g. 3 failing while at 3
            // gives 2.
            if (requestCode > 0 && mCurrentPage == requestCode) {
                mCurrentPage = requestCode - 1;
            }
        }
    }


    /**
     * Receives taps from the adapter, records analytics, and opens activities directly or through
     * the router, often passing the current sku mode.
     */
    private class StudyCallBackListener implements StudyCallBack {

        @Override
        public void onTitleClicked(StudyCard mCard) {
            // Switching on a String requires getFrame_type() to be non-null; unknown frame types
            // do nothing.
            switch (mCard.getFrame_type()) {
                case "course":
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", mCard.getCard_name());
                    startNewActivity(CourseListActivity.class, false, mBundle);
                    break;
                case "course_note":
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putSerializable("card", mCard);
                    startNewActivity(ArtActivity.class, false, mBundle2);
                    break;
                case "practice":
                    HashMap<String,String> map = new HashMap<>();
                    map.put("sku_mode",skuModle);
                    UAUtils.learnMainExerciseQuestionItemMore(map);

                    RouterGo routerGo = new RouterGo.Builder()
                            .context(mContext)
                            .uri(Protocol.EXERCISE_TITLE_LIST)
                            .build();
                    HDRouter.getIntance().openUrl(routerGo);

                    break;
                case "practice_answer":
                    // Opens the sku picker, which shows nothing while the sku list is null or
                    // empty.
                    showSkuSeletableList(skuModeInfoList);
                    break;
                case "topic":
                case "news": {
                    Bundle mBundle3 = new Bundle();
                    mBundle3.putSerializable("card", mCard);
                    startNewActivity(StudyTopicActivity.class, false, mBundle3);
                    break;
                }
                case "community_practice": {
                    //分社练习跳转
                    UAUtils.learnMainExerciseBranchMore();

                    Bundle mBundle4 = new Bundle();
                    // Falls back to the fixed title when the card carries no community info;
                    // otherwise the community name plus "练习", e.g. "北京" gives "北京练习".
                    String title = "分社练习";
                    if(mCard.getCommunity_info()!=null){
                        title = mCard.getCommunity_info().getCommunity_name() + "练习";
                    }
                    mBundle4.putString("title", title);
                    RouterGo routerGo2 = new RouterGo.Builder()
                            .context(mContext)
                            .bundle(mBundle4)
                            .uri(Protocol.EXERCISE_ANSWER_LIST_COMMUITY)
                            .build();
                    HDRouter.getIntance().openUrl(routerGo2);
                    break;
                }
                default:
                    break;

            }
        }

        @Override
        public void onDailyClicked(StudyDailyItem item) {
            UAUtils.learnMainExerciseArticle();
            // Item type must be non-null; types other than course and article are logged but do
            // not navigate.
            if (item.getItem_type().equals("course")) {
                CourseSkipHelper.skipToCourse(mContext, item.getCourse_meta().getCourse_id());
            } else if (item.getItem_type().equals("article")) {
                Bundle mBundle = new Bundle();
                mBundle.putString("id", item.getArticle_meta().getId());
                RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.ARTICLE_DETAIL).
                        bundle(mBundle)
                        .build();
                HDRouter.getIntance().openUrl(routerGo);
            }
        }

        @Override
        public void onTopicClicked(Art mArt) {
            Bundle mBundle = new Bundle();
            mBundle.putString("id", mArt.getId());
            RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.ARTICLE_DETAIL).
                    bundle(mBundle)
                    .build();
            HDRouter.getIntance().openUrl(routerGo);
        }

        @Override
        public void onCourseClicked(CourseBase mCourseBase) {
            CourseSkipHelper.skipToCourse(mContext, mCourseBase.getCourse_id());
        }

        @Override
        public void onCourseToList(StudyCard mCard) {
            Bundle mBundle = new Bundle();
            mBundle.putString("title", mCard.getCard_name());
            startNewActivity(CourseListActivity.class, false, mBundle);
        }

        @Override
        public void onCourseNoteClicked(StudyNote mNote) {
            DataPointHelper.getInstance().addArticleGoto("practice_reading", mNote.getPosition(), "article_detail");

            Bundle mBundle = new Bundle();
            mBundle.putString("id", mNote.getArticle_id());
            RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.ARTICLE_DETAIL).
                    bundle(mBundle)
                    .build();
            HDRouter.getIntance().openUrl(routerGo);
        }

        @Override
        public void onExerciseClicked(ExerciseDetailNet mExerciseDetailNet) {

            HashMap<String,String> map = new HashMap<>();
            map.put("sku_mode",skuModle);
            UAUtils.learnMainExerciseQuestionItem(map);
            // Analytics are recorded even when the course id is empty and no page opens.
            if (!TextUtils.isEmpty(mExerciseDetailNet.getCourse_id())) {
                Bundle mBundle = new Bundle();
                mBundle.putString("course_id", mExerciseDetailNet.getCourse_id());
                RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_TITLE_DETAIL).
                        bundle(mBundle)
                        .build();
                HDRouter.getIntance().openUrl(routerGo);
            }

        }

        @Override
        public void onReviewerClicked(StudyReviewerDetail mStudyReviewerDetail) {

            HashMap<String,String> map = new HashMap<>();
            map.put("sku_mode",skuModle);
            UAUtils.learnMainExerciseReviewStar(map);
            // Same pattern: the review-star event is logged first, and navigation needs a
            // non-empty reviewer id.
            if (!TextUtils.isEmpty(mStudyReviewerDetail.getUser_id())) {
                Bundle mBundle = new Bundle();
                mBundle.putString("reviewer_id", mStudyReviewerDetail.getUser_id());

                RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_ANSWER_LIST_REVIEWERINFO).
                        bundle(mBundle)
                        .build();
                HDRouter.getIntance().openUrl(routerGo);
            }
        }

        @Override
        public void onScoreClicked(StudyScore mStudyScore, int type) {
            // Type 1 opens the course, type 2 the exercise; any other type does nothing.
            switch (type) {
                case 1:
                    HashMap<String,String> map = new HashMap<>();
                    // "yes" maps to state 1 and "no" to 0; any other value logs the event with no
                    // state key.
                    if (TextUtils.equals(mStudyScore.getLearn_complete(), "yes")) {
                        map.put("state",String.valueOf(1));
                    } else if (TextUtils.equals(mStudyScore.getLearn_complete(), "no")) {
                        map.put("state",String.valueOf(0));
                    }
                    UAUtils.learnMainExerciseStateCourse(map);
                    DataPointHelper.getInstance().addCourseGoto("note_learn_first", "course_detail", mStudyScore.getCourse_id());
                    CourseSkipHelper.skipToCourse(mContext, mStudyScore.getCourse_id());
                    break;
                case 2:
                    //状态 11 表示未参加作业
                    if (mStudyScore.getMy_state() == 11) {

                        // This branch opens the user's own answer list and records no analytics.
                        RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_ANSWER_LIST_MINE).
                                build();
                        HDRouter.getIntance().openUrl(routerGo);
                    } else {

                        // Logs the raw state and course id, then opens the exercise detail for
                        // that course.
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("state",String.valueOf(mStudyScore.getMy_state()));
                        hashMap.put("course_id",mStudyScore.getCourse_id());
                        UAUtils.learnMainExerciseStateExercise(hashMap);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("course_id", mStudyScore.getCourse_id());

                        RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_TITLE_DETAIL).
                    bundle(mBundle)
                    .build();
                        HDRouter.getIntance().openUrl(routerGo);
                    }
                    break;
            }
        }

        @Override
        public void onWednesdayTitleClicked(String courseId) {
            UAUtils.learnMainWednesdayExerciseShareBanner();
            CourseSkipHelper.skipToCourse(mContext, courseId);
        }

        @Override
        public void onWednesdayClicked(StudyWednesdayShare temp) {

            HashMap<String,String> map = new HashMap<>();
            // The share item's position is sent as the analytics index.
            map.put("index",String.valueOf(temp.getPosition()));
            UAUtils.learnMainWednesdayExerciseShareItem(map);
            Bundle bundle = new Bundle();
            // The answer id is passed as an int under the key "exercise_id".
            bundle.putInt("exercise_id",temp.getAnswer_id() );
            RouterGo routerGoReplay = new RouterGo.Builder()
                    .context(mContext)
                    .uri(Protocol.EXERCISE_ANSWER_DETAIL)
                    .bundle(bundle)
                    .build();
            HDRouter.getIntance().openUrl(routerGoReplay);
        }

        @Override
        public void onExcellentExerciseClicked() {

            // Only records analytics; no screen is opened here.
            HashMap<String,String> map = new HashMap<>();
            map.put("sku_mode",skuModle);
            UAUtils.learnMainExerciseExcellentItem(map);
        }
    }

    /**
     * 过滤不显示分割线的状态
     */
    private class ContactItemDecoration implements FlexibleDividerDecoration.VisibilityProvider {

        /**
         * Hidden by default. A divider is drawn only when the position falls inside the adapter's
         * data and that model asks for one, so footer and empty-view positions past the data never
         * get one.
         */
        @Override
        public boolean shouldHideDivider(int position, RecyclerView parent) {
            boolean shouldHideDivider = true;
            if (mAdapter != null) {
                List<StudyModel> contactAdapterData = mAdapter.getData();
                if (contactAdapterData != null && (position >= 0 && position < contactAdapterData.size())) {
                    StudyModel model = contactAdapterData.get(position);
                    if (model.isShowDivider()) {
                        shouldHideDivider = false;
                    }
                }
            }

            return shouldHideDivider;
        }
    }

    /**
     * Lists sku names in the list's order. Choosing one maps the name back to its mode, stores it
     * in the field and forces a reload of page 0. A null or empty list shows no dialog.
     */
    private void showSkuSeletableList(List<SkuModeInfo> skuModeInfoList) {

        if (!ArrayUtils.isListEmpty(skuModeInfoList)) {
            List<String> skuDesList = new ArrayList<String>();
            for (SkuModeInfo skuModeInfo : skuModeInfoList) {
                skuDesList.add(skuModeInfo.getSku_name());
            }

            new MaterialDialog.Builder(mContext)
                    .items(skuDesList)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Mapped back by display text, so when two entries share a name the
                            // first one's mode wins.
                            String skuModleId = getSkuModle(skuModeInfoList, text.toString());
                            skuModle = skuModleId;
                            loadPage(0, skuModle, true);
                        }
                    })
                    .show();
        }
    }

    /**
     * Returns the name of the first entry whose mode matches, or "全部" when the list is empty or
     * nothing matches.
     */
    private String getSkuDes(List<SkuModeInfo> skuModeInfoList, String skuModle) {

        if (ArrayUtils.isListEmpty(skuModeInfoList)) {
            return "全部";
        }
        for (SkuModeInfo skuModeInfo : skuModeInfoList) {
            if ((TextUtils.equals(skuModeInfo.getSku_mode(), skuModle))) {
                return skuModeInfo.getSku_name();
            }
        }
        return "全部";
    }

    /**
     * Inverse of getSkuDes: the first entry whose name matches gives its mode, and an empty list
     * or no match gives "all".
     */
    private String getSkuModle(List<SkuModeInfo> skuModeInfoList, String skuDes) {
        if (ArrayUtils.isListEmpty(skuModeInfoList)) {
            return "all";
        }
        for (SkuModeInfo skuModeInfo : skuModeInfoList) {
            if ((TextUtils.equals(skuModeInfo.getSku_name(), skuDes))) {
                return skuModeInfo.getSku_mode();
            }
        }
        return "all";
    }

}
