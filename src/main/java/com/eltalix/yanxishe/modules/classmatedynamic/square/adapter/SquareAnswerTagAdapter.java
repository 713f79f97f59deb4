/*
 * Shows a row of answer tags, one label per tag, and draws the checked tag in the selected state.
 * selectTag moves the checked flag to one position, and convertTag turns that flag into the
 * label's selected state on the next bind.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SquareAnswerTag;

import java.util.List;

public class SquareAnswerTagAdapter extends BaseQuickAdapter {

    private List<SquareAnswerTag> answerTags;

    /**
     * Casts each raw item to SquareAnswerTag, so the data list must hold only tags or binding
     * throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertTag(holder, (SquareAnswerTag) item);
    }

    public SquareAnswerTagAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        answerTags = data;
    }

    /**
     * Leaves exactly one tag checked when position is in range. With four tags and position 2,
     * index 2 becomes true and 0, 1 and 3 become false. A position outside the list unchecks every
     * tag.
     */
    public void selectTag(int position) {
        List<SquareAnswerTag> data=getData();
        for (int i = 0; i <data.size(); i++) {
            if(i!=position){
                data.get(i).setChecked(false);
            }else{
                data.get(position).setChecked(true);
            }
        }
    }

    /**
     * Registers the label as a child click target so taps on it reach the adapter's child click
     * listener. It then copies isChecked into the view's selected state.
     */
    protected void convertTag(BaseViewHolder holder, SquareAnswerTag item) {
        holder.addOnClickListener(R.id.tv_square_answer_label);
        holder.setText(R.id.tv_square_answer_label, item.getName());
        if (item.isChecked()) {
            holder.getView(R.id.tv_square_answer_label).setSelected(true);
        } else {
            holder.getView(R.id.tv_square_answer_label).setSelected(false);
        }
    }
}
