package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of item_main_grid. The root must be a LinearLayout holding the views with the
 * IDs iv_main_grid, tv_main_grid_title.
 */
public final class ItemMainGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMainGrid;

  @NonNull
  public final TextView tvMainGridTitle;

  private ItemMainGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMainGrid,
      @NonNull TextView tvMainGridTitle) {
    this.rootView = rootView;
    this.ivMainGrid = ivMainGrid;
    this.tvMainGridTitle = tvMainGridTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.item_main_grid, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.iv_main_grid;
      ImageView ivMainGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivMainGrid == null) {
        break missingId;
      }

      id = R.id.tv_main_grid_title;
      TextView tvMainGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainGridTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ItemMainGridBinding((LinearLayout) rootView, ivMainGrid, tvMainGridTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
