/*
 * Wraps a MovementMethod so a TextView keeps its normal link and key handling while taps inside
 * markdown table rows can also fire links. Every call is forwarded to the delegate; only
 * onTouchEvent adds work, running handleLinkClick when the delegate leaves the event unconsumed.
 * handleLinkClick maps the tap into the row's cell layout, picks the nearest ClickableSpan within
 * 12dp and fires it, using computeSpanRect to give spans of type b an on-screen rectangle.
 */
package app.markdown;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.ScreenUtils;
import com.eltalix.debug.klog.DebugLog;
import io.noties.markwon.ext.tables.TableRowSpan;

public class ClickableLinkMovement implements MovementMethod {

    /**
     * Receives every MovementMethod call first; its touch result decides whether table-cell
     * handling runs.
     */
    private final MovementMethod delegate;

    public ClickableLinkMovement(@NonNull MovementMethod delegate) {
        this.delegate = delegate;
    }

    @NonNull
    public static ClickableLinkMovement createLinkMovement() {
        // Wraps the shared LinkMovementMethod instance, so ordinary links in the text stay
        // clickable.
        return new ClickableLinkMovement(LinkMovementMethod.getInstance());
    }

    /**
     * Converts span offsets in the cell layout to screen coordinates: the widget's screen position
     * plus the offsets' horizontal positions, with compensation added to the vertical edges. E.g.
     * widget at (100, 500), x of 20 and 80, line top 0 and bottom 40, compensation 300 gives (120,
     * 800, 180, 840).
     */
    @NonNull
    private static Rect computeSpanRect(@NonNull TextView widget,
                                        Layout layout,
                                        int startOffset,
                                        int endOffset,
                                        int compensation) {
        Rect target = new Rect();
        int[] widgetPosition = new int[]{0, 0};
        widget.getLocationOnScreen(widgetPosition);

        int startLine = layout.getLineForOffset(startOffset);
        int endLine = layout.getLineForOffset(endOffset);

        target.left = (int) (widgetPosition[0] + layout.getPrimaryHorizontal(startOffset));
        target.top = widgetPosition[1] + layout.getLineTop(startLine) + compensation;
        target.right = (int) (widgetPosition[0] + layout.getPrimaryHorizontal(endOffset));
        target.bottom = widgetPosition[1] + layout.getLineBottom(endLine) + compensation;

        return target;
    }


    public static boolean handleLinkClick(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
        // 检查是否点击了可点击的 Span
        int action = event.getAction();
        // Only finger-up counts as a tap; other actions fall through to return false.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Shift touch coordinates into layout space by removing padding, then adding scroll:
            // touch (50, 90), padding 16 and 8, scrollY 120 gives (34, 202).
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // 检查是否点击了 TableRowSpan
            TableRowSpan[] rows = buffer.getSpans(off, off, TableRowSpan.class);

            // No table row at this offset means the tap is outside a table, so the event stays
            // unconsumed.
            if (rows.length == 0) {
                return false;
            }

            // 获取表格行的位置，并计算出x，y距离表格的相对坐标是多少
            TableRowSpan rowSpan = rows[0];
            // The cell layout under x, or null; cell links live in that layout's own text, not in
            // buffer, so the delegate cannot reach them.
            Layout rowLayout = rowSpan.findLayoutForHorizontalOffset(x);
            if (rowLayout != null) {
                // 获取行坐标
                int lineTop = layout.getLineTop(line);
                int spanBasePadding = ScreenUtils.getInstance().dpToPx(4.0F);
                // 求其余数
                int clickXRemainder = x % rowSpan.cellWidth();
                float clickX = clickXRemainder - spanBasePadding;
                float clickY = y - lineTop - spanBasePadding;

                ClickableSpan[] spans = ((Spanned) rowLayout.getText()).getSpans(0, rowLayout.getText().length(), ClickableSpan.class);
                if (spans.length > 0) {
                    ClickableSpan hitSpan = null;
                    Rect hitRect = null;
                    // Starting at 12dp means only spans whose center lies within 12dp of the tap
                    // qualify; strict < keeps the first of equally near spans.
                    float minDist = ScreenUtils.getInstance().dpToPx(12.0F);

                    // 查找最接近的可点击内容
                    Spanned text = (Spanned) rowLayout.getText();
                    for (ClickableSpan span : spans) {
                        int start = text.getSpanStart(span);
                        int end = text.getSpanEnd(span);
                        int targetLine = rowLayout.getLineForOffset(start);
                        float startX = rowLayout.getPrimaryHorizontal(start);
                        float endX = rowLayout.getPrimaryHorizontal(end);
                        float top = rowLayout.getLineTop(targetLine);
                        float bottom = rowLayout.getLineBottom(targetLine);

                        // 计算中心点
                        float spanX = (startX + endX) / 2;
                        float spanY = (top + bottom) / 2;
                        // 计算距离
                        float distance = (float) Math.sqrt(Math.pow(clickX - spanX, 2) + Math.pow(clickY - spanY, 2));

                        if (span instanceof dev.jeziellago.compose.markdowntext.plugins.b) {
                            DebugLog.logDebug("spanX-->" + spanX + "--clickX->" + clickX + "--spanY-->" + spanY + "--clickY->" + clickY + "--distance->" + distance + "-->" + ((dev.jeziellago.compose.markdowntext.plugins.b) span).getCitationId());
                        }

                        if (distance < minDist) {
                            minDist = distance;
                            hitSpan = span;
                            // Recomputed whenever a nearer span is found, so after the loop
                            // hitRect belongs to hitSpan; lineTop moves it down to the row's place
                            // in the outer text.
                            hitRect = computeSpanRect(widget, rowLayout, start, end, lineTop);
                        }
                    }

                    // Spans of type b receive the widget and rectangle through invokeCallback,
                    // others get a plain onClick; returning true marks the tap consumed.
                    if (hitSpan != null) {
                        // 可点击的内容被点击了
                        if (hitSpan instanceof dev.jeziellago.compose.markdowntext.plugins.b && hitRect != null) {
                            ((dev.jeziellago.compose.markdowntext.plugins.b) hitSpan).invokeCallback(widget, hitRect);
                        } else {
                            hitSpan.onClick(widget);
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The remaining overrides forward unchanged to the delegate, so selection, focus, key and
     * trackball handling match the wrapped method.
     */
    @Override
    public boolean canSelectArbitrarily() {
        return delegate.canSelectArbitrarily();
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        delegate.initialize(widget, text);
    }

    @Override
    public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
        return delegate.onGenericMotionEvent(widget, text, event);
    }

    @Override
    public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        return delegate.onKeyDown(widget, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(TextView widget, Spannable text, KeyEvent event) {
        return delegate.onKeyOther(widget, text, event);
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(widget, text, keyCode, event);
    }

    @Override
    public void onTakeFocus(TextView widget, Spannable text, int direction) {
        delegate.onTakeFocus(widget, text, direction);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Short-circuit: handleLinkClick runs only when the delegate returns false.
        return delegate.onTouchEvent(widget, buffer, event) || handleLinkClick(widget, buffer, event);
    }

    @Override
    public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) {
        return delegate.onTrackballEvent(widget, text, event);
    }
}
