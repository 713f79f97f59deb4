// Stands in for GrowingIO autotrack 2.x (com.growingio.android.sdk, see README): the SDK's entry object
// with the members the app calls. There is no analytics service here, so a tracked field is kept in
// a list, the user id is held, and nothing is sent.
package com.growingio.android.sdk.collection;

import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private final List<WeakReference<EditText>> trackedEditTexts = new ArrayList<>();

    private String userId;

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    /** Marks an input field whose text the SDK would collect. */
    public GrowingIO trackEditText(EditText editText) {
        trackedEditTexts.add(new WeakReference<>(editText));
        return this;
    }

    /** Forgets the signed-in user the events were tagged with. */
    public GrowingIO clearUserId() {
        userId = null;
        return this;
    }
}
