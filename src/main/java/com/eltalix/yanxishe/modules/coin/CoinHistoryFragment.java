/*
 * Loads the user's coin exchange records with one request and shows them in a pull-to-refresh
 * list. bindData creates the list and adapter, then triggers the first refresh. HistoryCallback
 * turns the response into typed list models or an empty or error view, and clears the loading
 * flag. HistoryItemListener handles pull-to-refresh and item taps, and the taps open web pages
 * through the router. Because refresh and the callback share isLoading, a new request starts only
 * after the previous one has finished.
 */
package com.eltalix.yanxishe.modules.coin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coin.api.CoinApi;
import app.coin2.CoinHistoryConverter;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.api.UrlConfig;
import app.coin.CoinHistoryListener;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.coin.adapter.CoinHistoryAdapter;
import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinHistoryNet;
import com.eltalix.yanxishe.modules.coin.model.CoinHistoryModel;
import com.eltalix.yanxishe.person.R;

import router.Router;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the coin exchange records.
 */
@SuppressLint("ValidFragment")
public class CoinHistoryFragment extends AbsBaseFragment {

    private XSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CoinApi service;
    private HistoryCallback historyCallback;
    /**
     * Set by refresh and cleared on both success and failure. A refresh requested while this is
     * true is dropped.
     */
    private boolean isLoading = false;
    private CoinHistoryAdapter adapter;
    /**
     * Backing list for the adapter. onSuccess clears and refills the same object, then passes it
     * to the adapter again.
     */
    private List<CoinHistoryModel> historyList;
    private HistoryItemListener itemListener;
    private LinearLayoutManager layoutManager;

    @Override
    protected void initView(View root) {
        refreshLayout = (XSwipeRefreshLayout) root.findViewById(R.id.srl_ticket);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_ticket);
    }

    @Override
    protected void initData() {
        itemListener = new HistoryItemListener();
        layoutManager = new LinearLayoutManager(mContext);
        service = HttpRestManager.getInstance().createService(CoinApi.class);
        historyCallback = new HistoryCallback();
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(itemListener);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.person_fragment_course_history, null);
    }

    @Override
    protected void bindData() {
        historyList = new ArrayList<CoinHistoryModel>();
        adapter = new CoinHistoryAdapter(historyList, itemListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        if (!isLoading) {
            isLoading = true;
            // Binds the callback to this fragment's lifecycle before subscribing to the request.
            HttpResultMerger.subscribeWithCallback(service.getBuyRecords(), historyCallback.bindLifeCycle(this));
        }
    }

    private class HistoryCallback extends HttpCallback<CoinHistoryNet> {

        @Override
        public void onSuccess(int code, CoinHistoryNet coinHistoryNet) {
            isLoading = false;
            refreshLayout.setRefreshing(false);
            // The response counts as empty only when both history and records are null or empty.
            // The adapter is then cleared, and an empty view with a fixed message and image is
            // shown.
            if (!((coinHistoryNet.getHistory() != null && coinHistoryNet.getHistory().size() != 0)
                    || (coinHistoryNet.getRecords() != null && coinHistoryNet.getRecords().size() != 0))) {
                adapter.setNewData(null);
                ErrorData errorData = new ErrorData("", "你还没兑换过示例好物",
                        R.mipmap.person_no_invite_record_default);
                View errroView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
                adapter.setEmptyView(errroView);
                return;
            }

            if (historyList == null) {
                historyList = new ArrayList<CoinHistoryModel>();
            }

            // Builds the list in order: each record as a type 1 model, then, if history exists,
            // one type 7 time tip followed by the converted history models. For example, two
            // records and three history entries give two type 1 items, then the tip, then the
            // converter's models for those three entries.
            historyList.clear();
            if (coinHistoryNet.getRecords() != null) {
                int size = coinHistoryNet.getRecords().size();
                if (size > 0) {

                    for (CoinHistory history : coinHistoryNet.getRecords()) {
                        CoinHistoryModel model = new CoinHistoryModel();
                        model.setType(1);
                        model.setCoinHistory(history);
                        historyList.add(model);
                    }
                }
            }

            if (coinHistoryNet.getHistory() != null && coinHistoryNet.getHistory().size() > 0) {
                //添加时间提示
                CoinHistoryModel timeTipMode = new CoinHistoryModel();
                timeTipMode.setType(7);
                historyList.add(timeTipMode);

                historyList.addAll(CoinHistoryConverter.toHistoryModels(coinHistoryNet.getHistory()));
            }

            if (adapter != null) {
                adapter.setNewData(historyList);
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            // On failure the spinner also stops, and the list is replaced by an error view built
            // from the exception.
            isLoading = false;
            refreshLayout.setRefreshing(false);
            adapter.setNewData(null);
            ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(e);
            View errroView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
            adapter.setEmptyView(errroView);
        }

    }

    private class HistoryItemListener implements XSwipeRefreshLayout.OnRefreshListener,
            CoinHistoryListener {
        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onHistoryClick(CoinHistory history) {
            // Opens the item's URL in the default web route and does nothing when the URL is
            // empty.
            if (!TextUtils.isEmpty(history.getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", history.getUrl());
                Router.getInstance().build("/web/default").with(bundle)
                        .navigation(mContext);
            }
        }

        @Override
        public void onHistoryLongClick(CoinHistory history) {
            // A long press opens the button's URL instead, and only when both the button data and
            // its URL are present.
            if (history.getButton_data() != null && !TextUtils.isEmpty(history.getButton_data().getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", history.getButton_data().getUrl());
                Router.getInstance().build("/web/default").with(bundle)
                        .navigation(mContext);
            }
        }

        @Override
        public void onSearch(String payid) {
            //跳转h5
            Bundle bundle = new Bundle();
            // Adds payid as the pay_id query value of the giving page on the tools host.
            bundle.putString("url", UrlConfig.toolsH5Host() +
                    "/hd_activity/giving.html?pay_id=" + payid);
            Router.getInstance().build("/web/default").with(bundle)
                    .navigation(mContext);
        }
    }

}
