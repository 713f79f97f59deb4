/*
 * Binds nine views of the fragment and attaches five debounced click listeners. The schedule image
 * goes to onScheduleClick, the right and left buttons go to onRightButtonClick and
 * onLeftButtonClick, the time card goes to onRankClick, and the close image goes to onCloseClick.
 * Each clicked view is also kept in one of viewSource through viewSource4, numbered in binding
 * order, and unbind removes the five listeners in that order after nulling the fields. All five
 * are set before the constructor returns, so unbind can call setOnClickListener on each without
 * null checks.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.college.weight.gallery.GalleryRecyclerView;
import com.eltalix.yanxishe.widget.BaseRedDotTextView;

public class CollegeInnovationFragment_ViewBinding implements Unbinder {
  private CollegeInnovationFragment target;

  /**
   * viewSource through viewSource4 hold, in order, the schedule image, the right button, the left
   * button, the time card and the close image.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  public CollegeInnovationFragment_ViewBinding(final CollegeInnovationFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the scheduleView field and the click listener, so the two always
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.webimg_schedule_dec, "field 'mWebImageView' and method 'onScheduleDecClick'");
    target.scheduleView = Utils.castView(view, R.id.webimg_schedule_dec, "field 'mWebImageView'", WebImageView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScheduleClick(v);
      }
    });
    target.progressText = Utils.findRequiredViewAsType(source, R.id.tv_cards_progress, "field 'mTvCardReadProgress'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Cast to BaseRedDotTextView, so the layout must use that widget under tv_right_button or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'mTvRightButton' and method 'onMTvResultsClicked'");
    target.rightButton = Utils.castView(view, R.id.tv_right_button, "field 'mTvRightButton'", BaseRedDotTextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_button, "field 'mTvLeftButton' and method 'onMTvAlumniClicked'");
    target.leftButton = Utils.castView(view, R.id.tv_left_button, "field 'mTvLeftButton'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftButtonClick(v);
      }
    });
    // The whole card's RelativeLayout is both stored in cardContainer and made clickable.
    view = Utils.findRequiredView(source, R.id.card_time, "field 'mRlCardTimeInfo' and method 'onStudyTimeCardClicked'");
    target.cardContainer = Utils.castView(view, R.id.card_time, "field 'mRlCardTimeInfo'", RelativeLayout.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankClick(v);
      }
    });
    target.galleryList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", GalleryRecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlToolbar'", RelativeLayout.class);
    // guideView is untyped, so any view class under guide_view is accepted.
    target.guideView = Utils.findRequiredView(source, R.id.guide_view, "field 'guideView'");
    // The close image has no field in the fragment; viewSource4 is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseButtonClicked'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollegeInnovationFragment target = this.target;
    // Clearing target before the fields means a second unbind throws at this check instead of part
    // way through the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleView = null;
    target.progressText = null;
    target.titleText = null;
    target.rightButton = null;
    target.leftButton = null;
    target.cardContainer = null;
    target.galleryList = null;
    target.titleLayout = null;
    target.guideView = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
  }
}
