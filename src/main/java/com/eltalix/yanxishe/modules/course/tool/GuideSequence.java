/*
 * Shows the guide overlays in a list one after another over an activity. start shows the first
 * bean. Each step waits for the next global layout of the decor view, builds a Guide from its bean
 * and stores it in the shared guide field. The step's dismissal callback either starts the next
 * bean or reports that all are finished, and the listener hears each show and each non-final
 * dismissal by index. setBeans must come before start, and the list is read again at every
 * dismissal.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.app.Activity;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.eltalix.yanxishe.modules.course.entity.GuideBean;
import com.eltalix.yanxishe.modules.guideview.library.Guide;
import com.eltalix.yanxishe.modules.guideview.library.GuideBuilder;

import java.util.List;


public class GuideSequence {
    Guide guide;
    List<GuideBean> beans;
    GuideListener listener;

    final void showGuide(Activity activity, GuideBean bean) {
        // indexOf matches by equals, so for equal beans the first position is used; the index
        // decides the show delay and whether the step is the last one.
        int index = beans.indexOf(bean);
        // Defers building the guide until the window's next global layout pass.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutTask(this,activity, bean, index));
    }

    /**
     * Acts on the guide built most recently, and does nothing before the first step has been
     * built.
     */
    public void dismissCurrent() {
        if (guide != null) {
            guide.dismiss();
        }
    }

    public void setBeans(List<GuideBean> beans) {
        this.beans = beans;
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public void start(Activity activity) {
        // A missing activity, or a null or empty list, starts nothing and fires no listener call.
        if (activity == null || beans == null || beans.size() <= 0) {
            return;
        }
        showGuide(activity, beans.get(0));
    }

    class GuideLayoutTask implements ViewTreeObserver.OnGlobalLayoutListener {

        final GuideSequence sequence;
        final Activity activity;
        final GuideBean bean;
        final int index;

        GuideLayoutTask(GuideSequence sequence, Activity activity, GuideBean bean, int index) {
            this.sequence = sequence;
            this.activity = activity;
            this.bean = bean;
            this.index = index;
        }

        private void showGuideOnLayout(Activity activity) {
            sequence.guide.show(activity);
        }

        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so later layout passes do not build the guide
            // again; the removal method was renamed in API 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(bean.getView())
                    .setAlpha(200)
                    .setHighTargetCorner(bean.getHighTargetCorner())
                    .setHighTargetPadding(bean.getHighTargetPadding())
                    .setHighTargetPaddingHorizontal(bean.getHighTargetPaddingHorizontal())
                    .setOverlayTarget(false)
                    .setHighTargetGraphStyle(bean.getHighTargetGraphStyle())
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideCallback(this));
            builder.addComponent(bean.getComponent());
            // Overwrites the shared guide field, which both dismissCurrent and the delayed first
            // show read.
            sequence.guide = builder.createGuide();
            sequence.guide.setShouldCheckLocInWindow(bean.isShouldCheckLocInWindow());
            // Only the first step waits 550 ms, posted on its target view; that delayed show reads
            // the shared guide field when it runs.
            if (index == 0) {
                bean.getView().postDelayed(() -> showGuideOnLayout(activity),550);
            } else {
                sequence.guide.show(activity);
            }
        }

        class GuideCallback implements GuideBuilder.GuideDismissListener {
            final GuideLayoutTask layoutTask;

            GuideCallback(GuideLayoutTask task) {
                this.layoutTask = task;
            }

            @Override
            public void onDismiss() {
                // With three beans, dismissing index 2 ends the sequence; dismissing index 0 or 1
                // reports that index and shows bean index + 1.
                if (layoutTask.index == layoutTask.sequence.beans.size() - 1) {
                    if (layoutTask.sequence.listener != null) {
                        layoutTask.sequence.listener.onAllGuidesFinished();
                    }
                } else {
                    if (layoutTask.sequence.listener != null) {
                        layoutTask.sequence.listener.onGuideDismissed(layoutTask.index);
                    }
                    layoutTask.sequence.showGuide(layoutTask.activity, layoutTask.sequence.beans.get(layoutTask.index + 1));
                }
            }

            @Override
            public void onShown() {
                if (layoutTask.sequence.listener != null) {
                    layoutTask.sequence.listener.onGuideShown(layoutTask.index);
                }
            }

        }
    }

    public interface GuideListener {
        void onGuideShown(int i);

        void onAllGuidesFinished();

        void onGuideDismissed(int i);
    }
}
