/*
 * Lists branches with their names and optional tags, colouring the name of the row at index curr
 * in the theme colour and the other names black. A shared listener passes taps to the
 * OnBranchClicked callback by row index, read from each row's tag. curr is set only in the
 * constructor and nothing here changes it on a tap, so a different highlight appears only when a
 * new adapter is built.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Branch;

import java.util.List;

public class BranchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Branch> list;
    /**
     * Index of the highlighted row; a value outside the list, such as -1, highlights no row.
     */
    private int curr;
    private OnBranchClicked mOnBranchClicked;
    private CallBackListener mListener;

    public void setOnBranchClicked(OnBranchClicked mOnBranchClicked) {
        this.mOnBranchClicked = mOnBranchClicked;
    }

    public BranchListAdapter(Context context, List<Branch> list, int curr) {
        this.mContext = context;
        this.list = list;
        this.curr = curr;
        this.mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_branch_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
        MyHolder mHolder = (MyHolder) myHolder;
        Branch mBranch = list.get(position);
        // The tag is rebound on every call because recycled holders move to new positions, and the
        // listener relies on the tag to find the row.
        mHolder.layout.setTag(position);
        mHolder.layout.setOnClickListener(mListener);
        // Both colour branches set the colour explicitly, so a recycled holder never keeps a
        // previous row's highlight.
        if (curr == position) {
            mHolder.textName.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
        } else {
            mHolder.textName.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        mHolder.textName.setText(mBranch.getName());
        // The tag label shows only for a non-empty tag. GONE, not INVISIBLE, also takes the label
        // out of the layout.
        if (mBranch.getTag() != null && !TextUtils.isEmpty(mBranch.getTag())) {
            mHolder.textTag.setVisibility(View.VISIBLE);
            mHolder.textTag.setText(mBranch.getTag());
        } else {
            mHolder.textTag.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnBranchClicked != null) {
                // The tag was stored as an Integer in onBindViewHolder, so this cast unboxes it
                // back to the row index.
                mOnBranchClicked.onBranchClicked((int) v.getTag());
            }
        }

    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private TextView textName, textTag;

        public MyHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_item_branch_list);
            textName = (TextView) itemView.findViewById(R.id.text_item_branch_list_name);
            textTag = (TextView) itemView.findViewById(R.id.text_item_branch_list_tag);
        }

    }

    /**
     * Receives the tapped row's index; the adapter's own highlight does not follow the tap.
     */
    public interface OnBranchClicked {
        void onBranchClicked(int position);
    }

}
