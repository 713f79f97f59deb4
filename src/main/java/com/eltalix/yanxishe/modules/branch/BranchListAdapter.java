/*
 * Binds Branch rows for a RecyclerView through BaseQuickAdapter, coloring the preselected row and
 * showing each row's tag only when it has text. Each view holder reads its branch from the shared
 * list by adapter position and stores that position as the tag of its row layout. One shared click
 * listener turns the tag back into a position and passes it to the registered ItemClickListener.
 */
package com.eltalix.yanxishe.modules.branch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Branch;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.List;

/**
 * 分部列表Adapter
 */
public class BranchListAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * Index of the row drawn in theme color, fixed at construction; -1, or any value outside the
     * list, leaves every row black.
     */
    private int selectedPosition;
    /**
     * The same list handed to the super constructor; the activity refills it in place.
     */
    private List<Branch> branches;
    /**
     * One instance serves all rows and tells them apart only by the tag set in bindBranch.
     */
    private CallBackListener clickListener;
    private ItemClickListener itemClickListener;


    public BranchListAdapter(Context context, List<Branch> data, int selectedPosition) {
        super(data);
        this.context = context;
        this.branches = data;
        this.selectedPosition = selectedPosition;
        this.clickListener = new CallBackListener();
    }


    /**
     * 设置回调接口
     */
    public void setItemClickListener(ItemClickListener listener) {
        // Optional; while it is null, row clicks do nothing.
        this.itemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BranchItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_listview_branch_list, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The base adapter hands items over untyped, so each one is cast to Branch here.
        convertBranch(holder, (Branch) item);
    }

    protected void convertBranch(BaseViewHolder holder, Branch branch) {
        BranchItemViewHolder h = (BranchItemViewHolder) holder;

        h.bindBranch(branch);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The tag is the Integer position set in bindBranch, unboxed here; e.g. tapping
                // the third row delivers 2.
                itemClickListener.onItemClick((int) v.getTag());
            }
        }
    }

    private class BranchItemViewHolder extends BaseViewHolder implements DataBinder {
        private RelativeLayout layout;
        private TextView nameView;
        private TextView tagView;

        public BranchItemViewHolder(View itemView) {
            super(itemView);

            initView();
        }

        @Override
        public void initView() {
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_item_branch_list);
            nameView = (TextView) itemView.findViewById(R.id.text_item_branch_list_name);
            tagView = (TextView) itemView.findViewById(R.id.text_item_branch_list_tag);
        }

        @Override
        public void setData(Object data) {
            bindBranch((Branch) data);
        }

        public void bindBranch(Branch branch) {
            // The row data is looked up in branches at this holder's adapter position rather than
            // taken from the argument, so the tag, the highlight and the text all follow that
            // position.
            int position = getAdapterPosition();
            Branch data = branches.get(position);
            layout.setTag(position);
            layout.setOnClickListener(clickListener);
            // e.g. with selectedPosition 2, row 2 gets the theme color and rows 0, 1 and 3 are
            // black.
            if (selectedPosition == position) {
                nameView.setTextColor(context.getResources().getColor(R.color.c18_themes_color));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.black));
            }
            nameView.setText(data.getName());
            // The tag view is shown for a non-empty tag and set to GONE for null or "", so it
            // leaves no gap in the row.
            if (data.getTag() != null && !TextUtils.isEmpty(data.getTag())) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(data.getTag());
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
