/*
 * Maps each numeric item type to a layout and a view holder for a multi-type list of SubjectModel
 * rows. registerItemTypes pairs the codes 1, 2, 3, 6 and 8 with layouts, and
 * createCustomViewHolder inflates that same layout for the code and wraps it in the matching
 * holder. Both methods must list the same codes with the same layouts. Of all the holders, only
 * the subject row receives the callback.
 */
package com.eltalix.yanxishe.square.discussion.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryBottomHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTopHolder;
import com.eltalix.yanxishe.square.discussion.model.SubjectModel;
import com.eltalix.yanxishe.square.discussion.viewholder.SubjectDividerHolder;
import com.eltalix.yanxishe.square.discussion.viewholder.SubjectEmptyHolder;
import com.eltalix.yanxishe.square.discussion.viewholder.SubjectHolder;

public class SubjectAdapter extends AbsBaseMultiAdapter<SubjectModel> {

    @Override
    protected void registerItemTypes() {
        // Each code here needs a case below that inflates the same layout, or that type gets no
        // holder.
        addItemType(3, R.layout.subject_item_divider);
        addItemType(1, R.layout.discovery_item_top);
        addItemType(2, R.layout.discovery_item_bottom);
        addItemType(6, R.layout.subject_item);
        addItemType(8, R.layout.subject_item_empty);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        BaseViewHolder vh;

        switch (viewType) {
            case 3:
                // Passing parent with attachToRoot false gives the row the parent's layout params,
                // and leaves attaching the view to the list itself.
                vh = new SubjectDividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item_divider, parent, false));
                break;

            case 1:
                vh = new DiscoveryTopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_top, parent, false));
                break;

            case 2:
                vh = new DiscoveryBottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_bottom, parent, false));
                break;

            case 6:
                // This is the only holder that receives callBack, so only subject rows can use it.
                vh = new SubjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item, parent, false), callBack);
                break;

            case 8:
                vh = new SubjectEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item_empty, parent, false));
                break;

            // Any code not registered above yields a null holder instead of throwing.
            default:
                vh = null;
                break;
        }

        return vh;
    }


}
