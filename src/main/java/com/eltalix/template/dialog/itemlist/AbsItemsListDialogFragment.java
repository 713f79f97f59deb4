/*
 * Bottom-sheet dialog that shows a list of ItemData rows plus a cancel button. It reports the
 * choice to subclasses through onItemSelected or onCancelClick, then dismisses itself. The
 * constructor packs the payload, items and cancel label into the arguments bundle. onCreateView
 * finds the list and cancel views, and onViewCreated reads the arguments back, styles the cancel
 * text and builds the adapter. onActivityCreated then wires the cancel click. Subclasses may
 * override getCancelTextColor and getItemTextColor to tint text, where 0 keeps the layout's color.
 */
package com.eltalix.template.dialog.itemlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

/**
 * 列表选择弹窗, 有取消操作
 */
public abstract class AbsItemsListDialogFragment extends BottomSheetDialogFragment implements BaseQuickAdapter.OnItemClickListener {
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
     * Values go into the arguments Bundle rather than fields and are read back in onViewCreated.
     * The data payload is only stored into the data field and is not read by this class itself.
     */
    public AbsItemsListDialogFragment(Serializable data, @NonNull ArrayList<ItemData> itemList, String cancelText) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putSerializable("item_data_list", itemList);
        args.putString("cancle_text", cancelText);
        setArguments(args);
    }



    /**
     * Returns false when there is no host activity, when it is finishing, or when the fragment is
     * detached.
     */
    protected boolean checkFragmentStateLegal() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDetached()) {
            return false;
        }
        return true;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass callback runs before dismiss().
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClick();
                dismiss();
            }
        });

    }

    public abstract void onCancelClick();

    public abstract void onItemSelected(ItemData item, int position);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is built in onCreateDialog, which
        // is why it runs here.
        setStyle(STYLE_NORMAL, R.style.Template_BaseDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. The list and cancel views are cached because onViewCreated
        // and onActivityCreated both use them.
        View view = inflater.inflate(R.layout.template_common_fragment_itemlist_dialog, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // Reads the item from the adapter's current data. If pos is out of range, for example pos
        // 3 with 3 items, item is null, but onItemSelected is still called with pos before
        // dismissing.
        List datas = adapter.getData();
        ItemData item = CollectionUtils.isValidIndex(datas, pos) ? (ItemData) datas.get(pos) : null;
        onItemSelected(item, pos);
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        data = getArguments().getSerializable("data");
        itemDataList = (List<ItemData>) getArguments().getSerializable("item_data_list");
        // Falls back to "取消" when the key is missing or maps to null. A cancelText of null
        // therefore shows "取消", while an explicit "" stays blank.
        cancelText = getArguments().getString("cancle_text", "取消");
        tvCancel.setText(cancelText);
        // 0 means no override, so the layout's cancel color stays.
        if(getCancelTextColor() != 0) {
            tvCancel.setTextColor(getCancelTextColor());
        }
        //have to build view
        if (!CollectionUtils.isEmpty(itemDataList)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            (adapter = new BaseQuickAdapter<ItemData, BaseViewHolder>(R.layout.template_fragment_item_list_dialog_item, itemDataList) {
                @Override
                protected void convert(BaseViewHolder helper, ItemData item) {
                    if (getItemTextColor(helper.getAdapterPosition()) != 0) {
                        helper.setTextColor(R.id.text, getItemTextColor(helper.getAdapterPosition()));
                    }
                    helper.setText(R.id.text, item.getText());
                    // Hides the divider on the last row only. With 3 items, positions 0 and 1 show
                    // line_choice and position 2 hides it. Both branches set visibility because
                    // recycled rows keep their earlier state.
                    if (helper.getAdapterPosition() == itemDataList.size() - 1) {
                        helper.setVisible(R.id.line_choice, false);
                    } else {
                        helper.setVisible(R.id.line_choice, true);
                    }
                }
            }).setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager makes show a no-op.
        if (manager == null) {
            return;
        }

        try {
            AbsBaseActivity activity = (AbsBaseActivity) getActivity();
            // Before the first show getActivity() is null, so this check only stops showing into a
            // finishing or destroyed host. A host that is not an AbsBaseActivity fails the cast
            // and ends in the catch.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            // An already-added fragment is shown with its own transaction, because super.show
            // would add it a second time.
            if (this.isAdded()) {
                manager.beginTransaction().show(this).commit();
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            // Any exception, such as a commit after the host saved its state, is logged under the
            // given tag and not rethrown.
            DebugLog.logErrorFormat(tag, e.toString());
        }
    }

    /**
     * Override to return a color int; 0 keeps the layout's default.
     */
    protected int getCancelTextColor() {
        return 0;
    }
    /**
     * Called with each bound row's adapter position; 0 keeps the default color.
     */
    protected int getItemTextColor(int pos) {
        return 0;
    }

}
