/*
 * Adds a RecyclerView list to the player-area popup, with subclasses supplying the row adapter.
 * initView finds the list and sets its backdrop, layout manager and divider. initData builds the
 * adapter through createAdapter and sets it on the list. bindListener then attaches a click
 * listener that looks up the row in items and calls the onItemClicked hook. Subclasses fill the
 * shared items list, which their adapter wraps.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.medialib.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

/**
 * @desc: 播放器列表item弹窗
 */
public abstract class PlayAreaBaseListItemsFragment<T> extends PlayAreaBaseItemsFragment {

    /**
     * This list is shared with the adapter: subclasses add rows here and then notify the adapter.
     */
    protected List<T> items = new ArrayList<>();

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    protected RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    @Override
    protected void bindListener() {
        super.bindListener();

        // The adapter must already exist, so initData has to run before this method.
        adapter.setOnItemClickListener(itemClickListener);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The default spacing is a transparent 32dp gap, and an override that returns null adds no
        // decoration.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(32.0f))
                .build();
    }

    protected abstract BaseQuickAdapter createAdapter();

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {
        super.initData();

        itemClickListener = new ItemClickListener();
        adapter = createAdapter();
        // recyclerView is assigned in initView, which must run before this method.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        View leftBg = view.findViewById(R.id.view_bg);
        leftBg.setBackground(createBackground());

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_menu_select_items, null);
    }

    /**
     * item点击事件处理
     *
     * @param itemData
     * @param position
     */
    protected void onItemClicked(T itemData, int position) {

    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Positions that fall outside items are skipped, so the hook only receives rows that
            // exist.
            if (CollectionUtils.isValidIndex(items, position)) {
                onItemClicked(items.get(position), position);
            }
        }
    }
}
