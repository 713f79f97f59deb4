/*
 * Fills four slots from a list of CourseSku entries in two passes: every slot is first emptied,
 * then slot i is filled from entry i when that entry is not null. A filled slot stores its entry
 * as the layout's tag and gets the shared listener, which passes the tagged CourseSku to the
 * course event's onTypeClicked.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSku;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.List;

public class CourseSkuHolder extends BaseCourseHolder implements DataBinder<List<CourseSku>> {
    private CallBackListener mListener = new CallBackListener();
    /**
     * Parallel arrays indexed by slot: index i refers to the views whose ids end in i + 1.
     */
    private LinearLayout[] layout;
    private ImageView[] image;
    private TextView[] textName;

    public CourseSkuHolder(View itemView, CourseEvent event) {
        super(itemView, event);
    }

    @Override
    public void initView() {
        layout = new LinearLayout[4];
        layout[0] = (LinearLayout) getView(R.id.layout_item_course_sku_1);
        layout[1] = (LinearLayout) getView(R.id.layout_item_course_sku_2);
        layout[2] = (LinearLayout) getView(R.id.layout_item_course_sku_3);
        layout[3] = (LinearLayout) getView(R.id.layout_item_course_sku_4);

        image = new ImageView[4];
        image[0] = (ImageView) getView(R.id.image_item_course_sku_1);
        image[1] = (ImageView) getView(R.id.image_item_course_sku_2);
        image[2] = (ImageView) getView(R.id.image_item_course_sku_3);
        image[3] = (ImageView) getView(R.id.image_item_course_sku_4);

        textName = new TextView[4];
        textName[0] = (TextView) getView(R.id.text_item_course_sku_name_1);
        textName[1] = (TextView) getView(R.id.text_item_course_sku_name_2);
        textName[2] = (TextView) getView(R.id.text_item_course_sku_name_3);
        textName[3] = (TextView) getView(R.id.text_item_course_sku_name_4);
    }

    @Override
    public void setData(List<CourseSku> courseSkuList) {
        initView();
        // Clearing must come before binding, because the other order would wipe the slots just
        // filled. Slots with no entry, or with a null one, stay as cleared here: with two entries,
        // slots 2 and 3 remain empty.
        for (int i = 0; i < layout.length; i++) {
            layout[i].setTag(null);
            layout[i].setOnClickListener(null);
            image[i].setImageDrawable(null);
            textName[i].setText(null);
        }
        for (int i = 0; i < courseSkuList.size(); i++) {
            if (courseSkuList.get(i) != null) {
                layout[i].setTag(courseSkuList.get(i));
                layout[i].setOnClickListener(mListener);
                ImageLoader.display(mContext, courseSkuList.get(i).getSku_image(), image[i], R.color.transparent);
                textName[i].setText(courseSkuList.get(i).getSku_name());
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_course_sku_1:
                case R.id.layout_item_course_sku_2:
                case R.id.layout_item_course_sku_3:
                case R.id.layout_item_course_sku_4:
                    // A layout has this listener only after being bound to a non-null entry, so
                    // the tag holds that entry.
                    if (mCourseEvent != null) {
                        CourseSku courseSku = (CourseSku) v.getTag();
                        mCourseEvent.onTypeClicked(courseSku);
                    }
                    break;
            }
        }
    }
}
