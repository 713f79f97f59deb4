/*
 * Maps five integer view types of the subject list to layouts and builds the matching view holder
 * for each. registerItemTypes pairs each type with a layout, and createViewHolder must inflate
 * that same layout for the same type: 6 is a subject card, 8 the empty state, 3 a divider, and 1
 * and 2 reuse the discovery module's top and bottom holders.
 */
package com.eltalix.yanxishe.modules.trtc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryBottomHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTopHolder;
import com.eltalix.yanxishe.modules.trtc.model.SubjectModel;
import com.eltalix.yanxishe.modules.trtc.viewholder.SubjectDividerHolder;
import com.eltalix.yanxishe.modules.trtc.viewholder.SubjectEmptyHolder;
import com.eltalix.yanxishe.modules.trtc.viewholder.SubjectHolder;

public class SubjectAdapter extends AbsBaseMultiAdapter<SubjectModel> {

    /**
     * Type numbers here must agree with the cases in createViewHolder, since that method has to
     * build a holder for each of them.
     */
    @Override
    protected void registerItemTypes() {
        addItemType(3, R.layout.subject_item_divider);
        addItemType(1, R.layout.discovery_item_top);
        addItemType(2, R.layout.discovery_item_bottom);
        addItemType(6, R.layout.subject_item);
        addItemType(8, R.layout.subject_item_empty);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        // Each case inflates with attachToRoot false, leaving it to the list to add the row to
        // parent.
        switch (viewType) {
            case 6:
                // Only the subject card holder receives the callback; the other holders are built
                // from the inflated view alone.
                return new SubjectHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item, parent, false),
                        callBack);
            case 8:
                return new SubjectEmptyHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item_empty, parent, false));
            case 3:
                return new SubjectDividerHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item_divider, parent, false));
            case 1:
                return new DiscoveryTopHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.discovery_item_top, parent, false));
            case 2:
                return new DiscoveryBottomHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.discovery_item_bottom, parent, false));
        }
        // Any view type other than these five returns null.
        return null;
    }
}
