/*
 * Header row for a schedule list that shows one time label. initView pads the time container and
 * sets a drawable background. setData writes the item's time into the tab text.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.model.entity.ScheduleTimeItem;

import app.common.ResourceUtils;
import app.common.ScreenUtils;

public class ScheduleTitleHolder extends AbsBaseMultiViewHolder<ScheduleTimeItem> {

    private LinearLayout mLinTime;

    public ScheduleTitleHolder(View view) {
        super(view, null);
    }

    @Override
    public void initView() {
        mLinTime = getView(R.id.lin_time);
        // Padding is 10dp on the left and right and 16dp on top, converted to pixels, with no
        // bottom padding.
        mLinTime.setPadding(ScreenUtils.getInstance().dpToPx(10.0F), ScreenUtils.getInstance().dpToPx(16.0F),
                ScreenUtils.getInstance().dpToPx(10.0F), 0);
        mLinTime.setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_ffffff_tr_r4_tl_r4));
    }

    @Override
    public void setData(ScheduleTimeItem data) {
        setText(R.id.tv_schedule_tab, data.getTime());
    }
}
