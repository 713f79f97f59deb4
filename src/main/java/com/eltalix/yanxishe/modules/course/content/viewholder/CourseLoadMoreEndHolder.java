/*
 * Shows the end-of-list footer with a fixed message whose <b> segment is highlighted. A tap routes
 * through Router to ROUTE_PATH, passing the bound string as sku_mode and is_from_h5 as false.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.view.DataBinder;

import java.util.List;

public class CourseLoadMoreEndHolder extends BaseCourseHolder implements DataBinder<String> {
    private TextView mTextView;

    public CourseLoadMoreEndHolder(View itemView, CourseEvent courseEvent) {
        super(itemView, courseEvent);
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.text_item_course_load_more_end);
    }

    @Override
    public void setData(String data) {
        initView();
        // The fixed message is parsed again on every bind.
        List<RichText> richTextList = RichTextUtils.parse("已无更多，<b>点击\"这里\"</b>跳转到更多内容",
                "<b>", "</b>");
        if (null != richTextList && richTextList.size() > 0) {
            for (RichText richText : richTextList) {
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.c18_themes_color);
                } else {
                    richText.setTextColorId(R.color.c04_themes_color);
                }
            }
            SpannableStringBuilder stringBuilder = RichTextUtils.toSpannable(richTextList, mContext);
            // If no span is built, the view keeps whatever text the layout already had.
            if (null != stringBuilder) {
                mTextView.setText(stringBuilder);
            }
        }
        // The listener is replaced on each bind, so a tap uses the sku mode from the latest bind.
        mTextView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("sku_mode", data);
            bundle.putBoolean("is_from_h5", false);
            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .context(mContext).path(RouteConstants.ROUTE_PATH)
                    .extras(bundle).build();
            Router.getInstance().navigate(request);
        });
    }
}
