/*
 * Builds the reply page's rows from five view types, mapping each to a layout and a holder that
 * shares the constructor's callback. The numbers are local to each adapter, so type 2 is a reply
 * row here but the title row in CommentAdapter. Types 1 and 4 reuse the comment row and end
 * layouts.
 */
package com.eltalix.yanxishe.modules.discuss.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.model.ReplyModel;
import com.eltalix.yanxishe.modules.discuss.viewholder.CommentEndHolder;
import com.eltalix.yanxishe.modules.discuss.viewholder.CommentHolder;
import com.eltalix.yanxishe.modules.discuss.viewholder.ReplyEmptyHolder;
import com.eltalix.yanxishe.modules.discuss.viewholder.ReplyHolder;
import com.eltalix.yanxishe.modules.discuss.viewholder.ReplyTitleHolder;

public class ReplyAdapter extends AbsBaseMultiAdapter<ReplyModel> {

    public ReplyAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    @Override
    protected void registerItemTypes() {
        // Type 5 is the title here because 2 is taken by the reply row below; each number must
        // match its case in createCustomViewHolder.
        addItemType(5, R.layout.item_reply_title);
        addItemType(1, R.layout.item_comment);
        addItemType(3, R.layout.item_reply_empty);
        addItemType(4, R.layout.item_comment_end);
        addItemType(2, R.layout.item_reply);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        switch (viewType) {
            case 5:
                return new ReplyTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_title, null, false), callBack);
            case 1:
                // Same holder and layout as CommentAdapter's type 1, but with 2 as the last
                // argument.
                return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null, false), callBack, 2);
            case 3:
                return new ReplyEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_empty, null, false), callBack);
            case 4:
                return new CommentEndHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_end, null, false), callBack);
            case 2:
                // Reply rows use ReplyHolder, distinct from the CommentHolder used for type 1.
                return new ReplyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, null, false), callBack);
        }
        // Unregistered types return null.
        return null;
    }
}
