package com.luck.picture.lib.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in of PictureSelector's list animation wrapper (com.luck.picture.lib.animators.SlideInBottomAnimationAdapter;
 * see README): as AlphaInAnimationAdapter, each item sliding up from below the first time it is bound.
 */
public class SlideInBottomAnimationAdapter extends AlphaInAnimationAdapter {

    public SlideInBottomAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        super(inner);
    }

    @Override
    protected Animator animator(View view) {
        float height = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : view.getResources().getDisplayMetrics().density * 48;
        return ObjectAnimator.ofFloat(view, "translationY", height, 0f).setDuration(300);
    }
}
