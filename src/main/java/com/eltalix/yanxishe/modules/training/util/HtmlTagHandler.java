package com.eltalix.yanxishe.modules.training.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

/**
 * Takes the span tags the training cards rename to "fuck" before Html.fromHtml, and records the
 * text range each one covers (start offset to end offset), so the cards can drop the size spans
 * inside them. Other unknown tags are left alone.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final String TAG_RENAMED_SPAN = "fuck";

    private final Deque<Integer> openStarts = new ArrayDeque<>();
    private final HashMap<Integer, Integer> spanRanges = new HashMap<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_RENAMED_SPAN.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            openStarts.push(output.length());
        } else if (!openStarts.isEmpty()) {
            spanRanges.put(openStarts.pop(), output.length());
        }
    }

    public HashMap<Integer, Integer> getSpanRanges() {
        return spanRanges;
    }
}
