/*
 * Shows text cut to the view's max lines, ending with an ellipsis and a coloured tip. setText
 * stores the full text and, once the view has a width, applyFold measures it with StaticLayout. It
 * then either cuts the text and adds the tip, adds the tip to text that fits, or shows the text as
 * is; before the first layout this waits for a pre-draw callback. expand switches folding off for
 * good.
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

/**
 * 显示折叠 文字
 */
public class FoldTextView extends AppCompatTextView {

    private CharSequence fullText = "";
    private int maxLinesBackup;
    private String expandText;         //展开/收起 的文字
    private boolean showExpandText;
    private int tipColor = Color.parseColor("#4287fb");  //提示文字的颜色
    /**
     * Only expand sets this false and nothing sets it true again, so after expand setText passes
     * text straight through.
     */
    private boolean foldEnabled = true;
    private boolean laidOut;


    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void appendExpandTip(SpannableStringBuilder builder, BufferType bufferType) {
        builder.append(expandText);
        int length = expandText.length();
        builder.setSpan(new ForegroundColorSpan(tipColor), builder.length() - length, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        super.setText(builder, bufferType);
    }

    @SuppressLint("RtlGetPadding")
    private void applyFold(BufferType type) {
        try {
            maxLinesBackup = getMaxLines();
            TextPaint paint = getPaint();
            int layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();

            // The tip is counted when showExpandText is set, so text that fits alone can still be
            // cut once the tip pushes it past the limit.
            Layout layoutCurrent = new StaticLayout(
                    new SpannableStringBuilder().append(fullText).append(showExpandText ? expandText : ""),
                    paint,
                    layoutWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(),
                    getLineSpacingExtra(),
                    getIncludeFontPadding());
            int linesCurrent = layoutCurrent.getLineCount();

            if ((maxLinesBackup != 0) && (linesCurrent > maxLinesBackup)) {
                Layout layoutLimit = new StaticLayout(
                        fullText,
                        paint,
                        layoutWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(),
                        getLineSpacingExtra(),
                        getIncludeFontPadding());
                // Line indices start at 0, so maxLinesBackup - 1 is the last line allowed; the
                // break points come from the text without the tip.
                int start = layoutLimit.getLineStart(maxLinesBackup - 1);
                int end = layoutLimit.getLineVisibleEnd(maxLinesBackup - 1);
                // Example: if that line spans characters 40 to 70 and breakText fits 8 of them in
                // the width of the ellipsis plus tip, rightEnd is 70 - (8 + 2) = 60 and characters
                // 0 to 59 are shown.
                float ellipsisWidth = paint.measureText("..." + expandText);
                float newAvail = ellipsisWidth;
                //计算 ...和提示文字 在当前行占用的字符数，+2 留出一点边距，从行尾去掉
                int rightEnd = end - (paint.breakText(fullText, start, end, false, newAvail, null) + 2);
                //要显示的文本内容
                CharSequence dispString = fullText.subSequence(0, rightEnd);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(dispString).append("...");
                appendExpandTip(builder, type);
                return;
            }

            // Text that fits still gets the tip when setFoldTextWithFlag was called with
            // defaultExpand true.
            if (showExpandText) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(fullText);
                appendExpandTip(builder, type);
                return;
            }
            // super is called directly, since this.setText would re-enter the fold logic.
            super.setText(fullText, type);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
        }
    }

    public void setFoldText(CharSequence fullText, String expandText) {
        setFoldTextWithFlag(fullText, expandText, false);
    }

    public void setFoldTextWithFlag(CharSequence fullText, String expandText, boolean defaultExpand) {
        this.expandText = expandText;
        showExpandText = defaultExpand;
        setText(fullText);
    }

    /**
     * 展开
     */
    public void expand() {
        foldEnabled = false;
        // foldEnabled is cleared first so the setText below skips folding; MAX_VALUE lifts the
        // line limit.
        setMaxLines(Integer.MAX_VALUE);
        setText(fullText);
    }

    @SuppressLint("RtlGetPadding")
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        if (!foldEnabled) {
            super.setText(text, type);
            return;
        }
        fullText = text == null ? "" : text;
        // A null or blank tip, or empty text, is shown unfolded.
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
                    // Removing itself makes the listener run once; each deferred setText adds its
                    // own listener, and each applies the latest fullText with its own buffer type.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    laidOut = true;
                    applyFold(type);
                    return true;
                }
            });
        }
    }

    public void setTipColor(int tipColor) {
        this.tipColor = tipColor;
    }

}
