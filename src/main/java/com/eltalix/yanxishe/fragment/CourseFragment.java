/*
 * Drives the main course list: a title bar with search and sort buttons, a pull-to-refresh list
 * whose adapter asks for more pages, and, for most app models, a header of shortcuts. init()
 * requests page 0 with the current order under ACTION_INIT and replaces courseList, while update()
 * requests the next page under ACTION_UPDATE and appends it. onSuccess and onError switch on the
 * action id and clear the matching busy flag. Row taps arrive as CourseHolderEvents on RxBus and
 * are routed by type to a course screen, an article screen or, after an ACTION_GET_COURSE detail
 * fetch, the audio player. An Intent with RECEIVER_ACTION_UPDATE_LIST reapplies the app-model UI
 * and reloads.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ArticleNoteActivity;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayActivity;
import com.eltalix.yanxishe.modules.course.content.FrontCourseActivity;
import com.eltalix.yanxishe.activity.EnrollListActivity;
import com.eltalix.yanxishe.activity.PersonalWacthActivity;
import com.eltalix.yanxishe.activity.SearchActivity;
import com.eltalix.yanxishe.adapter.CourseAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.content.CourseListContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.entity.local.PopItem;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.rxbus.event.CourseHolderEvent;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.SimpleListPop;
import com.eltalix.yanxishe.widget.header.CourseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CourseFragment extends AbsBaseFragment {

    public static final String RECEIVER_ACTION_UPDATE_LIST = "RECEIVER_ACTION_UPDATE_LIST";

    private RelativeLayout layoutTitle;
    private TextView textTitle;
    private ImageView imageOrder;
    private ImageView imageSearch;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CourseAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<CourseBase> courseList;

    /**
     * Set only by the one-argument constructor; when it is true, bindData hides the title bar.
     */
    private boolean isHideTitle = false;

    private CallBackListener mListener;

    /**
     * Sort parameter sent as the third request argument. It starts as the by-time value and is
     * changed from the sort popup.
     */
    private String order;

    private SimpleListPop mPop;

    /**
     * Action ids sent with each request and handed back to onSuccess and onError to pick the
     * branch.
     */
    public static final int ACTION_INIT = 1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_GET_COURSE = 3;

    private boolean isRefreshing = false;
    private boolean isUpdating = false;
    /**
     * Set by init() when a load-more is still in flight. When that page returns it belongs to the
     * list init() is replacing, so it is thrown away.
     */
    private boolean dropPendingUpdate = false;
    /**
     * Guards the audio detail request, so repeated taps send only one ACTION_GET_COURSE request at
     * a time.
     */
    private boolean isLoadingPlay = false;

    private int page = 0;

    private CourseHeader mCourseHeader;

    public CourseFragment(){}

    public CourseFragment(boolean ishideTitle){
        isHideTitle = ishideTitle;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_old, null,false);
    }

    @Override
    protected void initView(View view) {
        layoutTitle = (RelativeLayout) view.findViewById(R.id.layout_course_title);
        imageOrder = (ImageView) view.findViewById(R.id.image_course_order);
        imageSearch = (ImageView) view.findViewById(R.id.image_course_search);
        textTitle = (TextView) view.findViewById(R.id.text_course_title);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_course);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_course);
    }

    @Override
    protected void initData() {
        order = mContext.getResources().getString(R.string.order_by_time_para);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
        courseList = new ArrayList<>();
        // The first subscription receives Intent events, which MyReceiver filters by action.
        // CourseHolderEvents from list rows go to CourseReceiver. Each receiver is tied to this
        // fragment through bindComponent.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));
        RxBus.getDefault().toObservable(CourseHolderEvent.class).subscribe(new CourseReceiver().bindComponent(this));
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mCourseHeader = new CourseHeader(mContext);
        // The adapter is created here, before setUIByAppModel, because that method adds or removes
        // the header on it.
        mAdapter = new CourseAdapter(courseList);
        mRecyclerView.setAdapter(mAdapter);
        if (isHideTitle) {
            layoutTitle.setVisibility(View.GONE);
        }
        setUIByAppModel();
        // The first load passes 30 as the last argument of getCourseLists, whereas reloads from
        // refresh, a sort change or a broadcast pass 0.
        init(30);

        List<PopItem> temp = new ArrayList<>();
        PopItem popItemTime = new PopItem();
        popItemTime.setDisplay(mContext.getResources().getString(R.string.order_by_time));
        popItemTime.setContent(mContext.getResources().getString(R.string.order_by_time_para));
        temp.add(popItemTime);
        PopItem popItemHot = new PopItem();
        popItemHot.setDisplay(mContext.getResources().getString(R.string.order_by_hot));
        popItemHot.setContent(mContext.getResources().getString(R.string.order_by_hot_para));
        temp.add(popItemHot);
        // Sort popup anchored to the order icon and 92dp wide. Each item carries a display label
        // plus the content string that becomes order.
        mPop = new SimpleListPop(mContext, imageOrder, temp, ScreenUtils.dpToPx(92));
        mPop.setTextColorId(R.color.c06_themes_color);
        mPop.setBgResId(R.color.c11_themes_color);
        mPop.setOnItemClicked(mListener);
    }

    @Override
    protected void bindListener() {
        imageSearch.setOnClickListener(mListener);
        imageOrder.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mCourseHeader.setCourseHeaderEvent(mListener);
        mAdapter.setOnLoadMoreListener(mListener);
    }

    @Override
    public void onDestroy() {
        mPop.dismiss();
        super.onDestroy();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);

        switch (actionId) {
            case ACTION_INIT:

                // Flags are reset before parsing, so a failed parse still allows another refresh;
                // a null result leaves the previous list on screen.
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                CourseListContent mCourseListContent = mGsonUtils.handleResult(response, CourseListContent.class);


                if (mCourseListContent != null && mCourseListContent.getCourse_list() != null) {
                    if (courseList == null) {
                        courseList = new ArrayList<>();
                    }
                    courseList.clear();
                    courseList.addAll(mCourseListContent.getCourse_list());

                    try {
                        if (mAdapter != null) {
                            mAdapter.setNewData(courseList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            case ACTION_UPDATE:

                isUpdating = false;
                // This page comes from a load started before the latest init(). Only the load-more
                // indicator is closed: nothing is appended, and page stays as init() set it.
                if (dropPendingUpdate) {
                    dropPendingUpdate = false;
                    mAdapter.loadMoreComplete();
                    break;
                }

                CourseListContent mCourseListContent1 = mGsonUtils.handleResult(response, CourseListContent.class);

                if (mCourseListContent1 != null && mCourseListContent1.getCourse_list() != null
                        && mCourseListContent1.getCourse_list().size() != 0) {

                    // A non-empty page closes the load-more indicator and is appended to
                    // courseList, then the adapter is told to redraw.
                    mAdapter.loadMoreComplete();

                    if (courseList != null) {
                        courseList.addAll(mCourseListContent1.getCourse_list());
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    // An empty or unparsable page ends load-more, undoes update()'s increment and
                    // shows a short toast; if page 3 returns nothing, page is left at 2.
                    mAdapter.loadMoreEnd(true);
                    if (page != 0) {
                        page--;
                    }
                    ToastUtils.toastShort("没有更多课程了");
                }

                break;

            case ACTION_GET_COURSE:
                isLoadingPlay = false;

                CourseDetailContent mCourseDetailContent = GsonUtils.getInstance().handleResult(response,
                        CourseDetailContent.class);
                if (mCourseDetailContent != null) {

                    CourseDetail mCourseDetail = mCourseDetailContent.getCourse_detail();

                    if (mCourseDetail != null) {

                        Bundle mBundle = new Bundle();
                        // The player bundle carries type 2, the allow flag, the whole CourseDetail
                        // under "course" and its id under AudioPlayActivity.COURSE_ID.
                        mBundle.putInt("type", 2);

                        // Play is allowed when allow_play is 1 or 2; any other value opens the
                        // player with allow set to false.
                        if (mCourseDetail.getCourse_meta().getAllow_play() == 1 || mCourseDetail.getCourse_meta()
                                .getAllow_play() == 2) {
                            mBundle.putBoolean("allow", true);
                        } else {
                            mBundle.putBoolean("allow", false);
                        }

                        mBundle.putSerializable("course", mCourseDetail);
                        mBundle.putString(AudioPlayActivity.COURSE_ID, mCourseDetail.getCourseId());

                        startNewActivity(AudioPlayActivity.class, false, mBundle);

                    }
                }

                break;

            default:
                break;


        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);

        switch (actionId) {
            case ACTION_INIT:

                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                break;

            case ACTION_UPDATE:

                // A dropped load leaves page untouched because init() already reset it; otherwise
                // the increment is undone so the same page is retried.
                if (dropPendingUpdate) {
                    dropPendingUpdate = false;
                } else if (page != 0) {
                    page--;
                }
                isUpdating = false;
                // Lets the adapter show its load-more failure state instead of a spinning
                // indicator.
                mAdapter.loadMoreFail();

                break;

            case ACTION_GET_COURSE:
                isLoadingPlay = false;
                break;

            default:
                break;


        }
    }

    private class CallBackListener implements View.OnClickListener, SimpleListPop.OnItemClicked,
            SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
            , CourseHeader.CourseHeaderEvent {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.image_course_search:

                    UAUtils.courseTabSearch();

                    startNewActivity(SearchActivity.class, false, null);
                    break;

                case R.id.image_course_order:

                    // Opens the sort popup at offset 0,0 from the order icon it was built with.
                    mPop.showPop(0, 0);

                    break;

                default:
                    break;
            }
        }

        @Override
        public void onItemClicked(PopItem content, int position) {
            // Analytics are chosen by the display label, but the reload compares the content
            // parameter, so picking the sort already in use sends no request.
            if (TextUtils.equals(content.getDisplay(), mContext.getResources().getString(R.string.order_by_time))) {
                UAUtils.courseMainTimeSort();
            } else if (TextUtils.equals(content.getDisplay(), mContext.getResources().getString(R.string.order_by_hot))) {
                UAUtils.courseMainHotSort();
            }

            if (!TextUtils.equals(content.getContent(), order)) {
                order = content.getContent();
                init(0);
            }
        }

        @Override
        public void onRefresh() {
            if (!isRefreshing) {
                init(0);
            }
        }

        @Override
        public void onLoadMoreRequested() {
            // Adapter's load-more callback; update() ignores it while a page is already loading.
            update();
        }

        @Override
        public void courseHeaderEvent(int type) {
            // Header shortcuts: 1 opens EnrollListActivity, 2 FrontCourseActivity and 3
            // PersonalWacthActivity, each after its own analytics call.
            switch (type) {
                case 1:

                    UAUtils.courseMainLiveSignup();

                    startNewActivity(EnrollListActivity.class, false, null);
                    break;
                case 2:

                    UAUtils.courseTabSchedule();

                    startNewActivity(FrontCourseActivity.class, false, null);

                    break;
                case 3:

                    UAUtils.courseMainWatchHistory();

                    startNewActivity(PersonalWacthActivity.class, false, null);
                    break;
                default:
                    break;
            }
        }

    }

    private class MyReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            // Intents with any other action on the bus are ignored.
            if (RECEIVER_ACTION_UPDATE_LIST.equals(intent.getAction())) {
                setUIByAppModel();
                init(0);
            }
        }
    }

    private void setUIByAppModel() {
        String model = mSp.getAppModel(mContext);
        // The models "sxy" and "cyy" get no header and the main_art title; any other model gets
        // the header and the main_class title.
        if (TextUtils.equals(model, "sxy") || TextUtils.equals(model, "cyy")) {
            if (mAdapter != null && mAdapter.getHeaderLayoutCount() > 0) {
                mAdapter.removeAllHeaderView();
            }
            textTitle.setText(mContext.getResources().getString(R.string.main_art));
        } else {
            // The header-count check keeps the header from being added twice when this runs again
            // after a broadcast.
            if (mAdapter != null && mCourseHeader != null && mAdapter.getHeaderLayoutCount() == 0) {
                mAdapter.addHeaderView(mCourseHeader);
            }
            textTitle.setText(mContext.getResources().getString(R.string.main_class));
        }
    }

    public void init(int tempTime) {
        if (!isRefreshing) {
            page = 0;
            // Resetting page and marking any in-flight load-more as dropped keeps its stale page
            // from being appended to the new list.
            dropPendingUpdate = isUpdating;
            mRequestFactory.getCourseLists(this, new String[]{"card_main", String.valueOf(page), order}, ACTION_INIT,
                    tempTime);
            // While this is true, further init() calls do nothing until the ACTION_INIT branch of
            // onSuccess or onError clears it.
            isRefreshing = true;
        }
    }

    public void update() {
        if (!isUpdating) {
            // page is incremented before sending and rolled back by the empty-page and error
            // branches.
            page++;

            mRequestFactory.getCourseLists(this, new String[]{"card_main", String.valueOf(page), order}, ACTION_UPDATE,
                    30);
            isUpdating = true;
        }
    }

    private class CourseReceiver extends EventReceiver<CourseHolderEvent> {

        @Override
        public void onReceive(CourseHolderEvent event) {
            switch (event.getType()) {
                case 2:
                    UAUtils.courseMainCourseListVideo();
                    // video click is tracked, then handled like an item click
                case 1:

                    HashMap<String, String> map = new HashMap<>();
                    // Analytics record the row position from getIndex (-1 if the course is no
                    // longer in the list), the sort order, the course id and the app model.
                    map.put("index", String.valueOf(getIndex(event.getCourseBase())));
                    map.put("sort_type", order);
                    map.put("target_course_id", event.getCourseBase().getCourse_id());
                    map.put("app_role", mSp.getAppModel(mContext));
                    UAUtils.courseListItem(map);

                    Bundle mBundle = new Bundle();
                    CourseSkip mCourseSkip = new CourseSkip();
                    mCourseSkip.setCourseId(event.getCourseBase().getCourse_id());
                    // A state_control of 7 adds the "live_card" list type to the CourseSkip passed
                    // to ToolUtils.onCourseListClicked.
                    if (event.getCourseBase().getState_control() == 7) {
                        mCourseSkip.setListType("live_card");
                    }
                    mBundle.putSerializable("course", mCourseSkip);
                    ToolUtils.onCourseListClicked(event.getCourseBase(), CourseFragment.this, mBundle);

                    break;

                case 4:

                    UAUtils.courseMainCourseListArticle();

                    Bundle mBundle1 = new Bundle();
                    // Article rows open ArticleNoteActivity with the note article id under "id",
                    // without fetching anything first.
                    mBundle1.putString("id", event.getCourseBase().getNote_article_id());
                    startNewActivity(ArticleNoteActivity.class, false, mBundle1);

                    break;

                case 3:

                    UAUtils.courseMainCourseListAudio();

                    // Audio rows fetch the course detail first, and the player opens from the
                    // ACTION_GET_COURSE success branch. The flag ignores further taps until that
                    // request ends.
                    if (!isLoadingPlay) {
                        isLoadingPlay = true;
                        mRequestFactory.getCourseDetails(CourseFragment.this, new String[]{event.getCourseBase()
                                .getCourse_id(), "", ""}, ACTION_GET_COURSE);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Linear search by course id. It returns the first matching position, or -1 when the list is
     * null or holds no match.
     */
    private int getIndex(CourseBase courseBase) {
        if (courseList != null) {
            for (int i = 0; i < courseList.size(); i++) {
                if (TextUtils.equals(courseBase.getCourse_id(), courseList.get(i).getCourse_id())) {
                    return i;
                }
            }
        }
        return -1;
    }


}
