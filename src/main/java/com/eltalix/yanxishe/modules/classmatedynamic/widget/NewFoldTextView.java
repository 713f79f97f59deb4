/*
 * Cuts text that runs past a caller-given line count, ending the last kept line with an ellipsis,
 * two spaces and a coloured expand tip. The four-argument setText stores the limit and tips and
 * goes through the overridden setText. That setText waits for a width before applyFold measures
 * the text with StaticLayout.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.debug.klog.DebugLog;

public class NewFoldTextView extends AppCompatTextView {
    private CharSequence fullText = "";
    /**
     * Unlike FoldTextView, the limit comes from the caller, not getMaxLines; 0 turns folding off.
     */
    private int maxLines;
    private String expandText;         //展开 的文字
    private String collapseText;       //收起 的文字
    private int tipColor = Color.parseColor("#4287fb");  //提示文字的颜色
    private boolean foldEnabled = true;
    private boolean laidOut;

    public NewFoldTextView(Context context) {
        this(context, null);
    }

    public NewFoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("RtlGetPadding")
    private void applyFold(BufferType type) {
        try {
            TextPaint paint = getPaint();

            int layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();

            Layout layoutCurrent = new StaticLayout(
                    fullText,
                    paint,
                    layoutWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(),
                    getLineSpacingExtra(),
                    getIncludeFontPadding());
            int linesCurrent = layoutCurrent.getLineCount();

            // Text within the limit is shown with no tip.
            if ((maxLines != 0) && (linesCurrent > maxLines)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (foldEnabled) {
                    // Line indices start at 0, so maxLines - 1 is the last kept line; its start
                    // and visible end bound the characters the tip replaces.
                    int start = layoutCurrent.getLineStart(maxLines - 1);
                    int end = layoutCurrent.getLineVisibleEnd(maxLines - 1);
                    // Example: if that line spans characters 100 to 130 and 9 of them fit in the
                    // width of the ellipsis, spaces and tip, rightEnd is 130 - (9 + 1) = 120 and
                    // characters 0 to 119 are shown.
                    float ellipsisWidth = paint.measureText("...  " + expandText);
                    float newAvail = ellipsisWidth;
                    //计算 ...和提示文字 在当前行占用的字符数，+1 留出一点边距，从行尾去掉
                    int rightEnd = end - (paint.breakText(fullText, start, end, false, newAvail, null) + 1);
                    //要显示的文本内容
                    CharSequence dispString = fullText.subSequence(0, rightEnd);
                    builder.append(dispString).append("...  ").append(expandText);
                    int length = expandText.length();
                    // The colour span covers only the tip, not the ellipsis.
                    builder.setSpan(new ForegroundColorSpan(tipColor), builder.length() - length, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append(fullText);
                    if (!TextUtils.isEmpty(collapseText)) {
                        builder.append(" ");
                        builder.append(collapseText);
                        int length = collapseText.length();
                        builder.setSpan(new ForegroundColorSpan(tipColor), builder.length() - length, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // super.setText keeps the built text from passing back through the overridden
                // setText.
                super.setText(builder, type);
            } else {
                super.setText(fullText, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
            // On failure the full text is shown uncut instead of the old text.
            super.setText(fullText, type);
        }
    }

    @SuppressLint("RtlGetPadding")
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        fullText = text == null ? "" : text;
        // Without a non-blank expand tip, or with empty text, nothing is cut.
        if (expandText == null || TextUtils.isEmpty(expandText.trim()) || TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        if (laidOut && getWidth() != 0) {
            applyFold(type);
        } else {
            //有的时候 最开始无法获取宽度
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on first call so applyFold runs once per scheduled setText;
                    // returning true lets the draw go ahead.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    laidOut = true;
                    applyFold(type);
                    return true;
                }
            });
        }
    }

    /**
     * Text with more than maxLines lines is cut and followed by expandText; a maxLines of 0 or an
     * empty expandText shows the text as it is.
     */
    public void setText(CharSequence text, int maxLines, String expandText, String collapseText) {
        this.maxLines = maxLines;
        this.expandText = expandText;
        this.collapseText = collapseText;
        // setText(CharSequence) reaches the overridden two-argument setText, so the fields above
        // must be set first.
        setText(text);
    }

    public void setTipColor(int tipColor) {
        this.tipColor = tipColor;
    }
}
