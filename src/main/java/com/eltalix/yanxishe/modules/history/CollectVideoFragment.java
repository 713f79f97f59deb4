/*
 * Lists the user's collected course videos, grouped by course, with pull-to-refresh and load-more
 * on scroll. Requests go through the inherited request factory and come back to the overridden
 * onSuccess and onError, which tell them apart by request code: 1 for page 0 and 2 for the next
 * page. Each reply is parsed from JSON, and every course has its collected videos attached as
 * sub-items, each carrying the course meta, before the course is added to items. The refreshing,
 * loadingMore and staleLoad flags and pageIndex are shared by the request starters, the scroll
 * listener and both reply handlers.
 */
package com.eltalix.yanxishe.modules.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.connect.GsonUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.content.CourseCollectContent;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.data.CoursePageFrom;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.history.collect.CourseCollectAdapter;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectSingleVideo;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CollectVideoFragment extends AbsBaseFragment {

    private XSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CollectVideoFragment.CollectVideoListener listener;

    /**
     * Course entries shown by the adapter; the adapter gets this same list when it is created, so
     * changes here appear after notifyDataSetChanged.
     */
    private List<MultiItemEntity> items;
    private CourseCollectAdapter adapter;
    private LinearLayout emptyLayout;
    /**
     * Shown for an empty or failed page 0, with its image and two texts filled in by the reply
     * handlers; tapping it retries page 0.
     */
    private RelativeLayout emptyVideoLayout;

    /**
     * True while a page-0 request is pending; bindData and onRefresh start no new one then.
     */
    private boolean refreshing = false;
    /**
     * True while a next-page request is pending; the scroll listener starts no other load-more
     * meanwhile.
     */
    private boolean loadingMore = false;
    /** Set when a refresh starts while a load-more request is pending, so its reply is dropped. */
    private boolean staleLoad = false;

    /**
     * Page last requested: reset to 0 by a refresh and raised by one per load-more.
     */
    private int pageIndex = 0;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_video, null);
        return view;
    }

    @Override
    public void initView(View view) {
        refreshLayout =  view.findViewById(R.id.srl_collect_video);
        recyclerView = view.findViewById(R.id.recycler_collect_video);
        emptyLayout = view.findViewById(R.id.layout_course_collect_null);
        emptyVideoLayout = view.findViewById(R.id.layout_collect_video_empty);
    }

    @Override
    public void initData() {
        listener = new CollectVideoListener();
        layoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    public void bindData() {
        recyclerView.setLayoutManager(layoutManager);

        if (!refreshing) {
            getUiCallback();
        }
    }

    @Override
    public void bindListener() {
        refreshLayout.setOnRefreshListener(listener);
        recyclerView.setOnScrollListener(listener);

        // A tap on the empty or error layout requests page 0 again.
        emptyVideoLayout.setOnClickListener((v)-> getUiCallback());
    }

    @Override
    public void onSuccess(String result, Map<String, String> responseHeaders, String requestUrl, int requestCode) {
        super.onSuccess(result, responseHeaders, requestUrl, requestCode);
        switch (requestCode){
            //最开始刷新或者重新刷新
            case 1:
                refreshing=false;
                refreshLayout.setRefreshing(false);
                // The raw reply string is parsed here with Gson; a null result falls into the
                // empty branch below.
                CourseCollectContent content = GsonUtils.getInstance().fromJson(result, CourseCollectContent.class);
                if(items==null)
                {
                    items=new ArrayList<>();
                }
                // Page 0 replaces everything: the list is cleared even when the reply turns out
                // empty.
                items.clear();
                if(content!=null && content.getCourse_list()!=null && content.getCourse_list().size()!=0)
                {
                    List<CourseCollectVideo> list = content.getCourse_list();
                    // For each course, each collected video gets the course meta copied onto it
                    // when present and is added as a sub-item, so every video row carries its
                    // course's data.
                    for(int i=0;i<list.size();i++)
                    {
                        CourseCollectVideo courseCollectVideos=list.get(i);
                        List<CourseCollectSingleVideo> sub = courseCollectVideos.getCollect_videos();
                        if(sub!=null && sub.size()>0)
                        {
                            for(int j=0;j<sub.size();j++)
                            {
                                CourseCollectSingleVideo courseCollectSingleVideo=sub.get(j);
                                if(courseCollectVideos.getCourse_meta()!=null)
                                {
                                    courseCollectSingleVideo.setCourse_meta(courseCollectVideos.getCourse_meta());
                                }
                                courseCollectVideos.addSubItem(courseCollectSingleVideo);
                            }
                        }
                        // A course with no collected videos is still added, just with no
                        // sub-items.
                        items.add(courseCollectVideos);
                    }
                    // The first non-empty page creates the adapter; later pages only notify it.
                    setupAdapter();
                    emptyVideoLayout.setVisibility(View.GONE);
                }else{
                    // The adapter redraws the cleared list only if it already exists; before any
                    // non-empty page, only the empty layout shows.
                    refreshAdapter();

                    emptyVideoLayout.setVisibility(View.VISIBLE);


                    // With a reachable network the list is truly empty, so the no-collect image
                    // and tips are shown; otherwise the no-network image and tips.
                    if(DeviceUtils.isNetworkAvailable())
                    {
                        ImageView imgView=emptyVideoLayout.findViewById(R.id.neterror_default_img);
                        imgView.setImageResource(R.mipmap.no_collect_default);

                        TextView textView=emptyVideoLayout.findViewById(R.id.loading_retry_title);
                        textView.setText(mContext.getString(R.string.no_collect_video_first_tip));

                        TextView textView1=emptyVideoLayout.findViewById(R.id.loading_retry_second_tip);
                        textView1.setText(mContext.getString(R.string.no_collect_video_second_tip));
                    }else{


                        ImageView imgView=emptyVideoLayout.findViewById(R.id.neterror_default_img);
                        imgView.setImageResource(R.mipmap.no_network_data_default);

                        TextView textView=emptyVideoLayout.findViewById(R.id.loading_retry_title);
                        textView.setText(mContext.getString(R.string.no_network_data_first_tip));

                        TextView textView1=emptyVideoLayout.findViewById(R.id.loading_retry_second_tip);
                        textView1.setText(mContext.getString(R.string.no_network_data_second_tip));

                    }


                }
                break;
            //上滑加载更多
            case 2:
                loadingMore=false;
                // A refresh started while this load-more was pending, so this page belongs to the
                // old list; it is dropped and the flag cleared, and pageIndex is left at the 0 the
                // refresh set.
                if(staleLoad)
                {
                    staleLoad=false;
                    break;
                }
                CourseCollectContent moreContent = GsonUtils.getInstance().fromJson(result, CourseCollectContent.class);
                // The items null check covers a load-more reply that arrives before any page-0
                // reply has created the list.
                if(moreContent!=null && moreContent.getCourse_list()!=null && moreContent.getCourse_list().size()!=0 && items!=null)
                {
                    List<CourseCollectVideo> moreList =moreContent.getCourse_list();
                    for(int i=0;i<moreList.size();i++)
                    {
                        CourseCollectVideo courseCollectVideos=moreList.get(i);
                        List<CourseCollectSingleVideo> sub = courseCollectVideos.getCollect_videos();
                        if(sub!=null && sub.size()>0)
                        {
                            for(int j=0;j<sub.size();j++)
                            {
                                CourseCollectSingleVideo courseCollectSingleVideo=sub.get(j);
                                if(courseCollectVideos.getCourse_meta()!=null)
                                {
                                    courseCollectSingleVideo.setCourse_meta(courseCollectVideos.getCourse_meta());
                                }
                                courseCollectVideos.addSubItem(courseCollectSingleVideo);
                            }
                        }
                        // Courses are appended after the existing ones and flattened the same way
                        // as in the page-0 branch.
                        items.add(courseCollectVideos);
                    }
                    refreshAdapter();
                }else{
                    // Nothing new came back, so the index steps back and the next load-more asks
                    // for the same page: 2 becomes 1, and the next request sends 2 again.
                    if(pageIndex>0)
                    {
                        pageIndex--;
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(String result, String requestUrl, int requestCode) {
        super.onError(result, requestUrl, requestCode);
        switch (requestCode){
            //最开始刷新或者重新刷新
            case 1:
                refreshing=false;
                refreshLayout.setRefreshing(false);
                // A failed page 0 always shows the no-network state, whatever the cause; items
                // keep their previous contents.
                emptyVideoLayout.setVisibility(View.VISIBLE);

                ImageView imgView=emptyVideoLayout.findViewById(R.id.neterror_default_img);
                imgView.setImageResource(R.mipmap.no_network_data_default);

                TextView textView=emptyVideoLayout.findViewById(R.id.loading_retry_title);
                textView.setText(mContext.getString(R.string.no_network_data_first_tip));

                TextView textView1=emptyVideoLayout.findViewById(R.id.loading_retry_second_tip);
                textView1.setText(mContext.getString(R.string.no_network_data_second_tip));
                break;
            //上滑加载更多
            case 2:
                // Undoes the increment so a retry asks for the same page. staleLoad is cleared
                // because the reply it was waiting to drop has now arrived as an error.
                if(pageIndex>0)
                {
                    pageIndex--;
                }
                loadingMore=false;
                staleLoad=false;

                break;
            default:
                break;
        }
    }

    /**
     * Handles pull-to-refresh, end-of-list detection, and taps on course and video rows forwarded
     * by the adapter.
     */
    private class CollectVideoListener extends RecyclerView.OnScrollListener implements XSwipeRefreshLayout.OnRefreshListener, CourseCollectAdapter.ItemActionListener{

        @Override
        public void onRefresh() {
            if (!refreshing) {
                getUiCallback();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Load-more fires only when scrolling stops, nothing is pending, and the last fully
            // visible position equals the last index of items. For example, with 10 courses,
            // position 9 becoming fully visible triggers a request for the next page.
            if (!loadingMore) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && items != null && items.size() != 0) {

                    if (layoutManager.findLastCompletelyVisibleItemPosition()
                            == items.size() - 1) {
                        initPointcuts();
                    }
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onCollectClick(int pos, String courseId) {
            // Opens the course page, marked as opened from the collection list.
            CoursePageExtra pageExtra = new CoursePageExtra();
            pageExtra.setPage_from(CoursePageFrom.COLLECT);
            CourseNavigator.openCourse(mContext, courseId, pageExtra);
        }

        @Override
        public void onItemClick(int pos, CourseBase courseBase, String courseId) {
            CoursePageExtra pageExtra = new CoursePageExtra();
            pageExtra.setPage_from(CoursePageFrom.COLLECT);
            // When the course has series info, its parent id is set to this course's id before the
            // video page opens.
            if(courseBase.getSeries_info()!=null)
            {
                courseBase.getSeries_info().setParent_id(courseBase.getCourse_id());
            }
            CourseNavigator.openCourseVideo(mContext, courseBase, pageExtra, courseId);
        }
    }

    /**
     * Restarts from page 0 with request code 1. Copying loadingMore into staleLoad marks any
     * pending load-more reply for discard. loadingMore itself stays true until that reply arrives,
     * so no new load-more can start in the meantime.
     */
    private void getUiCallback() {
        pageIndex = 0;
        staleLoad = loadingMore;
        mRequestFactory.getCollectCourse(this,new String[]{String.valueOf(pageIndex)},1);
        refreshing = true;
    }

    /**
     * Asks for the page after pageIndex with request code 2; this method has no loadingMore check
     * of its own, so the scroll listener checks it before calling.
     */
    private void initPointcuts() {
        pageIndex++;
        mRequestFactory.getCollectCourse(this,new String[]{String.valueOf(pageIndex)},2);
        loadingMore = true;
    }

    /**
     * Creates the adapter lazily on the first non-empty page and hooks the listener up for row
     * taps; later calls only redraw.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new CourseCollectAdapter(mContext, items);
            adapter.setCollectListener(listener);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws only if an adapter already exists, because before the first non-empty page none has
     * been set on the RecyclerView.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
