/*
 * Binds the course_activity_studying_list_audio layout into a fixed set of references. inflate
 * builds the tree and hands its root to bind, which looks up the children with IDs b, c, d, e, f
 * and h in that order. The child with ID e is wrapped in its own binding through
 * CourseLayoutStudyingListAudioPlayerBinding.bind, so this binding nests another one. If any
 * lookup returns null, bind stops and throws a NullPointerException naming that ID; otherwise it
 * casts the root to ConstraintLayout and builds the binding.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

/**
 * Binding for course_activity_studying_list_audio: the blurred background, back and share
 * buttons, the included player bar and the refreshing course list.
 */
public final class CourseActivityStudyingListAudioBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public final ImageView b;

    @NonNull
    public final ImageView c;

    @NonNull
    public final ImageView d;

    /**
     * Holds a nested binding rather than a plain view: bind finds the child with R.id.e and passes
     * it to CourseLayoutStudyingListAudioPlayerBinding.bind, so that layout's own children are
     * reached through this object.
     */
    @NonNull
    public final CourseLayoutStudyingListAudioPlayerBinding e;

    @NonNull
    public final RecyclerView f;

    @NonNull
    public final SwipeRefreshLayout h;

    private CourseActivityStudyingListAudioBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView b, @NonNull ImageView c, @NonNull ImageView d,
            @NonNull CourseLayoutStudyingListAudioPlayerBinding e, @NonNull RecyclerView f,
            @NonNull SwipeRefreshLayout h) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseActivityStudyingListAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseActivityStudyingListAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the result is the layout root; the parent only supplies layout
        // params. attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.course_activity_studying_list_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseActivityStudyingListAudioBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so breaking out of this block leaves id naming the
        // view that was not found.
        missingId: {
            id = R.id.b;
            ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.c;
            ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.d;
            ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.e;
            // Looked up as a plain View because it is only handed on to the nested bind below.
            View e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            // The nested bind runs as soon as e is found, so any exception it raises surfaces
            // here, before f and h are checked.
            CourseLayoutStudyingListAudioPlayerBinding binding_e = CourseLayoutStudyingListAudioPlayerBinding.bind(e);

            id = R.id.f;
            RecyclerView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.h;
            SwipeRefreshLayout h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            return new CourseActivityStudyingListAudioBinding((ConstraintLayout) rootView, b, c, d,
                    binding_e, f, h);
        }
        // Converts the failing ID to its resource name for the message, so the error names which
        // of b, c, d, e, f or h the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
