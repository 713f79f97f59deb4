/*
 * Wires PersonalInfoFragmentNew's view fields and click handlers to a layout, and later tears them
 * down. The constructor looks up each required view by id under source and assigns it to the
 * fragment's field. For seven clickable views it also installs a debouncing listener that forwards
 * to a fragment method, and keeps its own reference to each of those views. unbind may be called
 * once after the constructor; it nulls every field that was set and detaches each listener, so the
 * views and the fragment stop referencing each other.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.Dot;

/**
 * Holds the fragment and the seven clickable views from construction until unbind; a null target
 * marks the binding as already cleared.
 */
public class PersonalInfoFragmentNew_ViewBinding implements Unbinder {
  private PersonalInfoFragmentNew target;

  /**
   * Kept only so unbind can remove its listener; the same view is also given to the fragment as
   * rlPersonal.
   */
  private View viewRlPersonal;

  private View viewRlPersonalEdu;

  /**
   * This view and the ones declared below it have no fragment field, so this binding holds the
   * only reference needed to remove their listeners.
   */
  private View viewClDegree;

  private View viewClExercise;

  private View viewClYanzhi;

  private View viewLlShare;

  private View viewLlJoin;

  /**
   * Must run on the main thread because it touches views. Every id must exist under source, since
   * findRequiredView throws when an id is absent and puts the quoted field or method name in its
   * message.
   */
  @UiThread
  public PersonalInfoFragmentNew_ViewBinding(final PersonalInfoFragmentNew target, View source) {
    this.target = target;

    // Reused for each clickable view so that its lookup, cast, saved reference and listener can be
    // handled in sequence.
    View view;
    target.roundWebImageView = Utils.findRequiredViewAsType(source, R.id.image_personal_login_avatar, "field 'roundWebImageView'", RoundWebImageView.class);
    target.textPersonalLoginNickname = Utils.findRequiredViewAsType(source, R.id.text_personal_login_nickname, "field 'textPersonalLoginNickname'", TextView.class);
    target.textPersonalLoginNumber = Utils.findRequiredViewAsType(source, R.id.text_personal_login_number, "field 'textPersonalLoginNumber'", TextView.class);
    target.webviewUserId = Utils.findRequiredViewAsType(source, R.id.webview_user_id, "field 'webviewUserId'", WebImageView.class);
    target.tvInnovateClass = Utils.findRequiredViewAsType(source, R.id.tv_innovate_class, "field 'tvInnovateClass'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvShareInfo = Utils.findRequiredViewAsType(source, R.id.tv_share_info, "field 'tvShareInfo'", TextView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'tvPayInfo'", TextView.class);
    target.dotCoin = Utils.findRequiredViewAsType(source, R.id.dot_coin, "field 'dotCoin'", Dot.class);
    target.dotDegree = Utils.findRequiredViewAsType(source, R.id.dot_degree, "field 'dotDegree'", Dot.class);
    target.tvYanzhi = Utils.findRequiredViewAsType(source, R.id.tv_yanzhi, "field 'tvYanzhi'", TextView.class);
    // Looked up as a plain View first because the same view both fills a field and receives a
    // click listener; the cast to RelativeLayout follows.
    view = Utils.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal' and method 'onRlPersonalClicked'");
    target.rlPersonal = Utils.castView(view, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    viewRlPersonal = view;
    // The debouncing listener filters rapid repeat taps, so a double tap reaches the handler once.
    // target is final so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRlPersonalClicked();
      }
    });
    target.tvDegreeNum = Utils.findRequiredViewAsType(source, R.id.tv_degree_num, "field 'tvDegreeNum'", TextView.class);
    target.tvExerNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerNum'", TextView.class);
    target.tvYanNum = Utils.findRequiredViewAsType(source, R.id.tv_yanzhi_num, "field 'tvYanNum'", TextView.class);
    target.tvEduTitle = Utils.findRequiredViewAsType(source, R.id.tv_person_edu_title, "field 'tvEduTitle'", TextView.class);
    target.tvEduDesc = Utils.findRequiredViewAsType(source, R.id.tv_person_edu_desc, "field 'tvEduDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_edu, "field 'rlEdu' and method 'onOpenEduClicked'");
    // Unlike rlPersonal, rlEdu is stored without a cast, so the fragment sees it only as a View.
    target.rlEdu = view;
    viewRlPersonalEdu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenEduClicked();
      }
    });
    target.ivBgComp = Utils.findRequiredViewAsType(source, R.id.iv_personal_comp, "field 'ivBgComp'", ImageView.class);
    target.dotShare = Utils.findRequiredViewAsType(source, R.id.dot_personal_share, "field 'dotShare'", Dot.class);
    // This lookup and the ones after it name only a method, so the view is kept in this binding
    // but never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.cl_degree, "method 'onTvDegreeClicked'");
    viewClDegree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvDegreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_exercise, "method 'onTvExerciseClicked'");
    viewClExercise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvExerciseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_yanzhi, "method 'onRlYanzhiClicked'");
    viewClYanzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRlYanzhiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onShareClicked'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join, "method 'onJoinClicked'");
    viewLlJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onJoinClicked();
      }
    });
  }

  /**
   * Subclasses that override this must call super so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragmentNew target = this.target;
    // A second call finds target already null and throws instead of touching the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment
    // instance lives on.
    target.roundWebImageView = null;
    target.textPersonalLoginNickname = null;
    target.textPersonalLoginNumber = null;
    target.webviewUserId = null;
    target.tvInnovateClass = null;
    target.tvDegree = null;
    target.tvExercise = null;
    target.tvShareTitle = null;
    target.tvShareInfo = null;
    target.tvPayTitle = null;
    target.tvPayInfo = null;
    target.dotCoin = null;
    target.dotDegree = null;
    target.tvYanzhi = null;
    target.rlPersonal = null;
    target.tvDegreeNum = null;
    target.tvExerNum = null;
    target.tvYanNum = null;
    target.tvEduTitle = null;
    target.tvEduDesc = null;
    target.rlEdu = null;
    target.ivBgComp = null;
    target.dotShare = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // the fragment through the captured target.
    viewRlPersonal.setOnClickListener(null);
    viewRlPersonal = null;
    viewRlPersonalEdu.setOnClickListener(null);
    viewRlPersonalEdu = null;
    viewClDegree.setOnClickListener(null);
    viewClDegree = null;
    viewClExercise.setOnClickListener(null);
    viewClExercise = null;
    viewClYanzhi.setOnClickListener(null);
    viewClYanzhi = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlJoin.setOnClickListener(null);
    viewLlJoin = null;
  }
}
