/*
 * Builds a list page from three Serializable strategy objects instead of subclassing. newInstance
 * packs them into the fragment arguments, initData unpacks them, and each interface method
 * forwards to one of them. The item decoration comes from view; item binding, layout and clicks
 * come from viewHolder; page requests come from datasObservableProvider. Because they live in the
 * arguments, they are restored with the fragment when Android recreates it.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.simplelist.AbsDataListFragment;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.template.simplelist.interfaces.IView;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;

import io.reactivex.Flowable;
import listitem.core.UniqueKeyed;

public class DataListFragment<T extends UniqueKeyed, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends AbsDataListFragment {
    IDataObservableProvider datasObservableProvider;
    IView view;
    IViewHolder viewHolder;

    public static DataListFragment newInstance(IDataObservableProvider datasObservableProvider, IViewHolder viewHolder, IView view) {
        DataListFragment alert = new DataListFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in initData.
        bundle.putSerializable("datasObservableProvider", datasObservableProvider);
        bundle.putSerializable("viewHolder", viewHolder);
        bundle.putSerializable("view", view);
        alert.setArguments(bundle);
        return alert;
    }

    @Override
    protected void initData() {
        // Read before super.initData runs, so every forwarding method below already has its
        // target.
        datasObservableProvider = (IDataObservableProvider) getArguments().getSerializable(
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
    public boolean convert(AbsDataListVH helper, UniqueKeyed item) {
        return viewHolder.convert(helper, item);
    }

    @Override
    public int getItemLayoutResId() {
        return viewHolder.getItemLayoutResId();
    }

    @Override
    public void onListItemClick(int position, View view, UniqueKeyed iDataOfListEntity) {
        viewHolder.onListItemClick(position, view, iDataOfListEntity);
    }

    //IDataObservableProvider
    @Override
    public Flowable<HttpResult> provideDataObservable(int pageNo) {
        // Each page number is passed to the provider unchanged.
        return datasObservableProvider.provideDataObservable(pageNo);
    }


}
