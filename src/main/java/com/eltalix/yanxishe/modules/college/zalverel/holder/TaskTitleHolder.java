/*
 * Binds a section title row: the holder finds its single TextView once at construction, and
 * setData writes the title's text into it.
 */
package com.eltalix.yanxishe.modules.college.zalverel.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskTitle;

import callback.DataCallback;

public class TaskTitleHolder extends BaseViewHolder implements DataCallback<TaskTitle> {

    private TextView mTextTitle;

    public TaskTitleHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        mTextTitle = itemView.findViewById(R.id.tv_task_item_title);
    }

    @Override
    public void setData(TaskTitle data) {
        // data must not be null; a null title object throws here.
        mTextTitle.setText(data.getTaskTitle());
    }
}
