/*
 * Maps touch coordinates in a TextView to character offsets through its Layout, returning -1 while
 * the view has no layout. getOffsetForTouch also snaps points near a line wrap to the nearer side,
 * and keeps a drag that strays slightly off the touched line on that line.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.text.Layout;
import android.widget.TextView;

public class TextLayoutUtil {

	public static int getOffsetAtX(TextView widget, int x, int y) {
		Layout layout = widget.getLayout();
		if (layout == null) {
			return -1;
		}
		int line = layout.getLineForVertical(y);
		int offset = layout.getOffsetForHorizontal(line, x);
		int left = (int) layout.getPrimaryHorizontal(offset);
		// If the found character's left edge lies past x, step back one so the offset is at or
		// left of x.
		if (left > x) {
			return layout.getOffsetToLeftOf(offset);
		} else {
			return offset;
		}
	}

	public static int getOffsetForTouch(TextView widget, int x, int y, int touchOffset) {
		Layout layout = widget.getLayout();
		if (layout == null) {
			return -1;
		}
		int line = layout.getLineForVertical(y);
		// At a wrap, a touch in the right half between the previous character and the previous
		// line's end moves back onto that line. Example: left 300, right 400, threshold 350, x 360
		// decrements.
		if (isLineStart(layout, touchOffset)) {
			int left = (int) layout.getPrimaryHorizontal(touchOffset - 1);
			int right = (int) layout.getLineRight(layout.getLineForOffset(touchOffset - 1));
			if (x > right - (right - left) / 2) {
				touchOffset--;
			}
		}
		int touchedLine = layout.getLineForOffset(touchOffset);
		int touchedTop = layout.getLineTop(touchedLine);
		int touchedBottom = layout.getLineBottom(touchedLine);
		int touchedGap = (touchedBottom - touchedTop) / 2;
		// A y within half a line height of the touched line keeps it; a 40-pixel line gives a
		// 20-pixel band.
		if ((line == touchedLine + 1 && y - touchedBottom < touchedGap)
				|| (line == touchedLine - 1 && touchedTop - y < touchedGap)) {
			line = touchedLine;
		}
		int offset = layout.getOffsetForHorizontal(line, x);
		// The same half-gap rule at the line's end moves forward to the next line's start. The
		// length check keeps offset+1 inside the text.
		if (offset < widget.getText().length() - 1 && isLineStart(layout, offset + 1)) {
			int left = (int) layout.getPrimaryHorizontal(offset);
			int right = (int) layout.getLineRight(line);
			if (x > right - (right - left) / 2) {
				offset++;
			}
		}
		return offset;
	}

	private static boolean isLineStart(Layout layout, int offset) {
		// Offset 0 never counts as a line start.
		return offset > 0
				&& (layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1);
	}
}
