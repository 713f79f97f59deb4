// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): listener.OnItemClickListener,
// a RecyclerView touch listener that reports a tap on a data row of a BaseQuickAdapter.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            // This stub acts only on a single tap up. The library's listener is built on
            // SimpleClickListener, which also follows long presses and child-view clicks and sets
            // the tapped row's pressed state.
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
                        return false;
                    }
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    int position = rv.getChildAdapterPosition(child);
                    if (position == RecyclerView.NO_POSITION || adapter.isFixedViewType(adapter.getItemViewType(position))) {
                        return false;
                    }
                    onSimpleItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }
}
