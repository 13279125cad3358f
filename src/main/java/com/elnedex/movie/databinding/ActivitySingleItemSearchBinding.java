package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_single_item_search. The root must be a LinearLayout holding the views
 * with the IDs act_single_item_search, tb_single_item_search, til_single_item_search.
 */
public final class ActivitySingleItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView actSingleItemSearch;

  @NonNull
  public final Toolbar tbSingleItemSearch;

  @NonNull
  public final TextInputLayout tilSingleItemSearch;

  private ActivitySingleItemSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView actSingleItemSearch,
      @NonNull Toolbar tbSingleItemSearch, @NonNull TextInputLayout tilSingleItemSearch) {
    this.rootView = rootView;
    this.actSingleItemSearch = actSingleItemSearch;
    this.tbSingleItemSearch = tbSingleItemSearch;
    this.tilSingleItemSearch = tilSingleItemSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_single_item_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleItemSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.act_single_item_search;
      MaterialAutoCompleteTextView actSingleItemSearch =
          ViewBindings.findChildViewById(rootView, id);
      if (actSingleItemSearch == null) {
        break missingId;
      }

      id = R.id.tb_single_item_search;
      Toolbar tbSingleItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbSingleItemSearch == null) {
        break missingId;
      }

      id = R.id.til_single_item_search;
      TextInputLayout tilSingleItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSingleItemSearch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivitySingleItemSearchBinding((LinearLayout) rootView, actSingleItemSearch,
          tbSingleItemSearch, tilSingleItemSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
