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
 * Holds the views of activity_layout. The root must be a LinearLayout holding the views with the
 * IDs layout_recycler_view, tb_layout.
 */
public final class ActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView layoutRecyclerView;

  @NonNull
  public final Toolbar tbLayout;

  private ActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView layoutRecyclerView, @NonNull Toolbar tbLayout) {
    this.rootView = rootView;
    this.layoutRecyclerView = layoutRecyclerView;
    this.tbLayout = tbLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.layout_recycler_view;
      RecyclerView layoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_layout;
      Toolbar tbLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityLayoutBinding((LinearLayout) rootView, layoutRecyclerView, tbLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
