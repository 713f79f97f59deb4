/*
 * Lists the semesters returned by the classification request for the sku_mode argument and hands a
 * tapped semester to the SemesterSelectListener. initData builds the adapter over the shared
 * semesters list and creates the service, then bindData runs the first refresh. Refresh and
 * load-more each use a flag, cleared by their callbacks, to block overlapping requests. Load-more
 * also moves pageIndex forward, stepping it back when the response is empty or fails. Tapping the
 * root layout hides the fragment through the activity's fragment manager.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.adapter.ZalverelClassAdapter;
import com.eltalix.yanxishe.modules.college.zalverel.adapter.ZalverelSemesterAdapter;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelSemesterBean;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import zalverel.api.ZalverelApi;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 学期列表，点击学期后回调选择结果
 */
public class ZalverelSemesterFragment extends AbsBaseFragment {
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ZalverelSemesterAdapter adapter;
    private CallBackListener listener;
    LinearLayout rootLayout;
    private SemesterSelectListener selectListener;
    private ZalverelApi zalverelService;
    /**
     * Set while a refresh request is pending; refresh returns early while it is set, and both
     * refresh callbacks clear it.
     */
    private boolean refreshing = false;
    /**
     * The same guard for loadMore, cleared in both load-more callbacks.
     */
    private boolean loadingMore = false;
    /**
     * Pages requested beyond the first: refresh resets it to 0, each loadMore adds one, and an
     * empty or failed load-more takes one back without going below 0.
     */
    private int pageIndex = 0;
    /**
     * The adapter was built over this list, so the callbacks change it in place.
     */
    private List<ZalverelSemesterBean.SemesterInfo> semesters = new ArrayList<>();
    private String skuMode;

    @Override
    protected void bindData() {
        // refresh uses zalverelService, so initData must have run before this.
        refresh();
    }

    @Override
    protected void bindListener() {
        rootLayout.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            skuMode = bundle.getString("sku_mode");
        }
        listener = new CallBackListener();
        layoutManager = new LinearLayoutManager(mContext);
        adapter = new ZalverelSemesterAdapter(mContext, semesters);
        // The one listener is registered here and as the root click handler in bindListener.
        adapter.setOnSemesterSelectedListener(listener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Created last, and both refresh and loadMore call it, so neither may run before initData.
        zalverelService = HttpRestManager.getInstance().createService(ZalverelApi.class);
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycle_view_zalverel_class);
        rootLayout = rootView.findViewById(R.id.ll_class_root);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zalverel_class, null);
    }

    public interface SemesterSelectListener {
        void onSemesterSelected(ZalverelSemesterBean.SemesterInfo semester);
    }

    /**
     * A single instance covers root clicks, item taps, swipe refresh and load-more requests.
     */
    private class CallBackListener implements View.OnClickListener,
            ZalverelClassAdapter.OnClassClickListener, XSwipeRefreshLayout.OnRefreshListener,
            BaseQuickAdapter.RequestLoadMoreListener, ZalverelSemesterAdapter.OnSemesterSelectedListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_class_root) {
                if (getActivity() == null) {
                    return;
                }
                FragmentManager manager = getActivity().getSupportFragmentManager();
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    if (transaction != null) {
                        transaction.hide(ZalverelSemesterFragment.this);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        }

        @Override
        public void onClassClick(int position) {
            // position indexes the semesters list behind the adapter; nothing is reported when no
            // select listener is set.
            ZalverelSemesterBean.SemesterInfo classInfo = semesters.get(position);
            if (classInfo != null && selectListener != null) {
                selectListener.onSemesterSelected(classInfo);
            }
        }

        @Override
        public void onLoadMoreRequested() {
            loadMore();
        }

        @Override
        public void onRefresh() {
            refresh();
        }
    }

    private void loadMore() {
        // A second call while a request is pending is ignored, so pageIndex moves up only once per
        // request in flight.
        if (loadingMore) {
            return;
        }
        // Incremented before the request goes out, so the first load-more moves it from 0 to 1.
        pageIndex++;
        loadingMore = true;
        HttpResultMerger.subscribeWithCallback(zalverelService.getZalverelClassification(skuMode),
                new SemesterLoadMoreCallback().bindLifeCycle(this)
        );
    }

    private class SemesterLoadMoreCallback extends HttpCallback<ZalverelSemesterBean> {
        @Override
        public void onSuccess(int code, ZalverelSemesterBean obj) {
            loadingMore = false;
            if (obj.getSemesterList() != null && obj.getSemesterList().size() > 0) {
                // New semesters are appended after those from the last refresh.
                semesters.addAll(obj.getSemesterList());
                adapter.loadMoreComplete();
            } else {
                // 没有更多数据
                adapter.loadMoreEnd(true);
                // The requested page brought nothing, so pageIndex moves back, for example from 2
                // to 1; the check keeps it at 0 or above.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            // A failed page steps back the same way, so the next loadMore lands on the same value
            // again.
            if (pageIndex != 0) {
                pageIndex--;
            }
            loadingMore = false;
            adapter.loadMoreFail();
        }
    }

    private class SemesterRefreshCallback extends HttpCallback<ZalverelSemesterBean> {
        @Override
        public void onSuccess(int code, ZalverelSemesterBean obj) {
            refreshing = false;
            // A missing or empty list keeps the current items instead of clearing them.
            if (obj.getSemesterList() != null && obj.getSemesterList().size() > 0) {
                semesters.clear();
                semesters.addAll(obj.getSemesterList());
                adapter.setNewData(semesters);
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            refreshing = false;
        }
    }

    private void refresh() {
        if (refreshing) {
            return;
        }
        // Paging restarts at 0 here without checking loadingMore, so a pending load-more may still
        // finish after it.
        pageIndex = 0;
        refreshing = true;
        // This is the same request loadMore sends; only the callback class decides whether results
        // replace or extend the list.
        HttpResultMerger.subscribeWithCallback(zalverelService.getZalverelClassification(skuMode),
                new SemesterRefreshCallback().bindLifeCycle(this)
        );
    }

    public void setSelectListener(SemesterSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
