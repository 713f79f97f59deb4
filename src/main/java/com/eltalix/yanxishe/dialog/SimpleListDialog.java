package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.SimpleSingleAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * Full-screen list of strings. Tapping an item reports its position and text, then closes the
 * dialog.
 */
public class SimpleListDialog extends AbsBaseDialog {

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
        // The caller's list is kept by reference. If it is null, the RecyclerView gets no adapter
        // and shows nothing.
        this.list = list;
        initView();
    }

    @Override
    protected void createDialog() {
        mDialog = new BaseDialog.Builder(mContext, R.style.AppDialog)
                .setContentView(R.layout.dialog_simple_list).type(0)
                .isFullScreen(true).build();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mDialog.findViewById(R.id.recycler_dialog_simple_list);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mItemDecoration =
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(R.color.c09_divider_color)
                        .sizeResId(R.dimen.divider).build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);
        // Created before the adapter so it can be registered as the adapter's item listener.
        mListener = new CallBackListener();
        if (list != null) {
            if (mAdapter == null) {
                mAdapter = new SimpleSingleAdapter(list, mContext, false, 15);
                mAdapter.setOnItemClicked(mListener);
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private class CallBackListener implements SimpleSingleAdapter.OnItemClicked {
        @Override
        public void onItemClicked(int position, String item) {
            // The callback runs before the dialog is dismissed.
            if (mOnItemClicked != null) {
                mOnItemClicked.onItemClicked(position, item);
            }
            disMiss();
        }
    }

    public interface OnItemClicked {
        void onItemClicked(int position, String item);
    }
}
