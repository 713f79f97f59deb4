/*
 * Placeholder row for an empty ticket list: setData sets a fixed empty-ticket background and shows
 * the given string as the row's message.
 */
package com.eltalix.yanxishe.modules.history.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.history.callback.HistoryCallBack;

/**
 * 无数据
 */
public class NoneTicketHolder extends BaseTicketHolder  implements IBaseViewHolder<String>{

    private RelativeLayout mLayout;

    private TextView mTextView;

    public NoneTicketHolder(View view, HistoryCallBack historyCallBack) {
        super(view, historyCallBack);
    }

    @Override
    public void initView() {
        mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_no_ticket);
        mTextView = (TextView) itemView.findViewById(R.id.text_item_no_ticket);

    }

    @Override
    public void setData(String data) {
        // initView runs first so both fields are set before use; the string is shown exactly as
        // passed.
        initView();
        mLayout.setBackgroundResource(R.mipmap.ic_course_ticket_none);
        mTextView.setText(data);
    }

}
