/*
 * Shows a paged list of courses filtered by one tag, with a grid of tags as the list's header. The
 * base activity's hooks set the layout, find views, read the "courseSystem" extra, build the
 * request callbacks, then bind the adapter and header and start the first load with the tag saved
 * in preferences. init() requests page 0 and replaces the list through RefreshRequest, while
 * update() requests the next page and appends to it through LoadRequest. Pull-to-refresh,
 * load-more and tag taps all go through CallBackListener into init() or update(). Audio taps fetch
 * course details, and the response comes back in onSuccess under an action id.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseTypeData;
import com.eltalix.yanxishe.modules.course.content.helper.CourseHelper;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.data.helper.DataPointHelper;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简述：类型课程
 */

public class CourseTypeActivity extends AbsBaseActivity {

    /**
     * Action id sent with the course detail request in onAudioClicked; onSuccess and onError match
     * on it to clear isLoadingPlay and open the audio player.
     */
    public static final int ACTION_GET_COURSE = 1;

    private BackButton mBackButton;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private CourseAdapter mAdapter;
    private TypeGrid mTypeGrid;


    private CallBackListener mListener;
    private CourseEventCallBack mCourseEventCallBack;
    private LinearLayoutManager mLinearLayoutManager;
    private List<CourseModel> courseList;
    private CourseRequestApi mCourseRequestApi;

    private RefreshRequest mRefreshRequest;
    private LoadRequest mLoadRequest;

    private String courseSystem;

    /**
     * Index of the last requested page: init() resets it to 0, update() raises it, and LoadRequest
     * lowers it again when a page comes back empty or fails, so the same page is asked for next
     * time.
     */
    private int page = 0;

    /**
     * True from an init() request until RefreshRequest answers; while set, further init() calls
     * are dropped.
     */
    private boolean isRefreshing = false;
    /**
     * True from an update() request until LoadRequest answers; while set, further load-more calls
     * are dropped.
     */
    private boolean isUpdating = false;
    /**
     * Blocks more audio detail requests until the ACTION_GET_COURSE reply or error arrives.
     */
    private boolean isLoadingPlay = false;

