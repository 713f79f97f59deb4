/*
 * Shows the user's purchases as a paged list with pull-to-refresh and load-more when scrolled to
 * the bottom. refresh() asks for page 0 under ACTION_REFRESH, and that result replaces the list.
 * update() asks for the next page under ACTION_LOAD, and that result is appended. Both results
 * come back through onSuccess/onError, keyed by action id. The isRefreshing and isLoading flags
 * block repeat requests. page steps back when a load fails or comes back empty. Tapping a row
 * opens either a course or a conversion detail screen, depending on the buy type.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ConversionDetailActivity;
import com.eltalix.yanxishe.adapter.BoughtAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.Bought;
import com.eltalix.yanxishe.entity.content.BoughtContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class BoughtFragment extends AbsBaseFragment{

    /**刷新**/
    private boolean isRefreshing = false;
    /**加载**/
    private boolean isLoading = false;

    /**
     * Request code for startNewActivityForResult when the conversion detail screen is opened from
     * a row.
     */
    public static final int REQUEST_CHARGE = 1;

    /**
     * Action ids are sent with each request and handed back to onSuccess/onError, so the two ids
     * only need to differ from each other.
     */
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD = 2;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * The adapter is built on this same list object. Later refreshes and loads change it in place
     * and then call notifyDataSetChanged. It stays null until the first refresh response, which is
     * why the scroll check tests it for null.
     */
    private List<Bought> list;
    private LinearLayoutManager mLinearLayoutManager;
    private BoughtAdapter mAdapter;

    private HorizontalDividerItemDecoration mItemDecoration;

    /**
     * Last page index requested. refresh sets it to 0, update raises it before sending, and an
     * empty or failed load lowers it again, so page 2 coming back empty leaves page at 1 and the
     * next bottom scroll asks for page 2 again.
     */
    private int page = 0;

    /** Set when a refresh starts while a next-page load is still pending; that load's result is dropped. */
    private boolean staleLoad = false;

    private CallBackListener mListener;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bought, null);
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_bought);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_bought);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.c09_divider_color).sizeResId(R.dimen.divider).build();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);

        // Skips the first request if a refresh is already pending. The first load passes 30 as the
        // last request argument, while pull-to-refresh passes 0.
        if(!isRefreshing){
            refresh(30);
        }

    }

    @Override
    protected void bindListener() {

        // One CallBackListener instance handles pulls, scroll state and row clicks.
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);

        BoughtContent mBoughtContent = null;

        switch (actionId){

            case ACTION_REFRESH:
                // Both the flag and the spinner are cleared whatever the response holds, so a
                // later pull can start a new refresh.
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                mBoughtContent = GsonUtils.getInstance().handleResult(response,BoughtContent.class);
                if(list == null){
                    list = new ArrayList<Bought>();
                }
                // Cleared even when the response has no buy list, so a refresh with no usable data
                // leaves the list empty instead of showing old rows.
                list.clear();

                if(mBoughtContent != null && mBoughtContent.getData()!=null && mBoughtContent.getData().getBuy_list() != null) {
                    list.addAll(mBoughtContent.getData().getBuy_list());
                    // The adapter is created only once, on the first refresh that has a buy list.
                    // Later refreshes reuse it and only notify it.
                    if(mAdapter == null){
                        mAdapter = new BoughtAdapter(mContext,list);
                        mAdapter.setOnBoughtClicked(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    if(mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                }

                break;

            case ACTION_LOAD:
                // isLoading is cleared before the staleness check, so scrolling can trigger loads
                // again either way.
                isLoading = false;
                // A refresh started while this load was pending and already set page back to 0.
                // Appending this older page after the new first page would mix the two, so the
                // result is dropped and page is left alone.
                if(staleLoad){
                    staleLoad = false;
                    break;
                }
                mBoughtContent = GsonUtils.getInstance().handleResult(response,BoughtContent.class);
                // An empty buy_list means no more pages. Rows are appended only when some come
                // back and the list exists.
                if(mBoughtContent != null && mBoughtContent.getData()!=null && mBoughtContent.getData().getBuy_list() != null && mBoughtContent.getData().getBuy_list().size()!=0 && list!=null){
                    list.addAll(mBoughtContent.getData().getBuy_list());
                    if(mAdapter!=null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    // Undoes the increment made in update(). The guard keeps page from going below
                    // 0.
                    if(page > 0){
                        page = page - 1;
                    }
                }

                break;

        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId){

            case ACTION_REFRESH:
                // A failed refresh keeps the rows already shown and only stops the spinner.
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;

            case ACTION_LOAD:
                // page now belongs to the refresh that set it to 0, so a failed stale load does
                // not lower it.
                if(staleLoad){
                    staleLoad = false;
                    isLoading = false;
                    break;
                }
                if(page > 0){
                    page = page -1;
                }
                isLoading = false;
                break;

        }
    }

    /**
     * tempTime is passed unchanged to the request. If a load is still pending, it is marked stale
     * so its reply is ignored.
     */
    public void refresh(int tempTime){
        if(isLoading){
            staleLoad = true;
        }
        page = 0;
        mRequestFactory.getBugList(this,new String[]{String.valueOf(page)},ACTION_REFRESH,tempTime);
        isRefreshing = true;
    }

    /**
     * Raises page before sending, so the request asks for the next page. isLoading then blocks the
     * scroll trigger until onSuccess or onError clears it.
     */
    private void update(){
        page = page + 1 ;
        mRequestFactory.getBugList(this,new String[]{String.valueOf(page)},ACTION_LOAD,30);
        isLoading = true;
    }

    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,BoughtAdapter.OnBoughtClicked{

        @Override
        public void onBoughtClicked(int position) {
            // position indexes the shared list. Buy type 0 opens a course and 1 opens a conversion
            // detail; any other type does nothing.
            Bought mBought = list.get(position);
            if (mBought.getBuy_type()  == 0){
                // 课程
                Bundle mBundle = new Bundle();
                CourseSkip mCourseSkip = new CourseSkip();
                // The course id goes into a CourseSkip stored under "course", and the course meta
                // goes to ToolUtils.onCourseListClicked.
                mCourseSkip.setCourseId(mBought.getCourse_meta().getCourse_id());
                mBundle.putSerializable("course",mCourseSkip);
                ToolUtils.onCourseListClicked(mBought.getCourse_meta(), BoughtFragment.this, mBundle);
            }else if (mBought.getBuy_type()  == 1){
                // 兑换
                Bundle mBundle = new Bundle();
                // The conversion screen gets the pay id under "id".
                mBundle.putString("id",mBought.getRedeem_meta().getPay_id());
                startNewActivityForResult(ConversionDetailActivity.class, REQUEST_CHARGE,mBundle);
            }


        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // Passes the click to the GrowingIO SDK before the view id is checked.
            VdsAgent.onClick(this, view);
            switch(view.getId()){

                case R.id.back_personal_buy:
                    finish();
                    break;

            }
        }

        @Override
        public void onRefresh() {
            // Pulls are ignored while a refresh is pending, so at most one refresh request is
            // waiting at a time.
            if(!isRefreshing){
                refresh(0);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Loads more only when scrolling has stopped, no load is pending and the list has
            // rows. With 20 rows, update() runs when position 19 is fully visible. A pending
            // refresh does not block this.
            if(!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && list != null && list.size()!=0){
                int lastVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                if(lastVisibleItemPosition == list.size() - 1){
                    update();
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

}
