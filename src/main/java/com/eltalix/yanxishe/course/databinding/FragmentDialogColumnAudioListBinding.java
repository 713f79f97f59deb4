/*
 * Inflates the fragment_dialog_column_audio_list layout and keeps typed references to three of its
 * views, so callers need no findViewById calls. Both inflate overloads end in bind. bind looks up
 * the RecyclerView d and the TextViews e and g under the root, and builds the binding only when
 * all three exist; otherwise it throws. The fields are set once in the constructor, so a binding
 * stays tied to the one view tree it was made from.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

/**
 * Binding for fragment_dialog_column_audio_list, the column's program list dialog
 * (audio/dialog/ColumnDialogFragment): {@code d} the list, {@code e} the close button, {@code g} the count.
 */
public final class FragmentDialogColumnAudioListBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public final RecyclerView d;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView g;

    private FragmentDialogColumnAudioListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView d,
            @NonNull TextView e, @NonNull TextView g) {
        this.rootView = rootView;
        this.d = d;
        this.e = e;
        this.g = g;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogColumnAudioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogColumnAudioListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching is left to
        // addView below, and attachToParent true with a null parent throws NullPointerException
        // there.
        View root = inflater.inflate(R.layout.fragment_dialog_column_audio_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogColumnAudioListBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id on the first view not found.
        // getResourceName then turns that int into the resource's full name for the exception
        // message.
        missingId: {
            id = R.id.d;
            // The lookup's generic return type comes from the assignment, so a view with this id
            // but another class fails with ClassCastException rather than a null result.
            RecyclerView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.e;
            TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.g;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            return new FragmentDialogColumnAudioListBinding((LinearLayout) rootView, d, e, g);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
