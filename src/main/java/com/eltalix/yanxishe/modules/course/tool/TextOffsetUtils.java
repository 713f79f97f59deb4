/*
 * Maps a touch point inside a TextView to a character offset of its laid-out text, and returns -1
 * while the view has no layout. The adjusted variant starts from an anchor offset and keeps the
 * choice sticky near line breaks. A point less than half a line into a neighbouring line stays on
 * the anchor's line, and a point past the middle of a line's trailing gap picks the first offset
 * of the next line.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.text.Layout;
import android.widget.TextView;


public class TextOffsetUtils {
    public static int offsetAtPoint(TextView textView, int x, int y) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            int lineLeft = (int) layout.getPrimaryHorizontal(offset);
            // getOffsetForHorizontal can return a character whose left edge lies right of x;
            // stepping left keeps the result at or before the touch point.
            if (lineLeft > x) {
                offset = layout.getOffsetToLeftOf(offset);
            }

            return offset;
        } else {
            return -1;
        }
    }

    public static int offsetAtPointAdjusted(TextView textView, int x, int y, int initOffset) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return -1;
        } else {
            int line = layout.getLineForVertical(y);
            boolean isLineStart = isLineStart(layout, initOffset);
            if (isLineStart) {
                // isLineStart is false at offset 0, so initOffset - 1 is at least 0 here. With
                // start 200 and line right 300 the threshold is 250, so x = 260 moves the anchor
                // back to the previous line's end.
                int start = (int) layout.getPrimaryHorizontal(initOffset - 1);
                int end = (int) layout.getLineRight(layout.getLineForOffset(initOffset - 1));
                if (x > end - (end - start) / 2) {
                    initOffset--;
                }
            }
            int anchorLine = layout.getLineForOffset(initOffset);
            int anchorLineTop = layout.getLineTop(anchorLine);
            int anchorLineBottom = layout.getLineBottom(anchorLine);
            int anchorLineHeight = anchorLineBottom - anchorLineTop;
            int actualLine;
            // With a line height of 40 and an anchor bottom of 100, y = 115 stays on the anchor
            // line because 15 is under 20, while y = 125 moves to the next line.
            if (line == anchorLine + 1 && y - anchorLineBottom < anchorLineHeight / 2
                    || line == anchorLine - 1 && anchorLineTop - y < anchorLineHeight / 2) {
                actualLine = anchorLine;
            } else {
                actualLine = line;
            }

            int offset = layout.getOffsetForHorizontal(actualLine, x);
            // Checks whether the offset is the last one before a wrap, then applies the same
            // midpoint rule to jump to the next line's first offset.
            if (offset < textView.getText().length() - 1) {
                int nextOffset = offset + 1;
                if (isLineStart(layout, nextOffset)) {
                    int start = (int) layout.getPrimaryHorizontal(offset);
                    int end = (int) layout.getLineRight(actualLine);
                    if (x > end - (end - start) / 2) {
                        offset = nextOffset;
                    }
                }
            }

            return offset;
        }
    }

    /**
     * True when offset sits on the line right after the line of offset - 1.
     */
    private static boolean isLineStart(Layout layout, int offset) {
        return offset > 0 && layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1;
    }
}
