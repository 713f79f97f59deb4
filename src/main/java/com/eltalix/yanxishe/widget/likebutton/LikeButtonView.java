package com.eltalix.yanxishe.widget.likebutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A like/collect toggle: a tap flips the checked state and reports it; setChecked shows a state
 * without reporting it.
 */
public class LikeButtonView extends AppCompatImageView {

    private OnLikeListener onLikeListener;

    public LikeButtonView(Context context) {
        this(context, null);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (onLikeListener != null && !onLikeListener.canLike()) {
                return;
            }
            setChecked(!isSelected());
            if (onLikeListener != null) {
                onLikeListener.onLikeChanged(isSelected());
            }
        });
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public interface OnLikeListener {
        void onLikeChanged(boolean isLiked);

        /**
         * Asked before a tap flips the state; a listener that refuses leaves the button as it is.
         */
        default boolean canLike() {
            return true;
        }
    }
}
