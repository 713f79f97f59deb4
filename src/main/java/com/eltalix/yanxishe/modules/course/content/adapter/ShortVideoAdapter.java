/*
 * Shows short videos in two forms: a full card (type 17) and a hidden form (type 18). The callback
 * given to the constructor goes to AbsBaseMultiAdapter. createCustomViewHolder passes the callBack
 * it receives to both holder kinds, so either row can report actions.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.model.ShortVideoModel;
import com.eltalix.yanxishe.modules.course.content.viewholder.ShortVideoHideHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.ShortVideoHolder;

public class ShortVideoAdapter extends AbsBaseMultiAdapter<ShortVideoModel> {


    public ShortVideoAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }


    @Override
    protected void registerItemTypes() {
        // These numbers must match the cases in createCustomViewHolder; data items must report 17
        // or 18 to get a row.
        addItemType(17, R.layout.item_course_svideo);
        addItemType(18, R.layout.item_course_svideo_hide);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        // Stays null for any other type and is returned as null.
        BaseViewHolder mBaseViewHolder = null;
        switch (viewType) {
            case 17: {
                // Full cards are inflated against the parent so their XML layout params apply.
                // Hidden rows are inflated with no parent, which drops their root size attributes.
                mBaseViewHolder = new ShortVideoHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_course_svideo, parent, false), callBack);
                break;
            }
            case 18: {
                mBaseViewHolder = new ShortVideoHideHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_course_svideo_hide, null, false), callBack);
                break;
            }
            default: {
                break;
            }
        }
        return mBaseViewHolder;
    }
}
