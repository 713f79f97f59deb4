/*
 * Text view that widens the gaps between characters by inserting a horizontally scaled
 * non-breaking space after each character, except inside runs of ASCII letters, so Latin words
 * stay intact. The caller's text is kept unchanged in a field and returned by getText, while the
 * spaced version is what gets displayed. Both setText and setSpacing rebuild the displayed text.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CharSpaceTextView extends AppCompatTextView {


    private float spacing = 0;
    private CharSequence text;

    public CharSpaceTextView(Context context) {
        super(context);
    }

    public CharSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applyCharSpacing() {
        if (text == null) {
            return;
        }
        StringBuilder lastString = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            lastString.append(text.charAt(i));
            // No space goes between two ASCII letters. For "ab c" the built string is a, b, NBSP,
            // space, NBSP, c.
            if (i + 1 < text.length() && !(
                    isAsciiLetters("" + text.charAt(i)) && isAsciiLetters("" + text.charAt(i + 1))
            )) {
                lastString.append("\u00a0");
            }
        }
        SpannableString str = new SpannableString(lastString.toString());
        if (lastString.toString().length() > 1) {
            int pos = 0;
            // pos walks the built string in step with the first loop and lands on each inserted
            // space; for "ab c" the spans cover indexes 2 and 4.
            for (int i = 0; i + 1 < text.length(); i++) {
                pos++;
                if (isAsciiLetters("" + text.charAt(i)) && isAsciiLetters("" + text.charAt(i + 1))) {
                    continue;
                }
                // The scale factor is (spacing + 1) / 10. Spacing 0 shrinks each space to a tenth
                // of its width, and spacing 9 keeps it at full width.
                str.setSpan(new ScaleXSpan((spacing + 1) / 10), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos++;
            }
        }
        super.setText(str, BufferType.SPANNABLE);

    }
    public static boolean isAsciiLetters(String str) {
        return str.matches("^[a-zA-Z]*");
    }
    public float getSpacing() {
        return spacing;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applyCharSpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applyCharSpacing();
    }
}
