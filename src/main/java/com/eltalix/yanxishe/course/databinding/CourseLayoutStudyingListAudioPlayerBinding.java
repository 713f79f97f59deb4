/*
 * Holds the player bar layout's root LinearLayout and its eight child views as public fields,
 * ready to use without further lookups. Both inflate methods inflate the layout and hand the root
 * to bind, which looks up each child by id in a fixed order. If any child is missing, bind throws,
 * naming the missing id, so a built binding always has every field set.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioController2;
import com.eltalix.yanxishe.modules.course.audio.widget.SeekBarProgressTipbar;
import com.eltalix.yanxishe.widget.MarqueeTextView;

/**
 * Binding for course_layout_studying_list_audio_player, the player bar included at the bottom of
 * the studying list: controller, avatar with its play-state icon, progress tip, title, teacher and
 * the video entry.
 */
public final class CourseLayoutStudyingListAudioPlayerBinding implements ViewBinding {
    /**
     * The same view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field holds the child view that bind found under the R.id of the same name, with
     * the type shown here.
     */
    @NonNull
    public final AudioController2 b;

    @NonNull
    public final LinearLayout c;

    @NonNull
    public final RoundWebImageView d;

    @NonNull
    public final SeekBarProgressTipbar e;

    @NonNull
    public final TextView f;

    @NonNull
    public final TextView g;

    @NonNull
    public final MarqueeTextView h;

    @NonNull
    public final ImageView i;

    /**
     * Private, so bind is the only way to get an instance, and only after every lookup has
     * succeeded.
     */
    private CourseLayoutStudyingListAudioPlayerBinding(@NonNull LinearLayout rootView,
            @NonNull AudioController2 b, @NonNull LinearLayout c, @NonNull RoundWebImageView d,
            @NonNull SeekBarProgressTipbar e, @NonNull TextView f, @NonNull TextView g,
            @NonNull MarqueeTextView h, @NonNull ImageView i) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout params from the XML are not turned into real LayoutParams.
     */
    @NonNull
    public static CourseLayoutStudyingListAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseLayoutStudyingListAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets matching LayoutParams, and attaching is done by
        // hand; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.course_layout_studying_list_audio_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseLayoutStudyingListAudioPlayerBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break the error message names the view
        // that was missing.
        int id;
        // Any failed lookup breaks out of this labelled block to the throw below; only the full
        // run reaches the return.
        missingId: {
            id = R.id.b;
            AudioController2 b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.c;
            LinearLayout c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.d;
            RoundWebImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.e;
            SeekBarProgressTipbar e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.f;
            TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.g;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.h;
            MarqueeTextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.i;
            ImageView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other view type fails this cast with a
            // ClassCastException.
            return new CourseLayoutStudyingListAudioPlayerBinding((LinearLayout) rootView, b, c, d,
                    e, f, g, h, i);
        }
        // getResourceName gives the full name in the form package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view ends the binding with an exception rather than a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
