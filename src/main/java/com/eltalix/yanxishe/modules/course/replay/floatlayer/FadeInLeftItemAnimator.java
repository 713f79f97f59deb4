/*
 * Makes each added item start fully transparent and shifted left by a quarter of the root view's
 * width, then animate to full opacity and no offset over the add duration. Holders still animating
 * are kept in mFadingAdds. Whichever comes first, the animation's end action or endAnimation,
 * removes the holder and dispatches add-finished, so it is dispatched once.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lets an added tip fade in while it slides in from the left; the other animations are the
 * default ones.
 */
public class FadeInLeftItemAnimator extends DefaultItemAnimator {

    private final ArrayList<RecyclerView.ViewHolder> mFadingAdds = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        final android.view.View view = holder.itemView;
        view.setAlpha(0f);
        // For example, a 1080 px wide root starts the item at -270 px.
        view.setTranslationX(-view.getRootView().getWidth() * 0.25f);
        mFadingAdds.add(holder);
        view.animate().alpha(1f).translationX(0f).setDuration(getAddDuration())
                .withEndAction(() -> {
                    // remove returns false once endAnimation has already finished this holder, so
                    // the dispatch is not repeated.
                    if (mFadingAdds.remove(holder)) {
                        dispatchAddFinished(holder);
                    }
                }).start();
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Cancelling and jumping to the final alpha and offset leaves no half-faded view behind
        // when the animation is cut short.
        item.itemView.animate().cancel();
        item.itemView.setAlpha(1f);
        item.itemView.setTranslationX(0f);
        if (mFadingAdds.remove(item)) {
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }
}
