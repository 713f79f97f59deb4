/*
 * Folds text to a given number of lines with a clickable expand tip on its own line. Once
 * unfolded, it shows the whole text with a clickable collapse tip, so taps toggle between the two
 * states. setFoldContent sets the limit, tips and starting state, installs a SpanClickListener as
 * touch listener and calls setText. unfold and fold flip foldEnabled, change the view's max lines,
 * re-run setText on the stored text and notify an optional OnTextFoldListener. Layout waits for a
 * width through a pre-draw callback.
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
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.debug.klog.DebugLog;

import app.text.spanclick.SpanClickListener;

public class NewFoldTextView2 extends AppCompatTextView {
    private CharSequence fullText = "";
    private int maxLines;
    private String expandText; //展开文字
    private String collapseText; // 收起文字
    private int expandColor = Color.parseColor("#ff4287fb");
    private int collapseColor = Color.parseColor("#ff333333");  //收起文字的颜色
    private boolean foldEnabled = true;
    private boolean laidOut;
    private OnTextFoldListener foldListener;

    public NewFoldTextView2(Context context) {
        this(context, null);
    }

    public NewFoldTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFoldTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void fold() {
        // 折叠
        foldEnabled = true;
        // maxLines + 1 leaves room for the kept lines plus the line holding the expand tip; with
        // maxLines 3 the view allows 4 lines.
        setMaxLines(maxLines + 1);
        setText(fullText);
        if (foldListener != null) {
            foldListener.onFoldChanged(true);
        }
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
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Text within the limit, or any text when maxLines is 0, is shown alone with no tip in
            // either state.
            if ((maxLines != 0) && (linesCurrent > maxLines)) {
                if (foldEnabled) {
                    // The cut is at the visible end of line maxLines - 1 (0-based) with no width
                    // taken off, because the tip goes after a newline instead of sharing that
                    // line.
                    int end = layoutCurrent.getLineVisibleEnd(maxLines - 1);
                    //要显示的文本内容
                    CharSequence dispString = fullText.subSequence(0, end);
                    builder.append(dispString).append("\n").append(expandText);
                    int length = expandText.length();
                    // Tapping the tip unfolds; updateDrawState colours it and drops the usual link
                    // underline.
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            unfold();

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(expandColor);
                            ds.setUnderlineText(false);
                        }
                    }, builder.length() - length, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append(fullText);
                    // With an empty collapse tip the expanded text offers no tap back to the
                    // folded state.
                    if (!TextUtils.isEmpty(collapseText)) {
                        builder.append("\n");
                        builder.append(collapseText);
                        int length = collapseText.length();
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                fold();
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(collapseColor);
                                ds.setUnderlineText(false);
                            }
                        }, builder.length() - length, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                builder.append(fullText);
            }
            super.setText(builder, type);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
            // A failure falls back to the uncut text.
            super.setText(fullText, type);
        }
    }

    public void setFoldContent(CharSequence text, int maxLines, String expandText, String collapseText, boolean fold) {
        this.expandText = expandText;
        this.collapseText = collapseText;
        this.maxLines = maxLines;
        // fold chooses the starting state: true shows the cut text with the expand tip, false the
        // full text with the collapse tip.
        this.foldEnabled = fold;
        // Each call installs a new touch listener, replacing the previous one.
        this.setOnTouchListener(new SpanClickListener());
        setText(text);
    }

    /**
     * 展开
     */
    public void unfold() {
        foldEnabled = false;
        // MAX_VALUE lifts the line limit so the full text and collapse tip can show; fold later
        // sets maxLines + 1.
        setMaxLines(Integer.MAX_VALUE);
        setText(fullText);
        if (foldListener != null) {
            foldListener.onFoldChanged(false);
        }
    }

    /**
     * Called right after setText returns, which can be before the fold is applied when the view
     * has no width yet.
     */
    public interface OnTextFoldListener {
        // 折叠时为 true
        void onFoldChanged(boolean fold);
    }

    public void setOnTextFoldListener(OnTextFoldListener foldListener) {
        this.foldListener = foldListener;
    }

    @SuppressLint("RtlGetPadding")
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // Stored before the checks so fold and unfold always re-show the latest text.
        fullText = text == null ? "" : text;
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
                    // Runs once per scheduled setText; applyFold reads fullText and foldEnabled
                    // when it runs, so a toggle made before the first draw still counts.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    laidOut = true;
                    applyFold(type);
                    return true;
                }
            });
        }
    }
}
