/*
 * Gives typed access to a language switch row with a LinearLayout root and three text views: one
 * to change the language, one for the current language, and a title. bind finds each text view
 * under the root in order. It calls the private constructor only when all three are present, so
 * the public fields are never null afterwards.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class ReplayIntroItemLanguageSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvEvaluateTitle;

  private ReplayIntroItemLanguageSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChangeLanguage, @NonNull TextView tvCurrentLanguage,
      @NonNull TextView tvEvaluateTitle) {
    this.rootView = rootView;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvEvaluateTitle = tvEvaluateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayIntroItemLanguageSwitchBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every missing child breaks out here; only a complete set of lookups reaches the return.
    missingId: {
      id = R.id.tv_change_language;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      id = R.id.tv_current_language;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      // The tv_evaluate_title ID is also looked up by the evaluation section binding. Each lookup
      // searches only its own root, so the two do not clash.
      id = R.id.tv_evaluate_title;
      TextView tvEvaluateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ReplayIntroItemLanguageSwitchBinding((LinearLayout) rootView, tvChangeLanguage,
          tvCurrentLanguage, tvEvaluateTitle);
    }
    // If only tv_current_language is missing, id holds R.id.tv_current_language here, and the
    // exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
