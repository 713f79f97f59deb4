/*
 * Shows a LiveLogHeader inside a vertical RecyclerView. The adapter has an empty item list and
 * draws nothing per item, so the header added as a header view is the only content. Each lifecycle
 * hook calls the LiveTabFragment version first.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.live.widget.LiveLogHeader;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class LiveLogFragment extends LiveTabFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private LiveLogHeader header;

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_live_log, null, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recycler_live_log);
    }

    @Override
    protected void initData() {
        super.initData();
        layoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The adapter is kept only as a local. Its convert does nothing and it starts with no
        // items, so it serves just to host the header.
        BaseQuickAdapter adapter = new BaseQuickAdapter<Object, BaseViewHolder>(new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {

            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Built in bindData because it needs mContext and must exist before it is added to the
        // adapter on the next line.
        header = new LiveLogHeader(mContext);
        adapter.addHeaderView(header);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }
}
