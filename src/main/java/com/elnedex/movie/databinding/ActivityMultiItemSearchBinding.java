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

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_multi_item_search. The root must be a LinearLayout holding the views
 * with the IDs act_multi_item_search, rv_multi_item_search, tb_multi_item_search,
 * til_multi_item_search.
 */
public final class ActivityMultiItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView actMultiItemSearch;

  @NonNull
  public final RecyclerView rvMultiItemSearch;

  @NonNull
  public final Toolbar tbMultiItemSearch;

  @NonNull
  public final TextInputLayout tilMultiItemSearch;

  private ActivityMultiItemSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView actMultiItemSearch,
      @NonNull RecyclerView rvMultiItemSearch, @NonNull Toolbar tbMultiItemSearch,
      @NonNull TextInputLayout tilMultiItemSearch) {
    this.rootView = rootView;
    this.actMultiItemSearch = actMultiItemSearch;
    this.rvMultiItemSearch = rvMultiItemSearch;
    this.tbMultiItemSearch = tbMultiItemSearch;
    this.tilMultiItemSearch = tilMultiItemSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_multi_item_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiItemSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.act_multi_item_search;
      MaterialAutoCompleteTextView actMultiItemSearch =
          ViewBindings.findChildViewById(rootView, id);
      if (actMultiItemSearch == null) {
        break missingId;
      }

      id = R.id.rv_multi_item_search;
      RecyclerView rvMultiItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiItemSearch == null) {
        break missingId;
      }

      id = R.id.tb_multi_item_search;
      Toolbar tbMultiItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbMultiItemSearch == null) {
        break missingId;
      }

      id = R.id.til_multi_item_search;
      TextInputLayout tilMultiItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilMultiItemSearch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityMultiItemSearchBinding((LinearLayout) rootView, actMultiItemSearch,
          rvMultiItemSearch, tbMultiItemSearch, tilMultiItemSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
