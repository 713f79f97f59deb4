/*
 * Wraps an inflated title and star row. The star row's callback stores the latest count in rating
 * and then pings one listener. The ping carries no value, so the listener reads getRating() and
 * getSubCommentId() back to pair each score with its sub-rating.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.eltalix.yanxishe.commentlib.databinding.WidgetNpsRatingViewBinding;

/**
 * One sub-rating row: a title and a row of stars. It carries the id of the sub-rating it answers
 * and tells its listener whenever the stars change.
 */
public class NpsRatingView extends FrameLayout {

    public interface OnRatingChangeListener {
        void onRatingChanged();
    }

    private final WidgetNpsRatingViewBinding binding;
    private String subCommentId;
    /**
     * Stays 0 until the stars first report a change, and it is never read back from the star row
     * itself.
     */
    private float rating;
    private OnRatingChangeListener onRatingChange;

    public NpsRatingView(Context context) {
        this(context, null);
    }

    public NpsRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetNpsRatingViewBinding.inflate(LayoutInflater.from(context), this, true);
        // The count is stored before the listener runs, so a listener that reads getRating() sees
        // the new value.
        binding.ratingNps.setOnRatingChangeListener(ratingCount -> {
            rating = ratingCount;
            // The listener is optional; a change made before one is set is kept in rating but
            // never replayed to it.
            if (onRatingChange != null) {
                onRatingChange.onRatingChanged();
            }
        });
    }

    public void setTitle(String title) {
        binding.tvNpsTitle.setText(title);
    }

    public void setSubCommentId(String subCommentId) {
        this.subCommentId = subCommentId;
    }

    public String getSubCommentId() {
        return subCommentId;
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChange(OnRatingChangeListener listener) {
        this.onRatingChange = listener;
    }
}
