/*
 * Shows the branches from a BranchList passed in the launching intent as a vertical list,
 * highlights the one whose name matches the "name" extra, and returns the tapped branch's name to
 * the caller. initData reads the extras and creates the layout manager and one CallBackListener,
 * and bindData and bindListener then use them. That single listener handles both the close button
 * and the adapter's row clicks.
 */
package com.eltalix.yanxishe.modules.branch;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Branch;
import com.eltalix.yanxishe.modules.branch.entity.net.BranchList;

import java.util.ArrayList;
import java.util.List;

/**
 * 各学校分部列表页
 */
public class BranchListActivity extends AbsBaseActivity {
    private Button closeButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BranchListAdapter adapter;

    /**
     * Deserialized from the "branch" extra; it stays null when that extra is absent, and bindData
     * then leaves the list empty.
     */
    private BranchList branchList;
    /**
     * The adapter receives this same list instance, so refilling it here changes what the adapter
     * shows.
     */
    private List<Branch> branches;
    private String selectedName;
    private CallBackListener listener;

    public static final int RESULT = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_branch_list);
    }

    @Override
    protected void initView() {
        closeButton = (Button) findViewById(R.id.button_branch_list_close);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_branch_list);
    }

    @Override
    protected void initData() {
        layoutManager = new LinearLayoutManager(mContext);
        listener = new CallBackListener();

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("name") != null) {
                selectedName = getIntent().getExtras().getString("name");
            }
            if (getIntent().getExtras().getSerializable("branch") != null) {
                branchList = (BranchList) getIntent().getExtras().getSerializable("branch");
            }
        }
    }

    @Override
    protected void bindData() {
        recyclerView.setLayoutManager(layoutManager);

        // With no community list there is nothing to show, but the layout manager was already
        // attached above, so the empty RecyclerView can still lay out.
        if (branchList == null || branchList.getCommunity_list() == null) {
            return;
        }

        if (branches == null) {
            branches = new ArrayList<>();
        }
        // Clearing before copying keeps a repeated bindData call from appending the same branches
        // twice.
        branches.clear();
        for (Branch item : branchList.getCommunity_list()) {
            branches.add(item);
        }

        // The adapter is built only once, and the selected index is computed only at that moment,
        // so later calls refresh the rows but keep the original highlight.
        if (adapter == null) {
            adapter = new BranchListAdapter(mContext, branches, findSelectedIndex());
            adapter.setItemClickListener(listener);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(listener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 找到选中的索引
     */
    private int findSelectedIndex() {
        // Returns the index of the first branch whose name equals selectedName, or -1 when no name
        // was passed or none matches; e.g. names [A, B, C] with "B" gives 1, while -1 makes the
        // adapter highlight no row.
        if (selectedName != null) {
            for (Branch item : branches) {
                if (item.getName().equals(selectedName)) {
                    return branches.indexOf(item);
                }
            }
        }
        return -1;
    }

    /**
     * 点击回调
     */
    private class CallBackListener implements View.OnClickListener,
            BranchListAdapter.ItemClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_branch_list_close:
                    finish();
                    break;
            }
        }

        @Override
        public void onItemClick(int position) {

            Bundle extras = new Bundle();
            // position comes from the adapter's row tag and indexes the same branches list; the
            // chosen name goes back under the "name" key with result code RESULT.
            extras.putString("name", branches.get(position).getName());
            setResult(RESULT, true, extras);
        }
    }
}
