/*
 * A room tab label built in code rather than from a layout. It is one line of centred grey text,
 * "主课堂" at first, with a small selected-tag icon pinned to its top end corner. Callers change the
 * text with setText, which needs initView to have created label first.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioWidgetView;

public class SelectRoomView extends FrameLayout implements AudioWidgetView {

    private Context context;
    private TextView label;
    private ImageView tagIcon;

    public SelectRoomView(Context context) {
        super(context);
        setupView(context, this);
    }

    public SelectRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, this);
    }

    public SelectRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, this);
    }

    @Override
    public void initView(Context context) {
        this.context = context;

        label = new TextView(context);
        label.setText("主课堂");
        label.setTextSize(12);
        label.setTextColor(Color.parseColor("#666666"));
        label.setMaxLines(1);
        // Width wraps the text, height is fixed at 30 dp, and there is 20 dp of padding on each
        // side of the text.
        FrameLayout.LayoutParams labelLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityHelper.getInstance().dp2px(30));
        label.setPadding(DensityHelper.getInstance().dp2px(20), 0, DensityHelper.getInstance().dp2px(20), 0);
        label.setGravity(Gravity.CENTER);
        // Index 0 puts the label below the icon, which is added at index 1 and so draws on top.
        addView(label, 0, labelLp);

        tagIcon = new ImageView(context);
        tagIcon.setImageResource(R.mipmap.discuss_ic_im_room_tag_selected);
        LayoutParams iconLp = new LayoutParams(DensityHelper.getInstance().dp2px(14), DensityHelper.getInstance().dp2px(14));
        // A 14 dp square in the top end corner, inset 1 dp from the end edge.
        iconLp.gravity = Gravity.END | Gravity.TOP;
        iconLp.setMarginEnd(DensityHelper.getInstance().dp2px(1));
        addView(tagIcon, 1, iconLp);
    }

    @Override
    public int getLayoutId() {
        // There is no layout resource; every child is created in initView.
        return 0;
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void initData() {

    }

}
