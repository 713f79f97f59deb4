/*
 * Lists course anchors as text rows. The row whose position id equals the selected id is drawn in
 * the theme color, and the rest are grey. Taps on the text are registered as child clicks, so the
 * owner of this adapter handles them.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.entity.CourseAnchor;

import java.util.List;

public class AnchorAdapter extends BaseQuickAdapter<CourseAnchor, BaseViewHolder> {
    private TextView anchorText;

    private String selectedPositionId;

    public AnchorAdapter(int layoutResId, List<CourseAnchor> data, String positionId) {
        super(layoutResId, data);
        selectedPositionId = positionId;
    }

    /**
     * 设置选中的标签
     * @param positionId 选中的标签 id
     */
    public void setSelectedPositionId(String positionId) {
        // Only stores the id; rows show the new color only when they are bound again.
        selectedPositionId = positionId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseAnchor item) {
        bindAnchor(helper, item);
    }

    protected void bindAnchor(BaseViewHolder helper, CourseAnchor anchor) {
        anchorText = helper.getView(R.id.text_item_course_anchor);
        anchorText.setText(anchor.getWording());
        // Registers a child click for this view, which BaseQuickAdapter delivers to its
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.text_item_course_anchor);
        // TextUtils.equals treats two nulls as equal, so with no selection set, an anchor whose
        // position id is null is highlighted.
        if (TextUtils.equals(anchor.getPosition_id(), selectedPositionId)) {
            anchorText.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
        } else {
            anchorText.setTextColor(mContext.getResources().getColor(R.color.color_bababa));
        }
    }
}
