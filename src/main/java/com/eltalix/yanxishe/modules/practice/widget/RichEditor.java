/*
 * An answer editor built in code as four stacked children: the question title, the stem, a
 * one-line answer title and a rich-text body. The body's formatting lives in spans on its
 * Editable. toggleBold acts on the selection, while setHeading and the two list methods act on the
 * paragraph that paragraphAtCursor finds. Each of these ends in decorationChanged, which reports
 * the styles found at the cursor. getHtml converts those spans to HTML and setHtml reads HTML back
 * into spans. Listeners are wired in the constructor and read their fields at event time, so
 * setting them late is fine.
 */
package com.eltalix.yanxishe.modules.practice.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer editor: the question's title and stem above an editable answer title and an
 * editable body. The body is rich text kept as HTML (bold, headings, lists, images by address);
 * the listeners hear the title, focus, text and style changes.
 */
public class RichEditor extends LinearLayout {

    public enum Type {
        BOLD, H1, H2, H3, ORDEREDLIST, UNORDEREDLIST
    }

    public interface OnInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    public interface OnTitleChangeListener {
        void onTitleChange(String title);
    }

    public interface OnTitleFocusListener {
        void onTitleFocus();
    }

    public interface OnDecorationChangeListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);

        void onHtmlTextChange(String html);
    }

    /**
     * These are the relative sizes for H1, H2 and H3 in that order, indexed by level - 1.
     * decorationChanged recovers a level by comparing a span's size exactly against these values,
     * so editing them stops older spans from being recognised.
     */
    private static final float[] HEADING_SIZES = {2f, 1.5f, 1.25f};

    private final TextView questionTitleView;
    private final TextView questionDescView;
    private final EditText titleView;
    private final EditText bodyView;

    private OnInitialLoadListener initialLoadListener;
    private OnTitleChangeListener titleChangeListener;
    private OnTitleFocusListener titleFocusListener;
    private OnDecorationChangeListener decorationChangeListener;
    private OnTextChangeListener textChangeListener;
    private boolean loaded;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order of the addText calls is the on-screen order from top to bottom.
        questionTitleView = addText(new TextView(context), 17);
        questionTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        questionDescView = addText(new TextView(context), 14);
        titleView = addText(new EditText(context), 18);
        titleView.setSingleLine(true);
        bodyView = addText(new EditText(context), 16);
        // The question views stay hidden until setQuestionTitle or setQuestionDesc fills them.
        questionTitleView.setVisibility(GONE);
        questionDescView.setVisibility(GONE);

        titleView.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (titleChangeListener != null) {
                    titleChangeListener.onTitleChange(s.toString());
                }
            }
        });
        titleView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && titleFocusListener != null) {
                titleFocusListener.onTitleFocus();
            }
        });
        // Focusing the body reports the styles at the cursor right away, so a listener can show
        // them before any edit.
        bodyView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                decorationChanged();
            }
        });
        bodyView.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(s.toString());
                    // Every body edit re-converts the whole body to HTML, so the cost grows with
                    // the length of the text. Numbers from insertOrderedList and images from
                    // insertImage are text insertions, so they also reach this watcher.
                    textChangeListener.onHtmlTextChange(getHtml());
                }
            }
        });
    }

    /**
     * Returns the same view with its type kept, so the constructor can assign TextViews and
     * EditTexts alike.
     */
    private <T extends TextView> T addText(T view, int sizeSp) {
        view.setTextSize(sizeSp);
        view.setBackground(null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loaded flag makes the ready callback fire once per instance, even if the view is
        // detached and attached again. The post runs it on a later pass of the UI loop, after
        // attaching is done.
        if (!loaded) {
            loaded = true;
            post(() -> {
                if (initialLoadListener != null) {
                    initialLoadListener.onAfterInitialLoad(true);
                }
            });
        }
    }

    /** The body as HTML ("" while it is empty). */
    public String getHtml() {
        // With TO_HTML_PARAGRAPH_LINES_INDIVIDUAL, each line of the body becomes its own paragraph
        // element.
        return Html.toHtml(bodyView.getText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }

    /** Shows the HTML in the body, without the line breaks its last paragraph ends with. */
    public void setHtml(String html) {
        // Null HTML is read as empty. Each img tag becomes an ImageSpan showing placeholderImage
        // and keeping the tag's source, which lets getHtml write the same address back out.
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, this::placeholderImage, null));
        // Trailing line breaks left by the last paragraph are stripped one at a time, so "a\n\n"
        // ends up as "a".
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        bodyView.setText(text);
        // The cursor goes to the end, so typing or insertImage continues after the loaded text.
        bodyView.setSelection(bodyView.length());
    }

    public void setEditorFontColor(int color) {
        titleView.setTextColor(color);
        bodyView.setTextColor(color);
    }

    public void setQuestionTitle(String title) {
        questionTitleView.setText(title);
        questionTitleView.setVisibility(VISIBLE);
    }

    public void setQuestionDesc(String desc) {
        questionDescView.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
        questionDescView.setVisibility(VISIBLE);
    }

    public void setPlaceholder(String placeholder) {
        bodyView.setHint(placeholder);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPlaceholderTitle(String title) {
        titleView.setHint(title);
    }

    /** Puts the image with that address at the cursor, on its own line. */
    public void insertImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The object replacement character is the single character the ImageSpan covers. The
        // span's source is the address that Html.toHtml writes as the img src.
        SpannableStringBuilder image = new SpannableStringBuilder("\uFFFC");
        image.setSpan(new ImageSpan(placeholderImage(url), url), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = bodyView.getText();
        // A selection start of -1 (no selection) is clamped to 0, the start of the body.
        int at = Math.max(0, bodyView.getSelectionStart());
        // A break goes before the image only when the cursor is not already at a line start; a
        // break always follows it. For body "ab" with the cursor at 2, the result is "ab\n", then
        // the image, then "\n".
        if (at > 0 && text.charAt(at - 1) != '\n') {
            image.insert(0, "\n");
        }
        image.append("\n");
        text.insert(at, image);
    }

    private Drawable placeholderImage(String source) {
        // Every image, whatever its source, is drawn as the same 160 by 90 grey box; the picture
        // itself is not loaded here.
        Drawable drawable = new ColorDrawable(0xFFDDDDDD);
        drawable.setBounds(0, 0, 160, 90);
        return drawable;
    }

    /** Bold on or off for the selection, or for what is typed next when nothing is selected. */
    public void toggleBold() {
        Editable text = bodyView.getText();
        int start = Math.max(0, bodyView.getSelectionStart());
        // The end is kept at least equal to the start, so a reversed or missing selection end
        // gives an empty range.
        int end = Math.max(start, bodyView.getSelectionEnd());
        StyleSpan[] bold = boldSpans(text, start, end);
        // If any bold span touches the range, bold is cut out of the range: each span is removed
        // and the parts outside [start, end] are put back. For example, bold over 0..10 with a
        // selection of 3..5 becomes bold over 0..3 and 5..10.
        if (bold.length > 0) {
            for (StyleSpan span : bold) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (end < spanEnd) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            // With no selection, a zero-length INCLUSIVE_INCLUSIVE span grows with whatever is
            // typed at the cursor. With a selection, EXCLUSIVE_INCLUSIVE makes text typed right
            // after the end bold, but not text typed before the start.
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        decorationChanged();
    }

    /**
     * Only spans whose style is exactly BOLD count; BOLD_ITALIC and other StyleSpans are left
     * untouched.
     */
    private static StyleSpan[] boldSpans(Spanned text, int start, int end) {
        List<StyleSpan> found = new ArrayList<>();
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                found.add(span);
            }
        }
        return found.toArray(new StyleSpan[0]);
    }

    /** Heading level 1 to 3 for the paragraph at the cursor; 0 makes it body text again. */
    public void setHeading(int level) {
        Editable text = bodyView.getText();
        int[] paragraph = paragraphAtCursor(text);
        // Any existing size span is removed first so heading levels never stack. A level outside 1
        // to 3, such as 0, therefore leaves plain body text.
        for (RelativeSizeSpan span : text.getSpans(paragraph[0], paragraph[1], RelativeSizeSpan.class)) {
            text.removeSpan(span);
        }
        if (level >= 1 && level <= HEADING_SIZES.length) {
            // For level 2, the paragraph gets HEADING_SIZES[1], which is 1.5. INCLUSIVE_INCLUSIVE
            // keeps text typed at either edge of the paragraph inside the heading.
            text.setSpan(new RelativeSizeSpan(HEADING_SIZES[level - 1]), paragraph[0], paragraph[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        decorationChanged();
    }

    /** Numbers the paragraph at the cursor after the numbered one before it ("1. ", "2. "...). */
    public void insertOrderedList() {
        Editable text = bodyView.getText();
        int[] paragraph = paragraphAtCursor(text);
        int number = 1;
        if (paragraph[0] > 0) {
            // Searching from paragraph[0] - 2 skips the break that ends the previous line, so this
            // finds that line's start. For "1. a\nb" with the cursor in b, paragraph[0] is 5, no
            // break is found before index 3, and previous is 0.
            int previous = TextUtils.lastIndexOf(text, '\n', paragraph[0] - 2) + 1;
            String line = text.subSequence(previous, paragraph[0]).toString();
            int dot = line.indexOf(". ");
            // Continuing that example, the line "1. a\n" has its dot at index 1 and "1" is all
            // digits, so number becomes 2. A line without a leading "digits. " prefix restarts
            // numbering at 1.
            if (dot > 0 && TextUtils.isDigitsOnly(line.substring(0, dot))) {
                number = Integer.parseInt(line.substring(0, dot)) + 1;
            }
        }
        // The number is plain text with no span, so decorationChanged finds nothing to report for
        // it, and getHtml writes it as ordinary text.
        text.insert(paragraph[0], number + ". ");
        decorationChanged();
    }

    /** A bullet for the paragraph at the cursor, or none if it has one. */
    public void insertUnorderedList() {
        Editable text = bodyView.getText();
        int[] paragraph = paragraphAtCursor(text);
        BulletSpan[] bullets = text.getSpans(paragraph[0], paragraph[1], BulletSpan.class);
        // A second call on a bulleted paragraph removes the bullet, so the button toggles.
        if (bullets.length > 0) {
            for (BulletSpan span : bullets) {
                text.removeSpan(span);
            }
        } else {
            // A SPAN_PARAGRAPH span must start and end on paragraph boundaries, or setSpan throws.
            // The range from paragraphAtCursor meets that rule because it starts at 0 or after a
            // break and ends at the length or after a break.
            text.setSpan(new BulletSpan(), paragraph[0], paragraph[1], Spanned.SPAN_PARAGRAPH);
        }
        decorationChanged();
    }

    /** The start and end of the paragraph at the cursor; its end is past its line break. */
    private int[] paragraphAtCursor(CharSequence text) {
        int cursor = Math.max(0, bodyView.getSelectionStart());
        // For "ab\ncd" with the cursor at 4, the start is 3 (just after the break at 2), and since
        // no break follows, the end is the length, 5.
        int start = cursor == 0 ? 0 : TextUtils.lastIndexOf(text, '\n', cursor - 1) + 1;
        int end = TextUtils.indexOf(text, '\n', cursor);
        return new int[]{start, end < 0 ? text.length() : end + 1};
    }

    private void decorationChanged() {
        if (decorationChangeListener == null) {
            return;
        }
        Editable text = bodyView.getText();
        // Styles are read at a zero-length range at the selection start, so a span counts if it
        // covers or touches the cursor.
        int cursor = Math.max(0, bodyView.getSelectionStart());
        List<Type> types = new ArrayList<>();
        if (boldSpans(text, cursor, cursor).length > 0) {
            types.add(Type.BOLD);
        }
        for (RelativeSizeSpan span : text.getSpans(cursor, cursor, RelativeSizeSpan.class)) {
            for (int i = 0; i < HEADING_SIZES.length; i++) {
                // Exact float equality holds here because every heading span is built from these
                // same array values.
                if (span.getSizeChange() == HEADING_SIZES[i]) {
                    // This relies on H1, H2 and H3 being consecutive in Type; reordering the enum
                    // would report the wrong level.
                    types.add(Type.values()[Type.H1.ordinal() + i]);
                }
            }
        }
        if (text.getSpans(cursor, cursor, BulletSpan.class).length > 0) {
            types.add(Type.UNORDEREDLIST);
        }
        // The listener receives the body's plain text, not its HTML, together with the styles
        // found.
        decorationChangeListener.onStateChangeListener(text.toString(), types);
    }

    public void setOnInitialLoadListener(OnInitialLoadListener listener) {
        initialLoadListener = listener;
    }

    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        titleChangeListener = listener;
    }

    public void setOnTitleFocusListener(OnTitleFocusListener listener) {
        titleFocusListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationChangeListener listener) {
        decorationChangeListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        // The body gets the same long-click listener, because otherwise the EditText would handle
        // its own long presses and the container's listener would never see them.
        bodyView.setOnLongClickListener(listener);
    }

    /**
     * The two other TextWatcher methods are left empty here, so the watchers above only override
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
