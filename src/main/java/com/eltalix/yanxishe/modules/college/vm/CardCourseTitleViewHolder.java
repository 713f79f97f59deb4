/*
 * Shows a course title line. initView finds the title view and widens its letter spacing, and
 * setData copies the title in. A null item is skipped, so the previous text remains.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementCourseTItle;

import callback.DataCallback;

public class CardCourseTitleViewHolder extends BaseViewHolder implements DataCallback<RichElementCourseTItle> {


    Context mContext;
    TextView mTvCourseTitle;

    public CardCourseTitleViewHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        this.mContext = view.getContext();
        initView();
        setAdapter(adapter);

    }

    public static CardCourseTitleViewHolder build(Context context, @LayoutRes int id, BaseQuickAdapter adapter) {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(id, null);
        return new CardCourseTitleViewHolder(view, adapter);
    }

    public void initView() {
        mTvCourseTitle = itemView.findViewById(R.id.tv_course_title);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing. The
        // 0.1 value is in ems, which adds a tenth of the text size between letters.
        if (Build.VERSION.SDK_INT >= 21) {
            mTvCourseTitle.setLetterSpacing(0.1f);
        }
    }


    @Override
    public void setData(RichElementCourseTItle data) {
        if (data == null) {
            return;
        }
        mTvCourseTitle.setText(data.getTitle());
    }
}
