/*
 * Wraps a LinearLayout root that has no child references. bind only casts the given view, so it
 * cannot fail on a missing id, but a root that is not a LinearLayout throws ClassCastException.
 */
package com.eltalix.yanxishe.editor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditorToolsMenusBarBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    private EditorToolsMenusBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static EditorToolsMenusBarBinding bind(@NonNull View rootView) {
        return new EditorToolsMenusBarBinding((LinearLayout) rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
