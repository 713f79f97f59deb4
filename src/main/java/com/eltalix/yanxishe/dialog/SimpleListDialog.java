/*
 * Dialog that lists strings in a RecyclerView with horizontal dividers and reports which row the
 * user picks. The constructor builds the dialog, then initView wires the layout manager, the
 * divider and a SimpleSingleAdapter over the given list. A row click is forwarded to the
 * OnItemClicked listener if one is set, and the dialog then closes.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.SimpleSingleAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SimpleListDialog extends BaseDialog {

    private OnItemClicked mOnItemClicked;

    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    private CallBackListener mListener;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private HorizontalDividerItemDecoration mItemDecoration;
    private SimpleSingleAdapter mAdapter;

    private List<String> list;

    public SimpleListDialog(Activity mContext, List<String> list) {
        super(mContext);
        // The list is used as given; a null list leaves the RecyclerView without an adapter, so
        // nothing is shown.
        this.list = list;
        initView();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_simple_list).setGravity(0)
                .setWidthFromParent(true).setHeightFromParent(true).build();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_dialog_simple_list);
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mItemDecoration =
                new HorizontalDividerItemDecoration.Builder(activity)
                        .colorResId(R.color.c09_divider_color)
                        .sizeResId(R.dimen.divider).build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);
        // Created before the adapter so it can be registered on it.
        mListener = new CallBackListener();
        if (list != null) {
            // Only the first call builds the adapter, and initView runs once, from the
            // constructor.
            if (mAdapter == null) {
                mAdapter = new SimpleSingleAdapter(list, activity, false, 15);
                mAdapter.setOnItemClicked(mListener);
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dismisses after every item click, even when no outside listener is set.
     */
    private class CallBackListener implements SimpleSingleAdapter.OnItemClicked {
        @Override
        public void onItemClicked(int position, String item) {
            if (mOnItemClicked != null) {
                mOnItemClicked.onItemClicked(position, item);
            }
            dismiss();
        }
    }

    /**
     * Gets the clicked position and its string from the list.
     */
    public interface OnItemClicked {
        void onItemClicked(int position, String item);
    }
}
