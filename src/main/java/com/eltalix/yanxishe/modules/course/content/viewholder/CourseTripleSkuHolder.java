/*
 * Fills three fixed product slots from a list of CourseSku items, showing each entry's image and
 * name. setData walks the three slots by index and stores each CourseSku as its slot's tag. On
 * click, the shared CallBackListener reads that tag back and passes it to
 * CourseEvent.onTypeClicked.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSku;

import java.util.List;

public class CourseTripleSkuHolder
        extends BaseCourseHolder
        implements DataBinder<List<CourseSku>> {

    private LinearLayout[] layout;
    private ImageView[] image;
    private TextView[] textName;

    private CallBackListener mListener;

    public CourseTripleSkuHolder(View view, CourseEvent mCourseEvent) {
        super(view,mCourseEvent);

        mListener = new CallBackListener();
    }

    @Override
    public void initView(){
        // Index i of each array belongs to slot i+1 in the layout, so all three arrays must stay
        // in the same order.
        layout = new LinearLayout[3];
        layout[0] = getView(R.id.layout_item_course_triple_sku_1);
        layout[1] = getView(R.id.layout_item_course_triple_sku_2);
        layout[2] = getView(R.id.layout_item_course_triple_sku_3);

        image = new ImageView[3];
        image[0] = getView(R.id.image_item_course_triple_sku_1);
        image[1] = getView(R.id.image_item_course_triple_sku_2);
        image[2] = getView(R.id.image_item_course_triple_sku_3);

        textName = new TextView[3];
        textName[0] = getView(R.id.text_item_course_triple_sku_name_1);
        textName[1] = getView(R.id.text_item_course_triple_sku_name_2);
        textName[2] = getView(R.id.text_item_course_triple_sku_name_3);
    }


    @Override
    public void setData(List<CourseSku> courseSkuList) {
        // initView rebuilds the arrays on every bind, before the loop reads them.
        initView();

        // The list is expected to hold at most three entries, one per slot. Slots past the list
        // size and slots with null entries are cleared.
        for(int i=0;i<layout.length;i++){

            // The loop runs over the three slots only, so list entries from index 3 on are never
            // shown.
            if(i>=courseSkuList.size() || courseSkuList.get(i)==null){
                layout[i].setTag(null);
                // The listener is removed together with the tag, so an empty slot cannot be
                // clicked and onClick only fires for slots holding a CourseSku tag.
                layout[i].setOnClickListener(null);
                image[i].setImageDrawable(null);
                textName[i].setText(null);
                continue;
            }

            layout[i].setTag(courseSkuList.get(i));
            layout[i].setOnClickListener(mListener);

            // Uses a transparent placeholder, so the slot image stays blank until the image loads.
            ImageLoader.load(mContext, courseSkuList.get(i).getSku_image(), image[i],R.color.transparent);

            textName[i].setText(courseSkuList.get(i).getSku_name());
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_course_triple_sku_1:
                case R.id.layout_item_course_triple_sku_2:
                case R.id.layout_item_course_triple_sku_3:

                    if(mCourseEvent!=null){
                        // The tag holds the CourseSku that setData stored for this slot.
                        CourseSku mCourseSku = (CourseSku) v.getTag();
                        mCourseEvent.onTypeClicked(mCourseSku);
                    }
                    break;
            }
        }
    }
}
