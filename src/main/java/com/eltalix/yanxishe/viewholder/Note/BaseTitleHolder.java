/*
 * Binds a section title string into a list row and tags the row with the string "to_submit", the
 * same tag that SubmitHolder uses.
 */
package com.eltalix.yanxishe.viewholder.Note;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

public class BaseTitleHolder extends BaseViewHolder implements IBaseViewHolder<String> {

    public BaseTitleHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(String data) {
        // The tag is a fixed string, not the bound item, so code that reads tags can tell these
        // rows apart from note rows, which are tagged with their Note.
        itemView.setTag("to_submit");

        setText(R.id.text_item_base_holder_title, data);
    }

}
