/*
 * Base fragment for a grid of selectable player options shown in the items_fragment_container
 * view. show adds the fragment using its class name as the tag, and only when no fragment with
 * that tag exists, so repeated calls do not stack copies. initView sets up the grid and its
 * spacing. initData creates the adapter through the subclass's createAdapter and attaches it.
 * bindListener dereferences that adapter, so it needs initData to have run first. Subclasses fill
 * items, supply the adapter and override onItemSelected; a tapped position is mapped back to
 * items. A tap on the root view, a configuration change or a subclass call to getUiCallback
 * removes the fragment and hides the container.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器选择项列表
 */
public abstract class BaseItemsFragment<T> extends AbsBaseFragment {
    /**
     * Subclasses fill this list. ItemClickListener indexes it by adapter position, so the adapter
     * must display this same list, as TimeItemsFragment's does.
     */
    protected List<T> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    protected XBaseQuickAdapter<T, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private ImageView backButton;

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, null);
    }

    public void show(FragmentManager fragmentManager, Bundle args) {
        if (fragmentManager != null) {
            String tag = this.getClass().getName();
            // If a fragment of the same class is already attached, the call does nothing, so the
            // arguments are not applied either.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (args != null) {
                    this.setArguments(args);
                }
                // replace also removes any other fragment currently in the container.
                fragmentTransaction.replace(R.id.items_fragment_container, this, tag);
                // Allowing state loss avoids an exception when the call comes after the activity
                // has saved its state, at the cost that the change may not survive a restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Removes this fragment and hides the container; when the fragment is not attached to a
     * manager, nothing happens.
     */
    public void getUiCallback() {
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(BaseItemsFragment.this);
            transaction.commitAllowingStateLoss();
            if (getContainer() != null) {
                getContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取Activity的FragmentManager
     */
    protected FragmentManager initPointcuts() {
        // A null result means the context is not an AbsBaseActivity; show treats a null manager as
        // a no-op.
        if (mContext instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) mContext).getSupportFragmentManager();
        } else {
            return null;
        }
    }

    /**
     * 加载根布局
     */
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_menu_select_items, null);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        backButton = (ImageView) view.findViewById(R.id.iv_back);


        // The column count and both spacings are read only here, once per view creation; rotation
        // does not rebuild them because onConfigurationChanged dismisses the panel instead.
        int columnCount = getColumnCount();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, columnCount));

        GridSpacingDecoration decoration = new GridSpacingDecoration(columnCount, getHorizontalSpacing(), getVerticalSpacing());
        recyclerView.addItemDecoration(decoration);

        // The back button appears only in portrait; in landscape the panel is closed by tapping
        // the root or by a selection.
        if (isFullScreen()) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    protected int getColumnCount() {
        return 4;
    }

    protected int getHorizontalSpacing() {
        return DensityUtils.getInstance().dp2px(50);
    }

    protected int getVerticalSpacing() {
        return DensityUtils.getInstance().dp2px(20);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The adapter must be created here, before bindListener runs, because bindListener
        // registers this listener on it.
        itemClickListener = new ItemClickListener();

        // 初始化适配器
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        if (getContainer() != null) {
            getContainer().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定数据
     */
    @Override
    protected void bindData() {

    }

    /**
     * 绑定监听
     */
    @Override
    protected void bindListener() {
        adapter.setOnItemClickListener(itemClickListener);
        if (getRootView() != null) {
            // A tap on the root view dismisses the panel.
            getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUiCallback();
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped while the activity is finishing, so back is not pressed on a closing
                // screen.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().onBackPressed();
                }
            }
        });
    }


    protected abstract XBaseQuickAdapter createAdapter();

    /**
     * A no-op by default; it runs only for a position that is valid in items.
     */
    protected void onItemSelected(T data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the panel rather than relaying it
        // out.
        getUiCallback();
    }


    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Positions outside items, for example when the adapter shows a different list, are
            // ignored.
            if (ListUtils.isValidIndex(items, position)) {
                onItemSelected(items.get(position));
            }
        }
    }


    public boolean isFullScreen() {
        return ViewUtil.isLandscape(mContext);
    }

    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int columns;
        private final int horizontalSpacing;
        private final int verticalSpacing;

        public GridSpacingDecoration(int columns, int horizontalSpacing, int verticalSpacing) {
            this.columns = columns;
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With zero columns no offsets are set, which also avoids dividing by zero below.
            if (columns != 0) {
                int index = parent.getChildAdapterPosition(view);
                int columnIndex = index % columns;

                // Each pair of neighbouring cells is split so that the gap adds up to
                // horizontalSpacing, with nothing on the outer edges. For example, with 4 columns
                // and 50 px, (left, right) per column is (0,38), (12,25), (25,13), (37,0), and
                // each adjacent pair sums to 50 under integer division.
                outRect.left = horizontalSpacing * columnIndex / columns;
                outRect.right = horizontalSpacing - (columnIndex + 1) * horizontalSpacing / columns;

                // Only the first row gets no top gap, so vertical spacing appears only between
                // rows.
                if (index >= columns) {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }
}
