/*
 * Scales the heights of gallery items around a scroll position so that, as the fractional offset
 * runs from 0 to 1, one item shrinks while its neighbour grows. A caller sets the step and the
 * mode, then calls applyScale with an item position and an offset. Mode 1 picks the narrow
 * variant, and every other mode value picks the wide one. Both variants look views up through the
 * RecyclerView's layout manager and skip any position that has no laid-out view.
 */
package com.eltalix.yanxishe.modules.college.weight.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 动画
 */

public class AnimManager {
    private int mode = 0;
    /**
     * How far an off-centre item shrinks: at 0.2, an item scaled fully down sits at scaleY 0.8.
     */
    private float scaleStep = 0.2f;

    /**
     * Current and pos+2 shrink from 1 toward 1-step while pos-1 and pos+1 grow from 1-step toward
     * 1; with step 0.2 and offset 0.25 the current item gets 0.95, its two neighbours 0.85, and
     * pos+2 0.95.
     */
    private void scaleItemsWide(RecyclerView rv, int pos, float positionOffset) {
        View currentView = rv.getLayoutManager().findViewByPosition(pos);
        View rightView = rv.getLayoutManager().findViewByPosition(pos + 1);
        View leftView = rv.getLayoutManager().findViewByPosition(pos - 1);
        View rightView2 = rv.getLayoutManager().findViewByPosition(pos + 2);
        if (leftView != null) {
            try {
                // Each view has its own try block, so a failure on one view is printed and the
                // remaining views are still scaled.
                leftView.setScaleY(1 - scaleStep + scaleStep * positionOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentView != null) {
            try {
                currentView.setScaleY(1 - scaleStep * positionOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rightView != null) {
            try {
                rightView.setScaleY(1 - scaleStep + scaleStep * positionOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rightView2 != null) {
            try {
                rightView2.setScaleY(1 - positionOffset * scaleStep);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of the wide variant and without try blocks: with step 0.2 and offset 0.25 the current
     * item gets 0.85, pos-1 and pos+1 get 0.95, and pos-2 gets 0.85.
     */
    private void scaleItemsNarrow(RecyclerView rv, int pos, float positionOffset) {
        View currentView = rv.getLayoutManager().findViewByPosition(pos);
        View rightView = rv.getLayoutManager().findViewByPosition(pos + 1);
        View leftView = rv.getLayoutManager().findViewByPosition(pos - 1);
        View leftView2 = rv.getLayoutManager().findViewByPosition(pos - 2);
        if (leftView != null) {
            leftView.setScaleY(1 - scaleStep * positionOffset);
        }
        if (currentView != null) {
            currentView.setScaleY(1 - scaleStep + scaleStep * positionOffset);
        }
        if (rightView != null) {
            rightView.setScaleY(1 - scaleStep * positionOffset);
        }
        if (leftView2 != null) {
            leftView2.setScaleY(1 - scaleStep + (positionOffset * scaleStep));
        }
    }

    public void setScaleStep(float step) {
        scaleStep = step;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void applyScale(RecyclerView rv, int pos, float positionOffset) {
        switch (mode) {
            case 0:
                scaleItemsWide(rv, pos, positionOffset);
                break;
            case 1:
                scaleItemsNarrow(rv, pos, positionOffset);
                break;
            default:
                scaleItemsWide(rv, pos, positionOffset);
                break;
        }
    }
}
