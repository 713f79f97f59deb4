/*
 * Binds the study report screen's views to fields of a CampStudyReportActivity and routes two
 * share rows to its share methods. The constructor looks up each view in the given source view and
 * stores it in the activity. It also attaches debounced click listeners that call shareToFriend
 * and shareToCircle. The two clicked views are kept in fields only so that unbind can detach their
 * listeners. unbind may run once, after which every bound field of the activity holds null.
 */
package com.eltalix.yanxishe.modules.camp;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class CampStudyReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private CampStudyReportActivity target;

  /**
   * Held only so unbind can clear this row's click listener; viewShareCircle below plays the same
   * role for the other share row.
   */
  private View viewShareFriend;

  private View viewShareCircle;

  @UiThread
  public CampStudyReportActivity_ViewBinding(final CampStudyReportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted text names the field in that error. A layout missing any of these ids fails here at
    // bind time rather than later with a null field.
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", ConstraintLayout.class);
    target.mRingAvatar = Utils.findRequiredViewAsType(source, R.id.ring_avatar, "field 'mRingAvatar'", RoundWebImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStudyNumber = Utils.findRequiredViewAsType(source, R.id.tv_study_number, "field 'mTvStudyNumber'", TextView.class);
    target.mTvPariseNumber = Utils.findRequiredViewAsType(source, R.id.tv_study_parise_number, "field 'mTvPariseNumber'", TextView.class);
    target.mTvHomeworkNumber = Utils.findRequiredViewAsType(source, R.id.tv_homework_number, "field 'mTvHomeworkNumber'", TextView.class);
    target.mTvHomeworkExcelentNumber = Utils.findRequiredViewAsType(source, R.id.tv_homework_excelent_number, "field 'mTvHomeworkExcelentNumber'", TextView.class);
    target.mIvStudy = Utils.findRequiredViewAsType(source, R.id.iv_study, "field 'mIvStudy'", ImageView.class);
    target.mIvParise = Utils.findRequiredViewAsType(source, R.id.iv_study_parise, "field 'mIvParise'", ImageView.class);
    target.mIvHomework = Utils.findRequiredViewAsType(source, R.id.iv_homework, "field 'mIvHomework'", ImageView.class);
    target.mIvHomeworkExcelent = Utils.findRequiredViewAsType(source, R.id.iv_homework_excelent, "field 'mIvHomeworkExcelent'", ImageView.class);
    target.mLayoutStudy = Utils.findRequiredViewAsType(source, R.id.layout_study_number, "field 'mLayoutStudy'", LinearLayout.class);
    target.mLayoutParise = Utils.findRequiredViewAsType(source, R.id.layout_parise_number, "field 'mLayoutParise'", LinearLayout.class);
    target.mLayoutHomeWork = Utils.findRequiredViewAsType(source, R.id.layout_homework_number, "field 'mLayoutHomeWork'", LinearLayout.class);
    target.mLayoutExcelent = Utils.findRequiredViewAsType(source, R.id.layout_excelent_number, "field 'mLayoutExcelent'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mIvCampStudyReportLogo = Utils.findRequiredViewAsType(source, R.id.iv_camp_study_report_logo, "field 'mIvCampStudyReportLogo'", ImageView.class);
    // The share rows are fetched as plain views because only their click listeners are needed; the
    // quoted text names the method in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_share_friend, "method 'shareToFriend'");
    viewShareFriend = view;
    // The debouncing listener drops a click that follows the first one too quickly, so a double
    // tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareToFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_circle, "method 'shareToCircle'");
    viewShareCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareToCircle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is nulled so the activity's fields can still be cleared
    // below.
    CampStudyReportActivity target = this.target;
    // A second call fails here, before it could reach viewShareFriend, which is already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareLayout = null;
    target.mRingAvatar = null;
    target.mTvName = null;
    target.mTvStudyNumber = null;
    target.mTvPariseNumber = null;
    target.mTvHomeworkNumber = null;
    target.mTvHomeworkExcelentNumber = null;
    target.mIvStudy = null;
    target.mIvParise = null;
    target.mIvHomework = null;
    target.mIvHomeworkExcelent = null;
    target.mLayoutStudy = null;
    target.mLayoutParise = null;
    target.mLayoutHomeWork = null;
    target.mLayoutExcelent = null;
    target.mTvTitle = null;
    target.mTvCreateTime = null;
    target.mIvCampStudyReportLogo = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer keep the activity reachable.
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
    viewShareCircle.setOnClickListener(null);
    viewShareCircle = null;
  }
}
