/*
 * Binds a section-title row: it shows or hides the layout_item_course_evaluate block according to
 * isShowTop, then sets the title text. initView does nothing, and all binding happens in setData.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;

public class EvaluateTitleHolder extends BaseViewHolder implements IBaseViewHolder<CommentTitle> {
    public EvaluateTitleHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(CommentTitle data) {
        // data must not be null. GONE, unlike INVISIBLE, makes the hidden block take no space, so
        // the excellent title sits without the top block.
        LinearLayout mView = (LinearLayout) getView(R.id.layout_item_course_evaluate);
        if (data.isShowTop()) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
        setText(R.id.text_item_course_evaluate, data.getTitle());
    }
}
