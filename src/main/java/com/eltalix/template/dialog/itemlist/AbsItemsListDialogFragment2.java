/*
 * List-choice dialog built on AbsBaseDialogFragment's hook methods instead of fragment lifecycle
 * overrides, with bottom gravity and wrap height. The hooks need a set order. onInflaterRootView
 * and initView must run first, so the views exist, and initData must run before bindData, which
 * reads itemDataList and cancelText. bindData must also run before bindListener, since item clicks
 * are only wired when the adapter already exists. A tap on a row or on cancel notifies the
 * subclass and then dismisses the dialog.
 */
package com.eltalix.template.dialog.itemlist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public abstract class AbsItemsListDialogFragment2 extends AbsBaseDialogFragment {

    /**
     * 参数
     */
    protected Serializable data= null;
    protected List<ItemData> itemDataList = null;
    private String cancelText = "";
    /**
     * 控件
     */
    RecyclerView recyclerView;
    TextView tvCancel;
    /**
     * 其他预设变量
     */
    protected BaseQuickAdapter<ItemData, BaseViewHolder> adapter;

    /**
     * The keys must match those read in initData, including "cancle_text" exactly as spelled.
     */
    public AbsItemsListDialogFragment2(Serializable data, @NonNull ArrayList<ItemData> itemList, String cancelText) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putSerializable("item_data_list", itemList);
        args.putString("cancle_text", cancelText);
        setArguments(args);
    }

    public abstract void onCancelClick();

    public abstract void onItemSelected(ItemData item, int position);

    /**
     * Passed as a method reference to the cancel view in bindListener.
     */
    private void handleCancelClick(View view) {
        onCancelClick();
        dismiss();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    protected void bindData() {
        // If initData found no arguments, cancelText is still its initial "", so the label shows
        // blank.
        tvCancel.setText(cancelText);
        if(getCancelTextColor() != 0) {
            tvCancel.setTextColor(getCancelTextColor());
        }
        //have to build view
        if (!CollectionUtils.isEmpty(itemDataList)) {
            adapter = new BaseQuickAdapter<ItemData, BaseViewHolder>(R.layout.template_fragment_item_list_dialog_item, itemDataList) {
                @Override
                protected void convert(BaseViewHolder helper, ItemData item) {
                    if (getItemTextColor(helper.getAdapterPosition()) != 0) {
                        helper.setTextColor(R.id.text, getItemTextColor(helper.getAdapterPosition()));
                    }
                    helper.setText(R.id.text, item.getText());
                    // Only the last row hides its divider. Both branches run because rows are
                    // recycled.
                    if (helper.getAdapterPosition() == itemDataList.size() - 1) {
                        helper.setVisible(R.id.line_choice, false);
                    } else {
                        helper.setVisible(R.id.line_choice, true);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void bindListener() {
        // Without an adapter, only the cancel button gets a listener.
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                    List datas = adapter.getData();
                    // An out-of-range pos yields a null item, which is still passed to
                    // onItemSelected before dismissing.
                    ItemData item = CollectionUtils.isValidIndex(datas, pos) ? (ItemData) datas.get(pos) : null;
                    onItemSelected(item, pos);
                    dismiss();
                }
            });
        }
        tvCancel.setOnClickListener(this::handleCancelClick);
    }

    @Override
    protected void initData() {
        // With no arguments, data and itemDataList stay null and cancelText stays "".
        if (getArguments() != null) {
            data = getArguments().getSerializable("data");
            itemDataList = (List<ItemData>) getArguments().getSerializable("item_data_list");
            // "取消" is used when the key is missing or maps to null; an explicit "" is kept.
            cancelText = getArguments().getString("cancle_text", "取消");
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Set unconditionally, so the list has a layout manager even when no adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A null parent means inflation does not apply the root's XML layout params.
        return inflater.inflate(R.layout.template_common_fragment_itemlist_dialog, null, false);
    }

    protected int getCancelTextColor() {
        return 0;
    }
    protected int getItemTextColor(int pos) {
        return 0;
    }

}
