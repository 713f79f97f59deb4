/*
 * Receives Html.fromHtml callbacks for the custom tags produced by HtmlConverter and turns them
 * into spans. Each open list pushes a renderer on tagStack. A listitem opening leaves a zero-width
 * marker span, and its closing replaces the latest marker with a bullet span indented by list
 * depth. A frontTag opening reads its style through reflection and leaves a SizeSpan mark, and its
 * closing leaves a linked SizeEndMarker. When the TAG root closes, applySizeSpans pairs these
 * marks into AbsoluteSizeSpans. Exceptions in handleTag are printed and swallowed, so one
 * malformed tag leaves that tag unstyled.
 */
package app.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.eltalix.yanxishe.tools.html.OlBulletSpan;
import com.eltalix.yanxishe.tools.html.ULBulletSpan;

import app.common.ScreenUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Stack;
import java.util.regex.Matcher;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * Html.TagHandler rendering ordered lists, unordered lists and font-size spans.
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * Holds one renderer per open list; its size is the nesting level. A listitem outside any list
     * makes peek throw, which handleTag catches.
     */
    private Stack<TagRenderer> tagStack = new Stack<>();
    /**
     * Kept apart from tagStack so font tags do not change the list nesting level.
     */
    private Stack<TagRenderer> fontTagStack = new Stack<>();

    /**
     * 20dp in pixels, computed once per instance; the indent is this value times the depth, e.g.
     * depth 2 gives 40dp.
     */
    private int defaultIndent = ScreenUtils.getInstance().dp2px(20.0F);

    @Override
    public void handleTag(
            boolean opening,
            String tag,
            Editable output,
            XMLReader xmlReader
    ) {
        try {
            if (TextUtils.equals(tag, "unordered")) {
                if (opening) {
                    tagStack.push(new UnorderedListTag());
                } else {
                    tagStack.pop();
                }
            } else if (TextUtils.equals(tag, "ordered")) {
                if (opening) {
                    tagStack.push(new OrderedListTag());
                } else {
                    tagStack.pop();
                }
            } else if (TextUtils.equals(tag, "listitem")) { // handle both ordered and unordered
                if (opening) {
                    tagStack.peek().open(output);
                } else {
                    // A top-level list gives nesting level 1.
                    tagStack.peek().render(output,tagStack.size());
                }
            } else if (TextUtils.equals(tag, "frontTag")) { // handle span
                if (opening) {
                    // If reflection fails this is null, and open then throws; the tag was already
                    // pushed, so the later close still pops the right entry.
                    Attributes attributes = getAttributesFromReader(xmlReader);
                    fontTagStack.push(new FontSizeTag(attributes));
                    fontTagStack.peek().open(output);
                } else {
                    // render runs before pop so that the end marker links to this tag's own
                    // SizeSpan.
                    fontTagStack.peek().render(output, fontTagStack.size());
                    fontTagStack.pop();
                }
            } else if (TextUtils.equals(tag, "TAG")) {
                if (!opening) {
                    applySizeSpans(output);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs each SizeSpan with the end marker that references it. The map is keyed by object
     * identity, since SizeSpan does not override equals or hashCode. For example, with "ab" before
     * a frontTag holding "cd", the SizeSpan sits at 2 and the marker at 4, which gives an
     * AbsoluteSizeSpan over [2,4) in dip; a size of 17.33 becomes 17. Marks are removed even when
     * the range is empty.
     */
    private void applySizeSpans(Editable output) {
        int len = output.length();

        HtmlSpans.SizeSpan[] spans = output.getSpans(0, len, HtmlSpans.SizeSpan.class);
        HtmlSpans.SizeEndMarker[] markers = output.getSpans(0, output.length(), HtmlSpans.SizeEndMarker.class);

        // If the counts of start and end marks differ, no size span is applied at all.
        if (spans == null || markers == null || spans.length != markers.length) {
            return;
        }

        HashMap<HtmlSpans.SizeSpan, HtmlSpans.SizeEndMarker> map = new HashMap<>();
        for (HtmlSpans.SizeEndMarker marker: markers) {
            map.put(marker.sizeSpan, marker);
        }

        int start;
        int end;

        for (int i = 0; i < spans.length; i++) {
            HtmlSpans.SizeSpan span = spans[i];
            HtmlSpans.SizeEndMarker marker = map.get(span);
            if (marker != null) {
                start = output.getSpanStart(span);
                end = output.getSpanStart(marker);
                output.removeSpan(span);
                output.removeSpan(marker);
                if (start < end) {
                    output.setSpan(new AbsoluteSizeSpan((int) span.size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Values containing "px" use the text before the first "px", and values containing "pt" are
     * scaled by 4/3; 3 is then added. For example, "14px" gives 17 and "12pt" gives 19. A value
     * with neither unit, such as "1.2em", keeps 1 and returns 4. A parse failure returns 1. Empty
     * input, or "-1px", returns -1, which callers treat as no size.
     */
    private float parseFontSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return -1;
        }

        float result = 1;
        try {
            size = size.toLowerCase();
            if (size.contains("px")) {
                result = Float.parseFloat(size.split("px")[0]);
            } else if (size.contains("pt")) {
                result = Float.parseFloat(size.split("pt")[0]) * 4 / 3;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        if (result != -1) {
            return result + 3;
        }
        return result;
    }

    // Reads the attributes of the element being opened through reflection on the parser
    private Attributes getAttributesFromReader(XMLReader xmlReader) {
        try {
            // Reads the private fields theNewElement and theAtts of the reader's concrete class.
            // The method returns null if either field is absent or if the value is not an
            // Attributes.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object attrs = attsField.get(element);
            if (attrs instanceof Attributes) {
                return (Attributes) attrs;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Applies the <code>replaceWith</code> spans to the range in <code>spannable</code> occupied by the <code>toBeReplaced</code> span.
     * The <code>toBeReplaced</code> span is removed in the process.
     */
    private static void replaceSpanWithin(
            Spannable spannable,
            Object toBeReplaced,
            Object... replacement
    ) {
        // The range runs from the marker's start to the current end of the text rather than the
        // marker's own end. This fits because it is called when an item closes, and by then
        // appendNewline has added the item's trailing newline.
        int start = spannable.getSpanStart(toBeReplaced);
        spannable.removeSpan(toBeReplaced);
        int end = spannable.length();
        if (start == end) {
            // start == end implies a zero-width span, so skip it.
            return;
        }
        for (Object replace : replacement) {
            spannable.setSpan(replace, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Appends new line; will not add if newline would be added as first character in output buffer
     */
    private void appendNewline(Editable text) {
        // Nothing is added to null or empty text or after an existing newline, so items never
        // produce blank lines.
        if (text != null && text.length() != 0 && text.charAt(text.length() - 1) != '\n') {
            text.append("\n");
        }
    }

    private void appendMarker(Editable text, HtmlSpans spanToAdd) {
        int length = text.length();
        // A zero-length SPAN_MARK_MARK span stays at its offset while later text is appended after
        // it, so its start marks where the item or font tag began.
        text.setSpan(spanToAdd, length, length, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Interface for rendering regular and nested list tags
     */
    private interface TagRenderer {
        /**
         * Renders the content for the tag.
         *
         * @param text  to append spans to
         * @param nestingLevel nesting level
         */
        void render(Editable text, int nestingLevel);

        /**
         * Called when the item or tag opens; render is called when it closes.
         */
        void open(Editable text);
    }

    /**
     * Marker types used only as span objects that record positions between open and close
     * callbacks.
     */
    public interface HtmlSpans {
        class UnorderedItemSpan implements HtmlSpans {
        }

        class OrderedItemSpan implements HtmlSpans {
            /**
             * Item number assigned when the item opened, starting at 1.
             */
            public int number;

            public OrderedItemSpan(int number) {
                this.number = number;
            }
        }

        //font-size: 12px
        class SizeSpan implements HtmlSpans {
            public float size;
            public SizeSpan(float size) {
                this.size = size;
            }
        }

        class SizeEndMarker implements HtmlSpans {
            /**
             * Links the end mark to its start mark so that applySizeSpans can pair them.
             */
            private SizeSpan sizeSpan;
            public SizeEndMarker(SizeSpan sizeSpan) {
                this.sizeSpan = sizeSpan;
            }
        }
    }

    /**
     * Renders &lt;ol&gt; tags to the output
     */
    private class OrderedListTag implements TagRenderer {
        /**
         * Each ordered list has its own counter, so a nested list restarts at 1.
         */
        private int itemCounter = 1;

        /**
         * {@inheritDoc}
         */
        @Override
        public void render(Editable text, int nestingLevel) {
            appendNewline(text);

            // Only the most recently opened ordered marker belongs to the closing item. Markers of
            // enclosing items stay pending until their own items close.
            HtmlSpans.OrderedItemSpan[] spans = text.getSpans(0, text.length(), HtmlSpans.OrderedItemSpan.class);
            if (spans != null && spans.length > 0) {
                HtmlSpans.OrderedItemSpan orderedItem = null;
                for (HtmlSpans.OrderedItemSpan candidate: spans) {
                    // Chooses the marker that starts last; when starts are equal, the later one in
                    // the array wins. For example, with outer item 1 marked at 0 and an inner item
                    // marked at 6, the inner close takes 6. The outer close later takes 0 because
                    // 6 has been removed by then.
                    if (orderedItem == null || text.getSpanStart(candidate) >= text.getSpanStart(orderedItem)) {
                        orderedItem = candidate;
                    }
                }
                // An ordered list inside an unordered list has depth 2, so it is indented by twice
                // defaultIndent.
                int indentSizePx = defaultIndent * nestingLevel;
                replaceSpanWithin(
                        text,
                        orderedItem,
                        new OlBulletSpan(indentSizePx, orderedItem.number)
                );
            }
        }

        @Override
        public void open(Editable text) {
            appendNewline(text);
            // The number is taken before the increment, so the first item is 1.
            appendMarker(text, new HtmlSpans.OrderedItemSpan(itemCounter));
            ++itemCounter;
        }
    }

    /**
     * Renders &lt;ul&gt; tags to the output
     */
    private class UnorderedListTag implements TagRenderer {

        /**
         * {@inheritDoc}
         */
        @Override
        public void render(Editable text, int nestingLevel) {
            appendNewline(text);

            HtmlSpans.UnorderedItemSpan[] spans = text.getSpans(0, text.length(), HtmlSpans.UnorderedItemSpan.class);
            if(spans != null && spans.length > 0) {
                HtmlSpans.UnorderedItemSpan unorderedItem = null;
                for(HtmlSpans.UnorderedItemSpan candidate : spans) {
                    if (unorderedItem == null || text.getSpanStart(candidate) >= text.getSpanStart(unorderedItem)) {
                        unorderedItem = candidate;
                    }
                }
                int indentSizePx = defaultIndent * nestingLevel;
                replaceSpanWithin(
                        text,
                        unorderedItem,
                        new ULBulletSpan(indentSizePx)
                );
            }
        }

        @Override
        public void open(Editable text) {
            appendNewline(text);
            appendMarker(text, new HtmlSpans.UnorderedItemSpan());
        }
    }

    /**
     * Holds one frontTag's attributes and the SizeSpan it places. This lets render link its end
     * mark to that same span.
     */
    private class FontSizeTag implements TagRenderer {
        private Attributes attributes;

        private HtmlSpans.SizeSpan sizeSpan;

        public FontSizeTag(Attributes attributes) {
            this.attributes = attributes;
        }

        @Override
        public void render(Editable text, int nestingLevel) {
            int length = text.length();
            // Placed at the current end, just after the frontTag content.
            text.setSpan(new HtmlSpans.SizeEndMarker(sizeSpan), length, length, Spanned.SPAN_MARK_MARK);
        }

        @Override
        public void open(Editable text) {
            // Looked up with an empty namespace URI.
            String style = attributes.getValue("", "style");
            if (style != null) {
                Matcher matcher = HtmlConverter.getFontSizePattern().matcher(style);
                if (matcher.find()) {
                    float result = parseFontSize(matcher.group(1));
                    // When the size is -1 no mark is placed and sizeSpan stays null, so the end
                    // mark from render links to null.
                    if (result != -1) {
                        int length = text.length();
                        sizeSpan = new HtmlSpans.SizeSpan(result);
                        text.setSpan(sizeSpan, length, length, Spanned.SPAN_MARK_MARK);
                    }
                }
            }
        }
    }
}
