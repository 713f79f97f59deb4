/*
 * Looks up the dialog's materials list and empty-tip text in the given view at construction, and
 * sets both fields back to null on unbind.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class AnchorMaterialConrolDialog_ViewBinding implements Unbinder {
    private AnchorMaterialConrolDialog target;

    public AnchorMaterialConrolDialog_ViewBinding(AnchorMaterialConrolDialog target, View source) {
        this.target = target;

        // ButterKnife throws if the view is missing or has another type. The quoted string is used
        // only in that error message.
        target.materialList = Utils.findRequiredViewAsType(source, R.id.recycler_materials, "field 'mRecyclerMaterials'", RecyclerView.class);
        target.emptyTipView = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTips'", TextView.class);
    }

    @Override
    public void unbind() {
        AnchorMaterialConrolDialog target = this.target;
        // Calling unbind twice throws, because target is nulled here on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.materialList = null;
        target.emptyTipView = null;
    }
}
