/*
 * Binds course category labels and styles each one from its checkSelect flag. Selected labels get
 * blue01 text, fake bold and one rounded background; the others get HD_grey02 text, regular weight
 * and another background. Taps on tv_label are reported through the adapter's child-click
 * listener.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.FrontCourseData;

import java.util.List;

/**
 * 分类标签适配器
 */
public class CourseLabelAdapter extends BaseQuickAdapter<FrontCourseData.Module, BaseViewHolder> {

    public CourseLabelAdapter(int layoutResId, @Nullable List<FrontCourseData.Module> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FrontCourseData.Module item) {
        helper.addOnClickListener(R.id.tv_label);

        TextView tvLabel = helper.getView(R.id.tv_label);
        Paint paint = tvLabel.getPaint();
        // Both branches set background, text colour and bold, so nothing from an earlier binding
        // remains.
        if (item.isCheckSelect()) {
            tvLabel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cr_ecf3fe_r6));
            tvLabel.setTextColor(mContext.getResources().getColor(R.color.blue01));
            paint.setFakeBoldText(true);
        } else {
            tvLabel.setTextColor(mContext.getResources().getColor(R.color.HD_grey02));
            tvLabel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cr_f8f8f8_r6));
            paint.setFakeBoldText(false);
        }

        tvLabel.setText(item.getName());
    }

    /**
     * Every row gets its own view type equal to its position, so a holder is reused only for that
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
