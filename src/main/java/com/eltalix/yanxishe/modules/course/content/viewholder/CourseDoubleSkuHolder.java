/*
 * Binds a pair of CourseSku items into left and right slots, each showing an image, a name and a
 * slogan. A tap on either slot is reported to CourseEvent.onTypeClicked. Each bind first clears
 * both slots' tags, listeners, images and texts, so a recycled holder shows nothing from its
 * previous item unless new data fills it. A slot's SKU reaches the click handler as the layout's
 * view tag.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSku;

import java.util.List;

public class CourseDoubleSkuHolder extends BaseCourseHolder implements DataBinder<List<CourseSku>> {

    /**
     * One listener is shared by both slots; it tells them apart only by the tag of the tapped
     * view.
     */
    private CallBackListener mListener = new CallBackListener();

    private RelativeLayout layoutLeft;
    private ImageView imageLeft;
    private TextView textNameLeft;
    private TextView textContentLeft;

    private RelativeLayout layoutRight;
    private ImageView imageRight;
    private TextView textNameRight;
    private TextView textContentRight;

    public CourseDoubleSkuHolder(View view, CourseEvent courseEvent) {
        super(view, courseEvent);
    }

    @Override
    public void initView() {
        layoutLeft = getView(R.id.layout_item_course_double_sku_left);
        imageLeft = getView(R.id.image_item_course_double_sku_left);
        textNameLeft = getView(R.id.text_item_course_double_sku_name_left);
        textContentLeft = getView(R.id.text_item_course_double_sku_content_left);

        layoutRight = getView(R.id.layout_item_course_double_sku_right);
        imageRight = getView(R.id.image_item_course_double_sku_right);
        textNameRight = getView(R.id.text_item_course_double_sku_name_right);
        textContentRight = getView(R.id.text_item_course_double_sku_content_right);
    }

    @Override
    public void setData(List<CourseSku> data) {
        // Views are looked up on every bind because the constructor does not call initView.
        initView();
        // Resetting the tag and listener first stops a slot whose new item is null from keeping an
        // old SKU and still reacting to taps.
        layoutLeft.setTag(null);
        layoutLeft.setOnClickListener(null);
        imageLeft.setImageDrawable(null);
        textNameLeft.setText(null);
        textContentLeft.setText(null);
        layoutRight.setTag(null);
        layoutRight.setOnClickListener(null);
        imageRight.setImageDrawable(null);
        textNameRight.setText(null);
        textContentRight.setText(null);
        // Only a list of exactly two items is drawn. Any other size leaves both slots empty.
        if (data != null && data.size() == 2) {
            // Index 0 always fills the left slot and index 1 the right slot.
            CourseSku courseSkuLeft = data.get(0);
            CourseSku courseSkuRight = data.get(1);

            // A null item gets no tag or listener, and its slot stays empty.
            if (courseSkuLeft != null) {
                layoutLeft.setTag(courseSkuLeft);
                layoutLeft.setOnClickListener(mListener);
                ImageLoader.loadImage(mContext, courseSkuLeft.getSku_image(), imageLeft, R.color.transparent);
                textNameLeft.setText(courseSkuLeft.getSku_name());
                textContentLeft.setText(courseSkuLeft.getSku_slogan());
            }
            if (courseSkuRight != null) {
                layoutRight.setTag(courseSkuRight);
                layoutRight.setOnClickListener(mListener);
                ImageLoader.loadImage(mContext, courseSkuRight.getSku_image(), imageRight, R.color.transparent);
                textNameRight.setText(courseSkuRight.getSku_name());
                textContentRight.setText(courseSkuRight.getSku_slogan());
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_item_course_double_sku_left:
                // Both slot ids fall through to the same handling, and the SKU comes from the tag
                // alone.
                case R.id.layout_item_course_double_sku_right:
                    if (mCourseEvent != null) {
                        // A listener is attached only together with a non-null tag, so any slot
                        // that reaches this cast carries a CourseSku.
                        CourseSku courseSku = (CourseSku) v.getTag();
                        mCourseEvent.onTypeClicked(courseSku);
                    }
                    break;
            }
        }
    }
}
