package com.eltalix.yanxishe.modules.common.ui.listpage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eltalix.connect.HttpResult;

import io.reactivex.Flowable;

/**
 * Builds a list page from three parts passed in through fragment arguments.
 */
public class DataListFragment<T extends IDataOfListEntity, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends AbsDataListFragment {
    IDatasObservableProvider datasObservableProvider;
    IView view;
    IViewHolder viewHolder;

    /**
     * Each part is stored as a Serializable argument, so everything it holds must serialize.
     */
    public static DataListFragment newInstance(IDatasObservableProvider datasObservableProvider, IViewHolder viewHolder, IView view) {
        DataListFragment alert = new DataListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("datasObservableProvider", datasObservableProvider);
        bundle.putSerializable("viewHolder", viewHolder);
        bundle.putSerializable("view", view);
        alert.setArguments(bundle);
        return alert;
    }

    @Override
    protected void initData() {
        // These must be read before super.initData(), which calls getItemDecoration() and so uses
        // view.
        datasObservableProvider = (IDatasObservableProvider) getArguments().getSerializable(
                "datasObservableProvider");
        view = (IView) getArguments().getSerializable("view");
        viewHolder = (IViewHolder) getArguments().getSerializable("viewHolder");

        super.initData();
    }

    //IView
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return view.getItemDecoration();
    }

    //IViewHolder
    @Override
    public boolean convert(AbsDataListVH helper, IDataOfListEntity item) {
        return viewHolder.convert(helper, item);
    }

    @Override
    public int getItemLayoutResId() {
        return viewHolder.getItemLayoutResId();
    }

    @Override
    public void onListItemClick(int position, View view, IDataOfListEntity iDataOfListEntity) {
        viewHolder.onListItemClick(position, view, iDataOfListEntity);
    }

    //IDatasObservableProvider
    @Override
    public Flowable<HttpResult> provideDatasObservable(int pageNo) {
        return datasObservableProvider.provideDatasObservable(pageNo);
    }


}
