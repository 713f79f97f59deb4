/*
 * Builds the mixed home list by mapping seven integer view types to a layout and a view holder.
 * registerItemTypes pairs each number with a layout resource. createCustomViewHolder inflates the
 * same layout for that number and wraps it in the matching holder, so the two tables must change
 * together. Rows come from discovery, discussion-subject and alberel holders, and only the subject
 * row receives the adapter's callback.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryBottomHolder;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTopHolder;
import com.eltalix.yanxishe.modules.innovation.alberel.holder.AlberelLiveHolder;
import com.eltalix.yanxishe.modules.innovation.alberel.holder.AlberelTitleHolder;
import com.eltalix.yanxishe.modules.innovation.alberel.holder.AlberelUserTipHolder;
import com.eltalix.yanxishe.modules.innovation.alberel.model.AlberelModel;
import com.eltalix.yanxishe.square.discussion.viewholder.SubjectDividerHolder;
import com.eltalix.yanxishe.square.discussion.viewholder.SubjectHolder;

/**
 * Adapter for the alberel home list, which mixes discovery rows, discussion-subject rows and
 * alberel rows in one list.
 */
public class AlberelAdapter extends AbsBaseMultiAdapter<AlberelModel> {

    @Override
    protected void registerItemTypes() {
        // Type numbers are not contiguous: 4 has no entry, so the seven types in use are 1, 2, 3,
        // 5, 6, 7 and 8. The layout given here for each number is the one createCustomViewHolder
        // inflates for it.
        addItemType(3, R.layout.subject_item_divider);
        addItemType(1, R.layout.discovery_item_top);
        addItemType(2, R.layout.discovery_item_bottom);
        addItemType(5, R.layout.alberel_item_user_tip);
        addItemType(6, R.layout.alberel_item_title);
        addItemType(7, R.layout.subject_item);
        addItemType(8, R.layout.alberel_item_live);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        BaseViewHolder baseViewHolder;
        // Each case inflates against parent without attaching it (the false argument), so the row
        // takes the parent's layout params and the list attaches it later. Type 7 inflates
        // subject_item and hands callBack to SubjectHolder, while every other case builds its
        // holder from the view alone.
        switch (viewType) {
            case 1:
                baseViewHolder = new DiscoveryTopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_top, parent, false));
                break;
            case 2:
                baseViewHolder = new DiscoveryBottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_bottom, parent, false));
                break;
            case 3:
                baseViewHolder = new SubjectDividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item_divider, parent, false));
                break;
            case 5:
                baseViewHolder = new AlberelUserTipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alberel_item_user_tip, parent, false));
                break;
            case 6:
                baseViewHolder = new AlberelTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alberel_item_title, parent, false));
                break;
            case 7:
                baseViewHolder = new SubjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item, parent, false), callBack);
                break;
            case 8:
                baseViewHolder = new AlberelLiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alberel_item_live, parent, false));
                break;
            // Any view type outside the seven listed reaches here and yields a null holder.
            default:
                baseViewHolder = null;
                break;
        }
        return baseViewHolder;
    }
}
