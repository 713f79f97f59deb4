/*
 * Turns custom tags met during Html.fromHtml into list bullets and absolute text sizes. Html calls
 * handleTag for each tag it does not know. List tags push one handler per list onto openLists, and
 * each list item leaves a zero-width marker span when it opens and swaps it for a bullet span over
 * the item's text when it closes. Font tags push a FontSizeHandler that leaves paired start and
 * end markers, which applyFontSizes matches and converts into AbsoluteSizeSpans when the closing
 * root tag arrives. The stacks are shared state, so tags must arrive properly nested.
 */
package com.eltalix.yanxishe.tools.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.eltalix.astonmartin.DisplayUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Stack;
import java.util.regex.Matcher;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {
    /**
     * One handler per currently open list, innermost on top; the stack size is the nesting level
     * used for indentation.
     */
    private Stack<SpanHandler> openLists = new Stack<>();
    private Stack<SpanHandler> openFonts = new Stack<>();
    /**
     * Indent per nesting level, 20 dp converted to pixels; an item at level 2 is indented 40 dp.
     */
    private int bulletIndent = DisplayUtil.getInstance().dpToPx(20.0F);

    /**
     * Keeps each list item starting on its own line by appending a newline unless the text is
     * empty or already ends with one.
     */
    private void ensureNewline(Editable text) {
        if (text == null || text.length() == 0) {
            return;
        }
        char c = text.charAt(text.length() - 1);
        if (c != '\n') {
            text.append("\n");
        }
    }

    /**
     * Zero-width marker spans that record where an item or sized run began until the matching
     * close tag arrives.
     */
    public interface Mark {
        class NumberListItem implements Mark {
            public int number;

            public NumberListItem(int number) {
                this.number = number;
            }
        }

        class BulletListItem implements Mark {
        }

        class FontSize implements Mark {
            public float size;

            public FontSize(float expectedSize) {
                this.size = expectedSize;
            }
        }

        /**
         * Points back to the FontSize marker it closes, which is how applyFontSizes pairs each
         * start with its end.
         */
        class FontSizeEnd implements Mark {
            private FontSize start;

            public FontSizeEnd(FontSize start) {
                this.start = start;
            }
        }
    }

    private class OrderedListHandler implements SpanHandler {
        /**
         * Numbering is per list instance, so each nested ordered list restarts at 1.
         */
        private int nextNumber = 1;

        /**
         * Numbers are assigned in opening order: the first item gets 1 and nextNumber becomes 2.
         */
        @Override
        public void openSpan(Editable text) {
            ensureNewline(text);
            insertMark(text, new Mark.NumberListItem(nextNumber++));
        }

        /**
         * Takes the last NumberListItem marker returned and replaces it with a numbered bullet
         * span from the marker to the end of the text, indented by bulletIndent times the nesting
         * level.
         */
        @Override
        public void closeSpan(Editable text, int level) {
            ensureNewline(text);
            Mark.NumberListItem[] spans = text.getSpans(0, text.length(), Mark.NumberListItem.class);
            if (spans != null && spans.length > 0) {
                Mark.NumberListItem span = spans[spans.length - 1];
                int indent = bulletIndent * level;
                replaceSpan(text, span, new OlBulletSpan(indent, span.number));
            }
        }
    }

    private class FontSizeHandler implements SpanHandler {
        /**
         * Stays null when the style has no usable font size, which makes closeSpan do nothing.
         */
        private Mark.FontSize fontSize;
        private Attributes attributes;

        public FontSizeHandler(Attributes attributes) {
            this.attributes = attributes;
        }

        @Override
        public void openSpan(Editable text) {

            // Attributes come from getSaxAttributes and may be null, in which case this call
            // throws and handleTag's catch logs it; the handler is already on the stack, so the
            // close tag still pops it.
            String style = attributes.getValue("", "style");
            if (style != null) {
                Matcher m = HtmlTagUtils.getFontSizePattern().matcher(style);
                if (m.find()) {
                    String sizeText = m.group(1);
                    float size = parseFontSize(sizeText);
                    if (size != -1) {
                        int length = text.length();
                        // The start marker is kept in the field so closeSpan can link its end
                        // marker to it.
                        text.setSpan(fontSize = new Mark.FontSize(size), length, length, Spannable.SPAN_MARK_MARK);
                    }
                }
            }
        }

        @Override
        public void closeSpan(Editable text, int level) {
            if (fontSize == null) {
                return;
            }
            int length = text.length();
            // The end marker sits at the current end of the text, so the sized run covers
            // everything appended between open and close.
            text.setSpan(new Mark.FontSizeEnd(fontSize), length, length, Spannable.SPAN_MARK_MARK);
        }
    }

    private class BulletListHandler implements SpanHandler {
        @Override
        public void openSpan(Editable text) {
            ensureNewline(text);
            insertMark(text, new Mark.BulletListItem());
        }

        @Override
        public void closeSpan(Editable text, int level) {
            ensureNewline(text);
            Mark.BulletListItem[] spans = text.getSpans(0, text.length(), Mark.BulletListItem.class);
            if (spans != null && spans.length > 0) {
                Mark.BulletListItem span = spans[spans.length - 1];
                int indent = bulletIndent * level;
                replaceSpan(text, span, new ULBulletSpan(indent));
            }
        }
    }

    private interface SpanHandler {
        void openSpan(Editable text);
        void closeSpan(Editable text, int level);
    }

    /**
     * Runs only when the numbers of start and end markers match. Ends are indexed by the start
     * they reference, both markers of each pair are removed, and a non-empty range gets an
     * AbsoluteSizeSpan in dip (the true flag) with the size truncated to int. A start with no
     * matching end is left in place.
     */
    private void applyFontSizes(Editable text) {
        Mark.FontSize[] start = text.getSpans(0, text.length(), Mark.FontSize.class);
        Mark.FontSizeEnd[] end = text.getSpans(0, text.length(), Mark.FontSizeEnd.class);

        if (start != null && end != null && start.length == end.length) {
            HashMap<Mark.FontSize, Mark.FontSizeEnd> tagMap = new HashMap<>();

            for (Mark.FontSizeEnd fontSizeEnd : end) {
                tagMap.put(fontSizeEnd.start, fontSizeEnd);
            }

            for (int i = 0; i < start.length; i++) {
                Mark.FontSize fontSize = start[i];
                Mark.FontSizeEnd fontSizeEnd = tagMap.get(fontSize);
                if (fontSizeEnd != null) {
                    int startPos = text.getSpanStart(fontSize);
                    int endPos = text.getSpanStart(fontSizeEnd);
                    text.removeSpan(fontSize);
                    text.removeSpan(fontSizeEnd);

                    if (startPos < endPos) {
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) fontSize.size, true);
                        text.setSpan(sizeSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Returns a size in dip, or -1 when the string is empty, unparsable or in a unit other than px
     * or pt. px is taken as is and pt is scaled by 4/3, then 3 is added: "14px" gives 17, and
     * "12pt" gives 16, then 19.
     */
    private float parseFontSize(String fontSize) {

        if (TextUtils.isEmpty(fontSize)) {
            return -1;
        }

        float size = -1;
        try {
            fontSize = fontSize.toLowerCase();

            if (fontSize.contains("px")) {
                // Splitting on the unit keeps the number before it: "14px" splits to "14".
                String[] sizeStr = fontSize.split("px");
                size = Float.parseFloat(sizeStr[0]);
            } else if (fontSize.contains("pt")) {
                String[] sizeStr = fontSize.split("pt");
                size = Float.parseFloat(sizeStr[0]);
                size *= 4;
                size /= 3;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        if (size != -1) {
            size += 3;
        }
        return size;
    }

    /**
     * Html.TagHandler receives no attributes, so they are read by reflection from the reader's
     * private fields theNewElement and theAtts; a missing field, an access failure or a
     * non-Attributes value yields null.
     */
    private Attributes getSaxAttributes(XMLReader xmlReader) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attrsField = element.getClass().getDeclaredField("theAtts");
            attrsField.setAccessible(true);
            Object attrs = attrsField.get(element);
            if (attrs instanceof Attributes) {
                return (Attributes) attrs;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Turns a marker into real spans ending at the current text end. When nothing was appended
     * since the marker (start equals length), the marker is just removed and no span is added, so
     * an empty item gets no bullet.
     */
    private static void replaceSpan(Spannable text, Object oldSpan, Object... newSpans) {
        int start = text.getSpanStart(oldSpan);
        text.removeSpan(oldSpan);

        int length = text.length();
        if (start != length) {
            for (Object newSpan : newSpans) {
                text.setSpan(newSpan, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * SPAN_MARK_MARK keeps a zero-length span ahead of text inserted at its position, so the
     * marker stays where the item began as the text grows.
     */
    private void insertMark(Editable text, Mark mark) {
        int length = text.length();
        text.setSpan(mark, length, length, Spannable.SPAN_MARK_MARK);
    }

    /**
     * The level passed to closeSpan is the current stack size, so an item in a top-level list has
     * level 1. A listitem outside any list makes peek throw EmptyStackException, which the catch
     * below logs, and that item gets no bullet.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        try {
            if (TextUtils.equals(tag, "unordered")) {
                if (opening) {
                    openLists.push(new BulletListHandler());
                } else {
                    openLists.pop();
                }
            } else if (TextUtils.equals(tag, "ordered")) {
                if (opening) {
                    openLists.push(new OrderedListHandler());
                } else {
                    openLists.pop();
                }
            } else if (TextUtils.equals(tag, "listitem")) {
                if (opening) {
                    openLists.peek().openSpan(output);
                } else {
                    openLists.peek().closeSpan(output, openLists.size());
                }
            } else if (TextUtils.equals(tag, "frontTag")) {
                if (opening) {
                    Attributes attrs = getSaxAttributes(xmlReader);
                    openFonts.push(new FontSizeHandler(attrs));
                    openFonts.peek().openSpan(output);
                } else {
                    // closeSpan runs before pop so the handler that opened the span also closes
                    // it.
                    openFonts.peek().closeSpan(output, openFonts.size());
                    openFonts.pop();
                }
            } else if (TextUtils.equals(tag, "TAG")) {
                if (!opening) {
                    applyFontSizes(output);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
