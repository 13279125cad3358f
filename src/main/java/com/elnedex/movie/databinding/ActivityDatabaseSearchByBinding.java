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
 * Holds the views of activity_database_search_by. The root must be a LinearLayout holding the
 * views with the IDs db_search_by_recycler_view, tb_search_by.
 */
public final class ActivityDatabaseSearchByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dbSearchByRecyclerView;

  @NonNull
  public final Toolbar tbSearchBy;

  private ActivityDatabaseSearchByBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dbSearchByRecyclerView, @NonNull Toolbar tbSearchBy) {
    this.rootView = rootView;
    this.dbSearchByRecyclerView = dbSearchByRecyclerView;
    this.tbSearchBy = tbSearchBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabaseSearchByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseSearchByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_database_search_by, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseSearchByBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.db_search_by_recycler_view;
      RecyclerView dbSearchByRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dbSearchByRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_search_by;
      Toolbar tbSearchBy = ViewBindings.findChildViewById(rootView, id);
      if (tbSearchBy == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityDatabaseSearchByBinding((LinearLayout) rootView, dbSearchByRecyclerView,
          tbSearchBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
