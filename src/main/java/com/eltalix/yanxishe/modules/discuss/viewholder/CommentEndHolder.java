/*
 * Shows the closing line at the end of a comment list, taking its text from the bound CommentEnd.
 */
package com.eltalix.yanxishe.modules.discuss.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentEnd;

public class CommentEndHolder extends AbsBaseMultiViewHolder<CommentEnd> {

    public CommentEndHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    /**
     * Nothing to cache, because setData writes through setText by view id.
     */
    @Override
    public void initView() {

    }

    @Override
    public void setData(CommentEnd commentEnd) {
        setText(R.id.text_item_comment_end, commentEnd.getEndWord());
    }

}
