/*
 * Shows the user's collected courses as a paged list with pull-to-refresh and load-on-scroll.
 * refresh() requests page 0 under ACTION_REFRESH, and update() requests the next page under
 * ACTION_LOAD. Both answers return through onSuccess or onError, which switch on that action id: a
 * refresh replaces the list contents and shows an empty-state layout when nothing comes back,
 * while a load appends. The isRefreshing and isLoading flags keep at most one request of each kind
 * in flight, and the generation counters let a load started before a later refresh be ignored.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.CourseCollectAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectVideo;
import com.eltalix.yanxishe.entity.content.CourseCollectContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.widget.DefaultDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CollectVideoFragment extends AbsBaseFragment{

    /**
     * Created lazily by initList on the first refresh that returns courses, so it is still null
     * after an empty first refresh; updateList checks for that.
     */
    private CourseCollectAdapter mAdapter;

    /**
     * Null until the first refresh answer arrives, which is why the scroll listener and the load
     * branch test it; after that it is cleared and refilled in place rather than replaced.
     */
    private List<CourseCollectVideo> list;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;

    private boolean isRefreshing = false;
    private boolean isLoading = false;

    /**
     * Last page number requested. refresh() resets it to 0 and update() increments it before
     * sending. An empty or failed load steps it back so the same page is asked for again.
     */
    private int page = 0;

    // Incremented by every refresh; a load remembers the value it was started under.
    private int refreshGeneration = 0;
    /**
     * Copy of refreshGeneration taken when update() sends. If a refresh runs before the answer
     * arrives, the two differ and onSuccess discards the page.
     */
    private int loadGeneration = 0;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout mLayout;

    private CallBackListener mListener;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_collect_video, null);
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.srl_collect_video);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recycler_collect_video);
        mLayout= (LinearLayout) view.findViewById(R.id.layout_course_collect_null);
    }

    @Override
    public void initData() {
        mListener=new CallBackListener();
        mLinearLayoutManager=new LinearLayoutManager(mContext);
    }

    @Override
    public void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DefaultDivider(mContext,R.color.c09_divider_color));
        // Skips the first load if a refresh is already outstanding, so no second page-0 request is
        // sent.
        if(!isRefreshing) {
            refresh();
        }
    }

    @Override
    public void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);

        switch (actionId){
            case ACTION_REFRESH:

                isRefreshing=false;
                mSwipeRefreshLayout.setRefreshing(false);

                CourseCollectContent mCourseCollectContent=GsonUtils.getInstance().fromJsonSafe(response,
                        CourseCollectContent.class);

                if(list==null){
                    list=new ArrayList<>();
                }
                list.clear();
                // Only a non-empty course list fills the list and hides the empty-state layout; a
                // null result or zero courses leaves the list cleared and shows it.
                if(mCourseCollectContent!=null&&mCourseCollectContent.getCourse_list()!=null
                        &&mCourseCollectContent.getCourse_list().size()!=0){
                    list.addAll(mCourseCollectContent.getCourse_list());

                    initList();

                    mLayout.setVisibility(View.GONE);
                }else{
                    updateList();

                    mLayout.setVisibility(View.VISIBLE);
                }

                break;

            case ACTION_LOAD:

                // Cleared before the generation check, so a discarded stale page still lets the
                // next scroll start a load.
                isLoading=false;

                // A page requested before the latest refresh belongs to the old list.
                if(loadGeneration!=refreshGeneration){
                    break;
                }

                CourseCollectContent mCourseCollectContent1=GsonUtils.getInstance().fromJsonSafe(response,
                        CourseCollectContent.class);

                if(mCourseCollectContent1!=null&&mCourseCollectContent1.getCourse_list()!=null
                        &&mCourseCollectContent1.getCourse_list().size()!=0&&list!=null){
                    list.addAll(mCourseCollectContent1.getCourse_list());

                    updateList();
                }else{
                    // An empty page undoes update()'s increment: with page 2 requested and nothing
                    // returned, page drops back to 1 and the next bottom scroll asks for 2 again.
                    if(page>0){
                        page--;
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

        switch (actionId){
            case ACTION_REFRESH:

                isRefreshing=false;
                mSwipeRefreshLayout.setRefreshing(false);

                break;

            case ACTION_LOAD:

                // Same step-back as an empty page, so the failed page number is retried by the
                // next update().
                if(page>0){
                    page--;
                }

                isLoading=false;

                break;

            default:
                break;


        }
    }

    private class CallBackListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener
            , CourseCollectAdapter.OnItemClicked {

        @Override
        public void onItemClicked(int position) {
            Bundle mBundle=new Bundle();
            CourseSkip mCourseSkip=new CourseSkip();
            // Reads the clicked row from list by adapter position and passes its course id in a
            // CourseSkip, under the "course" key, to ToolUtils.onCourseListClicked.
            mCourseSkip.setCourseId(list.get(position).getCourse_meta().getCourse_id());
            mBundle.putSerializable("course",mCourseSkip);
            ToolUtils.onCourseListClicked(list.get(position).getCourse_meta(),CollectVideoFragment.this,mBundle);
        }

        @Override
        public void onRefresh() {
            if(!isRefreshing) {
                refresh();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Loads more only when scrolling has stopped, no load is in flight and the last item
            // is fully shown; with 10 items, findLastCompletelyVisibleItemPosition() must return
            // 9.
            if(!isLoading&&newState==RecyclerView.SCROLL_STATE_IDLE && list!=null&&list.size()!=0&&
                    mLinearLayoutManager.findLastCompletelyVisibleItemPosition()==list.size()-1){
                update();
            }

            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    private void refresh(){
        page=0;
        // Bumping the generation marks any load already in flight as stale, since its saved
        // loadGeneration no longer matches.
        refreshGeneration++;
        mRequestFactory.getCollectCourse(this,new String[]{String.valueOf(page)},ACTION_REFRESH);
        isRefreshing=true;
    }

    private void update(){
        page++;
        loadGeneration=refreshGeneration;
        mRequestFactory.getCollectCourse(this,new String[]{String.valueOf(page)},ACTION_LOAD);
        isLoading=true;
    }

    private void initList(){
        if(mAdapter==null){
            mAdapter=new CourseCollectAdapter(mContext,list);
            mAdapter.setOnItemClicked(mListener);
            mRecyclerView.setAdapter(mAdapter);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void updateList(){
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
