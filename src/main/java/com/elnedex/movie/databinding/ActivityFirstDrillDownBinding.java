package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_first_drill_down. The root must be a LinearLayout holding the views
 * with the IDs rv_first_drill_down, tb_first_drill_down.
 */
public final class ActivityFirstDrillDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFirstDrillDown;

  @NonNull
  public final Toolbar tbFirstDrillDown;

  private ActivityFirstDrillDownBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFirstDrillDown, @NonNull Toolbar tbFirstDrillDown) {
    this.rootView = rootView;
    this.rvFirstDrillDown = rvFirstDrillDown;
    this.tbFirstDrillDown = tbFirstDrillDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstDrillDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_first_drill_down, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstDrillDownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.rv_first_drill_down;
      RecyclerView rvFirstDrillDown = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstDrillDown == null) {
        break missingId;
      }

      id = R.id.tb_first_drill_down;
      Toolbar tbFirstDrillDown = ViewBindings.findChildViewById(rootView, id);
      if (tbFirstDrillDown == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityFirstDrillDownBinding((LinearLayout) rootView, rvFirstDrillDown,
          tbFirstDrillDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
