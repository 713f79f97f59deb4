/*
 * Shows the heading of a recommended-course section. The constructor looks up the title view and
 * keeps the adapter, and setData copies the item's title into it. A null item is ignored, so the
 * earlier title stays.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementCourseRecTItle;

import callback.DataCallback;

public class CardCourseRecTitleViewHolder extends BaseViewHolder implements DataCallback<RichElementCourseRecTItle> {


    Context mContext;
    TextView mTvRecommendTitle;

    public CardCourseRecTitleViewHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        this.mContext = view.getContext();
        initView();
        // The adapter is attached after initView, which only looks up the title view and does not
        // use it.
        setAdapter(adapter);

    }

    public static CardCourseRecTitleViewHolder build(Context context, @LayoutRes int id, BaseQuickAdapter adapter) {
        // A null parent means the layout_ attributes on the XML root are dropped on inflation.
        View view = LayoutInflater.from(context).inflate(id, null);
        return new CardCourseRecTitleViewHolder(view, adapter);
    }

    public void initView() {
        mTvRecommendTitle = itemView.findViewById(R.id.tv_recommend_title);
    }


    @Override
    public void setData(RichElementCourseRecTItle data) {
        if (data == null) {
            return;
        }
        mTvRecommendTitle.setText(data.getTitle());
    }
}
