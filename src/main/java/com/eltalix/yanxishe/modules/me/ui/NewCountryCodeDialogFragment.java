/*
 * Shows a dialog anchored to the bottom of the screen that lists country codes fetched from the
 * account API, one row per entry reading "name code". onCreate sets the dialog style and
 * onCreateView places the window at the bottom and builds the list. onViewCreated then sends the
 * request, and the callback swaps the list data in place. onStart sizes the window to full width
 * and 45% of the screen height. Tapping a row hands that entry to countryCodeListener and then
 * closes the dialog; when no listener is set, a tap only closes it.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.CollectionUtils;
import app.common.ScreenUtils;
import com.eltalix.connect.ApiClient;
import com.eltalix.connect.RequestHelper;
import callback.NetCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import app.account.api.AccountApi;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account.entity.CountryCodeData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class NewCountryCodeDialogFragment extends DialogFragment {
    RecyclerView recyclerView;

    BaseQuickAdapter<ContryCodeModle, BaseViewHolder> adapter;

    /**
     * Null until the first successful response arrives; it is also the starting data handed to the
     * adapter in initRecyclerView.
     */
    List<ContryCodeModle> countryCodes;

    /**
     * Receives the tapped entry; nothing in this class assigns it, so the code that shows the
     * dialog has to set it.
     */
    IAuthCodeCate.CountryCodeCallback countryCodeListener;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;

            // The factor is applied and then truncated by the cast, so a 2000 px screen gives a
            // window 900 px tall.
            int height = (int) (ScreenUtils.getInstance().getScreenHeight(getContext()) * 0.45);

            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog is built, so the style applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Anchors the window to the bottom; the width and height are only fixed later, in onStart.
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);

        View view = inflater.inflate(R.layout.dialog_phone_countrycode_list, null);
        recyclerView = view.findViewById(R.id.recycler_countrycode_list);
        // This needs recyclerView assigned on the line above.
        initRecyclerView();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request is sent only after initRecyclerView has run, so the adapter already exists
        // when the callback writes to it.
        requestCountryCodes();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color
                (getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build());
        adapter = new BaseQuickAdapter<ContryCodeModle, BaseViewHolder>(R.layout.countrycode_list_item, countryCodes) {

            @Override
            protected void convert(BaseViewHolder helper, ContryCodeModle item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, ContryCodeModle item) {
                // The name and code are joined by one space, and the selection mark is hidden on
                // every row.
                helper.setText(R.id.tv_country_code, item.getCountry_name() + " " + item.getCountry_code()).setVisible(R.id.img_select, false);
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (countryCodeListener != null) {
            List<ContryCodeModle> data = adapter.getData();
            // The position is checked against the adapter's current list before the entry is read
            // from it.
            if (CollectionUtils.isValidIndex(data, position)) {
                countryCodeListener.onCountryCodeSelected(data.get(position));
            }
        }
        // The dialog is dismissed even when no listener is set or the index fails the check; the
        // state-loss variant still works after the host's state has been saved.
        dismissAllowingStateLoss();
    }

    public void requestCountryCodes() {
        RequestHelper.request(ApiClient.getInstance().create(AccountApi.class).getCountryList(), new CountryCodeCallback().bindLifeCycle(this));
    }

    private class CountryCodeCallback extends NetCallback<CountryCodeData> {
        @Override
        public void onSuccess(int flag, CountryCodeData baseData) {
            onCountryCodesLoaded(flag, baseData);
        }

        public void onCountryCodesLoaded(int flag, CountryCodeData data) {
            // A null body leaves the current list unchanged.
            if (data != null) {
                countryCodes = data.getCountry_list();
                adapter.setNewData(countryCodes);
            }
        }

        /**
         * Failures are ignored, so the list keeps whatever it showed before.
         */
        @Override
        public void onFail(int flag, Throwable throwable) {
        }
    }
}
