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
 * Holds the views of activity_database_search_sort. The root must be a LinearLayout holding the
 * views with the IDs database_sort_recycler_view, tb_db_sort.
 */
public final class ActivityDatabaseSearchSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView databaseSortRecyclerView;

  @NonNull
  public final Toolbar tbDbSort;

  private ActivityDatabaseSearchSortBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView databaseSortRecyclerView, @NonNull Toolbar tbDbSort) {
    this.rootView = rootView;
    this.databaseSortRecyclerView = databaseSortRecyclerView;
    this.tbDbSort = tbDbSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabaseSearchSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseSearchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_database_search_sort, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseSearchSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.database_sort_recycler_view;
      RecyclerView databaseSortRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (databaseSortRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_db_sort;
      Toolbar tbDbSort = ViewBindings.findChildViewById(rootView, id);
      if (tbDbSort == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityDatabaseSearchSortBinding((LinearLayout) rootView,
          databaseSortRecyclerView, tbDbSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
