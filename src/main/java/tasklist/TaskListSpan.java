/*
 * Leading-margin span that reserves one block margin of indent and draws a shared checkbox
 * drawable, checked or not, inside it.
 */
package tasklist;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import androidx.annotation.NonNull;

import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.utils.LeadingMarginUtils;

public class TaskListSpan implements LeadingMarginSpan {

    private static final int[] CHECKED_STATE = new int[]{
            android.R.attr.state_checked};

    private static final int[] UNCHECKED_STATE = new int[0];

    private final MarkwonTheme indentProvider;

    private final Drawable checkDrawable;

    private boolean checked;

    public TaskListSpan(@NonNull MarkwonTheme indentProvider, @NonNull Drawable checkDrawable, boolean checked) {
        this.indentProvider = indentProvider;
        this.checkDrawable = checkDrawable;
        this.checked = checked;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Draws only on the first line where this span begins, so wrapped lines get no box.
        if (first && LeadingMarginUtils.selfStart(start, text, this)) {
            final float descent = p.descent();
            final float ascent = p.ascent();

            final float f = 0.75F;

            final int restoreCount = canvas.save();
            try {
                final int indent = indentProvider.getBlockMargin();

                // The box is 75% of the indent wide and 75% of the line high, rounded; e.g. indent
                // 40, ascent -30 and descent 10 give height 40 and a 30 by 30 box.
                final int height = (int) ((descent - ascent) + 0.5F);

                final int checkWidth = (int) (indent * f + 0.5F);
                final int checkHeight = (int) (height * f + 0.5F);

                checkDrawable.setBounds(0, 0, checkWidth, checkHeight);
                // The state is set on every draw because the factory gives every span the same
                // drawable, so another item's bounds and state must be overwritten.
                if (checkDrawable.isStateful()) {
                    final int[] state = checked
                            ? CHECKED_STATE
                            : UNCHECKED_STATE;
                    checkDrawable.setState(state);
                }


                final int dx;
                // Centers the box in the margin; with indent 40 and width 30, dx is x+5 left to
                // right, or x-35 right to left.
                if (dir > 0) {
                    // start (e.g. left/right), offset to position in "margin"
                    dx = x + (indent - checkWidth) / 2;
                } else {
                    // start (e.g. left/right), offset to position in "margin" and shift to the left to fill left side instead of right
                    dx = x - (indent - checkWidth) / 2 - checkWidth;
                }
                // Starts at the text top, baseline plus ascent, then centers the box in the line
                // height.
                final int dy = (int) (baseline + ascent + 0.5F) + (height - checkHeight) / 2;


                canvas.translate(dx, dy);
                checkDrawable.draw(canvas);
            } finally {
                canvas.restoreToCount(restoreCount);
            }
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return indentProvider.getBlockMargin();
    }
}
