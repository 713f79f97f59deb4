/*
 * Fills a row with a message and, each time setData runs, sizes its layout to full width and to a
 * height derived from the screen.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.view.DataBinder;

public class CourseRecommendEmptyHolder extends BaseCourseHolder implements DataBinder<String> {
    private TextView mTextView;

    public CourseRecommendEmptyHolder(View itemView, CourseEvent event) {
        super(itemView, event);
    }

    @Override
    public void initView() {
        LinearLayout layout = (LinearLayout) getView(R.id.layout_item_course_recommend_empty);
        mTextView = (TextView) getView(R.id.text_item_course_recommend_empty);

        int height = getContentHeight();
        // These are RelativeLayout params, and they replace any width and height set on the layout
        // earlier.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }

    private int getContentHeight() {
        // Screen height minus three fixed dp amounts, each passed through dp2px, and minus the
        // status bar height.
        return DensityUtils.getInstance().getScreenHeight(mContext) - DensityUtils.getInstance().dp2px(44) - DensityUtils.getInstance().dp2px(48.5f) - DensityUtils.getInstance().dp2px(70) - DensityUtils.getInstance().getStatusBarHeight();
    }

    @Override
    public void setData(String text) {
        initView();
        mTextView.setText(text);
    }
}
