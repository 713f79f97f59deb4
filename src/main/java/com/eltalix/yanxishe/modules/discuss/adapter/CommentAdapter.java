/*
 * Maps the comment list's four integer view types to layouts and builds the matching holder for
 * each, handing every holder the callback given to the constructor. registerItemTypes pairs each
 * type with a layout, and createCustomViewHolder must use the same pairs, so a new type needs an
 * entry in both methods.
 */
package com.eltalix.yanxishe.modules.discuss.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.model.CommentModel;
import com.eltalix.yanxishe.modules.discuss.viewholder.CommentEmptyHolder;
import com.eltalix.yanxishe.modules.discuss.viewholder.CommentEndHolder;
import com.eltalix.yanxishe.modules.discuss.viewholder.CommentHolder;
import com.eltalix.yanxishe.modules.discuss.viewholder.CommentTitleHolder;

public class CommentAdapter extends AbsBaseMultiAdapter<CommentModel> {

    public CommentAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(2, R.layout.item_comment_title);
        addItemType(1, R.layout.item_comment);
        addItemType(3, R.layout.item_comment_empty);
        addItemType(4, R.layout.item_comment_end);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        switch (viewType) {
            case 2:
                // Inflating with a null parent means the layout root's own layout_ attributes are
                // not turned into layout params.
                return new CommentTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_title, null, false), callBack);
            case 1:
                // CommentHolder gets 1 as its last argument here, while ReplyAdapter passes 2 for
                // the same type and layout.
                return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null, false), callBack, 1);
            case 3:
                return new CommentEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_empty, null, false), callBack);
            case 4:
                return new CommentEndHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_end, null, false), callBack);
        }
        // Any type not registered above yields null.
        return null;
    }

}
