/*
 * Its root is a StudyTeamView rather than a plain layout; getRoot returns that rootView field, the
 * binding's only state.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.square.team.widget.StudyTeamView;

public final class MatecircleItemStudyTeamListBinding implements ViewBinding {
  @NonNull
  private StudyTeamView rootView;

  @Override
  @NonNull
  public StudyTeamView getRoot() {
    return rootView;
  }
}
