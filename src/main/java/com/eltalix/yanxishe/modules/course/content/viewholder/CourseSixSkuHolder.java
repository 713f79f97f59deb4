/*
 * Fills six slots from a list of CourseSku entries and looks the slot views up again on every
 * setData call. A single pass over all six slots either binds an entry, storing it as the layout's
 * tag with the shared click listener, or clears the slot's tag, listener, image and text. A click
 * reads the tag back and hands the CourseSku to the course event's onTypeClicked.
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

/**
 * Binds up to six SKU entries to fixed slots. Entry i goes to slot i; entries past the sixth are
 * not shown.
 */
public class CourseSixSkuHolder extends BaseCourseHolder implements DataBinder<List<CourseSku>> {
    private CallBackListener mListener = new CallBackListener();
    /**
     * Parallel arrays: index i in each holds the layout, image and name of slot i, matched to the
     * ids ending in i + 1.
     */
    private LinearLayout[] layout;
    private ImageView[] image;
    private TextView[] textName;

    public CourseSixSkuHolder(View itemView, CourseEvent event) {
        super(itemView, event);
    }

    @Override
    public void initView() {
        layout = new LinearLayout[6];
        layout[0] = (LinearLayout) getView(R.id.layout_item_course_triple_sku_1);
        layout[1] = (LinearLayout) getView(R.id.layout_item_course_triple_sku_2);
        layout[2] = (LinearLayout) getView(R.id.layout_item_course_triple_sku_3);
        layout[3] = (LinearLayout) getView(R.id.layout_item_course_triple_sku_4);
        layout[4] = (LinearLayout) getView(R.id.layout_item_course_triple_sku_5);
        layout[5] = (LinearLayout) getView(R.id.layout_item_course_triple_sku_6);

        image = new ImageView[6];
        image[0] = (ImageView) getView(R.id.image_item_course_triple_sku_1);
        image[1] = (ImageView) getView(R.id.image_item_course_triple_sku_2);
        image[2] = (ImageView) getView(R.id.image_item_course_triple_sku_3);
        image[3] = (ImageView) getView(R.id.image_item_course_triple_sku_4);
        image[4] = (ImageView) getView(R.id.image_item_course_triple_sku_5);
        image[5] = (ImageView) getView(R.id.image_item_course_triple_sku_6);

        textName = new TextView[6];
        textName[0] = (TextView) getView(R.id.text_item_course_triple_sku_name_1);
        textName[1] = (TextView) getView(R.id.text_item_course_triple_sku_name_2);
        textName[2] = (TextView) getView(R.id.text_item_course_triple_sku_name_3);
        textName[3] = (TextView) getView(R.id.text_item_course_triple_sku_name_4);
        textName[4] = (TextView) getView(R.id.text_item_course_triple_sku_name_5);
        textName[5] = (TextView) getView(R.id.text_item_course_triple_sku_name_6);
    }

    @Override
    public void setData(List<CourseSku> courseSkuList) {
        initView();
        // The loop is bounded by the slot count rather than the list size, so it clears unused
        // slots and ignores surplus entries. With two entries, slots 0 and 1 are bound and slots 2
        // to 5 are cleared. With eight, entries 6 and 7 are dropped.
        for (int i = 0; i < layout.length; i++) {
            // A null or missing entry leaves its slot empty without shifting the rest, so every
            // entry keeps its own slot index.
            if (i < courseSkuList.size() && courseSkuList.get(i) != null) {
                layout[i].setTag(courseSkuList.get(i));
                layout[i].setOnClickListener(mListener);
                ImageLoader.display(mContext, courseSkuList.get(i).getSku_image(), image[i], R.color.transparent);
                textName[i].setText(courseSkuList.get(i).getSku_name());
            } else {
                layout[i].setTag(null);
                layout[i].setOnClickListener(null);
                image[i].setImageDrawable(null);
                // Clearing the tag and the listener together keeps an empty slot from reacting to
                // clicks. TextView shows null text as empty.
                textName[i].setText(null);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_course_triple_sku_1:
                case R.id.layout_item_course_triple_sku_2:
                case R.id.layout_item_course_triple_sku_3:
                case R.id.layout_item_course_triple_sku_4:
                case R.id.layout_item_course_triple_sku_5:
                case R.id.layout_item_course_triple_sku_6:
                    if (mCourseEvent != null) {
                        // Only slots bound to a non-null entry carry this listener, so the tag
                        // read here is that slot's CourseSku.
                        CourseSku courseSku = (CourseSku) v.getTag();
                        mCourseEvent.onTypeClicked(courseSku);
                    }
                    break;
            }
        }
    }
}
