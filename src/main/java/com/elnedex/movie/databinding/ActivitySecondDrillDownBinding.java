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
 * Holds the views of activity_second_drill_down. The root must be a LinearLayout holding the views
 * with the IDs second_drill_down_recycler_view, tb_second_drill_down.
 */
public final class ActivitySecondDrillDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView secondDrillDownRecyclerView;

  @NonNull
  public final Toolbar tbSecondDrillDown;

  private ActivitySecondDrillDownBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView secondDrillDownRecyclerView, @NonNull Toolbar tbSecondDrillDown) {
    this.rootView = rootView;
    this.secondDrillDownRecyclerView = secondDrillDownRecyclerView;
    this.tbSecondDrillDown = tbSecondDrillDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondDrillDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_second_drill_down, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondDrillDownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.second_drill_down_recycler_view;
      RecyclerView secondDrillDownRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDrillDownRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_second_drill_down;
      Toolbar tbSecondDrillDown = ViewBindings.findChildViewById(rootView, id);
      if (tbSecondDrillDown == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivitySecondDrillDownBinding((LinearLayout) rootView,
          secondDrillDownRecyclerView, tbSecondDrillDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
