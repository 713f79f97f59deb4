/*
 * A grid of Label entries built on CustomHatGridView, where each cell is an HDLabelItemView and a
 * tap toggles the label's checked flag, with at most three checked at once. Checked state lives
 * only on the Label objects in the data list, so counts, labels and ids are recomputed by scanning
 * that list on every call. After each accepted toggle the registered CheckedLabelListener is
 * notified; LabelActivity uses it to refresh its commit button.
 */
package com.eltalix.yanxishe.modules.tabel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.tabel.entry.Label;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

import app.common.ScreenUtils;

import java.util.ArrayList;

public class HDLabelListView extends CustomHatGridView<Label> {
    public HDLabelListView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; sets two columns and converts 12dp row spacing and
     * 11dp column spacing to pixels.
     */
    public HDLabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
        setRowSpacing(ScreenUtils.getInstance().dp2px(12f));
        setColumnSpacing(ScreenUtils.getInstance().dp2px(11f));
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public void setOnCheckedLabelChangeListener(CheckedLabelListener checkedLabelListener) {
        this.checkedLabelListener = checkedLabelListener;
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, Label entity) {
        HDLabelItemView itemView;
        // Reuses a recycled cell when one is given, and setData then overwrites its name and
        // background.
        if (convertView == null) {
            itemView = new HDLabelItemView(getContext());
        } else {
            itemView = (HDLabelItemView) convertView;
        }
        itemView.setData(entity);
        return itemView;
    }

    // 选中标签变化的监听
    private CheckedLabelListener checkedLabelListener;

    @Override
    protected void onItemClick(View view, Label entity) {
        if (entity == null) {
            return;
        }
        // Unchecking is always allowed. With 3 already checked, a tap on an unchecked label shows
        // the toast and changes nothing.
        if (!entity.isChecked() && getCheckedLabelCount() >= 3) {
            ToastUtils.showShort("最多可选3个");
            return;
        }
        entity.setChecked(!entity.isChecked());
        // Redraws only the tapped cell, since only its background changes.
        if (view instanceof HDLabelItemView) {
            ((HDLabelItemView) view).setData(entity);
        }
        if (checkedLabelListener != null) {
            checkedLabelListener.onCheckedLabelChange();
        }
    }

    public int getCheckedLabelCount() {
        // Each call to getCheckedLabels is a full scan, so this scans twice; a null data list
        // counts as 0.
        return getCheckedLabels() != null ? getCheckedLabels().size() : 0;
    }

    /**
     * Returns null when there is no data list; otherwise it returns tag ids as strings in list
     * order, so ids 5 and 9 give "5" and "9".
     */
    public ArrayList<String> getCheckedLabelIds() {
        if (getCheckedLabels() == null ) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < getCheckedLabels().size(); i++) {
            result.add( String.valueOf(getCheckedLabels().get(i).getTag_id()));
        }
        return result;
    }

    /**
     * Returns null without a data list, or a new list of the checked Label objects themselves, so
     * changing one changes the grid's data.
     */
    public ArrayList<Label> getCheckedLabels() {
        if (getDataList() == null) {
            return null;
        }
        ArrayList<Label> result = new ArrayList<>();
        for (int i = 0; i < getDataList().size(); i++) {
            if (getDataList().get(i).isChecked()) {
                result.add(getDataList().get(i));
            }
        }
        return result;
    }

    public interface CheckedLabelListener {
        void onCheckedLabelChange();
    }
}
