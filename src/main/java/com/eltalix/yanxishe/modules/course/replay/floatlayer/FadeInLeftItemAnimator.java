package com.eltalix.yanxishe.modules.course.replay.floatlayer;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets an added tip fade in while it slides in from the left; the other animations are the
 * default ones.
 */
public class FadeInLeftItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        final android.view.View view = holder.itemView;
        view.setAlpha(0f);
        view.setTranslationX(-view.getRootView().getWidth() * 0.25f);
        view.animate().alpha(1f).translationX(0f).setDuration(getAddDuration())
                .withEndAction(() -> dispatchAddFinished(holder)).start();
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setAlpha(1f);
        item.itemView.setTranslationX(0f);
        super.endAnimation(item);
    }
}
