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
 * Holds the views of activity_in_app_list. The root must be a LinearLayout holding the views with
 * the IDs rv_in_app_list, tb_in_app_list.
 */
public final class ActivityInAppListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvInAppList;

  @NonNull
  public final Toolbar tbInAppList;

  private ActivityInAppListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvInAppList, @NonNull Toolbar tbInAppList) {
    this.rootView = rootView;
    this.rvInAppList = rvInAppList;
    this.tbInAppList = tbInAppList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_in_app_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.rv_in_app_list;
      RecyclerView rvInAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvInAppList == null) {
        break missingId;
      }

      id = R.id.tb_in_app_list;
      Toolbar tbInAppList = ViewBindings.findChildViewById(rootView, id);
      if (tbInAppList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityInAppListBinding((LinearLayout) rootView, rvInAppList, tbInAppList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
