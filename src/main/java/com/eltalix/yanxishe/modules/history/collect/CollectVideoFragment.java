/*
 * Lists the user's collected courses in a RecyclerView with pull-to-refresh and paging. refresh
 * resets to page 0 and replaces the list, while loadMore increments the page and appends to it.
 * Both fetch through CourseApi.getCollectCourse and turn each CourseCollectVideo into a
 * CourseCollectDataModel of type 111 (a course with its collected videos as sub-items) or type 112
 * (a single course card). isRefreshing and isLoading allow only one request of each kind at a
 * time. staleLoad drops a load-more result that arrives after a refresh has started. bindData
 * attaches the adapter and starts the first refresh.
 */
package com.eltalix.yanxishe.modules.history.collect;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.telsaza.api.CourseApi;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import callback.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.content.CourseCollectContent;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectDataModel;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectSingleCourse;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectSingleVideo;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectVideo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CollectVideoFragment extends AbsBaseFragment {

    /**
     * The adapter is constructed over this same list. loadMore appends to it and then notifies the
     * adapter, and refresh clears and refills it.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    private void loadMore() {
        // The page is incremented before the request. The callback rolls it back when the page
        // comes back empty or the request fails, so the next attempt asks for the same page again.
        if (!isLoading) {
            page++;
            HttpResultMerger.subscribeWithCallback(service.getCollectCourse(page), new LoadMoreCallback().bindLifeCycle(getActivity()));
            isLoading = true;
        }
    }

    private class LoadMoreCallback extends HttpCallback<CourseCollectContent> {

        @Override
        public void onSuccess(int statusCode, CourseCollectContent content) {
            isLoading = false;
            // A refresh began while this request was pending. Its result belongs to the old list,
            // so it is discarded, and the load-more footer is only reset.
            if (staleLoad) {
                staleLoad = false;
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }
                return;
            }
            // Only a non-empty course list is appended. Null or empty is treated as the end of the
            // data.
            if (content != null && content.getCourse_list() != null && content.getCourse_list().size() != 0
                    && items != null) {
                List<CourseCollectVideo> data = content.getCourse_list();
                for (int i = 0; i < data.size(); i++) {
                    CourseCollectVideo video = data.get(i);
                    CourseCollectDataModel model = new CourseCollectDataModel();
                    List<CourseCollectSingleVideo> subVideoList = video.getCollect_videos();
                    // Type 111 example: a course with 2 collected videos gets both as sub-items,
                    // each carrying the parent course's meta. The course itself becomes one model.
                    if (subVideoList != null && subVideoList.size() > 0) {
                        for (int m = 0; m < subVideoList.size(); m++) {
                            CourseCollectSingleVideo subVideo = subVideoList.get(m);
                            if (video.getCourse_meta() != null) {
                                subVideo.setCourse_meta(video.getCourse_meta());
                            }
                            video.addSubItem(subVideo);
                        }
                        model.setType(111);
                        model.setCollectCourse(video);
                    } else {
                        CourseCollectSingleCourse courseCollectSingleCourse = new CourseCollectSingleCourse();
                        courseCollectSingleCourse.setCollect_time(video.getCollect_time());
                        courseCollectSingleCourse.setCollect_video_num(video.getCollect_video_num());
                        courseCollectSingleCourse.setCourse_meta(video.getCourse_meta());
                        BaseCourseItemEntity.buildEntity(video.getCourse_meta(), courseCollectSingleCourse, i, getRouterPath());
                        courseCollectSingleCourse.setShowContent(false);
                        courseCollectSingleCourse.setTagList(null);
                        model.setType(112);
                        model.setSingleCourse(courseCollectSingleCourse);
                    }
                    items.add(model);
                }
                refreshAdapter();
            } else {
                // An empty page rolls the page back. For example, an empty page 3 resets page to
                // 2, so a later loadMore requests 3 again. loadMoreEnd then marks the list as
                // finished.
                if (page > 0) {
                    page--;
                }
                if (adapter != null) {
                    adapter.loadMoreEnd();
                }
            }
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
            // The page is rolled back so a retry requests the same page. The check keeps it from
            // going below 0.
            if (page != 0) {
                page--;
            }
            isLoading = false;
            if (staleLoad) {
                staleLoad = false;
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }
                return;
            }
            if (adapter != null) {
                // Puts the adapter's load-more footer into its failed state.
                adapter.loadMoreFail();
            }
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            // A full notify is used because items were appended directly to the shared list.
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
    }

    private void refresh() {
        if (!isRefreshing) {
            // A refresh always starts from page 0. staleLoad records whether a load-more is still
            // pending so that its later result is ignored. isLoading is left set, so no new
            // load-more starts until that pending one returns.
            page = 0;
            staleLoad = isLoading;
            HttpResultMerger.subscribeWithCallback(service.getCollectCourse(page), new RefreshCallback().bindLifeCycle(getActivity()));
            isRefreshing = true;
        }
    }

    private class RefreshCallback extends HttpCallback<CourseCollectContent> {

        @Override
        public void onSuccess(int statusCode, CourseCollectContent content) {
            isRefreshing = false;
            // Stops the pull-to-refresh spinner on success. onFail does the same.
            refreshLayout.setRefreshing(false);
            // The list is cleared before the response is checked, so an empty response also
            // empties what is shown.
            items.clear();
            if (content != null && content.getCourse_list() != null && content.getCourse_list().size() != 0) {
                List<CourseCollectVideo> data = content.getCourse_list();
                for (int i = 0; i < data.size(); i++) {
                    CourseCollectVideo video = data.get(i);
                    CourseCollectDataModel model = new CourseCollectDataModel();
                    List<CourseCollectSingleVideo> subVideoList = video.getCollect_videos();
                    if (subVideoList != null && subVideoList.size() > 0) {
                        for (int m = 0; m < subVideoList.size(); m++) {
                            CourseCollectSingleVideo subVideo = subVideoList.get(m);
                            if (video.getCourse_meta() != null) {
                                subVideo.setCourse_meta(video.getCourse_meta());
                            }
                            video.addSubItem(subVideo);
                        }
                        model.setType(111);
                        model.setCollectCourse(video);
                    } else {
                        CourseCollectSingleCourse courseCollectSingleCourse = new CourseCollectSingleCourse();
                        courseCollectSingleCourse.setCollect_time(video.getCollect_time());
                        courseCollectSingleCourse.setCollect_video_num(video.getCollect_video_num());
                        courseCollectSingleCourse.setCourse_meta(video.getCourse_meta());
                        BaseCourseItemEntity.buildEntity(video.getCourse_meta(), courseCollectSingleCourse, i, getRouterPath());
                        courseCollectSingleCourse.setShowContent(false);
                        courseCollectSingleCourse.setTagList(null);
                        model.setType(112);
                        model.setSingleCourse(courseCollectSingleCourse);
                    }
                    items.add(model);
                }
                if (adapter != null) {
                    adapter.setNewData(items);
                }
            } else {
                // With no data, the adapter gets null data and an empty view built from the "no
                // collected video" texts and image.
                if (adapter == null) {
                    return;
                }
                adapter.setNewData(null);
                ErrorData errorData = new ErrorData(mContext.getString(R.string.no_collect_video_first_tip),
                        mContext.getString(R.string.no_collect_video_second_tip),
                        R.mipmap.no_collect_default);
                View emptyView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
                adapter.setEmptyView(emptyView);
            }
        }

        @Override
        public void onFail(int statusCode, Throwable error) {
            isRefreshing = false;
            refreshLayout.setRefreshing(false);
            if (adapter == null) {
                return;
            }
            adapter.setNewData(null);
            // On failure the empty view is built from the error itself, through
            // ExceptionViewManager.
            ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(error);
            View emptyView = ExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
            adapter.setEmptyView(emptyView);
        }
    }

    private XSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    /**
     * Set while a refresh request is pending. It blocks another refresh from the swipe gesture or
     * from bindData.
     */
    private boolean isRefreshing = false;
    /**
     * Set while a load-more request is pending. Both load-more callbacks clear it, and refresh
     * does not.
     */
    private boolean isLoading = false;
    /** Set when a refresh starts while a load is pending, so that load's result is dropped. */
    private boolean staleLoad = false;
    /**
     * The last page requested, starting at 0. refresh resets it, and loadMore moves it forward.
     */
    private int page = 0;


    private CourseApi service;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_video, null);
    }

    @Override
    public void initView(View parentView) {
        refreshLayout = parentView.findViewById(R.id.srl_collect_video);
        recyclerView = parentView.findViewById(R.id.recycler_collect_video);
    }

    @Override
    public void initData() {
        listener = new CollectListener();
        adapter = new CourseCollectAdapter(mContext, items);
        layoutManager = new LinearLayoutManager(mContext);
        // The API service is created here, and refresh uses it from bindData onward, so initData
        // must run before bindData.
        service = HttpRestManager.getInstance().createService(CourseApi.class);
    }

    @Override
    public void bindData() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Starts the first fetch unless a refresh is already pending.
        if (!isRefreshing) {
            refresh();
        }
    }

    @Override
    public void bindListener() {
        refreshLayout.setOnRefreshListener(listener);
        // Registers load-more against the RecyclerView, so onLoadMoreRequested calls loadMore when
        // the adapter asks for more.
        adapter.setOnLoadMoreListener(listener, recyclerView);
        adapter.setCollectListener(listener);
    }

    private CollectListener listener;

    private class CollectListener implements XSwipeRefreshLayout.OnRefreshListener
            , CourseCollectAdapter.ItemActionListener
            , BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onRefresh() {
            if (!isRefreshing) {
                refresh();
            }
        }

        @Override
        public void onItemClick(int position, CourseBase courseBase, String course) {
            // Copies the course id into the series info's parent id, when there is one, before
            // opening the course with its video.
            if (courseBase.getSeries_info() != null) {
                courseBase.getSeries_info().setParent_id(courseBase.getCourse_id());
            }
            CourseRouter.openCourseWithVideo(mContext, courseBase, course);
        }

        @Override
        public void onCollectClick(int position, String courseId) {
            // A click on the collect control opens the course by its id alone.
            CourseRouter.openCourse(mContext, courseId);
        }

        @Override
        public void onLoadMoreRequested() {
            loadMore();
        }

    }

    private LinearLayoutManager layoutManager;

    private CourseCollectAdapter adapter;
}
