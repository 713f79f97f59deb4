/*
 * Binds the closing row of a quote list. It looks up two text views and applies a serif font
 * loaded from the app's assets. It fills the course title and teacher from the item's course info,
 * then writes a sharer line built from the current user's name and the device's current date.
 */
package com.eltalix.yanxishe.modules.course.golden.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.holder.BindableHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenCourseInfo;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenEndItem;
import com.eltalix.yanxishe.modules.me.model.CurrentUserManager;
import com.eltalix.yanxishe.tools.RichTextUtils;

import java.text.SimpleDateFormat;

public class GoldenEndHolder extends BaseViewHolder implements BindableHolder<GoldenEndItem> {

    private TextView mTextView;//金句课程名称展示
    private TextView mTvTeacher;//讲师

    public GoldenEndHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.tv_item_golden_course);
        mTvTeacher = getView(R.id.tv_item_golden_teacher);
    }

    @Override
    public void setData(GoldenEndItem data) {
        // Views are looked up on every bind rather than in the constructor, so mTextView and
        // mTvTeacher are only non-null once setData has run.
        initView();
        Typeface typeface =
                Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/SourceHanSerifCN-Regular.otf");
        mTextView.setTypeface(typeface);
        mTvTeacher.setTypeface(typeface);
        GoldenCourseInfo info = data.getCourseInfo();
        if (null != info) {
            // A title X becomes /引自《X》. A null title comes out as the text null, because
            // String.format prints it that way.
            mTextView.setText(String.format("/引自《%s》", info.getTitle()));
            mTvTeacher.setText(info.getTeacher());
        } else {
            // Both views are cleared explicitly so that a recycled holder never keeps the previous
            // row's course text.
            mTextView.setText("");
            mTvTeacher.setText("");
        }
        // The pattern prints a four-digit year, the month without padding and the day padded to
        // two digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月dd日");
        // The user name goes through RichTextUtils.truncate with a limit of 10. It is then joined
        // with a full-width comma, the formatted current time and 分享 into a single line.
        setText(R.id.tv_item_golden_name, RichTextUtils.truncate(CurrentUserManager.getInstance().getUserName(), 10)
                + "，"
                + format
                        .format(System.currentTimeMillis())
                + "分享");
    }
}
