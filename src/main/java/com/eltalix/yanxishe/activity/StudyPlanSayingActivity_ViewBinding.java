/*
 * ButterKnife binding for the study plan saying page. It binds seven views into the activity's
 * fields and sends clicks on the share image to onViewClicked. The share view is also kept in
 * shareView so that unbind can remove its listener. There is no constructor that takes only the
 * activity, so callers pass the root view.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.bizvm.download.DownloadVM;
import com.eltalix.yanxishe.widget.recycler.viewpager.RecyclerViewPager;

/**
 * The ButterKnife binding of StudyPlanSayingActivity: its seven views, and the share picture's
 * click to onViewClicked.
 */
public class StudyPlanSayingActivity_ViewBinding implements Unbinder {
  private StudyPlanSayingActivity target;

  private View shareView;

  @UiThread
  public StudyPlanSayingActivity_ViewBinding(final StudyPlanSayingActivity target, View source) {
    this.target = target;

    View view;
    target.backCourseList = Utils.findRequiredViewAsType(source, R.id.back_studyplan_saying, "field 'backCourseList'", BackButton.class);
    // vMiddle is found without a type check and stays a plain View; the lookup only requires that
    // it exists.
    target.vMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
    // The share image is found without a type and then cast to ImageView, because the same view
    // also gets the click listener.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvTotalcount = Utils.findRequiredViewAsType(source, R.id.tv_totalcount, "field 'tvTotalcount'", TextView.class);
    // The pager and the download view are looked up by id and cast to the app's own widget
    // classes. A layout with another type at these ids throws here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_saying, "field 'mRecyclerView'", RecyclerViewPager.class);
    target.downloadVM = Utils.findRequiredViewAsType(source, R.id.vm_imgdownload, "field 'downloadVM'", DownloadVM.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanSayingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backCourseList = null;
    target.vMiddle = null;
    target.imgShare = null;
    target.tvIndex = null;
    target.tvTotalcount = null;
    target.mRecyclerView = null;
    target.downloadVM = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
