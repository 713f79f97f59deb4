/*
 * Connects PersonalInfoFragmentNew's view fields to the views under a root view and wires its
 * click handlers; unbind undoes both. The constructor looks up each view by id and stores it in
 * the matching fragment field. For the six clickable views it also installs a debouncing listener
 * that calls the fragment's handler, and keeps the view in a field of its own so unbind can remove
 * that listener later. unbind clears the fragment fields and the listeners, and throws if it is
 * called a second time.
 */
package com.eltalix.yanxishe.modules.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.Dot;
import com.eltalix.yanxishe.widget.webimg.RoundWebImageView;
import com.eltalix.yanxishe.widget.webimg.WebImageView;

public class PersonalInfoFragmentNew_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private PersonalInfoFragmentNew target;

  /**
   * This and the five fields below hold the clickable views, so unbind can detach their listeners.
   */
  private View view2131756532;

  private View view2131756289;
  private View view2131756533;

  private View view2131756539;

  private View view2131756542;

  private View view2131756526;

  @UiThread
  public PersonalInfoFragmentNew_ViewBinding(final PersonalInfoFragmentNew target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.roundWebImageView = Utils
        .findRequiredViewAsType(source, R.id.image_personal_login_avatar, "field 'roundWebImageView'",
            RoundWebImageView.class);
    target.textPersonalLoginNickname = Utils
        .findRequiredViewAsType(source, R.id.text_personal_login_nickname,
            "field 'textPersonalLoginNickname'", TextView.class);
    target.textPersonalLoginNumber = Utils
        .findRequiredViewAsType(source, R.id.text_personal_login_number,
            "field 'textPersonalLoginNumber'", TextView.class);
    target.webviewUserId = Utils
        .findRequiredViewAsType(source, R.id.webview_user_id, "field 'webviewUserId'",
            WebImageView.class);
    target.tvInnovateClass = Utils
        .findRequiredViewAsType(source, R.id.tv_innovate_class, "field 'tvInnovateClass'",
            TextView.class);
    View view;
    // Clickable views are found first and then cast, so an error can name both the field and the
    // click method bound to the view.
    view = Utils.findRequiredView(source, R.id.tv_degree, "field 'tvDegree' and method 'onTvDegreeClicked'");
    target.tvDegree = Utils.castView(view, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    view2131756532 = view;
    // A debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDegreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exercise, "field 'tvExercise' and method 'onTvExerciseClicked'");
    target.tvExercise = Utils.castView(view, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    view2131756289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvExerciseClicked();
      }
    });
    // The dot and the tvYanzhi text are only stored; they get no click listener.
    target.dotCoin = Utils.findRequiredViewAsType(source, R.id.dot_coin, "field 'dotCoin'", Dot.class);
    target.tvYanzhi = Utils
        .findRequiredViewAsType(source, R.id.tv_yanzhi, "field 'tvYanzhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yanzhi, "field 'rlYanzhi' and method 'onRlYanzhiClicked'");
    target.rlYanzhi = Utils.castView(view, R.id.rl_yanzhi, "field 'rlYanzhi'", RelativeLayout.class);
    view2131756533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlYanzhiClicked();
      }
    });
    target.imgYanxishePos = Utils.findRequiredViewAsType(source, R.id.img_yanxishe_pos, "field 'imgYanxishePos'", ImageView.class);
    target.tvYanxishePos = Utils.findRequiredViewAsType(source, R.id.tv_yanxishe_pos, "field 'tvYanxishePos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yanxishe_action, "field 'tvYanxisheAction' and method 'onTvYanxisheActionClicked'");
    target.tvYanxisheAction = Utils.castView(view, R.id.tv_yanxishe_action, "field 'tvYanxisheAction'", TextView.class);
    view2131756539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvYanxisheActionClicked();
      }
    });
    target.imgInnovatePos = Utils.findRequiredViewAsType(source, R.id.img_innovate_pos, "field 'imgInnovatePos'", ImageView.class);
    target.imgWelfare = Utils.findRequiredViewAsType(source, R.id.img_welfare, "field 'imgWelfare'", ImageView.class);
    target.tvInnovatePos = Utils.findRequiredViewAsType(source, R.id.tv_innovate_pos, "field 'tvInnovatePos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_innovate_action, "field 'tvInnovateAction' and method 'onTvInnovateActionClicked'");
    target.tvInnovateAction = Utils.castView(view, R.id.tv_innovate_action, "field 'tvInnovateAction'", TextView.class);
    view2131756542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvInnovateActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal' and method 'onRlPersonalClicked'");
    target.rlPersonal = Utils.castView(view, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    view2131756526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPersonalClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragmentNew target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are released, so the binding counts as unbound from this point on.
    this.target = null;

    target.roundWebImageView = null;
    target.textPersonalLoginNickname = null;
    target.textPersonalLoginNumber = null;
    target.webviewUserId = null;
    target.tvInnovateClass = null;
    target.tvDegree = null;
    target.tvExercise = null;
    target.dotCoin = null;
    target.tvYanzhi = null;
    target.rlYanzhi = null;
    target.imgYanxishePos = null;
    target.tvYanxishePos = null;
    target.tvYanxisheAction = null;
    target.imgInnovatePos = null;
    target.imgWelfare = null;
    target.tvInnovatePos = null;
    target.tvInnovateAction = null;
    target.rlPersonal = null;

    // Each listener captures the fragment, so it is detached to stop the views from holding on to
    // it.
    view2131756532.setOnClickListener(null);
    view2131756532 = null;
    view2131756289.setOnClickListener(null);
    view2131756289 = null;
    view2131756533.setOnClickListener(null);
    view2131756533 = null;
    view2131756539.setOnClickListener(null);
    view2131756539 = null;
    view2131756542.setOnClickListener(null);
    view2131756542 = null;
    view2131756526.setOnClickListener(null);
    view2131756526 = null;
  }
}
