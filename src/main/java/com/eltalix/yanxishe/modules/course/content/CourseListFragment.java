/*
 * Shows the course home list: a RecyclerView with a carousel header, rows built from one
 * course-main response, and an optional recommendation footer view. initData creates the helpers;
 * bindData attaches the adapter and starts the first load; CourseMainCallback rebuilds the model
 * list from the response or shows an error view. The requesting flag lets only one load run at a
 * time and is cleared only when the callback succeeds or fails. Click events from the adapter
 * arrive in CourseEventCallBack and are turned into analytics calls plus Router or activity
 * navigation, while RefreshScrollListener handles pull-to-refresh, scrolling and footer events.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.dialog.InviteDialog;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.analytics.builder.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker;
import com.eltalix.yanxishe.modules.course.api.CourseApi;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseAdapter;
import com.eltalix.yanxishe.modules.course.content.api.SimpleCourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseBottom;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMainData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSku;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseMain;
import com.eltalix.yanxishe.modules.course.content.helper.CourseDataHelper;
import com.eltalix.yanxishe.modules.course.content.helper.CustomLinearLayoutManager;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.course.content.widget.CourseRecommendView;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.disseminate.DisseminateActivity;
import com.eltalix.yanxishe.modules.disseminate.InviteHistoryActivity;
import com.eltalix.yanxishe.modules.study.widget.CarouselView;
import com.eltalix.yanxishe.database.statistics.CourseStatistics;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * bindData and bindListener use the objects that initData creates, so initData has to run before
 * them.
 */
