/*
 * Bottom-anchored dialog fragment that lists country codes in a RecyclerView and reports the
 * tapped entry to a callback. newInstance stores the list and callback in plain fields, not
 * arguments. onCreateView inflates the layout, and initData wires the adapter only when there is
 * no saved state. A tap passes the item to the listener when its index is valid and then dismisses
 * the dialog either way.
 */
package com.eltalix.yanxishe.modules.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CountryCodeSelecterDialog extends DialogFragment {
    RecyclerView recyclerView;
    List<ContryCodeModle> countryCodes;

    IAuthCodeCate.CountryCodeCallback listener;

    /**
     * The listener may be null and the index may fall outside the adapter's current data; in both
     * cases nothing is reported, but the dialog still closes.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            List<ContryCodeModle> data = adapter.getData();
            if (CollectionUtils.isValidIndex(data, position)) {
                ContryCodeModle clicked = data.get(position);
                listener.onCountryCodeSelected(clicked);
            }
        }
        // dismissAllowingStateLoss lets the dismiss go ahead even after the host's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    public static CountryCodeSelecterDialog newInstance(IAuthCodeCate.CountryCodeCallback listener, List<ContryCodeModle> countryCodes) {
        CountryCodeSelecterDialog countryCodeSelecterDialog = new CountryCodeSelecterDialog();
        // The list and callback live only in fields, not a Bundle, so a recreated fragment does
        // not get them back.
        countryCodeSelecterDialog.setCountryCodes(countryCodes);
        countryCodeSelecterDialog.setListener(listener);
        return countryCodeSelecterDialog;
    }

    private void initData(@Nullable Bundle savedInstanceStateOrArgument) {
        // Only a fresh view, with null state, gets the layout manager, divider and adapter; a
        // restored view skips all three.
        if (savedInstanceStateOrArgument == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration( new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(getResources().getColor(R.color.c09_divider_color))
                    .sizeResId(R.dimen.divider).build());
            BaseQuickAdapter adapter = new BaseQuickAdapter<ContryCodeModle, BaseViewHolder>(R.layout.countrycode_list_item, countryCodes) {
                @Override
                protected void convert(BaseViewHolder helper, ContryCodeModle item) {
                    // Each row shows the country name, a space and the code, and the selection
                    // image is hidden on every row.
                    helper.setText(R.id.tv_country_code, item.getCountry_name() + " " + item.getCountry_code())
                            .setVisible(R.id.img_select, false);
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> onItemClicked(adapter1, view, position));
        }
    }

    public void setCountryCodes(List<ContryCodeModle> countryCodes) {
        this.countryCodes = countryCodes;
    }

    public void setListener(IAuthCodeCate.CountryCodeCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and theme are set in onCreate, before the dialog is built from them.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog returns null when the fragment is not shown as a dialog, so the window tweaks
        // are skipped in that case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        // The layout is inflated with no parent, so its size comes from the window layout set in
        // onStart.
        View view = inflater.inflate(R.layout.dialog_phone_countrycode_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_countrycode_list);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart, once the dialog window exists; for example, a 2000 px tall
        // screen gives a height of 1400 px.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // full width, 70% of the screen height
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getInstance().getScreenHeight(getContext()) * 0.7));
        }
    }
}
