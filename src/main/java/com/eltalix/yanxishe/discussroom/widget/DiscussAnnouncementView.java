/*
 * Draws a dark rounded bubble with an upward arrow behind its child views and shows announcement
 * text inside it. dispatchDraw paints the bubble with the paint built in initData.
 * setArrowInParent_Percent moves the arrow along the width and redraws. The close area and
 * toggleVisibility hide or show the whole view.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioWidgetView;

public class DiscussAnnouncementView extends FrameLayout implements AudioWidgetView {

    private TextView announcementText;
    private ViewGroup closeLayout;


    private Paint paint;
    /**
     * Arrow base width and height in pixels. The height also sets how far below the top edge the
     * bubble body starts, which leaves a strip for the arrow tip.
     */
    private int arrowWidth = DensityHelper.getInstance().dpToPx(10);
    private int arrowHeight = DensityHelper.getInstance().dpToPx(6);
    // 0.1f - 0.9f
    private float arrowPercent = 0.5f;

    public DiscussAnnouncementView(Context context) {
        super(context);
        setUp(context, this);
    }

    public DiscussAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, this);
    }

    public DiscussAnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context, this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.discuss_widget_discuss_announcement;
    }

    @Override
    public void findViews(Context context) {
        announcementText = findViewById(R.id.tv_announcement);
        closeLayout = findViewById(R.id.layout_close);
    }

    @Override
    public void bindListeners() {
        // Hides the whole announcement view, not just the text; toggleVisibility or setVisibility
        // brings it back.
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        announcementText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setAnnouncement(String content) {
        // Guards calls made before findViews has assigned the text view.
        if (announcementText != null) {
            announcementText.setText(content);
        }
    }

    @Override
    public void initData() {
        // paint is created only here and dispatchDraw uses it without a null check, so drawing
        // relies on initData having run first.
        paint = new Paint();
        paint.setColor(0xCC000000);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int verticalOffset = arrowHeight;

        // The body runs from a 6dp left inset to the full width, and from the arrow height down to
        // the bottom.
        RectF rect = new RectF(DensityHelper.getInstance().dpToPx(6), verticalOffset, w, h);
        canvas.drawRoundRect(rect, DensityHelper.getInstance().dpToPx(8), DensityHelper.getInstance().dpToPx(8), paint);

        // Example: a 300px width at the default 0.5 puts the tip at x=150; if 10dp is 30px, the
        // base spans 135 to 165 on the body's top edge.
        int pointX = (int) (w * arrowPercent);

        Path path = new Path();
        path.moveTo(pointX - arrowWidth / 2, verticalOffset);
        path.lineTo(pointX, 0);
        path.lineTo(pointX + arrowWidth / 2, verticalOffset);
        path.lineTo(pointX - arrowHeight, verticalOffset);

        canvas.drawPath(path, paint);


        // Children are drawn after the bubble so the text and close control sit on top of it.
        super.dispatchDraw(canvas);
    }

    public void setArrowInParent_Percent(float percent) {
        // A zero percent is ignored and keeps the arrow where it is; an unchanged value skips the
        // redraw.
        if (percent == 0 || arrowPercent == percent) {
            return;
        }
        arrowPercent = percent;

        // Clamps the arrow to between 10% and 90% of the width; for example, 0.95 becomes 0.9.
        if (arrowPercent < 0.1f) {
            arrowPercent = 0.1f;
        }
        if (arrowPercent > 0.9f) {
            arrowPercent = 0.9f;
        }
        postInvalidate();
    }

    public void toggleVisibility() {
        // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE.
        if (this.getVisibility() == VISIBLE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