@SuppressLint("ValidFragment")
public class CourseListFragment extends AbsBaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Custom manager whose scrolling can be switched off; startLoading and notifyNetworkChanged
     * use this to lock and unlock the list.
     */
    private CustomLinearLayoutManager layoutManager;

    /**
     * The same list instance is given to the adapter and is then cleared and refilled in place.
     * Its size is also used as the adapter position of the last row, because exactly one header
     * sits in front of it.
     */
    private List<CourseModel> courseModels;
    private CourseAdapter courseAdapter;

    //推荐列表顶部
    private CarouselView carouselView;

    //推荐列表底部推荐视频
    private CourseRecommendView recommendView;

    //邀请对话框
    private InviteDialog inviteDialog;

    /**
     * Local copy of the last SKU list applied, used by hasSkuChanged to decide whether a refresh
     * should rebuild the page.
     */
    private List<CourseSku> skuList;

    //回调事件管理和刷新事件管理
    private CourseEventCallBack eventCallback;
    /**
     * One object acts as the swipe-refresh listener, the RecyclerView scroll listener and the
     * recommend footer's event listener.
     */
    private RefreshScrollListener refreshHandler;

    //滑动回调
    private ScrollCallback scrollCallback;

    //API访问
    private CourseApi courseApi;
    /**
     * One callback instance is reused for every load; its refreshing flag is set just before each
     * request.
     */
    private CourseMainCallback mainCallback;

    //加载锁
    private boolean requesting = false;

    /**
     * May stay null; every use of scrollCallback checks for null first.
     */
    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_course_list, null, false);
    }

    @Override
    protected void initView(View parentView) {
        // Both views must exist in fragment_course_list; bindData and bindListener use them
        // without null checks.
        swipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.srl_course);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.recycler_course);
    }

    @Override
    protected void initData() {
        eventCallback = new CourseEventCallBack();
        refreshHandler = new RefreshScrollListener();
        layoutManager = new CustomLinearLayoutManager(mContext);
        // Retrofit-style service used for both the main-page request and the close-invite request.
        courseApi = ServiceFactory.getInstance().create(CourseApi.class);
        mainCallback = new CourseMainCallback();
    }

    @Override
    protected void bindData() {
        // The adapter is attached before loadCourses starts, so CourseMainCallback always has an
        // adapter to fill; showLoading follows the request start.
        recyclerView.setLayoutManager(layoutManager);

        //创建轮播Header
        carouselView = new CarouselView(mContext);

        courseModels = new ArrayList<>();
        courseAdapter = new CourseAdapter(courseModels, eventCallback);
        courseAdapter.addHeaderView(carouselView);
        recyclerView.setAdapter(courseAdapter);

        //设置轮播的FragmentManager
        if (carouselView != null) {
            carouselView.setFragmentManager(mFragmentManager);
        }

        // A non-refresh load, so the SKU list is stored and the whole page is built from the
        // response.
        loadCourses(false);
        showLoading();
    }

    @Override
    protected void bindListener() {
        // Pull-to-refresh and scroll events both go to the same handler object.
        swipeRefreshLayout.setOnRefreshListener(refreshHandler);
        recyclerView.addOnScrollListener(refreshHandler);
    }

    @Override
    public void onDestroy() {
        // Releases the carousel and dismisses any open invite dialog before the base class tears
        // down.
        if (carouselView != null) {
            carouselView.release();
        }
        if (inviteDialog != null) {
            inviteDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 已添加时刷新课程数据
     */
    public void getUiCallback() {
        // Runs only while the fragment is attached; it uses refresh mode, so the page is redrawn
        // only if the SKU list changed.
        if (isAdded() && !isDetached()) {
            loadCourses(true);
        }
    }

    /**
     * Synchronized check-and-set on requesting: a call made while a request is in flight is
     * dropped, together with its refresh value. The flag is cleared again only in
     * CourseMainCallback.onSuccess or onFail.
     */
    private synchronized void loadCourses(boolean refresh) {
        if (!requesting) {
            mainCallback.setRefreshing(refresh);
            RequestExecutor.execute(courseApi.getCourseMain(), mainCallback.bindTo(this));
            requesting = true;
        }
    }

    /**
     * 将轮播和课程列表回到初始状态
     */
    public void initPointcuts() {
        // Performs a full, non-refresh reload, puts the carousel back to its start state and tells
        // the host the list was reset.
        loadCourses(false);
        if (carouselView != null) {
            carouselView.reset();
        }
        if (scrollCallback != null) {
            scrollCallback.onCoursesReset();
        }
    }

    /**
     * 检测Sku参数内容是否发生变化
     */
    private boolean hasSkuChanged(List<CourseSku> courseSkus) {
        // Compares the new SKU list with skuList by position, using sku_mode and is_member. A null
        // or empty new list returns false and leaves skuList alone. A missing local list, a
        // different size, a null element on either side or a differing field copies the new list
        // and returns true. Example: local [mode a, member 1] and new [mode a, member 0] returns
        // true.
        boolean isSkuChanged = false;
        if (courseSkus != null && courseSkus.size() > 0) {
            if (skuList == null || skuList.size() <= 0) {
                updateSkuList(courseSkus);
                isSkuChanged = true;
            } else if (courseSkus.size() != skuList.size()) {
                updateSkuList(courseSkus);
                isSkuChanged = true;
            } else {
                for (int i = 0; i < courseSkus.size(); i++) {
                    CourseSku sku = courseSkus.get(i);
                    CourseSku localSku = skuList.get(i);
                    if (sku != null && localSku != null) {
                        if (!TextUtils.equals(sku.getSku_mode(), localSku.getSku_mode())
                                || sku.getIs_member() != localSku.getIs_member()) {
                            updateSkuList(courseSkus);
                            isSkuChanged = true;
                            break;
                        }
                    } else {
                        updateSkuList(courseSkus);
                        isSkuChanged = true;
                        break;
                    }
                }
            }
        }
        return isSkuChanged;
    }

    /**
     * Copies the element references into a list the fragment owns, so skuList does not share the
     * response's list object; null clears it.
     */
    private void updateSkuList(List<CourseSku> courseSkus) {
        if (courseSkus == null) {
            skuList = null;
        } else {
            if (skuList == null) {
                skuList = new ArrayList<>();
            }
            skuList.clear();
            skuList.addAll(courseSkus);
        }
    }

    private void openCourse(CourseBase courseBase,
                            String pageFrom,
                            int fromIndex) {
        // Tracks the click first, then opens the course with the card id as page_from and the
        // position as from_index, marked as coming from the main page.
        AnalyticsTracker.trackCourseClick(AnalyticsEventBuilder
                .buildCourseEvent(courseBase, fromIndex, new String[]{}, new String[]{}));

        CoursePageExtra extra = new CoursePageExtra();
        extra.setPage_from(pageFrom);
        extra.setFrom_index(fromIndex);
        extra.setFromMainPage(true);
        CourseNavigator.startCourse(getActivity(), courseBase, extra);
    }

    /**
     * 锁定列表并启动底部推荐视图
     */
    private void startLoading() {
        // Disables pull-to-refresh and list scrolling while the footer takes over. recommendView
        // must be non-null; the only caller checks this through hasRecommendFooter.
        swipeRefreshLayout.setEnabled(false);
        layoutManager.setScrollEnabled(false);
        recommendView.onResume();
    }

    /**
     * 恢复列表下拉刷新和滚动
     */
    public void notifyNetworkChanged(boolean scroll) {
        // Undoes startLoading. With scroll true, the list moves up by one dp, which also fires
        // onScrolled; an IllegalStateException from scrollBy is printed and ignored.
        swipeRefreshLayout.setEnabled(true);
        layoutManager.setScrollEnabled(true);
        if (scroll) {
            try {
                recyclerView.scrollBy(0, -DensityUtils.getInstance().dp2px(1f));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 课程列表事件回调
     */
    private class CourseEventCallBack extends SimpleCourseEvent {

        /**
         * The category mode opens CourseTypeActivity. Any other mode is tracked and then routed by
         * is_member: 0 opens the SKU's ad URL in the web route, 1 picks a route from sku_mode, and
         * any other value only records the click.
         */
        @Override
        public void onTypeClicked(CourseSku courseSku) {
            super.onTypeClicked(courseSku);
            if (TextUtils.equals(courseSku.getSku_mode(), "category")) {//课程分类
                EventTracker.onCourseCategoryClick();
                AnalyticsTracker.trackCategoryClick();

                startNewActivity(CourseTypeActivity.class, false, null);
            } else {
                HashMap<String, String> paramAffiliation = new HashMap<>();
                paramAffiliation.put("", courseSku.getSku_mode());
                EventTracker.onSkuClick(paramAffiliation);
                EventProperties ep = new EventProperties();
                ep.put("", courseSku.getSku_mode());
                AnalyticsTracker.trackSkuClick(ep);

                // The web route gets the ad URL plus this fragment's page id.
                if (courseSku.getIs_member() == 0) { // 跳转H5
                    Bundle params = new Bundle();
                    params.putString("url", courseSku.getH5_ad_url());
                    params.putString("page_id", "CourseListFragment");
                    RouteRequest request = new RouteRequest
                            .RouteRequestBuilder()
                            .context(mContext)
                            .path(RouteConstants.WEB)
                            .params(params)
                            .build();
                    Router.getInstance().navigate(request);
                } else if (courseSku.getIs_member() == 1) {// 会员SKU跳转
                    if (TextUtils.equals(courseSku.getSku_mode(), "")) {
                        RouteRequest request = new RouteRequest
                                .RouteRequestBuilder()
                                .context(mContext)
                                .path(RouteConstants.NET_CLASS)
                                .build();
                        Router.getInstance().navigate(request);
                    } else if (TextUtils.equals(courseSku.getSku_mode(), "")) {
                        RouteRequest request = new RouteRequest
                                .RouteRequestBuilder()
                                .context(mContext)
                                .path(RouteConstants.LECTURE_SERIES)
                                .build();
                        Router.getInstance().navigate(request);
                    } else if (TextUtils.equals(courseSku.getSku_mode(), "")) {
                        RouteRequest request = new RouteRequest
                                .RouteRequestBuilder()
                                .context(mContext)
                                .path(RouteConstants.EXERCISE_SERIES)
                                .build();
                        Router.getInstance().navigate(request);
                    } else {
                        // Any other member SKU opens the generic SKU course page with its mode,
                        // marked as not coming from a web page.
                        Bundle params = new Bundle();
                        params.putString("sku_mode", courseSku.getSku_mode());
                        params.putBoolean("is_from_h5", false);
                        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                                .context(mContext)
                                .path(RouteConstants.SKU_COURSE)
                                .params(params)
                                .build();
                        Router.getInstance().navigate(request);
                    }
                }
            }
        }

        @Override
        public void toH5(String h5url) {
            Bundle params = new Bundle();
            params.putString("url", h5url);
            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .context(mContext)
                    .path(RouteConstants.WEB)
                    .params(params)
                    .build();
            Router.getInstance().navigate(request);
        }

        @Override
        public void onCourseClicked(CourseBase courseBase, String cardId, int pos) {
            super.onCourseClicked(courseBase, cardId, pos);
            HashMap<String, String> params = new HashMap<>();
            params.put("card_id", cardId);
            params.put("position", String.valueOf(pos));
            params.put("course_id", courseBase.getCourse_id());
            EventTracker.onCourseClick(params);
            openCourse(courseBase, cardId, pos);
        }

        @Override
        public void toPremiereList() {
            super.toPremiereList();
            startNewActivity(CoursePremiereActivity.class, false, null);
        }

        @Override
        public void toRecommendList() {
            super.toRecommendList();
            startNewActivity(CourseRecommendActivity.class, false, null);
        }

        @Override
        public void toEnroll() {
            RouteRequest request = new RouteRequest
                    .RouteRequestBuilder()
                    .context(mContext)
                    .path(RouteConstants.ENROLL)
                    .build();
            Router.getInstance().navigate(request);
        }

        @Override
        public void onLabelClicked(String tag, String from) {
            super.onLabelClicked(tag, from);

            HashMap<String, String> params = new HashMap<>();
            params.put("type_name", tag);
            EventTracker.onLabelClick(params);

            EventProperties ep = new EventProperties();
            ep.put("from", from);
            ep.put("label_type", tag);
            AnalyticsTracker.trackLabelClick(ep);

            Bundle params2 = new Bundle();
            params2.putString("title", tag);
            startNewActivity(CourseLabelResultActivity.class, false, params2);
        }

        @Override
        public void toInvite() {
            super.toInvite();

            EventTracker.onInviteClick();
            Bundle params = new Bundle();
            params.putString("extras_page_from", DisseminateActivity.PAGE_TYPE_MAIN);
            params.putString("page_from", "course_main_page");
            startNewActivity(DisseminateActivity.class, false, params);
        }

        @Override
        public void closeInvite() {
            super.closeInvite();

            if (inviteDialog == null) {
                inviteDialog = new InviteDialog(mContext);
            }
            inviteDialog.setContent("关闭后，可以在页面底部“我的”中邀请好友");
            inviteDialog.setConfirmText(ResourceUtils.getString(R.string.sure4));
            inviteDialog.show();
            EventTracker.onInviteClose();

            if (courseModels != null && courseModels.size() > 0 && courseAdapter != null) {
                // Finds the first model of type 7. onSuccess always adds it directly followed by a
                // type 11 model.
                int inviteIndex = -1;
                for (int i = 0, size = courseModels.size(); i < size; i++) {
                    CourseModel model = courseModels.get(i);
                    if (model.getType() == 7) {
                        inviteIndex = i;
                        break;
                    }
                }

                if (inviteIndex != -1) {
                    // The later index is removed first, so inviteIndex still points at the invite
                    // model for the second removal.
                    courseModels.remove(inviteIndex + 1);
                    courseModels.remove(inviteIndex);

                    courseAdapter.setNewData(courseModels);
                }
            }

            // The response is ignored; EmptyNetCallback does nothing on success or on failure.
            RequestExecutor.execute(courseApi.closeInviteCard(), new EmptyNetCallback().bindTo(CourseListFragment.this));
        }

        @Override
        public void toRavioli() {
            super.toRavioli();

            EventTracker.onInviteHistoryClick();
            startNewActivity(InviteHistoryActivity.class, false, null);
        }

        @Override
        public void changeCourse() {
            loadCourses(false);
        }

        @Override
        public void skipByUri(String excited_product_detail_url) {
            super.skipByUri(excited_product_detail_url);

            if (!TextUtils.isEmpty(excited_product_detail_url)) {
                Uri parse = Uri.parse(excited_product_detail_url);
                RouteRequest request = new RouteRequest
                        .RouteRequestBuilder()
                        .context(mContext)
                        .uri(parse)
                        .build();
                Router.getInstance().navigate(request);
            }
        }
    }

    /**
     * 下拉刷新和滚动事件
     */
    private class RefreshScrollListener extends RecyclerView.OnScrollListener
            implements SwipeRefreshLayout.OnRefreshListener, CourseRecommendView.SVideoEventListener {

        /**
         * True only when a footer is attached and recommendView exists and reports itself active.
         */
        private boolean hasRecommendFooter() {
            return courseAdapter.getFooterLayoutCount() > 0
                    && recommendView != null
                    && recommendView.isActive();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager != null && courseAdapter != null) {
                if (hasRecommendFooter()) {
                    //滚过列表末尾时锁定列表
                    if (layoutManager.findFirstVisibleItemPosition() > courseModels.size()) {
                        startLoading();
                    }
                    //底部推荐视图露出时暂停视频
                    if (layoutManager.findLastVisibleItemPosition() == courseModels.size()) {
                        recommendView.pauseVideo();
                    }
                }

                //通知可见条目范围
                CourseDataHelper.onVisibleRangeChanged(layoutManager.findFirstCompletelyVisibleItemPosition() - courseAdapter.getHeaderLayoutCount(),
                        layoutManager.findLastCompletelyVisibleItemPosition() - courseAdapter.getHeaderLayoutCount());
            }

            // Every list scroll is forwarded to the host, whether or not a footer exists.
            if (scrollCallback != null) {
                scrollCallback.onListScrolled(dx, dy);
            }
        }

        @Override
        public void onRefresh() {
            initPointcuts();
        }

        @Override
        public FragmentManager getFragmentManager() {
            return mFragmentManager;
        }

        @Override
        public void onTabSelected() {
            if (courseAdapter != null) {
                if (courseAdapter.getFooterLayoutCount() > 0) {
                    recyclerView.smoothScrollToPosition(courseModels.size() + 1);
                }
            }
        }

        @Override
        public void onTabChanged(int dx, int dy) {
            if (scrollCallback != null) {
                scrollCallback.onListScrolled(dx, dy);
            }
        }
    }

    /**
     * 课程主信息回调
     */
    private class CourseMainCallback extends BaseCallback<CourseMain> {

        /**
         * Chooses between refresh mode (rebuild only if the SKUs changed) and a full rebuild for
         * the next response.
         */
        boolean refreshing = false;

        void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
        }

        @Override
        public void onSuccess(int code, CourseMain courseMain) {
            hideLoadingProgress();
            requesting = false;
            swipeRefreshLayout.setRefreshing(false);

            if (refreshing) {
                if (!hasSkuChanged(courseMain.getSku_list())) {
                    return;
                }
            } else {
                updateSkuList(courseMain.getSku_list());
            }

            // An empty or missing card list shows the no-data view even when SKUs or an invite are
            // present.
            if (courseMain.getCard_list() != null && courseMain.getCard_list().size() != 0) {
                if (courseModels == null) {
                    courseModels = new ArrayList<>();
                }
                courseModels.clear();
                // The rows are ordered as SKU models, then one type 21 model if diamonds exist,
                // then the type 7 and type 11 pair if the invite has a title, then the card rows.
                courseModels.addAll(CourseDataHelper.buildSkuModels(courseMain.getSku_list()));

                //钻石
                if (courseMain.getDiamond_list() != null && courseMain.getDiamond_list().size() > 0) {
                    CourseModel courseModel = new CourseModel();
                    courseModel.setType(21);
                    courseModel.setDiamondList(courseMain.getDiamond_list());
                    courseModels.add(courseModel);
                }
                //邀请卡片
                if (courseMain.getInvite_info() != null
                        && !TextUtils.isEmpty(courseMain.getInvite_info().getTitle())) {
                    CourseModel inviteModel = new CourseModel();
                    inviteModel.setType(7);
                    inviteModel.setInvite(courseMain.getInvite_info());
                    courseModels.add(inviteModel);

                    CourseModel bottom = new CourseModel();
                    bottom.setType(11);
                    CourseBottom courseBottom = new CourseBottom();
                    courseBottom.setShowTop(false);
                    bottom.setCourseBottom(courseBottom);
                    courseModels.add(bottom);
                }
                //主体列表
                CourseMainData mainData = CourseDataHelper.buildCardData(courseMain.getCard_list(), courseModels.size());
                courseModels.addAll(mainData.getList());

                CourseStatistics.refresh();
                try {
                    if (courseAdapter != null) {
                        courseAdapter.setNewData(courseModels);

                        // The footer is kept only if the helper reports the last card as a
                        // recommendation. An existing footer view is reused, and the response's
                        // last card is passed to it.
                        if (!mainData.isLastRecommend()) {
                            courseAdapter.removeAllFooterView();
                        } else {
                            //更新底部推荐视图
                            if (courseAdapter.getFooterLayoutCount() == 0) {
                                recommendView = new CourseRecommendView(mContext);
                                recommendView.setSVideoEvent(refreshHandler);
                                courseAdapter.addFooterView(recommendView);
                            }
                            recommendView.setNewData(courseMain.getCard_list().get(courseMain.getCard_list().size() - 1));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // This branch uses courseAdapter without a null check.
                courseAdapter.setNewData(null);

                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_network_data_first_tip), mContext.getString(R.string.no_network_data_second_tip), R.mipmap.no_network_data_default);
                View emptyView = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
                courseAdapter.setEmptyView(emptyView);
            }

            //重置底部推荐视图状态
            if (courseAdapter != null && courseAdapter.getFooterLayoutCount() > 0 && recommendView != null) {
                notifyNetworkChanged(false);
                recommendView.onPause();
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            hideLoadingProgress();
            requesting = false;
            swipeRefreshLayout.setRefreshing(false);

            courseAdapter.setNewData(null);
            ErrorData errorData = ErrorViewFactory.getInstance().createErrorData(throwable);
            View emptyView = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
            courseAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Callback for requests whose result the fragment ignores in both cases.
     */
    private class EmptyNetCallback extends BaseCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {

        }

        @Override
        public void onFail(int code, Throwable throwable) {

        }
    }

    /**
     * Set by the host through setScrollCallback; it receives scroll deltas from the list and from
     * the footer's tab changes, plus a signal after initPointcuts.
     */
    public interface ScrollCallback {
        void onListScrolled(int dx, int dy);

        void onCoursesReset();
    }
}