    /**
     * Tag used to filter the list; it is read from preferences in bindData, can be replaced by the
     * server's current tag or a grid tap, and is saved back to preferences when those change it.
     */
    private String currType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_type);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_course_type);
        mBackButton = findViewById(R.id.back_course_type);
        mSwipeRefreshLayout = findViewById(R.id.srl_course_type);
    }

    @Override
    protected void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Without extras courseSystem stays null and is handed to the adapter as it is.
            courseSystem = mBundle.getString("courseSystem");
        }
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new CallBackListener();
        mCourseEventCallBack = new CourseEventCallBack();
        mCourseRequestApi = HttpRestManager.getInstance().create(CourseRequestApi.class);
        mRefreshRequest = new RefreshRequest();
        mLoadRequest = new LoadRequest();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter is given this same list object; RefreshRequest clears and refills it in
        // place instead of replacing it.
        courseList = new ArrayList<>();
        mAdapter = new CourseAdapter(courseList, mCourseEventCallBack, courseSystem);
        mRecyclerView.setAdapter(mAdapter);

        // The tag grid is the adapter's header, so it scrolls with the courses and is filled from
        // the tag_list of a refresh response.
        mTypeGrid = new TypeGrid(mContext);
        mAdapter.setHeaderView(mTypeGrid);

        // The first request goes out with the stored tag; if the response carries a different
        // non-empty current_tag, RefreshRequest switches to it.
        currType = mSp.getCourseType(mContext);
        init();
    }

    @Override
    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mBackButton.setOnClickListener(mListener);
        mAdapter.setOnLoadMoreListener(mListener, mRecyclerView);
        mTypeGrid.setOnTypeClicked(mListener);
    }

    public void init() {

        // While a refresh is pending this does nothing, including calls from pull-to-refresh and
        // tag taps.
        if (!isRefreshing) {
            page = 0;
            HttpRxCom.doApi(
                    mCourseRequestApi.getTagCourseList(currType, 0, page),
                    mRefreshRequest.bindLifeCycle(this));
            isRefreshing = true;
        }
    }

    public void update() {
        if (!isUpdating) {
            // The page is raised before the request so the call asks for the next one. For
            // example, after a refresh page is 0, the first load-more asks for 1, and if that page
            // is empty it is set back to 0.
            page++;
            HttpRxCom.doApi(
                    mCourseRequestApi.getTagCourseList(currType, 0, page),
                    mLoadRequest.bindLifeCycle(this));
            isUpdating = true;
        }
    }


    /**
     * Handles page-0 replies; the flag and spinner are cleared first so they reset even when data
     * is null.
     */
    private class RefreshRequest extends CallBackBinder<CourseTypeData> {

        @Override
        public void onSuccess(int requestPageNo, CourseTypeData data) {
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            if (data != null) {

                // 顶部tag
                if (data.getTag_list() != null && data.getTag_list().size() != 0) {

                    mTypeGrid.initGrid(data.getTag_list());

                    // A non-empty current_tag from the server that differs from the local tag
                    // replaces it. This happens only when tag_list is non-empty.
                    String type = data.getCurrent_tag();
                    if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, currType)) {
                        currType = type;
                    }


                    // The resulting tag is highlighted in the grid and persisted only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(currType)) {
                        mTypeGrid.setCurrPosition(currType);
                        mSp.setCourseType(currType, mContext);
                    }
                }

                // 课程列表
                if (data.getCard_list() != null && data.getCard_list().size() != 0) {

                    if (courseList == null) {
                        courseList = new ArrayList<>();
                    }

                    // Cleared and refilled in place because the adapter holds this list;
                    // buildCourseList turns the server cards into CourseModel rows.
                    courseList.clear();
                    courseList.addAll(CourseHelper.buildCourseList(data.getCard_list()));
                    try {
                        if (mAdapter != null) {
                            mAdapter.setNewData(courseList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // An empty card list leaves the list empty, so only the tag header stays
                    // visible.
                    if (courseList != null) {
                        courseList.clear();
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

            // On failure only the flag and spinner are reset; the courses already shown stay.
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * 监听
     */
    private class CallBackListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TypeGrid.OnTypeClicked {

        @Override
        public void onClick(View view) {
            // Only the back button is handled; other ids fall through.
            switch (view.getId()) {
                case R.id.back_course_type:
                    finish();
                    break;
            }
        }

        @Override
        public void onRefresh() {
            init();
        }

        @Override
        public void onLoadMoreRequested() {
            update();
        }

        @Override
        public void onTypeClicked(String content) {
            // Empty tags are ignored.
            if (!TextUtils.isEmpty(content)) {

                // Sends the tapped tag under the "title" key to UAUtils before the reload.
                HashMap<String, String> map = new HashMap<>();
                map.put("title", content);
                UAUtils.scheduleCouseTopBranch(map);

                // The tag is set and saved before init() so the page-0 request uses it.
                currType = content;
                mSp.setCourseType(currType, mContext);

                init();
            }
        }
    }

    /**
     * 加载更多请求
     */
    private class LoadRequest extends CallBackBinder<CourseTypeData> {

        @Override
        public void onSuccess(int requestPageNo, CourseTypeData data) {
            isUpdating = false;
            // A non-empty page is appended, and loadMoreComplete lets the adapter ask for the next
            // page later.
            if (data.getCard_list() != null && data.getCard_list().size() != 0) {

                mAdapter.loadMoreComplete();
                if (courseList != null) {
                    mAdapter.addData(CourseHelper.buildCourseList(data.getCard_list()));
                }

            } else {

                // An empty page ends load-more, with true hiding the end footer, and rolls page
                // back so it is never left pointing past the data.
                mAdapter.loadMoreEnd(true);
                if (page != 0) {
                    page--;
                }
                ToastUtils.toastShort(mContext.getResources().getString(R.string.error_load_course));
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

            // The page is rolled back so a retry after loadMoreFail asks for the same page again.
            if (page != 0) {
                page--;
            }
            isUpdating = false;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * 音频和课程
     */
    private class CourseEventCallBack extends SimpleCourseEvent {

        @Override
        public void onAudioClicked(CourseBase mCourseBase) {
            // The course id plus two empty strings go to the base request factory; the reply
            // arrives in onSuccess under ACTION_GET_COURSE.
            if (!isLoadingPlay) {
                isLoadingPlay = true;
                mRequestFactory.getCourseDetails(CourseTypeActivity.this, new String[]{mCourseBase.getCourse_id(), "", ""}, ACTION_GET_COURSE);
            }
        }

        @Override
        public void onExerciseClicked(CourseBase mCourseBase) {
            // Opens the exercise page for the course without checking the network first.
            Bundle mBundle = new Bundle();
            mBundle.putString("course_id", mCourseBase.getCourse_id());
            RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_TITLE_DETAIL).bundle(mBundle).build();
            HDRouter.getIntance().openUrl(routerGo);
        }

        @Override
        public void toCourseById(String courseId) {
            // Opens the course page only when online; otherwise it shows a toast.
            if (NetUtils.isNetworkConnected()) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", courseId);
                RouterGo routerGoReplay = new RouterGo.Builder().context(mContext).uri(Protocol.COURSE).bundle(bundle).build();
                HDRouter.getIntance().openUrl(routerGoReplay);
            } else {
                ToastUtils.toastShort(mContext.getResources().getString(R.string.net_interrupt));
            }
        }

        @Override
        public void toCourse(CourseBase mCourseBase) {
            // The row position is logged before navigation; it can be -1 when the course is not in
            // the list.
            int index = getIndex(mCourseBase.getCourse_id());
            String from = "course_time_list";
            DataPointHelper.getInstance().toCourseDataPoint(from, index, mCourseBase.getCourse_id());
            if (NetUtils.isNetworkConnected()) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", mCourseBase.getCourse_id());
                RouterGo routerGoReplay = new RouterGo.Builder().context(mContext).uri(Protocol.COURSE).bundle(bundle).build();
                HDRouter.getIntance().openUrl(routerGoReplay);
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putString("course_id", mCourseBase.getCourse_id());
                // Offline, the tap goes to ToolUtils.onCourseListClicked with a bundle holding the
                // course id.
                ToolUtils.onCourseListClicked(mCourseBase, CourseTypeActivity.this, mBundle);
            }
        }
    }

    /**
     * Returns the position in courseList, with the header not counted, of the first type-1 row
     * with this id, or -1 if there is none or the list is null. For example, for rows [type 2,
     * type 1 with id "a"], getIndex("a") returns 1.
     */
    private int getIndex(String courseId) {
        if (courseList != null) {
            for (int i = 0; i < courseList.size(); i++) {
                if (courseList.get(i).getType() == 1
                        && TextUtils.equals(courseId, courseList.get(i).getCourseBase().getCourse_id())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_COURSE:
                // The flag is cleared before parsing, so a reply that fails to parse still allows
                // the next audio tap.
                isLoadingPlay = false;
                CourseDetailContent mCourseDetailContent = GsonUtils.getInstance().handleResult(response, CourseDetailContent.class);
                if (mCourseDetailContent != null) {
                    CourseDetail mCourseDetail = mCourseDetailContent.getCourse_detail();
                    if (mCourseDetail != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", 2);
                        // allow_play values 1 and 2 set "allow" to true; any other value sets it
                        // to false.
                        if (mCourseDetail.getCourse_meta().getAllow_play() == 1 || mCourseDetail.getCourse_meta().getAllow_play() == 2) {
                            mBundle.putBoolean("allow", true);
                        } else {
                            mBundle.putBoolean("allow", false);
                        }
                        mBundle.putSerializable("course", mCourseDetail);
                        RouterGo routerGo = new RouterGo.Builder().context(mContext).uri(Protocol.COURSE_AUDIO).bundle(mBundle).build();
                        HDRouter.getIntance().openUrl(routerGo);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_GET_COURSE:
                // An error only frees the audio tap guard.
                isLoadingPlay = false;
                break;
        }
    }
}
