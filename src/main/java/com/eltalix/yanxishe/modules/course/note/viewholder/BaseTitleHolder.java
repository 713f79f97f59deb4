/*
 * Binds a plain title string into a list row's title text view and tags the row view with the same
 * fixed marker string that SubmitHolder uses; initView does nothing.
 */
package com.eltalix.yanxishe.modules.course.note.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

public class BaseTitleHolder extends BaseViewHolder implements IBaseViewHolder<String> {

    public BaseTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(String title) {
        itemView.setTag("to_submit");
        setText(R.id.text_item_base_holder_title,title);
    }
}
