/*
 * Lists cast devices as a single-column grid built on CustomHatGridView. Each ProjectorEvent is
 * rendered by an HDProjectDeviceItemView, and a tap on a row is passed to the registered
 * ItemClickListener along with that row's event. Rows are spaced by the dp_28 dimension.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

import player.ProjectorEvent;

/**
 * Description: 可查看的投屏设备列表
 */

public class HDProjectDeviceListView extends CustomHatGridView<ProjectorEvent> {

    private ItemClickListener itemClickListener;

    public HDProjectDeviceListView(Context context) {
        this(context, null);
    }

    public HDProjectDeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(1);
        setRowSpacing((int) getResources().getDimension(R.dimen.dp_28));
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, ProjectorEvent projectorEvent) {
        HDProjectDeviceItemView view = null;
        // A recycled view is reused only when it is a device row; any other type is replaced with
        // a new row, and setData then refreshes the text.
        if (convertView != null && convertView instanceof HDProjectDeviceItemView) {
            view = (HDProjectDeviceItemView) convertView;
        } else {
            view = new HDProjectDeviceItemView(getContext());
        }
        view.setData(projectorEvent);
        return view;
    }

    @Override
    protected void onItemClick(View view, ProjectorEvent projectorEvent) {
        // With no listener set, clicks are dropped.
        if (itemClickListener != null) {
            itemClickListener.onDeviceItemClick(projectorEvent);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onDeviceItemClick(ProjectorEvent event);
    }
}
