/*
 * Binds the study-rank activity layout to typed fields. Both inflate overloads create the tree
 * from R.layout.person_activity_study_rank and pass it to bind. bind looks up four child views by
 * id and builds the instance through the private constructor. A missing child makes bind throw a
 * NullPointerException that names the resource, so any binding it returns holds all four views.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.person.R;

public final class PersonActivityStudyRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackButton backStudyRank;

  @NonNull
  public final RecyclerView recyclerStudyRank;

  @NonNull
  public final TextView textStudyRankName;

  @NonNull
  public final TextView textStudyRankTime;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private PersonActivityStudyRankBinding(@NonNull LinearLayout rootView,
      @NonNull BackButton backStudyRank, @NonNull RecyclerView recyclerStudyRank,
      @NonNull TextView textStudyRankName, @NonNull TextView textStudyRankTime) {
    this.rootView = rootView;
    this.backStudyRank = backStudyRank;
    this.recyclerStudyRank = recyclerStudyRank;
    this.textStudyRankName = textStudyRankName;
    this.textStudyRankTime = textStudyRankTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the XML root's layout attributes produce no LayoutParams, and nothing is
   * attached.
   */
  @NonNull
  public static PersonActivityStudyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityStudyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that parent only supplies layout parameters, and attaching
    // is done by hand below. parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.person_activity_study_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityStudyRankBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break id names the view that was not
    // found. Lookups run in field order, and only the first missing view is reported.
    missingId: {
      id = R.id.back_study_rank;
      BackButton backStudyRank = ViewBindings.findChildViewById(rootView, id);
      if (backStudyRank == null) {
        break missingId;
      }

      id = R.id.recycler_study_rank;
      RecyclerView recyclerStudyRank = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStudyRank == null) {
        break missingId;
      }

      id = R.id.text_study_rank_name;
      TextView textStudyRankName = ViewBindings.findChildViewById(rootView, id);
      if (textStudyRankName == null) {
        break missingId;
      }

      id = R.id.text_study_rank_time;
      TextView textStudyRankTime = ViewBindings.findChildViewById(rootView, id);
      if (textStudyRankTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new PersonActivityStudyRankBinding((LinearLayout) rootView, backStudyRank,
          recyclerStudyRank, textStudyRankName, textStudyRankTime);
    }
    // Example: if only text_study_rank_name is absent, id holds R.id.text_study_rank_name, and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
