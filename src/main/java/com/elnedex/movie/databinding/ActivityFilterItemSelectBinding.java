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

import com.reddit.indicatorfastscroll.FastScrollerView;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_filter_item_select. The root must be a LinearLayout holding the
 * views with the IDs ib_filter_select, rv_filter_select, tb_filter_select.
 */
public final class ActivityFilterItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FastScrollerView ibFilterSelect;

  @NonNull
  public final RecyclerView rvFilterSelect;

  @NonNull
  public final Toolbar tbFilterSelect;

  private ActivityFilterItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FastScrollerView ibFilterSelect, @NonNull RecyclerView rvFilterSelect,
      @NonNull Toolbar tbFilterSelect) {
    this.rootView = rootView;
    this.ibFilterSelect = ibFilterSelect;
    this.rvFilterSelect = rvFilterSelect;
    this.tbFilterSelect = tbFilterSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_filter_item_select, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterItemSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.ib_filter_select;
      FastScrollerView ibFilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (ibFilterSelect == null) {
        break missingId;
      }

      id = R.id.rv_filter_select;
      RecyclerView rvFilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterSelect == null) {
        break missingId;
      }

      id = R.id.tb_filter_select;
      Toolbar tbFilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (tbFilterSelect == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityFilterItemSelectBinding((LinearLayout) rootView, ibFilterSelect,
          rvFilterSelect, tbFilterSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
