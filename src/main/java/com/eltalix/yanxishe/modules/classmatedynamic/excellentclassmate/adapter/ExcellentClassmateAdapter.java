/*
 * Maps three item types to layouts and builds the view holder for each, passing every holder the
 * shared callback so it can report clicks back to its owner. initItemTypes registers each type
 * with a layout, and createItemHolder inflates that same layout for the matching type. The numbers
 * in both methods must stay in step: type 1 is the apply row, 2 the classmate info card, 3 the
 * join row.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.viewholder.ApplyExcellentClassmateHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.viewholder.ClassmateInfoHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.viewholder.GuideBuyHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.model.ExcellentClassmateModel;

public class ExcellentClassmateAdapter extends AbsBaseMultiAdapter<ExcellentClassmateModel> {

    public ExcellentClassmateAdapter(IBaseMultiCallBack mIBaseItemCallBack) {
        super(mIBaseItemCallBack);
    }

    @Override
    protected void initItemTypes() {
        // Each type number here has a case below that inflates the same layout. A type added in
        // one place but not the other either gets no holder or is never used.
        addItemType(1, R.layout.excellent_classmate_apply_item);
        addItemType(2, R.layout.excellent_classmate_info_item);
        addItemType(3, R.layout.excellent_classmate_join_item);
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType, IBaseMultiCallBack iBaseMultiCallBack) {
        // Each view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself. Any viewType without a case returns null.
        switch (viewType) {
            case 1:
                return new ApplyExcellentClassmateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.excellent_classmate_apply_item, parent, false), iBaseMultiCallBack);
            case 2:
                return new ClassmateInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.excellent_classmate_info_item, parent, false), iBaseMultiCallBack);
            case 3:
                return new GuideBuyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.excellent_classmate_join_item, parent, false), iBaseMultiCallBack);
            default:
                return null;
        }
    }
}
