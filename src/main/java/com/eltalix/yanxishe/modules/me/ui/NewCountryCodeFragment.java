/*
 * Shows a list of country dialing codes fetched from the server and passes the tapped entry to a
 * callback. initView finds the RecyclerView. If it was found, initData sets up the layout,
 * dividers and adapter, and onViewCreated starts the request. The response callback replaces the
 * shared countryList and the adapter data. A tap then looks up the entry by position in the
 * adapter's current data.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account.entity.CountryCodeData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.account.api.AccountApi;
import callback.HttpCallback;
import app.common.CollectionUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import java.util.List;

public class NewCountryCodeFragment extends AbsBaseFragment {

    //configure
    RecyclerView countryListView;
    /**
     * Created in initData only when the list view was found. onSuccess calls setNewData on it, so
     * it must exist before the response arrives.
     */
    BaseQuickAdapter<ContryCodeModle, BaseViewHolder> adapter;
    /**
     * May be null, and item taps are then ignored.
     */
    IAuthCodeCate.CountryCodeCallback selectListener;

    //data
    List<ContryCodeModle> countryList;

    /**
     * Sets the selection callback on a new instance before it is attached.
     */
    public static NewCountryCodeFragment newInstance(IAuthCodeCate.CountryCodeCallback listener) {
        NewCountryCodeFragment codeFragment = new NewCountryCodeFragment();
        codeFragment.setSelectListener(listener);
        return codeFragment;
    }

    //region interface

    public void loadCountryCodes() {
        // A service is created on each call, and the callback is tied to this fragment's
        // lifecycle.
        AccountApi accountApi = HttpRestManager.getInstance().createService(AccountApi.class);
        HttpResultMerger.subscribeWithCallback(accountApi.getCountryList(), new CountryListCallback().bindLifeCycle(this));
    }

    //endregion

    public void setSelectListener(IAuthCodeCate.CountryCodeCallback listener) {
        selectListener = listener;
    }

    //region 初始化

    @Override
    public void initData() {

        // If the list view was not found, the whole list setup is skipped.
        if (countryListView != null) {
            countryListView.setLayoutManager(new LinearLayoutManager(mContext));
            countryListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build());

            // The adapter starts with the current countryList, which is null before the first
            // successful load.
            adapter = new BaseQuickAdapter<ContryCodeModle, BaseViewHolder>(R.layout.countrycode_list_item, countryList) {
                @Override
                protected void convert(BaseViewHolder helper, ContryCodeModle modle) {
                    // Each row reads as the country name, a space, then the code. The selection
                    // image is always hidden.
                    helper.setText(R.id.tv_country_code, modle.getCountry_name() + " " + modle.getCountry_code())
                        .setVisible(R.id.img_select, false);
                }
            };
            countryListView.setAdapter(adapter);

            adapter.setOnItemClickListener((adapter, view, index) -> onCountryItemClick(adapter, view, index));
        }

    }

    @Override
    protected void initView(View rootView) {
        countryListView = rootView.findViewById(R.id.recycler_countrycode_list);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_country_code_list, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the view exists, so each new view triggers a new request.
        loadCountryCodes();
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    //endregion

    //region private

    private class CountryListCallback extends HttpCallback<CountryCodeData> {

        @Override
        public void onFail(int code, Throwable t) {

        }

        @Override
        public void onSuccess(int code, CountryCodeData countryCodeData) {
            // A null payload leaves the current list as it is. Otherwise the field and the adapter
            // both take the new list.
            if (countryCodeData != null) {
                countryList = countryCodeData.getCountry_list();
                adapter.setNewData(countryList);
            }
        }
    }

    //region 点击&逻辑处理

    private void onCountryItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectListener != null) {
            List<ContryCodeModle> list = adapter.getData();
            // The position is bounds-checked against the adapter's data before the selected entry
            // is passed on.
            if (CollectionUtils.isValidIndex(list, position)) {
                selectListener.onCountryCodeSelected(list.get(position));
            }
        }
    }

    //endregion

    //endregion
}
