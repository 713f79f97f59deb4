/*
 * Shows a chain of guide overlays, one per GuideBean in the list set by setGuideBeans, starting
 * from start(). Each step waits for the next global layout of the activity's decor view and then
 * builds a Guide from that bean's settings. When a guide is dismissed, it either reports the step
 * and shows the next bean, or reports that the chain has finished. The optional listener is read
 * at callback time. The guide field holds only the most recent step, which dismiss() acts on.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.eltalix.yanxishe.modules.course.entity.GuideBean;
import com.eltalix.yanxishe.modules.guideview.library.Guide;
import com.eltalix.yanxishe.modules.guideview.library.GuideBuilder;

import java.util.List;

public class GuideViewHelper {


	List<GuideBean> guideBeans;

	Guide guide;

	final void showGuide(Activity activity, GuideBean guideBean){
		// The step number is the bean's position found by equals. A bean not in the list gives -1,
		// and for duplicates the first position is always used.
		int currentLevel = guideBeans.indexOf(guideBean);

		View view = activity.getWindow().getDecorView();
		ViewTreeObserver observer = view.getViewTreeObserver();
		ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so each step is built once rather
				// than on every later layout pass. The SDK check picks the method name available
				// on that API level.
				if (Build.VERSION.SDK_INT >= 16) {
					activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				final GuideBuilder builder = new GuideBuilder();
				builder.k(guideBean.getView())
						.c(200)
						.d(guideBean.getHighTargetCorner())
						.g(guideBean.getHighTargetPadding())
						.f(guideBean.getHighTargetPaddingHorizontal())
						.j(false).e(guideBean.getHighTargetGraphStyle()).i(false);
				builder.h(new GuideBuilder.OnVisibilityChangedListener() {
					@Override
					public void onDismiss() {
						// With three beans (levels 0, 1 and 2), dismissing level 1 reports it and
						// shows level 2. Dismissing level 2 fires onAllGuidesFinish.
						if (currentLevel == guideBeans.size() - 1) {
							//引导全部结束生命周期回调
							if (listener != null){
								listener.onAllGuidesFinish();
							}
						} else {
							if (listener != null) {
								listener.onGuideStepDismissed(currentLevel);
							}
							showGuide(activity,guideBeans.get(currentLevel + 1));
						}

					}

					@Override
					public void onShown() {
						if (listener != null){
							listener.onGuideStepShown(currentLevel);
						}
					}
				});
				builder.a(guideBean.getComponent());
				// Overwrites any earlier guide, so dismiss() only reaches the step built last.
				guide = builder.b();
				guide.j(guideBean.isShouldCheckLocInWindow());
				if (currentLevel == 0){
					//第一个引导延迟550ms显示
					guideBean.getView().postDelayed(() -> {
						guide.k(activity);
					},550);
				} else {
					guide.k(activity);
				}


			}
		};
		observer.addOnGlobalLayoutListener(layoutListener);
	}


	public void setGuideBeans(List<GuideBean> guideBeans) {
		this.guideBeans = guideBeans;
	}


	/**
	 * 引导生命周期
	 */
	public interface OnGuideLinkFinish{

		void onGuideStepShown(int currentLevel);
		void onGuideStepDismissed(int currentLevel);
		void onAllGuidesFinish();
	}

	OnGuideLinkFinish listener;

	public void setOnGuideLinkFinish(OnGuideLinkFinish listener) {
		this.listener = listener;
	}

	public void start(Activity activity) {
		// A null activity or a null or empty list makes start do nothing.
		if (activity != null && guideBeans != null && guideBeans.size() > 0) {
			showGuide(activity,guideBeans.get(0));
		}
	}

	public void dismiss() {
		// Before any step has been built, guide is null and this call does nothing.
		if (guide != null)
			guide.d();
	}


}
