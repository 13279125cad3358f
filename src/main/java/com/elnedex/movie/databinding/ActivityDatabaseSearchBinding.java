package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_database_search. The root must be a LinearLayout holding the views
 * with the IDs btn_cant_find, btn_filter, btn_search, btn_search_by, btn_sort, et_search,
 * rv_database_search, tb_database_search, tv_no_results.
 */
public final class ActivityDatabaseSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCantFind;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSearchBy;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvDatabaseSearch;

  @NonNull
  public final Toolbar tbDatabaseSearch;

  @NonNull
  public final TextView tvNoResults;

  private ActivityDatabaseSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnCantFind,
      @NonNull Button btnFilter, @NonNull Button btnSearch, @NonNull Button btnSearchBy,
      @NonNull Button btnSort, @NonNull EditText etSearch, @NonNull RecyclerView rvDatabaseSearch,
      @NonNull Toolbar tbDatabaseSearch, @NonNull TextView tvNoResults) {
    this.rootView = rootView;
    this.btnCantFind = btnCantFind;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSearchBy = btnSearchBy;
    this.btnSort = btnSort;
    this.etSearch = etSearch;
    this.rvDatabaseSearch = rvDatabaseSearch;
    this.tbDatabaseSearch = tbDatabaseSearch;
    this.tvNoResults = tvNoResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabaseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_database_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_cant_find;
      Button btnCantFind = ViewBindings.findChildViewById(rootView, id);
      if (btnCantFind == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_search_by;
      Button btnSearchBy = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchBy == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      Button btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_database_search;
      RecyclerView rvDatabaseSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvDatabaseSearch == null) {
        break missingId;
      }

      id = R.id.tb_database_search;
      Toolbar tbDatabaseSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbDatabaseSearch == null) {
        break missingId;
      }

      id = R.id.tv_no_results;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityDatabaseSearchBinding((LinearLayout) rootView, btnCantFind, btnFilter,
          btnSearch, btnSearchBy, btnSort, etSearch, rvDatabaseSearch, tbDatabaseSearch,
          tvNoResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
