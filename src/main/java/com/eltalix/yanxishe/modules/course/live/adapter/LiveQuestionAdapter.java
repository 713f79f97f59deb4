/*
 * Shows a list of question strings as tappable buttons with one highlighted choice. The choice
 * lives in selectedPosition, which starts at 0. Each holder binds the text at its adapter position
 * and tags its button with that position. One shared click listener reads the tag back, stores it
 * as the new choice and redraws every row.
 */
package com.eltalix.yanxishe.modules.course.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;

import java.util.List;

import callback.DataCallback;

public class LiveQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int               selectedPosition = 0;
    private Context           context;
    private List<String>      questions;
    private CallBackListener  listener;

    public LiveQuestionAdapter(Context context, List<String> list) {
        super(list);
        this.context = context;
        this.questions = list;
        this.listener = new CallBackListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // This cast holds only because onCreateViewHolder below returns a QuestionViewHolder for
        // every view type.
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) helper;
        questionViewHolder.setData(item);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_listview_live_question, parent, false));
    }

    private class QuestionViewHolder extends BaseViewHolder implements DataCallback<String> {

        private TextView itemButton;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        public void initView() {
            itemButton = (TextView) itemView.findViewById(R.id.button_item_live_question);
        }

        @Override
        public void setData(String bean) {

            // The position, not the bound item, drives both the text and the highlight. For
            // example, the holder at position 2 shows questions.get(2) and is highlighted only
            // when selectedPosition is 2.
            int layoutPosition = getAdapterPosition();

            // The tag is how CallBackListener learns which row was tapped.
            itemButton.setTag(layoutPosition);
            itemButton.setText(questions.get(layoutPosition));
            itemButton.setOnClickListener(listener);

            if (selectedPosition == layoutPosition) {
                itemButton.setTextColor(context.getResources().getColor(R.color.blue01));
                itemButton.setBackgroundResource(R.drawable.shape_cr_f3f6fc_r8_border_c1d8ff_w1);
            } else {
                itemButton.setTextColor(context.getResources().getColor(R.color.grey01));
                itemButton.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r8);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping row 3 sets selectedPosition to 3, and the full refresh repaints the old and
            // new highlighted rows.
            selectedPosition = (int) v.getTag();
            notifyDataSetChanged();
        }
    }

}
